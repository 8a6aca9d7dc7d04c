/*
 * Shows the user's settled bet orders for a time window in a pull-to-refresh, paged list, together
 * with two server-supplied totals. initItems sets the window to the current local day, wires
 * refresh and load-more, and fetches page 1 when a non-empty "fbToken" is cached. getOrderBetList
 * posts request id 1, and onSuccess appends the returned records to recordsDataList, posts a
 * RefreshSettledNumEvent, switches between the empty and data views and creates or updates the
 * adapter. EventBus events and pull-to-refresh reset to page 1, clear the list and fetch again;
 * RefreshTimekEvent and ReSetEvent also replace the window.
 */
package com.raltelin.ffsport.activity.betslip;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.adapter.TzdOrderAdapter;
import com.raltelin.ffsport.activity.betslip.bean.OrderBetList;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.event.IsSettledEvent;
import com.raltelin.ffsport.event.ReSetEvent;
import com.raltelin.ffsport.event.RefreshSettledNumEvent;
import com.raltelin.ffsport.event.RefreshTimekEvent;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettledFragment extends BaseUiFragment {
    /**
     * One-based page number sent as "current"; set back to 1 whenever the list is cleared and
     * raised by one on each load-more.
     */
    private int currentPage = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the records of every page fetched since the last reset; onSuccess appends to it and it
     * is cleared before each page-1 fetch.
     */
    List<OrderBetList.DataData.RecordsData> recordsDataList = new ArrayList<>();
    private boolean isSettle = false;
    private TzdOrderAdapter tzdOrderAdapter;
    private LinearLayout ll_have_data, ll_refresh;
    private OrderBetList orderBetList;
    /**
     * Recomputed in onSuccess as the sum of getBn over all held records.
     */
    private int betCount = 0;
    /**
     * Epoch-millisecond bounds of the query window, sent only when getOrderBetList is called with
     * true.
     */
    private long startTime = 0, endTime = 0;
    private TextView tvbetNum, tvtsamt;
    private LinearLayout ll_crl;

    @Override
    public int getLayout() {
        return R.layout.settled_layout;
    }

    @Override
    public void initItems(View view) {
        // initView must run first so the views used below are non-null.
        initView(view);
        ButterKnife.bind(this, view);
        // End is 23:59:59.999 and start 00:00:00.000 of today in the device's zone, so the window
        // spans the whole current day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);// 时
        calendar.set(Calendar.MINUTE, 59);// 分
        calendar.set(Calendar.SECOND, 59);// 秒
        calendar.set(Calendar.MILLISECOND, 999);// 毫秒
        endTime = calendar.getTimeInMillis();
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);// 时
        calendarStart.set(Calendar.MINUTE, 0);// 分
        calendarStart.set(Calendar.SECOND, 0);// 秒
        calendarStart.set(Calendar.MILLISECOND, 0);// 毫秒
        startTime = calendarStart.getTimeInMillis();
        // Leaves 20 px below every row.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(decoration);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                // The count is read before clear so notifyItemRangeRemoved reports the rows
                // actually removed; read afterwards it would be 0.
                int number = recordsDataList.size();
                recordsDataList.clear();
                if (tzdOrderAdapter != null)
                    tzdOrderAdapter.notifyItemRangeRemoved(0, number);
                getOrderBetList(true);

            }
        });

