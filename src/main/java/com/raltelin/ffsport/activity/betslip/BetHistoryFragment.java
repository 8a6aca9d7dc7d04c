/*
 * Shows a bet-history screen whose top strip picks a category. "Sports" shows a two-page ViewPager
 * of unsettled and settled child fragments, while "Live casino" and "Slot machine" hide it and
 * show a paged order list requested with category ids 3 and 4. The fields startTime and endTime
 * hold the query window in milliseconds: setTime resets them to today and the time-select popup
 * rewrites them. The popup's Sure button then either re-requests the order list or, for Sports,
 * posts a RefreshTimekEvent. Responses come back through onSuccess, keyed by request id 1 for
 * categories and 2 for an order page, and order pages are appended to orderListData. EventBus
 * events carry the chosen category, the settled flag and label resets to other components, and
 * onMessageEvent updates the count label and page from incoming events.
 */
package com.raltelin.ffsport.activity.betslip;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.adapter.CategoryAdapter;
import com.raltelin.ffsport.activity.betslip.adapter.OrderAdapter;
import com.raltelin.ffsport.activity.betslip.adapter.TitleCategotyAdapter;
import com.raltelin.ffsport.activity.betslip.adapter.TitleTempAdapter;
import com.raltelin.ffsport.activity.betslip.bean.CategotyListData;
import com.raltelin.ffsport.activity.betslip.bean.OrderList;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.IsSettledEvent;
import com.raltelin.ffsport.event.ReSetEvent;
import com.raltelin.ffsport.event.RefreshSettledNumEvent;
import com.raltelin.ffsport.event.RefreshTimekEvent;
import com.raltelin.ffsport.event.SwitchTitleEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.view.PopTopDialogView;
import com.maning.calendarlibrary.MNCalendarVertical;
import com.maning.calendarlibrary.listeners.OnCalendarRangeChooseListener;
import com.maning.calendarlibrary.model.MNCalendarVerticalConfig;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds one shared set of view references, the query state (ids, currentPage, startTime, endTime)
 * and the accumulated order rows; the strip, the category popup and the time popup all write the
 * same fields.
 */
public class BetHistoryFragment extends BaseUiFragment {
    private RecyclerView recyclerView;
    private TextView tvtsamt;
    private ImageView ivCategory;
    private RecyclerView recyclerViewTitle;
    /**
     * One-based page index sent as "current"; every fresh query sets it back to 1 together with
     * orderListData.clear(), and load-more increments it.
     */
    private int currentPage = 1;
    private ViewPager viewpager;
    /**
     * The tab views llTab1/llTab2 and tvTab1/tvTab2 are styled by MyOnPageChangeListener, and
     * llTimeSelect holds the range label that opens the time popup.
     */
    private LinearLayout llTab1, llTab2, llTab, llTimeSelect;
    private TextView tvTab1, tvTab2, tabCustom, tabText, tabLastday, tabSeven,tvTimeSelect;
    /**
     * These and the other popup view fields are reassigned by initPopView each time a popup opens,
     * so they point at the most recently inflated popup.
     */
    private LinearLayout llToday, llLastday, llSeven, llCustom;
    private MNCalendarVertical calendarList;
    private TextView tvStartTime,tvSelectTime;
    private TextView tvFinishTime, sure, cancle;
    private TextView tv;
    private LinearLayout ll_refresh, ll_have_data, llBetInfo;
    private SmartRefreshLayout smartRefreshLayout;
    private ImageView close;
    private LinearLayout ll_crl;
    /**
     * Range label placed in front of the bet count in tvTimeSelect, as in "Today（12）"; set to
     * Today, Yesterday, 1 week or Optional by the time popup.
     */
    private String timeStr = "Today";
    private Object event;
    int mOffset;
    MyPagerAdapter mPagerAdapter;
    /**
     * Page 0 is UnSettledFragment and page 1 is SettledFragment; MyPagerAdapter hands out these
     * same instances, and onPageSelected relies on that index order.
     */
    List<BaseUiFragment> mFragments;
    /**
     * Last page index reported by onPageSelected.
     */
    int mCurrIndex = 0;
    /**
     * Inclusive query window in epoch milliseconds sent with every order request; both stay 0
     * until setTime runs in initItems.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Categories from the server response (request 1); new entries are appended to what is already
     * held.
     */
    private List<CategotyListData.DataData.AllData> titleDataList = new ArrayList<>();
    /**
     * Rows from every page loaded so far; each new OrderAdapter is built over this same list.
     */
    private List<OrderList.DataData.OrderListData> orderListData = new ArrayList<>();
    private OrderAdapter orderAdapter;
    /**
     * Latest order response; load-more compares the loaded count against its reported total.
     */
    private OrderList orderList;
    /**
     * The six built-in categories, shared by the strip adapter and the category popup adapter so a
     * selection made in either shows in both.
     */
    private List<TitleData> titleDataListTemp = new ArrayList<>();
    private TitleCategotyAdapter titleAdapter;
    private TitleTempAdapter titleAdapterTemp;
    private int current = 1;
    /**
     * Rows per page. With currentPage it decides whether load-more asks for another page.
     */
    private int pageSize = 50;
    /**
     * Category id of the current selection: 0 for Sports, 3 for Live casino, 4 for Slot machine.
     * It is sent as categoryId and decides which path the time popup's Sure button takes.
     */
    private int ids = 0;

