/*
 * Shows the user's bet history as a two-page pager, with unsettled bets first and settled bets
 * second, beneath a horizontal strip of category titles. It also offers two popups: a category
 * picker that shares the strip's title list, and a date-range picker. Tab taps, swipes and the
 * page-change listener keep the tab styling in step, and the time selector is shown only on the
 * settled page. The time popup writes the startTime and endTime fields and the timeStr label, and
 * only its confirm button posts them over EventBus as a RefreshTimekEvent. EventBus events coming
 * back in either update the time selector with the settled count or return the pager to the first
 * page.
 */
package com.raltelin.ffsport.activity.betslip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.adapter.CategoryAdapter;
import com.raltelin.ffsport.activity.popular.adapter.TitleAdapter;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.IsSettledEvent;
import com.raltelin.ffsport.event.RefreshSettledNumEvent;
import com.raltelin.ffsport.event.RefreshTimekEvent;
import com.raltelin.ffsport.event.SwitchTitleEvent;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.view.PopTopDialogView;
import com.maning.calendarlibrary.MNCalendarVertical;
import com.maning.calendarlibrary.listeners.OnCalendarRangeChooseListener;
import com.maning.calendarlibrary.model.MNCalendarVerticalConfig;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The page fragments, the shared title list and the popup view fields all live on this instance.
 * The popup fields are reassigned every time a popup opens, so they always point at the views of
 * the most recently built popup.
 */
public class BetHistoryViewPagerFragment extends BaseUiFragment {

    private ImageView ivCategory;
    private RecyclerView recyclerViewTitle;
    private ViewPager viewpager;
    private int currentPage = 1;
    private LinearLayout llTimeSelect;
    private TextView tvTimeSelect;
    private LinearLayout llTab1,llTab2;
    private TextView tvTab1,tvTab2;
    private TextView tabText,tv,tabLastday,tabSeven,tabCustom,cancle,sure;
    private LinearLayout llToday,llLastday,llSeven,llCustom;

    /**
     * This is the label for the chosen date range, and onMessageEvent puts it in front of the
     * settled count. It starts as "Today" because opening the time popup applies the Today preset.
     */
    private String timeStr = "Today";



    /**
     * These views are filled by initPopView from the current popup's view, so they stay null until
     * a popup has been opened at least once.
     */
    private TextView tvSelectTime, tvFinishTime,tvStartTime;
    private MNCalendarVertical calendarList;
    private ImageView close;


    private Object event;
    /**
     * The order matters: index 0 is the unsettled page and index 1 the settled page. This matches
     * MyPagerAdapter.TITLES and the tab1 and tab2 handlers in onClick.
     */
    List<BaseUiFragment> mFragments;
    MyPagerAdapter mPagerAdapter;
    int mOffset = 0;
    /**
     * These hold the chosen range as epoch milliseconds. They are 0 until the time popup first
     * opens, are rewritten by each preset button and by the calendar range listener, and are read
     * only when the confirm button posts the refresh event.
     */
    private long startTime = 0;
    private long endTime = 0;

    @Override
    public int getLayout() {
        return R.layout.layout_bet_history;
    }