// 加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested after a 2000 ms delay; with no earlier response data
                // the spinner is stopped and the page number stays unchanged.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (orderBetList == null || orderBetList.getData() == null) {
                            smartRefreshLayout.finishLoadMore();
                            return;
                        }
                        currentPage++;
                        getOrderBetList(true);
                        // Called right after issuing the request; onSuccess and onFail call it
                        // again when the response arrives.
                        smartRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
        ListenerHelper.bindOnCLickListener(this, ll_crl);
        // First load happens only with a cached token; on first creation the adapter is still
        // null, so the notify step is skipped.
        if (!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
            int number = recordsDataList.size();
            recordsDataList.clear();
            if (tzdOrderAdapter != null)
                tzdOrderAdapter.notifyItemRangeRemoved(0, number);
            getOrderBetList(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void getOrderBetList(boolean isSettle) {
        isShowDialog = false;
        Map<String, Object> param = new HashMap<>();
        // The window and timeType 2 are added only when the flag is true; every caller in this
        // class passes true.
        param.put("isSettled", isSettle);
        if (isSettle) {
            param.put("startTime", startTime);
            param.put("endTime", endTime);
            param.put("timeType", 2);
        }
        param.put("languageType", ACache.get(getContext()).getAsString("Language"));
        param.put("current", currentPage);
        // Pages hold up to 50 records.
        param.put("size", 50);
        // Request id 1 is what onSuccess and its branch match on.
        post(1, FBURLConfig.getOrderBetList, param, OrderBetList.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            orderBetList = (OrderBetList) result.getDataFormat();
            // betCount and tsamt are rebuilt from zero because the loops below sum the whole
            // accumulated list, not just this page.
            betCount = 0;
            double tsamt = 0;

            // Both indicators are finished because this callback serves refresh and load-more
            // alike.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // With no data the list and views stay as they were; only code 14052 produces a
            // message.
            if (orderBetList == null || orderBetList.getData() == null) {
                if (orderBetList != null && orderBetList.getCode() == 14052) {
                    toast("The query time range is illegal");
                }
                return;
            }
            if (orderBetList.getData().getRecords() != null && orderBetList.getData().getRecords().size() > 0) {
                RefreshSettledNumEvent refreshSettledNumEvent = new RefreshSettledNumEvent();
                // The event carries this page's record count, not the accumulated total: a second
                // page of 30 after a first of 50 posts 30 while the list holds 80.
                refreshSettledNumEvent.setNum(orderBetList.getData().getRecords().size());
                EventBus.getDefault().post(refreshSettledNumEvent);
                recordsDataList.addAll(orderBetList.getData().getRecords());

                for (OrderBetList.DataData.RecordsData recordsData : recordsDataList)
                    betCount = betCount + recordsData.getBn();
                for (OrderBetList.DataData.RecordsData recordsData : recordsDataList)
                    tsamt = tsamt + recordsData.getSat();
            } else {
                RefreshSettledNumEvent refreshSettledNumEvent = new RefreshSettledNumEvent();
                refreshSettledNumEvent.setNum(0);
                EventBus.getDefault().post(refreshSettledNumEvent);
            }
            // Judged on the accumulated list, so an empty later page keeps earlier rows visible.
            if (recordsDataList.size() == 0) {
                ll_refresh.setVisibility(View.VISIBLE);
                ll_have_data.setVisibility(View.GONE);
            } else {
                ll_refresh.setVisibility(View.GONE);
                ll_have_data.setVisibility(View.VISIBLE);
            }
            tvbetNum.setText("0.00");
            tvtsamt.setText("0.00");
            // The totals shown come from the server's tamt/tsamt, not from the sums above. "0.00"
            // keeps two decimals and a leading zero: 1234.5 shows "1234.50", 0.5 shows
            // "0.50".
            DecimalFormat df = new DecimalFormat("0.00");
            // The value is turned into text and parsed, so a numeric or string getter both work; a
            // null value becomes "null" and parseDouble throws NumberFormatException.
            tvbetNum.setText("₦ " + df.format(Double.parseDouble("" + orderBetList.getData().getTamt())));
            tvtsamt.setText("₦ " + df.format(Double.parseDouble("" + orderBetList.getData().getTsamt())));


            // The adapter and layout manager are created on the first successful response; later
            // responses pass the list through setData.
            if (tzdOrderAdapter == null) {
                tzdOrderAdapter = new TzdOrderAdapter(getContext(), recordsDataList);
                WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
                recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
                recyclerView.setAdapter(tzdOrderAdapter);
            } else {
                tzdOrderAdapter.setData(recordsDataList);
            }
        }

    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // On failure only the indicators stop; held records and page number are kept.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Refetches page 1 with the current window.
        if (event instanceof IsSettledEvent) {
            currentPage = 1;
            int size = recordsDataList.size();
            recordsDataList.clear();
            if (tzdOrderAdapter != null)
                tzdOrderAdapter.notifyItemRangeRemoved(0, size);

            getOrderBetList(true);
        } else if (event instanceof RefreshTimekEvent) {
            currentPage = 1;
            int size = recordsDataList.size();
            recordsDataList.clear();
            if (tzdOrderAdapter != null)
                tzdOrderAdapter.notifyItemRangeRemoved(0, size);
            // The new window is stored before the fetch so the request carries it.
            startTime = ((RefreshTimekEvent) event).getStartTime();
            endTime = ((RefreshTimekEvent) event).getEndTime();
            getOrderBetList(true);
        } else if (event instanceof GotoBetEvent) {
            currentPage = 1;
            int size = recordsDataList.size();
            recordsDataList.clear();
            if (tzdOrderAdapter != null)
                tzdOrderAdapter.notifyItemRangeRemoved(0, size);
            getOrderBetList(true);
        } else if (event instanceof ReSetEvent) {
            // Restores today's window unconditionally but refetches only when a token is cached,
            // unlike the other events.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 23);// 时
            calendar.set(Calendar.MINUTE, 59);// 分
            calendar.set(Calendar.SECOND, 59);// 秒
            calendar.set(Calendar.MILLISECOND, 999);// 毫秒
            endTime = calendar.getTimeInMillis();
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.set(Calendar.HOUR_OF_DAY, 0);// 时
            calendarStart.set(Calendar.MINUTE, 0);// 分
            calendarStart.set(Calendar.SECOND, 0);// 秒
            calendarStart.set(Calendar.MILLISECOND, 0);// 毫秒
            startTime = calendarStart.getTimeInMillis();
            if (!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
                currentPage = 1;
                int size = recordsDataList.size();
                recordsDataList.clear();

                if (tzdOrderAdapter != null)
                    tzdOrderAdapter.notifyItemRangeRemoved(0, size);
                getOrderBetList(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_crl:
                // Only the page number is reset here; the list is not cleared and no fetch is made
                // before GotoPurseEvent is posted.
                currentPage = 1;
                currentPage = 1;
                EventBus.getDefault().post(new GotoPurseEvent());
                break;
        }
    }

    private void initView(View view) {
        ll_crl = view.findViewById(R.id.ll_crl);
        ll_have_data = view.findViewById(R.id.ll_have_data);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        tvbetNum = view.findViewById(R.id.tvbetNum);
        tvtsamt = view.findViewById(R.id.tvtsamt);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Header and footer are installed before initItems attaches the refresh and load-more
        // listeners.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        recyclerView = view.findViewById(R.id.recyclerView);
    }
}