    @Override
    public int getLayout() {
        return R.layout.layout_bet_history;
    }

    /**
     * Wires the screen and shows the Sports view. initView must run first because refresh() and
     * everything after it use the views it finds, and initFragments must run before initViewPager
     * because the adapter's getItem reads mFragments.
     */
    @Override
    public void initItems(View view) {
        initView(view);
        refresh(view);
        ButterKnife.bind(this, view);
        // These are the views whose ids onClick switches on.
        ListenerHelper.bindOnCLickListener(this, tvTimeSelect, ivCategory, tvTab1, tvTab2, llTab1, llTab2);
        initFragments();
        initViewPager();
        // Leaves a 20-pixel gap under each order row.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(decoration);
        // Starting state matches the Sports selection: Unsettled page, time selector hidden, order
        // list and refresh layout hidden.
        viewpager.setCurrentItem(0);
        llTimeSelect.setVisibility(View.INVISIBLE);
        // Gives startTime and endTime today's bounds before any order query can be sent.
        setTime();
        llBetInfo.setVisibility(View.GONE);
        smartRefreshLayout.setVisibility(View.GONE);
        llTab.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);
        // Sports is first and the only one marked selected. Only Sports, Live casino and Slot
        // machine have branches in the click handlers, so tapping any other title only moves the
        // highlight.
        TitleData titleData = new TitleData();
        titleData.setTitle("Sports");
        titleData.setClck(true);
        TitleData titleDatanew = new TitleData();
        titleDatanew.setTitle("Live casino");
        titleDatanew.setClck(false);
        TitleData titleData2 = new TitleData();
        titleData2.setTitle("Slot machine");
        titleData2.setClck(false);
        TitleData titleData3 = new TitleData();
        titleData3.setTitle("Esports");
        titleData3.setClck(false);
        TitleData titleData4 = new TitleData();
        titleData4.setTitle("Simulate");
        titleData4.setClck(false);
        TitleData titleData5 = new TitleData();
        titleData5.setTitle("League&Races");
        titleData5.setClck(false);
        titleDataListTemp.add(titleData);
        titleDataListTemp.add(titleDatanew);
        titleDataListTemp.add(titleData2);
        titleDataListTemp.add(titleData3);
        titleDataListTemp.add(titleData4);
        titleDataListTemp.add(titleData5);
        titleAdapterTemp = new TitleTempAdapter(requireContext(), titleDataListTemp);
        recyclerViewTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTitle.setAdapter(titleAdapterTemp);
        titleAdapterTemp.setOnItemsClickListener(new TitleTempAdapter.OnItemClickListener() {
            // Keeps exactly one item highlighted by clearing every flag and then setting the
            // tapped one. The branches match on the title text, so the strings above and here must
            // stay equal.
            @Override
            public void onItemClick(int position) {
                for (TitleData titleData : titleDataListTemp) {
                    titleData.setClck(false);
                }
                titleDataListTemp.get(position).setClck(true);
                titleAdapterTemp.notifyDataSetChanged();
                SwitchTitleEvent switchTitleEvent = new SwitchTitleEvent();
                // Sports returns to the ViewPager. The time selector is shown only when the
                // Settled page (index 1) is current, and SwitchTitleEvent type 0 is posted.
                if (titleDataListTemp.get(position).getTitle().equals("Sports")) {
                    ids=0;
                    setTime();
                    if (viewpager.getCurrentItem()==1){
                        llTimeSelect.setVisibility(View.VISIBLE);
                    }else {
                        llTimeSelect.setVisibility(View.INVISIBLE);
                    }
                    switchTitleEvent.setType(0);
                    EventBus.getDefault().post(switchTitleEvent);
                    llBetInfo.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    llTab.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    viewpager.setVisibility(View.VISIBLE);
                } else if (titleDataListTemp.get(position).getTitle().equals("Slot machine")) {
                    ids=4;
                    tvTimeSelect.setText("Today（0）");
                    setTime();
                    llTimeSelect.setVisibility(View.INVISIBLE);
                    viewpager.setCurrentItem(0);
                    // The list must be cleared and the page reset before the request, because
                    // onSuccess appends each response to orderListData.
                    orderListData.clear();
                    currentPage=1;
                    getOrderList(ids);
                    llBetInfo.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    switchTitleEvent.setType(2);
                    llTimeSelect.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(switchTitleEvent);
                    // ReSetEvent is the same event that onMessageEvent handles by setting the
                    // label back to "Today（0）".
                    EventBus.getDefault().post(new ReSetEvent());
                } else if (titleDataListTemp.get(position).getTitle().equals("Live casino")) {
                    ids=3;
                    tvTimeSelect.setText("Today（0）");
                    setTime();
                    llTimeSelect.setVisibility(View.INVISIBLE);
                    viewpager.setCurrentItem(0);
                    orderListData.clear();
                    currentPage=1;
                    getOrderList(ids);
                    llTimeSelect.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    llBetInfo.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    switchTitleEvent.setType(1);
                    EventBus.getDefault().post(switchTitleEvent);
                    EventBus.getDefault().post(new ReSetEvent());
                }
            }
        });
    }
