/*
 * Shows the user's usable coupons in a paged list with pull-to-refresh and load-more. Every
 * request goes through getCouponList, which posts to the coupon list endpoint under request code
 * 1. onSuccess appends the returned items to couponDataList, the same list object the adapter was
 * built over, so after the first response only range notifications are needed. The tab counts from
 * each response are posted on the EventBus. currentPage is shared by refresh, load-more and the
 * failure path: refresh resets it to 1, load-more increments it, and onFail steps it back. Tapping
 * a coupon posts a navigation event and finishes the host activity.
 */
package com.raltelin.ffsport.activity.mine.coupon;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.coupon.adapter.CounponItemAdapter;
import com.raltelin.ffsport.activity.mine.coupon.data.CouponData;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//可用
public class ValidFragment extends BaseUiFragment {


    private LinearLayout ll_have_data, ll_refresh;
    private TextView tvtsamt;
    private RecyclerView recyclerView;
    RecyclerViewSkeletonScreen skeletonScreen;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Last parsed response. Load-more will not advance the page while it or its data is null, so
     * paging only starts after a successful load.
     */
    private CouponData couponData;
    /**
     * One-based page number sent as current, with 50 items per page.
     */
    private int currentPage = 1;
    private CounponItemAdapter counponItemAdapter;
    /**
     * Rows shared by reference with the adapter. They are cleared on refresh and appended to on
     * each successful response.
     */
    List<CouponData.DataData.ItemsData> couponDataList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.coupon_layout;
    }

    @Override
    public void initItems(View views) {
        // initView has to run first, because the decoration and listeners below use recyclerView
        // and smartRefreshLayout directly.
        initView(views);
        ButterKnife.bind(this, views);
        RecyclerView.ItemDecoration gapDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels of spacing below every row.
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(gapDecoration);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage = 1;
                // The size is taken before clearing so the removal covers every old row; with 12
                // rows, positions 0 to 11 are reported removed.
                int itemCount = couponDataList.size();
                couponDataList.clear();
                if (counponItemAdapter != null) {
                    counponItemAdapter.notifyItemRangeRemoved(0, itemCount);
                }
                getCouponList(1);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The next page is requested 2000 ms later, posted on the fragment's root view.
                views.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (couponData == null || couponData.getData() == null) {
                            smartRefreshLayout.finishLoadMore();
                            return;
                        }
                        // The page is advanced before the request; if the request fails, onFail
                        // steps it back so the next load-more asks for the same page.
                        currentPage++;
                        getCouponList(1);
                        smartRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        ListenerHelper.bindOnCLickListener(this);
        // The first load happens only when a non-empty fbToken string is cached; otherwise the
        // list stays empty until the user pulls to refresh.
        ACache aCache = ACache.get(FfSportApplication.getInstance().getApplicationContext());
        String token = aCache.getAsString("fbToken");
        if (!StringUtils.isEmpty(token)) {
            int itemCount = couponDataList.size();
            couponDataList.clear();
            if (counponItemAdapter != null) {
                counponItemAdapter.notifyItemRangeRemoved(0, itemCount);
            }
            getCouponList(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The base-class isShowDialog flag is cleared before posting. Requests go out under code 1,
     * which onSuccess and onFail check, and every caller here passes status 1.
     */
    void getCouponList(int status) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("current", currentPage);
        params.put("pageSize", 50);
        params.put("tab", "Valid");
        params.put("needAllCount", 1);
        post(1, URLConfig.couponList, params, CouponData.class);
    }

    @Override
    public void onSuccess(int what, Result result) {
        super.onSuccess(what, result);
        if (what == 1) {
            couponData = (CouponData) result.getDataFormat();
            // Both indicators are stopped before the data check, so they end even when the
            // response carries no data.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (couponData != null && couponData.getData() != null) {
                // With 50 rows already shown and 20 returned, positions 50 to 69 are reported
                // inserted below.
                int insertStart = couponDataList.size();
                if (!ListUtils.isEmpty(couponData.getData().getItems())) {
                    couponDataList.addAll(couponData.getData().getItems());
                }
                if (couponData.getData().getCountByTab() != null) {
                    // The counts object itself is the event, delivered to whichever subscriber
                    // takes its type.
                    EventBus.getDefault().post(couponData.getData().getCountByTab());
                }
                // The placeholder depends on the whole accumulated list, so an empty later page
                // keeps the earlier rows visible.
                if (couponDataList.size() == 0) {
                    ll_refresh.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.GONE);
                } else {
                    ll_refresh.setVisibility(View.GONE);
                    ll_have_data.setVisibility(View.VISIBLE);
                }
                // The layout manager and adapter are built once over the full list; later
                // responses only report the newly added rows.
                if (recyclerView.getAdapter() == null) {
                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(),
                            RecyclerView.VERTICAL, false);
                    counponItemAdapter = new CounponItemAdapter(getContext(), couponDataList);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(counponItemAdapter);
                } else {
                    counponItemAdapter.notifyItemRangeInserted(insertStart, couponDataList.size() - insertStart);
                }
                // Type 3 rows post the top-up event and every other type posts the purse event; in
                // both cases the host activity is finished afterwards.
                counponItemAdapter.setOnItemsClickListener(new CounponItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int p, int type) {
                        boolean depView = type == 3;
                        if (depView) {
                            EventBus.getDefault().post(new GotoTopUpAccountEvent());
                            getActivity().finish();
                        } else {
                            EventBus.getDefault().post(new GotoPurseEvent());
                            getActivity().finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onFail(int what, Result result) {
        super.onFail(what, result);
        // Only a failed coupon request beyond page 1 rolls the page back, undoing the load-more
        // increment.
        if (what == 1 && currentPage > 1) {
            currentPage--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Receives any EventBus event on the main thread and does nothing with it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Resets paging and posts the purse event; the list is not reloaded here.
            case R.id.ll_crl:
                currentPage = 1;
                EventBus.getDefault().post(new GotoPurseEvent());
                break;
        }
    }

    private void initView(View view) {
        ll_have_data = view.findViewById(R.id.ll_have_data);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        tvtsamt = view.findViewById(R.id.tvtsamt);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // The classic header and footer draw the refresh and load-more indicators.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        recyclerView = view.findViewById(R.id.recyclerView);
    }


}
