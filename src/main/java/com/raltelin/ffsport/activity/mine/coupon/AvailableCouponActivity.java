/*
 * Lists the coupons that can be used on a recharge of a given amount and lets the user pick one.
 * onCreate reads the amount and a preselected couponId from the intent, builds the views and sends
 * the first request. Pull-to-refresh and load-more also call getAvailableCoupon, and the reply
 * returns under request code 1. A tapped coupon is kept in curSelCoupon, and the toolbar back
 * action sends its id and main value to subscribers through EventBus before finishing.
 */
package com.raltelin.ffsport.activity.mine.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.coupon.adapter.AvailableCouponAdapter;
import com.raltelin.ffsport.activity.mine.sign.bean.SignCouponBean;
import com.raltelin.ffsport.activity.purse.deposit.bean.AvailableCouponBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.ChooseCouponBackEvent;
import com.raltelin.ffsport.utils.CheckUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AvailableCouponActivity extends BaseUiActivity {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View empty;
    ImageView emptyIv;
    List<SignCouponBean> mList = new ArrayList<>();

    AvailableCouponAdapter adapter;
    boolean isRefresh = true;
    int page = 1;
    int size = 20;
    /**
     * Both come from intent extras; couponId only decides which row starts out checked.
     */
    String couponId, amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_coupon);
        amount = getIntent().getStringExtra("amount");
        couponId = getIntent().getStringExtra("couponId");
        // A missing amount becomes "0", so the amount check still receives a string.
        if (StringUtils.isEmpty(amount))
            amount = String.valueOf(0);
        findView();
        setView();
        getAvailableCoupon();
    }

    private void findView() {
        // The toolbar back action goes through setBack, so that is where the selection is
        // returned.
        initToolBar("Available Coupon", v -> setBack());
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        emptyIv = findViewById(R.id.emptyIv);
    }

    private void setView() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Pull-to-refresh restarts at page 1; load-more below increments the page before
        // requesting.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getAvailableCoupon();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            page++;
            getAvailableCoupon();
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AvailableCouponAdapter(mContext);
        adapter.setItemClickListener(new AvailableCouponAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Single selection: every coupon is unchecked and then only the tapped one is
                // checked, so tapping it again keeps it selected.
                curSelCoupon = mList.get(position);
                for (SignCouponBean sign : mList) {
                    sign.setCheck(false);
                }
                mList.get(position).setCheck(true);
                adapter.setNewData(mList);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(mList);
    }

    /**
     * Set only by a tap, so a coupon that is checked only because it matched couponId is not
     * returned on back.
     */
    SignCouponBean curSelCoupon;

    /**
     * When nothing was tapped, the screen finishes without posting an event.
     */
    private void setBack() {
        if (curSelCoupon != null) {
            ChooseCouponBackEvent chooseCouponBackEvent = new ChooseCouponBackEvent();
            chooseCouponBackEvent.setId(String.valueOf(curSelCoupon.getId()));
            chooseCouponBackEvent.setMainValue(curSelCoupon.getMainValue());
            EventBus.getDefault().post(chooseCouponBackEvent);
        }
        finish();
    }

    AvailableCouponBean availableCouponBean;

    private void getAvailableCoupon() {
        isShowDialog = false;
        // No request is sent unless amount passes CheckUtils.isAmount; otherwise only the refresh
        // animation is closed.
        if (CheckUtils.isAmount(amount)) {
            // The currency comes from the login data cached under the key accountLoginData.
            SelfBean selfBean = (SelfBean) ACache.get(mContext).getAsObject("accountLoginData");
            String currency = "";
            if (selfBean != null) {
                currency = selfBean.getCurrency();
            }

            // Without a currency the request is skipped and the animation is still closed, so the
            // spinner does not stay open.
            if (StringUtils.isEmpty(currency)) {
                finishRefresh();
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("currency", currency);
            params.put("current", page);
            params.put("pageSize", size);
            params.put("amount", amount);
            params.put("scenario", "recharge");
            // Request code 1 ties this call to the handling in onSuccess and onFail.
            post(1, URLConfig.getAvailableCoupon, params, AvailableCouponBean.class);
        } else
            finishRefresh();
    }

    /**
     * Closes the header after a refresh or the footer after a load-more, chosen by isRefresh.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            if (isRefresh) smartRefreshLayout.finishRefresh();
            else smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            finishRefresh();
            availableCouponBean = (AvailableCouponBean) result.getDataFormat();
            if (availableCouponBean != null) {
                if (availableCouponBean.getCode() == 0) {
                    // The list is cleared on refresh before the null check on data, so a
                    // successful refresh with no data leaves it empty.
                    if (isRefresh) {
                        mList.clear();
                    }
                    if (availableCouponBean.getData() != null) {
                        if (!ListUtils.isEmpty(availableCouponBean.getData().getCouponList()))
                            mList.addAll(availableCouponBean.getData().getCouponList());
                    }

                    // Mark the tapped coupon, or else the one passed in by the caller, as selected
                    if ((!StringUtils.isEmpty(couponId) || curSelCoupon != null) && !ListUtils.isEmpty(mList)) {
                        // Ids are compared as strings because couponId arrives as an intent string
                        // extra. A coupon tapped earlier takes precedence over couponId.
                        String checkedId = curSelCoupon != null ? String.valueOf(curSelCoupon.getId()) : couponId;
                        for (SignCouponBean signCouponBean : mList) {
                            signCouponBean.setCheck(String.valueOf(signCouponBean.getId()).equals(checkedId));
                        }
                    }

                    if (adapter != null) adapter.setNewData(mList);
                } else {
                    if (!StringUtils.isEmpty(availableCouponBean.getMessage())) {
                        toast(availableCouponBean.getMessage());
                    }
                }
            }
            // Shows either the empty view or the list, based on mList, whatever the reply held.
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
        if (requestCode == 1) {
            // On failure the rows already loaded stay on screen and only the animation and
            // visibility are updated.
            finishRefresh();
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }
}
