/*
 * Shows the used ("Previous") coupon list. It requests the coupon list endpoint with status 2 and
 * tab "Previous", fifty items a page, and appends each page to couponDataList. A cached fbToken
 * triggers the first load in initItems, pull-to-refresh restarts at page 1, and load-more asks for
 * the next page after a 2-second delay. onSuccess, the callback for request id 1, stops the
 * spinners, posts the response's per-tab counts on the EventBus, toggles the empty and data
 * layouts and binds or refreshes the adapter. Tapping an item posts an event for the top-up or
 * purse screen and closes the hosting activity.
 */
package com.raltelin.ffsport.activity.mine.coupon;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.coupon.adapter.CounponUsedItemAdapter;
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

public class UsedFragment extends BaseUiFragment {

    /**
     * The 1-based page to request next; incremented by load-more, reset to 1 by refresh and the
     * ll_crl click, and decremented on any failure while above 1.
     */
    private int currentPage = 1;
    private CounponUsedItemAdapter counponItemAdapter;
    private LinearLayout ll_refresh;
    private LinearLayout ll_have_data;
    private TextView tvtsamt;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Accumulated rows of every page loaded; the adapter holds this same list, so it is cleared
     * and appended in place.
     */
    List<CouponData.DataData.ItemsData> couponDataList = new ArrayList<>();
    /**
     * Most recent parsed response, or null before any arrives; load-more does nothing until it
     * holds a data body.
     */
    private CouponData couponData;

    RecyclerViewSkeletonScreen skeletonScreen;

    @Override
    public int getLayout() {
        return R.layout.coupon_layout;
    }

    @Override
    public void initItems(View view) {
        initView(view);
        ButterKnife.bind(this, view);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels of space under each row.
                outRect.bottom = 20;
            }

        };
        recyclerView.addItemDecoration(decoration);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page 1 is requested only after the old rows are removed and the adapter told
                // their count, so the new page is not appended after stale entries.
                currentPage = 1;
                int size = couponDataList.size();
                couponDataList.clear();
                if (counponItemAdapter != null) {
                    counponItemAdapter.notifyItemRangeRemoved(0, size);
                }
                getCouponList(2);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After 2 seconds, it stops the footer without a request when no response, or only
                // one without data, has been seen.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (couponData == null ) {
                            smartRefreshLayout.finishLoadMore();
                            return;
                        }
                        if (couponData.getData() == null) {
                            smartRefreshLayout.finishLoadMore();
                            return;
                        }
                        // Asks for the next page; finishLoadMore runs at once, and the response
                        // callbacks call it again.
                        currentPage++;
                        getCouponList(2);
                        smartRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        ListenerHelper.bindOnCLickListener(this);
        // The first load runs only if a non-empty fbToken is cached; without one the list is empty
        // until a pull-to-refresh.
        if (!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
            int size = couponDataList.size();
            couponDataList.clear();
            if (counponItemAdapter!=null){
                counponItemAdapter.notifyItemRangeRemoved(0, size);
            }
            getCouponList(2);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    void getCouponList(int status) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // status 2 with tab "Previous" selects this list; current is the 1-based page and pageSize
        // caps it at 50 rows.
        params.put("status", status);
        params.put("current", currentPage);
        params.put("pageSize", 50);
        params.put("tab", "Previous");
        params.put("needAllCount", 1);
        post(1, URLConfig.couponList, params, CouponData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            couponData= (CouponData) result.getDataFormat();
            // Spinners stop first, so even a response with no data ends the animation.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (couponData == null || couponData.getData() == null) {
                return;
            }
            if (!ListUtils.isEmpty(couponData.getData().getItems())) {
                // Each page is appended to the rows already held; e.g. pages of 50 and 12 items
                // leave 62 rows.
                couponDataList.addAll(couponData.getData().getItems());
            }
            if (couponData.getData().getCountByTab()!=null){
                // Per-tab counts from the response are posted on the default EventBus whenever
                // present.
                EventBus.getDefault().post(couponData.getData().getCountByTab());
            }

            // The empty state depends on the whole accumulated list, not on this page alone.
            if (couponDataList.size() == 0) {
                ll_refresh.setVisibility(View.VISIBLE);
                ll_have_data.setVisibility(View.GONE);
            } else {
                ll_refresh.setVisibility(View.GONE);
                ll_have_data.setVisibility(View.VISIBLE);
            }
            // A vertical, non-reversed layout manager and the adapter are set on the first
            // response; later responses refresh the same adapter over the full list gathered so far.
            if (counponItemAdapter == null) {
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
                counponItemAdapter = new CounponUsedItemAdapter(getContext(), couponDataList);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(counponItemAdapter);
            } else {
                counponItemAdapter.notifyDataSetChanged();
            }

            // The listener is set again on every successful response. Item type 3 posts
            // GotoTopUpAccountEvent, any other type posts GotoPurseEvent, and either way the
            // hosting activity is finished.
            counponItemAdapter.setOnItemsClickListener(new CounponUsedItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int type) {
                       boolean isDeposit =false;
                       if (type == 3){
                           isDeposit = true;
                       }else {
                           isDeposit = false;
                       }
                    if (isDeposit) {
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

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // On failure the spinners are stopped and the page number goes back to the last loaded
        // page; the list stays as it was.
        if (currentPage > 1) {
            currentPage--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_crl:
                // Resets paging, then asks for the purse screen through GotoPurseEvent without
                // reloading the list.
                currentPage = 1;
                EventBus.getDefault().post(new GotoPurseEvent());
                break;
        }
    }

    private void initView(View view) {
        ll_have_data = (LinearLayout) view.findViewById(R.id.ll_have_data);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        tvtsamt = (TextView) view.findViewById(R.id.tvtsamt);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        // The classic header and footer give the refresh and load-more gestures their indicators.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }


}