/**
 * Sets the window to the current day in the default time zone and resets the label. For example,
 * called at 14:30, startTime becomes that day's 00:00:00.000 and endTime that day's 23:59:59.999,
 * a span of 86,399,999 ms.
 */
void setTime(){
    timeStr = "Today";
    tvTimeSelect.setText("Today（0）");
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.HOUR_OF_DAY, 23);
    calendar.set(Calendar.MINUTE, 59);
    calendar.set(Calendar.SECOND, 59);
    calendar.set(Calendar.MILLISECOND, 999);
    endTime = calendar.getTimeInMillis();
// 设置开始日期
    Calendar calendarStart = Calendar.getInstance();
    calendarStart.set(Calendar.HOUR_OF_DAY, 0);
    calendarStart.set(Calendar.MINUTE, 0);
    calendarStart.set(Calendar.SECOND, 0);
    calendarStart.set(Calendar.MILLISECOND, 0);
    startTime = calendarStart.getTimeInMillis();
}

    /**
     * Sends request id 1 with no parameters; the response is handled in the first branch of
     * onSuccess.
     */
    void getCatogryLIst() {
        Map<String, Object> params = new HashMap<>();

        post(1, URLConfig.getCategoryList, params, CategotyListData.class);
    }

    /**
     * Pull-to-refresh restarts from page 1 with an emptied list. The view argument is used only to
     * schedule the delayed load-more check.
     */
    void refresh(View view) {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentPage=1;
                orderListData.clear();
                getOrderList(ids);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Waits 2000 ms before checking. While the loaded pages hold fewer than the reported total the
                // next page is requested; otherwise the footer switches to no-more-data. If no
                // order list has arrived yet, the footer just stops.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (orderList!=null&&orderList.getData()!=null){
                            // Example with pageSize 50 and a total of 120: after page 1, 50 < 120
                            // so page 2 is requested; after page 2, 100 < 120 so page 3 is
                            // requested; after page 3, 150 is not below 120, so the footer shows
                            // no more data.
                            if (currentPage*pageSize<orderList.getData().getTotal()){
                                currentPage++;
                                getOrderList(ids);
                                // The footer is released as soon as the request is sent, not when
                                // it answers; onSuccess and onFail also call finishLoadMore.
                                smartRefreshLayout.finishLoadMore();
                            }else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                toast("All data has been loaded");
                            }
                        }else {
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * Only categoryId is a parameter; page, size and both time bounds are read from fields, so
     * callers set currentPage, startTime and endTime first. The result arrives in onSuccess as
     * request id 2.
     */
    void getOrderList(int categoryId) {
        Map<String, Object> params = new HashMap<>();
        params.put("current", currentPage);
        params.put("pageSize", pageSize);
        params.put("categoryId", categoryId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        post(2, URLConfig.getOrderList, params, OrderList.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        // Both spinners are stopped before branching, so they stop whichever request answered.
        super.onSuccess(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Category response. The strip's adapter is replaced with one built over the server list,
        // and its click handler matches on getCnName and sends the server's getId as the category.
        if (requestId == 1) {
            CategotyListData categotyListData = (CategotyListData) result.getDataFormat();
            if (categotyListData != null && categotyListData.getData() != null) {
                // Server entries are appended; an empty or null list leaves titleDataList as it
                // was, but the adapter is still rebuilt over it.
                if (!ListUtils.isEmpty(categotyListData.getData().getAll())) {
                    titleDataList.addAll(categotyListData.getData().getAll());
                }
                titleAdapter = new TitleCategotyAdapter(requireContext(), titleDataList);
                recyclerViewTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                recyclerViewTitle.setAdapter(titleAdapter);
                titleAdapter.setOnItemsClickListener(new TitleCategotyAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        for (CategotyListData.DataData.AllData titleData : titleDataList) {
                            titleData.setClck(false);
                        }
                        titleDataList.get(position).setClck(true);
                        titleAdapter.notifyDataSetChanged();
                        SwitchTitleEvent switchTitleEvent = new SwitchTitleEvent();
                        // These branches pass the server id straight to getOrderList and leave
                        // ids, currentPage and orderListData unchanged, so a new page is added to
                        // whatever rows are already held.
                        if (titleDataList.get(position).getCnName().equals("Sports")) {
                            EventBus.getDefault().post(new ReSetEvent());
                            switchTitleEvent.setType(0);
                            EventBus.getDefault().post(switchTitleEvent);
                            llBetInfo.setVisibility(View.GONE);
                            llTab.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            viewpager.setVisibility(View.VISIBLE);
                        } else if (titleDataList.get(position).getCnName().equals("Slot machine")) {
                            llTimeSelect.setVisibility(View.INVISIBLE);
                            viewpager.setCurrentItem(0);
                            tvTimeSelect.setText("Today（0）");
                            getOrderList(titleDataList.get(position).getId());
                            llBetInfo.setVisibility(View.VISIBLE);
                            llTab.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            viewpager.setVisibility(View.GONE);
                            switchTitleEvent.setType(2);
                            EventBus.getDefault().post(switchTitleEvent);
                            EventBus.getDefault().post(new ReSetEvent());
                        } else if (titleDataList.get(position).getCnName().equals("Live casino")) {
                            llTimeSelect.setVisibility(View.INVISIBLE);
                            viewpager.setCurrentItem(0);
                            getOrderList(titleDataList.get(position).getId());
                            llBetInfo.setVisibility(View.VISIBLE);
                            llTab.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            viewpager.setVisibility(View.GONE);
                            switchTitleEvent.setType(1);
                            EventBus.getDefault().post(switchTitleEvent);
                            EventBus.getDefault().post(new ReSetEvent());
                        }
                    }
                });
            }
        } else if (requestId == 2) {
            // Kept in a field because the delayed load-more check reads its total; a null response
            // or null data leaves the screen unchanged.
            orderList = (OrderList) result.getDataFormat();
            if (orderList != null && orderList.getData() != null) {
                // Shows the response's total and amount, for example "120 bets (₦ 5000)".
                tvtsamt.setText(orderList.getData().getTotal() + " bets (₦ " + orderList.getData().getTotalAmount() + ")");
                // When a page has rows, the layout manager, count label and adapter are all set
                // again over the whole accumulated list. A page with no rows leaves the label and
                // the list as they were.
                if (!ListUtils.isEmpty(orderList.getData().getOrderList())) {
                    orderListData.addAll(orderList.getData().getOrderList());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    tvTimeSelect.setText(timeStr+"（"+orderList.getData().getTotal()+"）");
                    orderAdapter = new OrderAdapter(getContext(), orderListData);
                    recyclerView.setAdapter(orderAdapter);
                }
                // A size of 0 after appending means no rows have been loaded at all, so the
                // empty-state layout replaces the list.
                if (orderListData.size() == 0) {
                    ll_refresh.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.GONE);
                    llBetInfo.setVisibility(View.VISIBLE);
                } else {
                    ll_refresh.setVisibility(View.GONE);
                    llBetInfo.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ivCategory:
                showCategoryPopWindows();
                break;
            // The Unsettled tab posts IsSettledEvent(false) only when a non-empty "fbToken" is
            // cached; the page switch to index 0 happens either way.
            case R.id.ll_tab1:
            case R.id.tv_tab1:
                llTimeSelect.setVisibility(View.INVISIBLE);
                if (!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
                    IsSettledEvent isSettledEvent = new IsSettledEvent();
                    isSettledEvent.setSettle(false);
                    EventBus.getDefault().post(isSettledEvent);
                }
                // Changing the page also runs onPageSelected, which restyles the tabs and sets the
                // time selector's visibility.
                viewpager.setCurrentItem(0);
                break;
            // The Settled tab posts IsSettledEvent(true) under the same token check and shows the
            // time selector for page 1.
            case R.id.ll_tab2:
            case R.id.tv_tab2:
                if (!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
                    IsSettledEvent isSettledEvent = new IsSettledEvent();
                    isSettledEvent.setSettle(true);
                    EventBus.getDefault().post(isSettledEvent);
                }
                llTimeSelect.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                break;

            case R.id.tvTimeSelect:
                showTimeSelectPopWindows();
                break;
        }


    }


    /**
     * Finds the main layout's views once per created view; the popup views are looked up
     * separately by initPopView.
     */
    private void initView(View view) {
        ll_crl = view.findViewById(R.id.ll_crl);
        ll_have_data = view.findViewById(R.id.ll_have_data);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llBetInfo = view.findViewById(R.id.llBetInfo);
        llTab = view.findViewById(R.id.llTab);
        tvtsamt = view.findViewById(R.id.tvtsamt);
        ivCategory = view.findViewById(R.id.ivCategory);
        recyclerViewTitle = view.findViewById(R.id.recyclerViewTitle);
        viewpager = view.findViewById(R.id.viewpager);
        llTimeSelect = view.findViewById(R.id.llTimeSelect);
        tvTimeSelect = view.findViewById(R.id.tvTimeSelect);
        llTab1 = view.findViewById(R.id.ll_tab1);
        llTab2 = view.findViewById(R.id.ll_tab2);
        tvTab1 = view.findViewById(R.id.tv_tab1);
        tvTab2 = view.findViewById(R.id.tv_tab2);
        //创建经典式下拉刷新和上拉加载的小部件
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
    }

    /**
     * The add order fixes the page indexes: 0 Unsettled and 1 Settled, matching TITLES in
     * MyPagerAdapter.
     */
    void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new UnSettledFragment());
        mFragments.add(new SettledFragment());
    }

    /**
     * Uses the child fragment manager so the two pages are nested inside this fragment.
     */
    void initViewPager() {
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
    }

    /**
     * Highlights the selected tab and shows the time selector only on the Settled page (index 1);
     * any other index changes nothing.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            mCurrIndex = position;
            if (position == 0) {
                llTimeSelect.setVisibility(View.INVISIBLE);
                llTab1.setBackgroundResource(R.drawable.btn_0cd664_25_bg);
                llTab2.setBackground(null);
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));
            } else if (position == 1) {
                llTimeSelect.setVisibility(View.VISIBLE);
                llTab1.setBackground(null);
                llTab2.setBackgroundResource(R.drawable.btn_0cd664_25_bg);
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * getCount comes from TITLES, so TITLES and mFragments must keep the same length for getItem
     * to stay in range.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"Unsettled", "Settled"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initFragments; FragmentPagerAdapter asks for it only
            // when it holds no fragment for that position.
            return mFragments.get(position);

        }
    }

    /**
     * Opens a popup listing titleDataListTemp. A tap applies the selection at once, with the same
     * three branches as the strip handler in initItems, and the Sure, close and cancel buttons
     * only dismiss the popup.
     */
    private void showCategoryPopWindows() {
        View windowView = ((LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_category, null);
        PopTopDialogView dialogView = new PopTopDialogView(getContext(), windowView, false);
        RecyclerView recyclerView = windowView.findViewById(R.id.recyclerView);
        ImageView close = windowView.findViewById(R.id.close);
        TextView cancle = windowView.findViewById(R.id.cancle);
        TextView sure = windowView.findViewById(R.id.sure);
        // Also points the shared popup fields (close, sure, cancle and others) at this popup's
        // views.
        initPopView(windowView);
        dialogView.show();
        CategoryAdapter categoryAdapter = new CategoryAdapter(requireContext(), titleDataListTemp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemsClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (TitleData titleData : titleDataListTemp) {
                    titleData.setClck(false);
                }
                titleDataListTemp.get(position).setClck(true);
                // Both adapters read titleDataListTemp, so both are refreshed to show the new
                // highlight.
                titleAdapterTemp.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();
                SwitchTitleEvent switchTitleEvent = new SwitchTitleEvent();
                if (titleDataListTemp.get(position).getTitle().equals("Sports")) {
                    if (viewpager.getCurrentItem()==1){
                        llTimeSelect.setVisibility(View.VISIBLE);
                    }else {
                        llTimeSelect.setVisibility(View.INVISIBLE);
                    }
                    ids=0;
                    setTime();
                    switchTitleEvent.setType(0);
                    EventBus.getDefault().post(switchTitleEvent);
                    llBetInfo.setVisibility(View.GONE);
                    llTab.setVisibility(View.VISIBLE);
                    // The order list field, not the popup's own list of the same name.
                    BetHistoryFragment.this.recyclerView.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.GONE);
                    viewpager.setVisibility(View.VISIBLE);
                } else if (titleDataListTemp.get(position).getTitle().equals("Slot machine")) {
                    llTimeSelect.setVisibility(View.INVISIBLE);
                    viewpager.setCurrentItem(0);
                    ids=4;
                    orderListData.clear();
                    tvTimeSelect.setText("Today（0）");
                    setTime();
                    currentPage=1;
                    getOrderList(ids);
                    llTimeSelect.setVisibility(View.VISIBLE);
                    llBetInfo.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                    BetHistoryFragment.this.recyclerView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    switchTitleEvent.setType(2);
                    EventBus.getDefault().post(new ReSetEvent());
                    EventBus.getDefault().post(switchTitleEvent);
                } else if (titleDataListTemp.get(position).getTitle().equals("Live casino")) {
                    llTimeSelect.setVisibility(View.INVISIBLE);
                    viewpager.setCurrentItem(0);
                    ids=3;
                    orderListData.clear();
                    tvTimeSelect.setText("Today（0）");
                    setTime();
                    currentPage=1;
                    getOrderList(ids);
                    llTimeSelect.setVisibility(View.VISIBLE);
                    llBetInfo.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.GONE);
                    BetHistoryFragment.this.recyclerView.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    switchTitleEvent.setType(1);
                    EventBus.getDefault().post(switchTitleEvent);
                    EventBus.getDefault().post(new ReSetEvent());
                }
            }
        });
        // The selection was already applied on tap, so all three buttons just close the popup.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });
    }


    /**
     * Opens the range popup. Opening it resets the window to today and the highlight to the Today
     * button without changing tvTimeSelect. Each range button rewrites startTime, endTime and
     * timeStr, and nothing is queried until Sure is pressed.
     */
    private void showTimeSelectPopWindows() {
        View windowView = ((LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_time, null);
        PopTopDialogView dialogView = new PopTopDialogView(getContext(), windowView, false);
        // Must run before calendarList, tvSelectTime and the tab views are touched below, since it
        // binds those fields to this popup's views.
        initPopView(windowView);
        dialogView.show();
        calendarList.setVisibility(View.GONE);
        tvSelectTime.setText("1days");
        calendarList.setVisibility(View.GONE);
        // Recomputes today's bounds the same way as setTime, but leaves timeStr's on-screen label
        // alone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        endTime = calendar.getTimeInMillis();
// 设置开始日期
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        calendarStart.set(Calendar.MILLISECOND, 0);
        startTime = calendarStart.getTimeInMillis();
        tvStartTime.setText(TimeFormatUtil.getDateEng());
        tvFinishTime.setText(TimeFormatUtil.getDateEng());
        llToday.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
        tabText.setTextColor(getColor(R.color.white));
        tabLastday.setTextColor(getColor(R.color.bg_101010));
        tabSeven.setTextColor(getColor(R.color.bg_101010));
        tabCustom.setTextColor(getColor(R.color.bg_101010));
        llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
        llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
        llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
        timeStr = "Today";
        // Today button.
        llToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr = "Today";
                tvSelectTime.setText("1days");
                calendarList.setVisibility(View.GONE);
                tabText.setTextColor(getColor(R.color.white));
                tabLastday.setTextColor(getColor(R.color.bg_101010));
                tabSeven.setTextColor(getColor(R.color.bg_101010));
                tabCustom.setTextColor(getColor(R.color.bg_101010));
                ////TODO 获取起止时间戳 时速版设置当天时间 0点 到 23:59 时间
                startTime= TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getDate());
                endTime=TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getDate());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                 endTime = calendar.getTimeInMillis();
