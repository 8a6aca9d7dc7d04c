/*
 * Shows a paged list of wallet log records, filtered by a time range and a category picked in two
 * top popups. onCreate binds the views and sends request 1 for the category list and request 2 for
 * the first page of records. onSuccess and onFail branch on that request id. The fields startTime,
 * endTime, curSelCategory, page and isRefresh are shared state: the popups and the pull-to-refresh
 * callbacks set them, and getWalletLogList sends whatever they hold when it is called. Confirming
 * either popup resets to page 1 and reloads, and the response replaces the list when isRefresh is
 * true or appends to it when false.
 */
package com.raltelin.ffsport.activity.purse.record;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.record.adapter.MoneyCategoryAdapter;
import com.raltelin.ffsport.activity.purse.record.adapter.MoneyRecordAdapter;
import com.raltelin.ffsport.activity.purse.record.bean.CapitalTypeBean;
import com.raltelin.ffsport.activity.purse.record.bean.MoneyCategoryBean;
import com.raltelin.ffsport.activity.purse.record.bean.MoneyRecordBean;
import com.raltelin.ffsport.activity.purse.record.bean.MoneyRecordDetailBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.RefreshTimekEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.view.PopTopDialogView;
import com.maning.calendarlibrary.MNCalendarVertical;
import com.maning.calendarlibrary.listeners.OnCalendarRangeChooseListener;
import com.maning.calendarlibrary.model.MNCalendarVerticalConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import sylavo.BaseUiActivity;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class MoneyRecordActivity  extends BaseUiActivity {

    private static final int FULL_SCREEN_FLAG = 0x00001306;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    MoneyRecordAdapter adapter;
    /**
     * Records shown so far. It holds one page after a refresh and grows by a page on each
     * successful load-more, and it is handed to the adapter after every response.
     */
    List<MoneyRecordBean> mList = new ArrayList<>();
    /**
     * True when the pending records request should replace mList, false when it should append.
     * finishRefresh also reads it to decide which indicator to stop.
     */
    boolean isRefresh = true;
    /**
     * One-based page number sent as "current". Load-more increments it before the request, and a
     * failed load-more decrements it again.
     */
    int page = 1;
    /**
     * Records requested per page.
     */
    int size = 20;

    CapitalTypeBean capitalTypeBean;
    MoneyRecordDetailBean moneyRecordDetailBean;
    PopTopDialogView categoryPop;

    LinearLayout tab1;
    LinearLayout tab2;
    TextView tab1Tv;
    TextView tab2Tv;


    View empty;
    ImageView emptyIv;
    TextView emptyDesc;

    private TextView tv;
    private ImageView close;
    PopTopDialogView dialogView;
    private LinearLayout llToday;
    private TextView tabText;
    private LinearLayout llLastday;
    private TextView tabLastday;
    private LinearLayout llSeven;
    private TextView tabSeven;
    private LinearLayout llCustom;
    private TextView tabCustom;
    private MNCalendarVertical calendarList;
    private TextView tvStartTime;
    private TextView tvSelectTime;
    private TextView tvFinishTime;
    private TextView cancle;
    private TextView sure;
    /**
     * Label copied into tab1Tv only when the time popup is confirmed. It is set to Today,
     * Yesterday, 1 week or Optional by the tab clicked last.
     */
    private String timeStr="Today";
    /**
     * Bounds of the record query in epoch milliseconds. Zero means unset, and getWalletLogList
     * then fills in today's range.
     */
    private long startTime=0;
    private long endTime=0;

    List<MoneyCategoryBean> cateList = new ArrayList<>();
    /**
     * Sent as bizType. It stays "ALL" until the category popup is confirmed with a checked item.
     */
    String curSelCategory = "ALL";
    /**
     * Set when the user opens the category tab before categories have loaded, so the category
     * response opens the popup itself.
     */
    boolean isAlertPop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_record);
        // Views must be bound before setView attaches the adapter and click listeners to them.
        findView();
        setView();
        isAlertPop = false;
        // Both requests run at once and their responses can arrive in either order, because
        // onSuccess tells them apart by request id alone.
        getWalletLogListType();
        getWalletLogList();
    }

    private void findView(){
        initToolBar("Money record");

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        recyclerView = findViewById(R.id.recyclerView);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab1Tv = findViewById(R.id.tab1Tv);
        tab2Tv = findViewById(R.id.tab2Tv);


        empty = findViewById(R.id.empty);
        emptyIv = findViewById(R.id.emptyIv);
        emptyDesc = findViewById(R.id.emptyDesc);

        emptyIv.setBackgroundResource(R.drawable.icon_empty_money_record);
        emptyDesc.setText(getString(R.string.str_EmptyMoneyRecord));

        // Pull-down starts again from page 1 and replaces the list.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getWalletLogList();
        });

        // Load-more moves to the next page first, so the request asks for it. If it fails,
        // onSuccess or onFail rolls page back so the same page is asked for again.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            page++;
            getWalletLogList();
        });
    }


    private void setView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MoneyRecordAdapter(mContext);
        adapter.setItemClickListener(new MoneyRecordAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter starts with the empty list, and the empty view state is set only after the
        // first records response.
        adapter.setNewData(mList);
        // The tabs route to this activity's onClick override, which switches on the view id.
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
    }

    /**
     * Fetches the category names for the category popup. The response arrives in onSuccess under
     * request id 1.
     */
    private void getWalletLogListType(){
        isShowDialog = false;
        Map<String,Object> params = new HashMap<>();
        post(1, URLConfig.getWalletLogListType,params,CapitalTypeBean.class);
    }

    /**
     * Works on whatever startTime, endTime, page and curSelCategory hold at call time. Popup tab
     * clicks change the range right away, and close or cancel restores the previous range.
     */
    private void getWalletLogList(){
        // First-call default: today from 00:00:00.000 to 23:59:59, built in a fixed GMT+8
        // calendar. Midnight is therefore midnight in that zone whatever the device zone is.
        if (startTime==0){
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            calendar.setTimeZone(timeZone);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND ,0);
            startTime = calendar.getTimeInMillis();
            Log.i("thomas", TimeFormatUtil.formatTime(calendar.getTimeInMillis()));
        }
        if (endTime==0){
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
            calendar.setTimeZone(timeZone);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND ,59);
            endTime = calendar.getTimeInMillis();
        }

        Logger.i("thomas","startTime: " + startTime + "  endTime: " + endTime);
        isShowDialog = false;
        Map<String,Object> params = new HashMap<>();
        params.put("current",page);//当前页
        params.put("pageSize",size);//大小
        params.put("startTime",startTime);//开始时间
        params.put("bizType",curSelCategory);//当前分类
        params.put("endTime",endTime);//结束时间
        // The response arrives under request id 2 and is appended or replaces mList depending on
        // isRefresh.
        post(2, URLConfig.getWalletLogList,params,MoneyRecordDetailBean.class);
    }

    /**
     * Stops the pull-down indicator for a refresh or the footer indicator for a load-more, so it
     * has to run before isRefresh is changed by another request.
     */
    private void finishRefresh(){
        try {
            if (smartRefreshLayout!=null){
                if (isRefresh){
                    smartRefreshLayout.finishRefresh();
                }else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.tab1:
                showTimeSelectPopWindows();
                break;

            // If categories have not loaded, for example because the first type request failed or
            // returned nothing, the tab fetches them again and sets isAlertPop so that the
            // response opens the popup.
            case R.id.tab2:
                if (ListUtils.isEmpty(cateList)){
                    isAlertPop = true;
                    getWalletLogListType();
                }else {
                    showCategoryPopWindows();
                }
                break;

        }
    }

    /**
     * Builds a fresh popup and rebinds every popup view field on each opening. All listeners below
     * are attached to the new views and write straight into startTime and endTime.
     */
    private void showTimeSelectPopWindows() {
        // A second tap while the popup is open does nothing, so there is never a second popup
        // competing for the same view fields.
        if (dialogView!=null&&dialogView.isShowing()){
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_select_time, null);
        dialogView = new PopTopDialogView(mContext, view,false);
        // initPopView must run before any view field below is touched, because those fields still
        // point at the previous popup's views until it runs.
        initPopView(view);
        dialogView.show();
        // Every opening resets the selection to Today and overwrites startTime and endTime. The
        // previous range is kept so close and cancel can restore it.
        final long prevStartTime = startTime;
        final long prevEndTime = endTime;
        calendarList.setVisibility(View.GONE);
        tvSelectTime.setText("1days");
        calendarList.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
        calendar.setTimeZone(timeZone);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND ,59);
        endTime = calendar.getTimeInMillis();

        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeZone(timeZone);
        calendarStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarStart.set(Calendar.MINUTE, 0);
        calendarStart.set(Calendar.SECOND, 0);
        startTime = calendarStart.getTimeInMillis();


        // The opening state matches the Today tab: Today is highlighted, the other three are grey,
        // and both date labels show today.
        tvStartTime.setText(TimeFormatUtil.getDateEng());
        tvFinishTime.setText(TimeFormatUtil.getDateEng());
        llToday.setBackground(getDrawable(R.drawable.btn_enable_main_r25));
        tabText.setTextColor(getColor(R.color.white));
        tabLastday.setTextColor(getColor(R.color.bg_101010));
        tabSeven.setTextColor(getColor(R.color.bg_101010));
        tabCustom.setTextColor(getColor(R.color.bg_101010));
        llLastday.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
        llSeven.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
        llCustom.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
        timeStr = "Today";
        // Today rebuilds the same GMT+8 day range that the popup opens with and hides the
        // calendar.
        llToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr="Today";
                tvSelectTime.setText("1days");
                calendarList.setVisibility(View.GONE);
                tabText.setTextColor(getColor(R.color.white));
                tabLastday.setTextColor(getColor(R.color.bg_101010));
                tabSeven.setTextColor(getColor(R.color.bg_101010));
                tabCustom.setTextColor(getColor(R.color.bg_101010));
                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getDate());
                endTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getDate());

                Calendar calendar = Calendar.getInstance();
                TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
                calendar.setTimeZone(timeZone);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND ,59);
                endTime = calendar.getTimeInMillis();

                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTimeZone(timeZone);
                calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                calendarStart.set(Calendar.MINUTE, 0);
                calendarStart.set(Calendar.SECOND, 0);
                startTime = calendarStart.getTimeInMillis();

                tvStartTime.setText(TimeFormatUtil.getDateEng());
                tvFinishTime.setText(TimeFormatUtil.getDateEng());
                llToday.setBackground(getDrawable(R.drawable.btn_enable_main_r25));
                llLastday.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
            }
        });

        // Yesterday passes offset -1 to the TimeFormatUtil helpers for the start, end and both
        // labels, so the range covers that single day.
        llLastday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr="Yesterday";
                tvSelectTime.setText("1days");
                calendarList.setVisibility(View.GONE);
                tabText.setTextColor(getColor(R.color.bg_101010));
                tabLastday.setTextColor(getColor(R.color.white));
                tabSeven.setTextColor(getColor(R.color.bg_101010));
                tabCustom.setTextColor(getColor(R.color.bg_101010));
                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-1));
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(-1));
                tvStartTime.setText(TimeFormatUtil.getmoutianMDTxt(-1));
                tvFinishTime.setText(TimeFormatUtil.getmoutianMDTxt(-1));
                llToday.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getDrawable(R.drawable.btn_enable_main_r25));
                llSeven.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));


            }
        });
        // One week passes -6 for the start and 0 for the end, giving seven days counted
        // inclusively, with today as the seventh.
        llSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr="1 week";
                calendarList.setVisibility(View.GONE);
                tvSelectTime.setText("7days");
                tabText.setTextColor(getColor(R.color.bg_101010));
                tabLastday.setTextColor(getColor(R.color.bg_101010));
                tabSeven.setTextColor(getColor(R.color.white));
                tabCustom.setTextColor(getColor(R.color.bg_101010));
                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-6));
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(0));
                tvStartTime.setText(TimeFormatUtil.getmoutianMDTxt(-6));
                tvFinishTime.setText(TimeFormatUtil.getmoutianMDTxt(0));
                llToday.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getDrawable(R.drawable.btn_enable_main_r25));
                llCustom.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
            }
        });


        // Fires when the user picks dates in the calendar that only the Custom tab shows. The
        // chosen range overwrites startTime and endTime at once, before sure is pressed.
        calendarList.setOnCalendarRangeChooseListener(new OnCalendarRangeChooseListener() {
            @Override
            public void onRangeDate(Date startDate, Date endDate) {

                long day=0;
                SimpleDateFormat format = new SimpleDateFormat("MMM-dd",Locale.ENGLISH);



                // A single tapped date comes with a null end, and is treated as a one-day range.
                if (endDate == null) {
                    endDate = startDate;
                }
                String st;
                String stend;
                long endTimeInMillis;
                Calendar calendar = Calendar.getInstance();
                TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
                calendar.setTimeZone(timeZone);
                calendar.setTime(endDate);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND ,59);
                 // End of the range is 23:59:59 on the end date, in the GMT+8 calendar.
                 endTimeInMillis = calendar.getTimeInMillis();


                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTimeZone(timeZone);
                calendarStart.setTime(startDate);
                calendarStart.set(Calendar.HOUR_OF_DAY, 0);
                calendarStart.set(Calendar.MINUTE, 0);
                calendarStart.set(Calendar.SECOND, 0);
                // The stored bounds go through a round trip: they are formatted to text with
                // timestampToStrDateENG and parsed back with getTimeStampFromStringHMS. The labels
                // and the day count below use the Calendar values directly.
                st = TimeFormatUtil.timestampToStrDateENG(calendarStart.getTimeInMillis());
                stend = TimeFormatUtil.timestampToStrDateENG(calendar.getTimeInMillis());
                startTime = TimeFormatUtil.getTimeStampFromStringHMS(st);
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(stend);
                long hours = 0;
                long MM = 0;
                long entT=0;

                long startTimeInMillis = calendarStart.getTimeInMillis();
                // Day count from the span, for example a range from the 3rd to the 5th. The span
                // is about 2 days 23:59:59, which gives 4319 minutes, then 71 hours, then 2 whole
                // days, and the label shows "3days". A single day gives 23 hours, 0 days, and
                // "1days".
                long totalMillis = endTimeInMillis-startTimeInMillis;
                MM = totalMillis/1000/60;
                hours = MM / 60;
                day = hours / 24;
                if (hours<=24){
                    tvSelectTime.setText(""+(day+1)+"days");
                }else {
                    tvSelectTime.setText(""+(day+1)+"days");
                }

                entT = endTimeInMillis-startTimeInMillis;
                timeStr="Optional";
                tvStartTime.setText(format.format(calendarStart.getTime()));
                tvFinishTime.setText(format.format(calendar.getTime()));

            }
        });
        // Calendar look: week header on, lunar dates off, month titles as "MMM-yyyy", and range
        // colours in the popup's green.
        MNCalendarVerticalConfig mnCalendarVerticalConfig = new MNCalendarVerticalConfig.Builder()
                .setMnCalendar_showWeek(true)
                .setMnCalendar_showLunar(false)
                .setMnCalendar_titleFormat("MMM-yyyy")
                .setMnCalendar_colorTitle("#101010")
                .setMnCalendar_colorSolar("#0D0D0D")
                .setMnCalendar_colorBeforeToday("#0D0D0D")
                .setMnCalendar_colorRangeBg("#0CD664")
                .setMnCalendar_colorRangeText("#0D0D0D")
                .setMnCalendar_colorStartAndEndBg("#0CD664")
                .setMnCalendar_countMonth(20)
                .build();
        calendarList.setConfig(mnCalendarVerticalConfig);


        // Custom shows the calendar and sets the same seven-day range as the week tab. Pressing
        // sure before picking dates queries those seven days under the "Optional" label.
        llCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeStr="Optional";
                tabText.setTextColor(getColor(R.color.bg_101010));
                tabLastday.setTextColor(getColor(R.color.bg_101010));
                tabSeven.setTextColor(getColor(R.color.bg_101010));
                tabCustom.setTextColor(getColor(R.color.white));
                calendarList.setVisibility(View.VISIBLE);
                tvSelectTime.setText("7days");
                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-6));
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(0));

                llToday.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getDrawable(R.drawable.btn_enable_main_r25));

            }
        });
        // Confirming publishes the range on the default EventBus as a RefreshTimekEvent for any
        // subscribers, labels the time tab, and reloads this list from page 1 with the new bounds.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    RefreshTimekEvent refreshTimekEvent = new RefreshTimekEvent();

                    refreshTimekEvent.setStartTime(startTime);
                    refreshTimekEvent.setEndTime(endTime);
                    EventBus.getDefault().post(refreshTimekEvent);
                    dialogView.dismiss();
                    tab1Tv.setText(timeStr);
                    Logger.i("thomas","startTime:" + startTime+"  endTime:"+endTime);
                    isRefresh = true;
                    page = 1;
                    getWalletLogList();

            }
        });
        // Close and cancel dismiss and restore the range that was in use before the popup opened.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = prevStartTime;
                endTime = prevEndTime;
                dialogView.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTime = prevStartTime;
                endTime = prevEndTime;
                dialogView.dismiss();
            }
        });
    }
    /**
     * Points the shared view fields at the views of the newly inflated popup. The listeners in
     * showTimeSelectPopWindows refer to these fields, so it has to run on every opening.
     */
    private void initPopView(View inflate) {
        calendarList = inflate.findViewById(R.id.calendarList);
        tv = inflate.findViewById(R.id.tv);
        close = inflate.findViewById(R.id.close);
        llToday = inflate.findViewById(R.id.ll_today);
        tabText = inflate.findViewById(R.id.tab_text);
        llLastday = inflate.findViewById(R.id.ll_lastday);
        tabLastday = inflate.findViewById(R.id.tab_lastday);
        llSeven = inflate.findViewById(R.id.ll_seven);
        tabSeven = inflate.findViewById(R.id.tab_seven);
        llCustom = inflate.findViewById(R.id.ll_custom);
        tabCustom = inflate.findViewById(R.id.tab_custom);
        tvStartTime = inflate.findViewById(R.id.tvStartTime);
        tvSelectTime = inflate.findViewById(R.id.tvSelectTime);
        tvFinishTime = inflate.findViewById(R.id.tvFinishTime);
        cancle = inflate.findViewById(R.id.cancle);
        sure = inflate.findViewById(R.id.sure);

    }

    /**
     * Builds a fresh category popup over the shared cateList. Selection only changes
     * curSelCategory when sure is pressed, and close and cancel just dismiss it.
     */
    private void showCategoryPopWindows(){
        // Repeated taps while the popup is open are ignored.
        if (categoryPop!=null&&categoryPop.isShowing()){
            return;
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.pop_category_money, null);
        categoryPop = new PopTopDialogView(mContext, view,false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        ImageView close = view.findViewById(R.id.close);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView sure = view.findViewById(R.id.sure);

        MoneyCategoryAdapter categoryAdapter = new MoneyCategoryAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        // Single choice: every bean is unchecked and then the tapped one is checked. The check
        // marks live on the shared cateList beans, so they carry into the next opening even if
        // that popup is cancelled.
        categoryAdapter.setItemClickListener(position -> {
            for (MoneyCategoryBean bean : cateList){
                bean.setCheck(false);
            }
            cateList.get(position).setCheck(true);
            categoryAdapter.setNewData(cateList);
        });
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setNewData(cateList);


        // The checked name becomes bizType and the tab label, and the list reloads from page 1 so
        // it matches the new filter.
        sure.setOnClickListener(v -> {
            curSelCategory =  getCategoryTypeName();
            tab2Tv.setText(curSelCategory);
            categoryPop.dismiss();
            isRefresh = true;
            page = 1;
            getWalletLogList();
        });

        close.setOnClickListener(v -> categoryPop.dismiss());
        cancel.setOnClickListener(v -> categoryPop.dismiss());
        categoryPop.show();
    }

    /**
     * Returns the name of the first checked bean, or "ALL" when nothing is checked. For example,
     * nothing picked yet gives "ALL", and picking the second item gives that item's name.
     */
    private String getCategoryTypeName(){
        for (MoneyCategoryBean obj : cateList){
            if (obj.isCheck()){
                return obj.getName();
            }
        }
        return "ALL";
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1){
            // Clearing first keeps a repeated type request from adding the same categories twice.
            // A nonzero code or an empty data list leaves cateList empty, so the next category tab
            // tap fetches again.
            cateList.clear();
            capitalTypeBean = (CapitalTypeBean) result.getDataFormat();
            if (capitalTypeBean!=null && capitalTypeBean.getCode() == 0){
                if (capitalTypeBean.getData()!=null && !ListUtils.isEmpty(capitalTypeBean.getData())){
                    cateList.addAll(capitalTypeBean.getData());
                    // Only opens the popup when the tab tap asked for it. The load started from
                    // onCreate just fills the list.
                    if (isAlertPop){
                        showCategoryPopWindows();
                    }
                }
            }
        }else if (requestId == 2){
            // Stops the indicator before the list is touched, whatever the outcome.
            finishRefresh();
            moneyRecordDetailBean = (MoneyRecordDetailBean) result.getDataFormat();
            // On a refresh the old page is dropped even if the response then fails its code check,
            // so a failed refresh ends with an empty list and the empty view.
            if (isRefresh){
                mList.clear();
            }
            if (moneyRecordDetailBean!=null && moneyRecordDetailBean.getCode() == 0){
                if (moneyRecordDetailBean.getData()!=null && !ListUtils.isEmpty(moneyRecordDetailBean.getData().getList())) {
                    mList.addAll(moneyRecordDetailBean.getData().getList());
                }
            } else if (!isRefresh && page > 1) {
                page--;
            }

            if (adapter!=null){
                adapter.setNewData(mList);
            }

            // The empty placeholder and the list are swapped on every records response, so exactly
            // one of them is visible.
            empty.setVisibility(ListUtils.isEmpty(mList)?View.VISIBLE:View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList)?View.GONE:View.VISIBLE);

        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // Only the records request needs handling here. A failed category request leaves cateList
        // unchanged, so the category tab retries it on the next tap.
        if (requestId == 2){
            finishRefresh();
            // Same rollback as a rejected load-more in onSuccess. The list is not cleared here, so
            // a failed refresh keeps the records already shown.
            if (!isRefresh && page > 1) page--;
            empty.setVisibility(ListUtils.isEmpty(mList)?View.VISIBLE:View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList)?View.GONE:View.VISIBLE);
        }
    }
}