    @Override
    public void initItems(View view) {
        // initView has to run first because ListenerHelper is handed the view fields that initView
        // fills. initFragments must also come before initViewPager, since the adapter's getItem
        // reads mFragments.
        initView(view);
        ButterKnife.bind(this, view);
        ListenerHelper.bindOnCLickListener(this, tvTimeSelect, ivCategory,tvTab1,tvTab2,llTab1,llTab2);
        initFragments();
        initViewPager();
        viewpager.setCurrentItem(0);
        // The first page is the unsettled list, so the date-range selector is hidden here to match
        // it.
        llTimeSelect.setVisibility(View.INVISIBLE);
        // Six titles are added, and only "Sports" starts as selected. The order they are added in
        // fixes the positions that both the title strip and the category popup report back on
        // click.
        TitleData titleData = new TitleData();
        titleData.setTitle("Sports");
        titleData.setClck(true);

        TitleData titleData2 = new TitleData();
        titleData2.setTitle("Live casino");
        titleData2.setClck(false);


        TitleData titleData3 = new TitleData();
        titleData3.setTitle("Slot machine");
        titleData3.setClck(false);


        TitleData titleData4 = new TitleData();
        titleData4.setTitle("Esports");
        titleData4.setClck(false);


        TitleData titleData5 = new TitleData();
        titleData5.setTitle("Simulate");
        titleData5.setClck(false);


        TitleData titleData6 = new TitleData();
        titleData6.setTitle("League&Races");
        titleData6.setClck(false);

        titleDataList.add(titleData);
        titleDataList.add(titleData2);
        titleDataList.add(titleData3);
        titleDataList.add(titleData4);
        titleDataList.add(titleData5);
        titleDataList.add(titleData6);



        // The strip adapter and the category popup's adapter both wrap titleDataList. A selection
        // made in either one changes the flags the other draws from.
        titleAdapter = new TitleAdapter(requireContext(), titleDataList);
        recyclerViewTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewTitle.setAdapter(titleAdapter);
        //设置点击事件
        titleAdapter.setOnItemsClickListener(new TitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Selection is single-choice. Every flag is cleared, then the tapped position is
                // set, and a full redraw shows the change.
                for (TitleData title: titleDataList) {
                    title.setClck(false);
                }
                titleDataList.get(position).setClck(true);
                //更新adapter
                titleAdapter.notifyDataSetChanged();

                // The event type is chosen by title text: "Sports" posts 0, "Live casino" posts 1
                // and "Slot machine" posts 2. Titles that fall into the other branches post no
                // event at all.
                SwitchTitleEvent switchTitleEvent = new SwitchTitleEvent();
                if (titleDataList.get(position).getTitle().equals("Sports")) {
                    switchTitleEvent.setType(0);
                    EventBus.getDefault().post(switchTitleEvent);
                } else if (titleDataList.get(position).getTitle().equals("Favourites")) {
                } else if (titleDataList.get(position).getTitle().equals("Slot machine")) {
                    switchTitleEvent.setType(2);
                    EventBus.getDefault().post(switchTitleEvent);
                } else if (titleDataList.get(position).getTitle().equals("Live casino")) {
                    switchTitleEvent.setType(1);
                    EventBus.getDefault().post(switchTitleEvent);
                } else if (titleDataList.get(position).getTitle().equals("Esports")) {
                }
            }
        });
    }


    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab has both its text view and its container bound to the click listener, so each
        // pair of ids shares one case.
        switch (v.getId()) {
            case R.id.ivCategory:
                //第一个弹窗
                showCategoryPopWindows();
                break;
            case R.id.tvTimeSelect:
                //第二个弹窗
                showTimeSelectPopWindows();
                break;
            case  R.id.tv_tab1:
            case R.id.ll_tab1:
                llTimeSelect.setVisibility(View.INVISIBLE);
                // The settled-or-not event is posted only when the cached "fbToken" string is
                // non-empty. The page switch below still happens either way.
                if(!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))){
                    IsSettledEvent isSettledEvent = new IsSettledEvent();
                    isSettledEvent.setSettle(false);
                    EventBus.getDefault().post(isSettledEvent);
                }
                viewpager.setCurrentItem(0);
                break;
            // Tab 2 makes the time selector visible before switching to the settled page.
            // onPageSelected sets the same visibility again once the page changes.
            case R.id.ll_tab2:
            case R.id.tv_tab2:
                if(!StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))){
                    IsSettledEvent isSettledEvent = new IsSettledEvent();
                    isSettledEvent.setSettle(true);
                    EventBus.getDefault().post(isSettledEvent);
                }
                llTimeSelect.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
                break;
                default:
                    break;
        }
    }

    /**
     * This looks up the fragment's own views from the inflated layout. It must run before any code
     * that touches these fields.
     */
    private void initView(View view) {
        ivCategory = view.findViewById(R.id.ivCategory);
        recyclerViewTitle = view.findViewById(R.id.recyclerViewTitle);
        viewpager =  view.findViewById(R.id.viewpager);
        llTimeSelect =  view.findViewById(R.id.llTimeSelect);
        tvTimeSelect =  view.findViewById(R.id.tvTimeSelect);
        llTab1 =  view.findViewById(R.id.ll_tab1);
        llTab2 =  view.findViewById(R.id.ll_tab2);

        tvTab1 =  view.findViewById(R.id.tv_tab1);
        tvTab2 =  view.findViewById(R.id.tv_tab2);
    }

    /**
     * This builds one instance of each page. MyPagerAdapter.getItem returns these same instances,
     * so their order has to match TITLES.
     */
    void initFragments() {
        mFragments = new ArrayList<>();
        //未结算
        mFragments.add(new UnSettledFragment());

        mFragments.add(new SettledFragment());

    }

    /**
     * The child fragment manager is used so that the pages are owned by this fragment rather than
     * by the activity.
     */
    void initViewPager() {
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(mPagerAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0);
    }

    /**
     * This listener restyles the two tabs and toggles the time selector whenever a page is
     * selected, whether by a swipe or by setCurrentItem from a tab click or a GotoBetEvent.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        //当滑动状态改变时调用
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        //当滑动时调用
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        //当新的页面被选中时调用
        @Override
        public void onPageSelected(int arg0) {
            // The selected index is kept in mCurrIndex before the tab styling is updated.
            mCurrIndex = arg0;
            //切换页面时同步更新上方的标签样式
            if (arg0 == 0) {
                llTimeSelect.setVisibility(View.INVISIBLE);
                llTab1.setBackgroundResource(R.drawable.btn_0cd664_25_bg);
                llTab2.setBackground(null);
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.white));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));

            } else if (arg0 == 1) {
                llTimeSelect.setVisibility(View.VISIBLE);
                llTab1.setBackground(null);
                llTab2.setBackgroundResource(R.drawable.btn_0cd664_25_bg);
                tvTab1.setTextColor(getActivity().getResources().getColor(R.color.bg_101010));
                tvTab2.setTextColor(getActivity().getResources().getColor(R.color.white));
            }
        }

    }

    int mCurrIndex = 0;

    /**
     * A new popup is inflated on every call. initPopView is also run on this layout, so the shared
     * popup fields are overwritten with lookups in the category layout.
     */
    private void showCategoryPopWindows() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View windowView = inflater.inflate(R.layout.pop_category, null);
        //创建PopTopDialogView对象
        final PopTopDialogView dialogView = new PopTopDialogView(getContext(), windowView, false);

        RecyclerView recyclerView = windowView.findViewById(R.id.recyclerView);
        ImageView close = windowView.findViewById(R.id.close);
        TextView cancle = windowView.findViewById(R.id.cancle);
        TextView sure = windowView.findViewById(R.id.sure);

        initPopView(windowView);

        dialogView.show();

        // Tapping here uses the same single-choice flag update as the strip, then refreshes both
        // adapters and scrolls the strip to the chosen position. Unlike a tap on the strip, no
        // SwitchTitleEvent is posted.
        CategoryAdapter categoryAdapter = new CategoryAdapter(requireContext(), titleDataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemsClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (TitleData title: titleDataList) {
                    title.setClck(false);
                }
                titleDataList.get(position).setClck(true);
                //更新adapter
                categoryAdapter.notifyDataSetChanged();
                titleAdapter.notifyDataSetChanged();
                recyclerViewTitle.scrollToPosition(position);
            }
        });
        // Confirm, close and cancel all just dismiss the popup. The selection is already applied
        // at tap time, so cancelling does not undo it.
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
     * The popup is rebuilt on every call, and the whole dialog is reset to the Today preset. Any
     * earlier range therefore survives only in startTime and endTime, and only until this method
     * overwrites them.
     */
    private void showTimeSelectPopWindows() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View windowView = inflater.inflate(R.layout.pop_select_time, null);
        //创建PopTopDialogView对象
        final PopTopDialogView dialogView = new PopTopDialogView(getContext(), windowView, false);
        initPopView(windowView);
        dialogView.show();

        // The calendar stays hidden unless the custom option is chosen, and the day count shows
        // "1days" for the default single-day range.
        calendarList.setVisibility(View.GONE);
        tvSelectTime.setText("1days");
        calendarList.setVisibility(View.GONE);


        // End of range: the current date with the time set to 23:59:59 plus 59 ms. Start of range:
        // the same date with hour, minute and second set to zero.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 59);
        long milltis = calendar.getTimeInMillis();
        endTime = milltis;
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        long milltis1 = calendar1.getTimeInMillis();
        startTime = milltis1;

        // Both date labels show today's date, because the default range starts and ends on the
        // same day.
        tvStartTime.setText(TimeFormatUtil.getDateEng());
        tvFinishTime.setText(TimeFormatUtil.getDateEng());


        // Only the Today button gets the highlighted background and white text; the other three
        // are set to the plain style.
        llToday.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
        tabText.setTextColor(getColor(R.color.white));
        tabLastday.setTextColor(getColor(R.color.bg_101010));
        tabSeven.setTextColor(getColor(R.color.bg_101010));
        tabCustom.setTextColor(getColor(R.color.bg_101010));
        llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
        llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
        llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
        timeStr = "Today";
        // Each preset handler follows the same pattern: set the label and day-count text, hide the
        // calendar, recolor the four tab texts, compute the range and highlight its own button.
        // Here the first two TimeFormatUtil assignments are overwritten by the Calendar-based
        // start and end computed just after them.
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
                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getDate());
                endTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getDate());
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 59);
                long milltis = calendar.getTimeInMillis();
                endTime = milltis;
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.HOUR_OF_DAY, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                long milltis1 = calendar1.getTimeInMillis();
                startTime = milltis1;

                tvStartTime.setText(TimeFormatUtil.getDateEng());
                tvFinishTime.setText(TimeFormatUtil.getDateEng());


                llToday.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
                llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
            }
        });
        // Both ends use offset -1 with the TimeFormatUtil helpers. The start string is parsed with
        // getTimeStampFromString and the end string with the HMS variant, so each end keeps
        // whatever time of day its helper's string carries.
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

                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-1));
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(-1));

                tvStartTime.setText(TimeFormatUtil.getmoutianMDTxt(-1));
                tvFinishTime.setText(TimeFormatUtil.getmoutianMDTxt(-1));



                llToday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
                llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
            }
        });
        // Start uses offset -6 and end uses offset 0. Counting both ends, that span matches the
        // "7days" text and the "1 week" label.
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

                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-6));
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(0));

                tvStartTime.setText(TimeFormatUtil.getmoutianMDTxt(-6));
                tvFinishTime.setText(TimeFormatUtil.getmoutianMDTxt(0));


                llToday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
                llCustom.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
            }
        });

        //回调监听
        calendarList.setOnCalendarRangeChooseListener(new OnCalendarRangeChooseListener() {
            @Override
            public void onRangeDate(Date startDate, Date endDate) {
                //选择区间日期监听
                String date_format = "MMM-dd";
                // The English locale keeps month abbreviations in English whatever the device
                // locale is, so the labels look like "Mar-05".
                SimpleDateFormat dateFormat = new SimpleDateFormat(date_format, Locale.ENGLISH);

                // A single tapped day arrives with a null end date, and it is treated as a one-day
                // range on that day.
                if (null == endDate) {
                    endDate = startDate;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(endDate);
                calendar.set(Calendar.HOUR, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 59);
                long milltis = calendar.getTimeInMillis();

                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(startDate);
                calendar1.set(Calendar.HOUR, 0);
                calendar1.set(Calendar.MINUTE, 0);
                calendar1.set(Calendar.SECOND, 0);
                long milltis1 = calendar1.getTimeInMillis();

                // Both calendars are formatted with timestampToStrDateENG and parsed back with
                // getTimeStampFromStringHMS. The stored range therefore keeps only what that
                // string format holds.
                String st = TimeFormatUtil.timestampToStrDateENG(milltis1);
                String stend = TimeFormatUtil.timestampToStrDateENG(milltis);
                startTime = TimeFormatUtil.getTimeStampFromStringHMS(st);
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(stend);


                // The day count uses the raw millis from the calendar, not the re-parsed startTime
                // and endTime. Division floors at each step. One is added so both end days are
                // counted: diffHours 71 gives diffDays 2, shown as "3days", and one day shows "1days".
                long diff = (milltis - milltis1);
                long diffMin = diff / 1000 / 60;
                long diffHours = diffMin / 60;
                long diffDays = diffHours / 24;
                if (diffHours <= 24) {
                    tvSelectTime.setText(diffDays + 1 + "days");
                } else {
                    tvSelectTime.setText(diffDays + 1 + "days");
                }
                // Any calendar pick counts as a custom range, so the label that goes in front of
                // the settled count becomes "Optional".
                timeStr = "Optional";
                tvStartTime.setText(dateFormat.format(calendar1.getTime()));
                tvFinishTime.setText(dateFormat.format(calendar.getTime()));
            }
        });

        // The calendar shows a week header, no lunar dates, titles formatted as month and year,
        // and 20 months. Range and end-point backgrounds use the same green as the highlighted
        // preset buttons.
        MNCalendarVerticalConfig calendarVerticalConfig = new MNCalendarVerticalConfig.Builder()
                .setMnCalendar_showWeek(true)//是否显示周
                .setMnCalendar_showLunar(false)//是否显示农历
                .setMnCalendar_titleFormat("MMM-yyyy")//标题格式化
                .setMnCalendar_colorTitle("#101010")
                .setMnCalendar_colorSolar("#0D0D0D")
                .setMnCalendar_colorBeforeToday("#0D0D0D")
                .setMnCalendar_colorRangeBg("#0CD664")
                .setMnCalendar_colorRangeText("#0D0D0D")
                .setMnCalendar_colorStartAndEndBg("#0CD664")
                .setMnCalendar_countMonth(20)
                .build();
        // The config is applied after the range listener is attached, once each time the popup is
        // built.
        calendarList.setConfig(calendarVerticalConfig);

        // Choosing custom shows the calendar and sets the same provisional seven-day range as the
        // week preset, including the "7days" text. This holds until a range is picked and the
        // calendar listener replaces it.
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

                startTime = TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-6));
                endTime = TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(0));


                llToday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llLastday.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llSeven.setBackground(getContext().getDrawable(R.drawable.bg_btn_f7f7f720));
                llCustom.setBackground(getContext().getDrawable(R.drawable.btn_enable_main_r25));
            }
        });
        // Confirm is the only button that publishes the range: it posts RefreshTimekEvent with the
        // current startTime and endTime, then dismisses. Close and cancel dismiss without posting,
        // so subscribers keep their previous range.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RefreshTimekEvent refreshNumEvent = new RefreshTimekEvent();
                refreshNumEvent.setStartTime(startTime);
                refreshNumEvent.setEndTime(endTime);
                EventBus.getDefault().post(refreshNumEvent);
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
     * This re-points every popup field at views inside the given popup view. Both popup builders
     * call it before they touch any of these fields.
     */
    private void initPopView(View view) {
        calendarList = view.findViewById(R.id.calendarList);
        tv = view.findViewById(R.id.tv);
        close = view.findViewById(R.id.close);
        llToday = view.findViewById(R.id.ll_today);
        tabText = view.findViewById(R.id.tab_text);
        llLastday = view.findViewById(R.id.ll_lastday);
        tabLastday = view.findViewById(R.id.tab_lastday);
        llSeven = view.findViewById(R.id.ll_seven);
        tabSeven = view.findViewById(R.id.tab_seven);
        llCustom = view.findViewById(R.id.ll_custom);
        tabCustom = view.findViewById(R.id.tab_custom);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvSelectTime = view.findViewById(R.id.tvSelectTime);
        tvFinishTime = view.findViewById(R.id.tvFinishTime);
        cancle=view.findViewById(R.id.cancle);
        sure=view.findViewById(R.id.sure);
    }


    /**
     * There are two fixed pages. getCount comes from TITLES, so mFragments needs at least that
     * many entries or getItem will fail.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"Unsettled","Settled"};
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position 0 is titled "Unsettled" and position 1 "Settled", matching the order of the
            // pages built in initFragments.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {

            // This returns the instance built in initFragments instead of creating a new one, so
            // each page's state lives in that single object.
            return mFragments.get(position);
        }

    }


    private TitleAdapter titleAdapter;
    /**
     * Filled once in initItems and mutated only through the selected flags. Both title adapters
     * read it, so its order and contents must stay in step with the position-based click handlers.
     */
    private List<TitleData> titleDataList = new ArrayList<>();

    /**
     * 订阅事件
     * 在主线程执行
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // For RefreshSettledNumEvent, the time selector shows the range label followed by the
        // count in full-width parentheses: timeStr "1 week" with num 12 becomes "1 week（12）".
        // GotoBetEvent moves the pager back to the unsettled page, which onPageSelected restyles.
        if (event instanceof RefreshSettledNumEvent) {
                int num = ((RefreshSettledNumEvent) event).getNum();
                tvTimeSelect.setText( timeStr + "（"+num+"）");
        } else if (event instanceof GotoBetEvent) {
            //跳转到当前注单
            viewpager.setCurrentItem(0);
        }
    }


}