// 设置开始日期
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                calendarStart.set(Calendar.MINUTE, 0);
                calendarStart.set(Calendar.SECOND, 0);
                calendarStart.set(Calendar.MILLISECOND, 0);
                 startTime = calendarStart.getTimeInMillis();
                tvStartTime.setText(TimeFormatUtil.getDateEng());
                tvFinishTime.setText(TimeFormatUtil.getDateEng());
                llToday.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
                llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
            }
        });
        // Yesterday uses day offset -1 for both ends: the start comes from getmoutianMD(-1) and
        // the end from getmoutianMDEnd(-1), parsed with the HMS variant.
        llLastday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr = "Yesterday";
                tvSelectTime.setText("1days");
                calendarList.setVisibility(View.GONE);
                tabText.setTextColor(getColor(R.color.bg_101010));
                tabLastday.setTextColor(getColor(R.color.white));
                tabSeven.setTextColor(getColor(R.color.bg_101010));
                tabCustom.setTextColor(getColor(R.color.bg_101010));
                startTime= TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-1));
                endTime=TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(-1));
                tvStartTime.setText(TimeFormatUtil.getmoutianMDTxt(-1));
                tvFinishTime.setText(TimeFormatUtil.getmoutianMDTxt(-1));
                llToday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
                llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));

            }
        });
        // 1 week spans offsets -6 through 0, seven calendar days including today. If today is the
        // 10th, the range runs from the 4th to the 10th.
        llSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr = "1 week";
                calendarList.setVisibility(View.GONE);
                tvSelectTime.setText("7days");
                tabText.setTextColor(getColor(R.color.bg_101010));
                tabLastday.setTextColor(getColor(R.color.bg_101010));
                tabSeven.setTextColor(getColor(R.color.white));
                tabCustom.setTextColor(getColor(R.color.bg_101010));
                startTime= TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-6));
                endTime=TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(0));
                tvStartTime.setText(TimeFormatUtil.getmoutianMDTxt(-6));
                tvFinishTime.setText(TimeFormatUtil.getmoutianMDTxt(0));
                llToday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
                llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
            }
        });
        // Range chosen in the calendar. A single tap with no end date is treated as a one-day
        // range, and startTime and endTime are set by formatting each Calendar with
        // timestampToStrDateENG and parsing the string back with getTimeStampFromStringHMS.
        calendarList.setOnCalendarRangeChooseListener(new OnCalendarRangeChooseListener() {
            @Override
            public void onRangeDate(Date startDate, Date endDate) {
                String date_format =   "MMM-dd";
                SimpleDateFormat dateFormat = new SimpleDateFormat(date_format, Locale.ENGLISH);
                if (endDate == null) {
                    endDate = startDate;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endDate);
                calendar.set(Calendar.HOUR, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 59);
                long endTimeInMillis = calendar.getTimeInMillis();
// 设置开始日期
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(startDate);
                calendarStart.set(Calendar.HOUR, 0);
                calendarStart.set(Calendar.MINUTE, 0);
                calendarStart.set(Calendar.SECOND, 0);
                String st= TimeFormatUtil.timestampToStrDateENG(calendarStart.getTimeInMillis());
                String stend=TimeFormatUtil.timestampToStrDateENG(calendar.getTimeInMillis());
                startTime=TimeFormatUtil.getTimeStampFromStringHMS(st);
                endTime=TimeFormatUtil.getTimeStampFromStringHMS(stend);
                long startTimeInMillis = calendarStart.getTimeInMillis();
// 计算时间差
                long diffInMillis = endTimeInMillis - startTimeInMillis;
// 计算分钟数
                long diffInMinutes = diffInMillis / 1000 / 60;
// 计算小时数
                long diffInHours = diffInMinutes / 60;
// 计算天数
                long diffInDays = diffInHours / 24;
// 转换为天数
                if (diffInHours<=24){
                    tvSelectTime.setText("1days");

                }else {
                    tvSelectTime.setText((diffInDays+1)+"days");
                }
                long range = endTimeInMillis-startTimeInMillis;
                timeStr = "Optional";
                tvStartTime.setText(dateFormat.format(calendarStart.getTime()));
                tvFinishTime.setText(dateFormat.format(calendar.getTime()));
            }
        });
        // The calendar shows 20 months, with week headers and without lunar dates.
        MNCalendarVerticalConfig mnCalendarVerticalConfig = new MNCalendarVerticalConfig.Builder()
                //设置是否显示周显示
                .setMnCalendar_showWeek(true)
                //设置是否显示农历显示
                .setMnCalendar_showLunar(false)
                //设置头部显示的样式
                .setMnCalendar_titleFormat("MMM-yyyy")
                //设置头部的文字颜色
                .setMnCalendar_colorTitle("#101010")
                //设置公历字体颜色
                .setMnCalendar_colorSolar("#0D0D0D")
                //设置今日以前的字体颜色
                .setMnCalendar_colorBeforeToday("#0D0D0D")
                //设置选中的日期背景颜色
                .setMnCalendar_colorRangeBg("#0CD664")
                //设置选中的日期中间的字体颜色
                .setMnCalendar_colorRangeText("#0D0D0D")
                //设置选中的开始日期和结束日期背景颜色
                .setMnCalendar_colorStartAndEndBg("#0CD664")
                //显示的月数
                .setMnCalendar_countMonth(20)
                .build();
        calendarList.setConfig(mnCalendarVerticalConfig);
        // Custom reveals the calendar and preloads the last-seven-days window, so pressing Sure
        // before choosing a range sends that week.
        llCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr = "Optional";
                tabText.setTextColor(getColor(R.color.bg_101010));
                tabLastday.setTextColor(getColor(R.color.bg_101010));
                tabSeven.setTextColor(getColor(R.color.bg_101010));
                tabCustom.setTextColor(getColor(R.color.white));
                calendarList.setVisibility(View.VISIBLE);
                tvSelectTime.setText("7days");
                startTime= TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-6));
                endTime=TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(0));
                llToday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
            }
        });
        // For Sports (ids 0) the window is posted as a RefreshTimekEvent and the list here is
        // untouched. For other categories the label shows timeStr alone until a response with rows
        // adds the count, and the list restarts from page 1 with the new window.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ids==0){
                    RefreshTimekEvent refreshTimekEvent=new RefreshTimekEvent();
                    refreshTimekEvent.setStartTime(startTime);
                    refreshTimekEvent.setEndTime(endTime);
                    EventBus.getDefault().post(refreshTimekEvent);
                }else {
                    tvTimeSelect.setText(timeStr);
                    orderListData.clear();
                    currentPage=1;
                    getOrderList(ids);
                }
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });
        // Close and cancel dismiss without querying, but any range button already pressed has left
        // its values in startTime, endTime and timeStr.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });

    }

    /**
     * Rebinds the shared popup fields to the given popup's views. Both popups call it, so these
     * fields refer to whichever popup opened last.
     */
    private void initPopView(View windowView) {
        calendarList = windowView.findViewById(R.id.calendarList);
        tv = windowView.findViewById(R.id.tv);
        close = windowView.findViewById(R.id.close);

        llToday = windowView.findViewById(R.id.ll_today);
        tabText = windowView.findViewById(R.id.tab_text);
        llLastday = windowView.findViewById(R.id.ll_lastday);
        tabLastday = windowView.findViewById(R.id.tab_lastday);
        llSeven = windowView.findViewById(R.id.ll_seven);
        tabSeven = windowView.findViewById(R.id.tab_seven);
        llCustom = windowView.findViewById(R.id.ll_custom);
        tabCustom = windowView.findViewById(R.id.tab_custom);
        tvStartTime = windowView.findViewById(R.id.tvStartTime);
        tvSelectTime = windowView.findViewById(R.id.tvSelectTime);
        tvFinishTime = windowView.findViewById(R.id.tvFinishTime);
        cancle = windowView.findViewById(R.id.cancle);
        sure = windowView.findViewById(R.id.sure);
    }

    /**
     * RefreshSettledNumEvent sets the label to timeStr plus the event's count, GotoBetEvent
     * returns to the Unsettled page, and ReSetEvent sets the label to "Today（0）" without changing
     * timeStr or the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(@NonNull Object event) {
        if (event instanceof RefreshSettledNumEvent) {
            int num = ((RefreshSettledNumEvent) event).getNum();
            tvTimeSelect.setText(timeStr+"（"+num+"）");
        }else if (event instanceof GotoBetEvent){
            viewpager.setCurrentItem(0);
        }else if (event instanceof ReSetEvent){
            tvTimeSelect.setText("Today（0）");
        }
    }
}
