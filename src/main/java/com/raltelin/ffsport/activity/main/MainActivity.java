/*
 * Hosts the main screen: a five-page pager driven by a five-tab bottom bar, plus the daily
 * check-in and welcome-bonus popups. Tab clicks and EventBus events choose the page, recolour the
 * bar and may swap the fragment in slot 0 or 1 of mFragments; onBackPressed swaps slot 1 back.
 * Requests go through the inherited post with a numeric id, and onSuccess and onFail dispatch on
 * that id. On each resume a logged-in user's chain runs server time (5), week check-in list (4),
 * the optional check-in popup, check-in (3) and list refresh (6), then welcome-bonus status (7) on
 * closing; logged-out users see the welcome popup at most once a day.
 */
package com.raltelin.ffsport.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.adapter.TabFragmentAdapter;
import com.raltelin.ffsport.activity.betslip.BetSlipFragment;
import com.raltelin.ffsport.activity.browse.BrowseFragment;
import com.raltelin.ffsport.activity.browse.championships.BrowseChampionshipsFragment;
import com.raltelin.ffsport.activity.browse.championships.list.MatchListFragment;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.MineFragment;
import com.raltelin.ffsport.activity.mine.sign.WelComeBonusActivity;
import com.raltelin.ffsport.activity.mine.sign.bean.SignInDetail;
import com.raltelin.ffsport.activity.mine.sign.bean.SignInStateBean;
import com.raltelin.ffsport.activity.mine.sign.bean.WelcomeRewardBean;
import com.raltelin.ffsport.activity.popular.PopularFragment;
import com.raltelin.ffsport.activity.popular.all.AllFragment;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.championships.ChampionshipsActivity;
import com.raltelin.ffsport.activity.popular.championships.list.MatchListActivity;
import com.raltelin.ffsport.activity.popular.favourites.events.bean.FavMatchBean;
import com.raltelin.ffsport.activity.popular.favourites.other.bean.FavouriteLgBean;
import com.raltelin.ffsport.activity.popular.virtual.PopularVirtualFragment;
import com.raltelin.ffsport.activity.purse.PurseFragment;
import com.raltelin.ffsport.activity.sport.live.bean.SysTimeNowBean;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.AccumulatorShowPopEvent;
import com.raltelin.ffsport.event.DepositShowPopEvent;
import com.raltelin.ffsport.event.GoToMeCouponEvent;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoBetFirstEvent;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.event.RefreshAccumulatorEvent;
import com.raltelin.ffsport.event.RefreshFavouritesLgEvent;
import com.raltelin.ffsport.event.RefreshFavouritesMatchEvent;
import com.raltelin.ffsport.event.RefreshMoneyEvent;
import com.raltelin.ffsport.event.StartTimeLiveEvent;
import com.raltelin.ffsport.event.SwitchBrowseChampionshipsEvent;
import com.raltelin.ffsport.event.SwitchBrowseChampionshipsListEvent;
import com.raltelin.ffsport.event.SwitchBrowseEvent;
import com.raltelin.ffsport.event.SwitchPurseEvent;
import com.raltelin.ffsport.event.SwitchVirtualEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.widget.MyViewPager;

import sylavo.BaseHttpActivity;
import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.Logger;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainActivity extends BaseHttpActivity {
    /**
     * Index of the selected page, set in onCreate and onClick; the event handlers and
     * onBackPressed move the pager without updating it. Being static, it is shared by every
     * instance of this screen.
     */
    public static int mCurIndex = 0;
    /**
     * Slot in mFragments that onBackPressed puts popularFragment back into; the value 1 matches
     * the position popularFragment gets in initFragments.
     */
    public static int FRAGMENT_STOCKS = 1;
    protected View view = null;
    private MyViewPager mViewPager2;
    /**
     * Assigned in initFragment and otherwise read only by onBackPressed, which compares slot 1
     * against it; allFragment and browseChampionshipsFragment are used the same way, for slots 1
     * and 0.
     */
    private ChampionshipsActivity championshipsActivity;
    private MatchListActivity matchListActivity;
    private AllFragment allFragment;
    private BrowseFragment browseFragment;
    private PopularFragment popularFragment;
    private BrowseChampionshipsFragment browseChampionshipsFragment;
    private MatchListFragment matchListFragment;
    private PopularVirtualFragment popularVirtualFragment;
    private BetSlipFragment betSlipFragment;
    private PurseFragment purseFragment;
    private MineFragment mineFragment;
    private ImageView ivMenu, ivTz, ivFllow, ivHot, ivHistory;
    private TextView tvMenu, tvTz, tvFllow, tvHot, tvHistory;
    private RelativeLayout navigationMenu, navigationTz, navigationFllow, navigationHot, navigationHistory;

    private LinearLayout navView;
    /**
     * Page list shared with the adapter. Slots 0 and 1 are replaced at run time by events and by
     * onBackPressed, and the adapter is then told to refresh; slots 2 to 4 never change here.
     */
    List<BaseUiFragment> mFragments;
    TabFragmentAdapter mAdapter;
    private View mLastTab;
    /**
     * Kept so showWelcomePop and showSignPop can skip opening a second popup while one is still
     * showing.
     */
    PopupWindow welcomeWindow;
    PopupWindow signPopWindow;
    TextView mondayTv, tuesdayTv, wednesdayTv, thursdayTv, fridayTv, saturdayTv, sundayTv;
    ImageView mondayIv, tuesdayIv, wednesdayIv, thursdayIv, fridayIv, saturdayIv, sundayIv;
    /**
     * checkInBtn stays null until showSignPop binds it, which is why the check-in reply and
     * refreshSignPopUI test it before use.
     */
    TextView signDayCount, checkInBtn;
    private int backCount = 1;
    WelcomeRewardBean welcomeRewardBean;
    /**
     * Latest check-in list reply, from request 4 or 6; refreshSignPopUI reads its data without a
     * null check, so it is only called after a reply with code 0 has been stored.
     */
    SignInDetail signInDetail;
    /**
     * Server clock reply. Every date key and date parameter below takes its time from here when it
     * holds data and falls back to System.currentTimeMillis otherwise.
     */
    SysTimeNowBean sysTimeNowBean;
    BaseBean baseBean;
    FavouriteLgBean favouriteLgBean;
    FavMatchBean favMatchBean;
    LinearLayout mondayLL, tuesdayLL, wednesdayLL, thursdayLL, fridayLL, saturdayLL, sundayLL;
    private int isAll = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);

        mViewPager2 = findViewById(R.id.view_pager);
        navView = findViewById(R.id.nav_view);

        navigationHot = findViewById(R.id.navigation_hot);
        ivHot = findViewById(R.id.iv_hot);
        tvHot = findViewById(R.id.tv_hot);

        navigationFllow = findViewById(R.id.navigation_fllow);
        ivFllow = findViewById(R.id.iv_fllow);
        tvFllow = findViewById(R.id.tv_fllow);

        navigationTz = findViewById(R.id.navigation_tz);
        ivTz = findViewById(R.id.iv_tz);
        tvTz = findViewById(R.id.tv_tz);

        navigationHistory = findViewById(R.id.navigation_history);
        ivHistory = findViewById(R.id.iv_history);
        tvHistory = findViewById(R.id.tv_history);

        navigationMenu = findViewById(R.id.navigation_menu);
        ivMenu = findViewById(R.id.iv_menu);
        tvMenu = findViewById(R.id.tv_menu);

        // Passes this activity and the five tab containers to ListenerHelper; onClick handles
        // their ids.
        ListenerHelper.bindOnCLickListener(this, navigationFllow, navigationTz, navigationHot, navigationHistory, navigationMenu);

        // init builds the fragments before mViewPager2 gets its adapter, and starts loading the
        // favourite lists when logged in.
        init();
        // Opens on page 1, popularFragment; resetMenuState is not called here, so the bar keeps
        // the colours the layout gives it.
        mCurIndex = 1;
        mViewPager2.setCurrentItem(mCurIndex);
    }

    void init() {
        // Order matters: initViewPager reads mFragments, which is null until initFragments fills
        // it.
        initFragments();
        initViewPager();
        getFavoriteLeagueList();
        getFavMatchList();
    }

    void initFragments() {
        initFragment();
        // The insertion order fixes the page numbers used everywhere below: 0 browseFragment, 1
        // popularFragment, 2 betSlipFragment, 3 purseFragment, 4 mineFragment.
        mFragments = new ArrayList<>();
        mFragments.add(browseFragment);
        mFragments.add(popularFragment);
        mFragments.add(betSlipFragment);
        mFragments.add(purseFragment);
        mFragments.add(mineFragment);
    }

    void initFragment() {
        // Creates each candidate once. Event handlers later replace popularVirtualFragment and
        // matchListFragment with fresh instances that carry arguments.
        allFragment = new AllFragment();
        browseFragment = new BrowseFragment();
        popularFragment = new PopularFragment();
        browseChampionshipsFragment = new BrowseChampionshipsFragment();
        matchListFragment = new MatchListFragment();
        matchListActivity = new MatchListActivity();
        championshipsActivity = new ChampionshipsActivity();
        popularVirtualFragment = new PopularVirtualFragment();
        betSlipFragment = new BetSlipFragment();
        purseFragment = new PurseFragment();
        mineFragment = new MineFragment();
    }

    /**
     * Request 3, sent from the popup's check-in button; on code 0, onSuccess disables the button
     * and re-reads the week through request 6.
     */
    private void doSign() {
        // isShowDialog is an inherited flag; these popup-related requests set it to false before
        // posting, while getSystemTimeNow and the favourites requests leave it as it is.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(3, URLConfig.doSign, params, BaseBean.class);
    }

    /**
     * Request 4: the current week's check-in states for the day taken from server time or, without
     * it, the device clock. Its reply feeds checkSignStateAndShow.
     */
    private void getCheckInList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("rangeType", "week");
        long timeNow = sysTimeNowBean != null && sysTimeNowBean.getData() != null ? sysTimeNowBean.getData().getTimeNow() : System.currentTimeMillis();
        // Dashes are stripped from the formatted day; checkSignStateAndShow and refreshSignPopUI
        // strip them the same way before comparing with each entry's getDate, so all three must
        // keep one format.
        params.put("date", TimeFormatUtil.formatSignTime(timeNow).replace("-", ""));
        Logger.i("thomas", "System Time is " + TimeFormatUtil.formatSignTime(timeNow));
        post(4, URLConfig.getCheckInList, params, SignInDetail.class);
    }

    private void getSystemTimeNow() {
        Map<String, Object> params = new HashMap<>();
        // Request 5, first link of the logged-in chain; a code-0 reply or any failure both go on
        // to getCheckInList, while a reply with a nonzero code ends the chain.
        post(5, URLConfig.getSystemTimeNow, params, SysTimeNowBean.class);
    }

    /**
     * Same query as getCheckInList but sent as request 6, so the reply repaints the open popup
     * through refreshSignPopUI instead of deciding whether to show it.
     */
    private void refreshCheckInList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("rangeType", "week");
        long timeNow = sysTimeNowBean != null && sysTimeNowBean.getData() != null ? sysTimeNowBean.getData().getTimeNow() : System.currentTimeMillis();
        params.put("date", TimeFormatUtil.formatSignTime(timeNow).replace("-", ""));
        post(6, URLConfig.getCheckInList, params, SignInDetail.class);
    }

    /**
     * Request 7, sent whenever the check-in popup is dismissed; onSuccess shows the welcome popup
     * when the reply's finished value is anything but 1.
     */
    private void getWelcomeBonusStatus() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(7, URLConfig.getWelcomeBonusStatus, params, WelcomeRewardBean.class);
    }

    /**
     * Runs on every onResume. Logged-in state is read as a non-empty KEY_LOGIN_FLAG string in
     * ACache, the same test the tabs and the favourites requests use.
     */
    void getSignData() {
        //已登录时先请求系统时间
        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
            // Only the server-time request is sent here; the rest of the chain continues from
            // onSuccess or onFail for request 5.
            getSystemTimeNow();
        } else {
            //未登录弹窗一天一次
            long timeNow = sysTimeNowBean != null && sysTimeNowBean.getData() != null ? sysTimeNowBean.getData().getTimeNow() : System.currentTimeMillis();
            // One key per formatted day, so the popup can return the next day; two resumes on the
            // same day build the same key, and the second finds it already true and schedules
            // nothing.
            String key = TimeFormatUtil.formatSignTime(timeNow) + "_showWelcome";
            boolean isShow = ACache.get(mContext).getAsBoolean(key, false);
            Logger.i("thomas", "key--->" + key + "  isShowWelcome--->" + isShow);
            if (!isShow) {
                Logger.i("thomas", "login false  show welcome Task");
                showLater(this::showWelcomePop, key);
                // The flag is written now, not when the popup appears. If the activity is
                // destroyed before the delay runs out, the flag is cleared and the next screen
                // shows the popup.
                ACache.get(mContext).put(key, true);
            }
        }
    }

    /**
     * Shows a popup three seconds on. A screen destroyed by then shows none and clears the popup's
     * once-a-day flag, so the next screen shows it.
     */
    private void showLater(Runnable popup, String flagKey) {
        // No reference to the Handler is kept, so the 3000 ms task always fires and the
        // isDestroyed check decides its outcome.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            if (isDestroyed()) {
                ACache.get(mContext).remove(flagKey);
            } else {
                popup.run();
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume re-runs the flow, including returns from LoginActivity or
        // WelComeBonusActivity; the ACache day flags, not the requests, keep each popup to once a
        // day.
        getSignData();
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // Request 1: on code 0 the shared FfSportApplication.leagueList is cleared and refilled,
        // so a missing or empty list leaves it empty; any other reply leaves it as it was and
        // toasts the message if there is one.
        if (requestId == 1) {
            favouriteLgBean = (FavouriteLgBean) result.getDataFormat();
            if (favouriteLgBean != null && favouriteLgBean.getCode() == 0) {
                FfSportApplication.leagueList.clear();
                if (favouriteLgBean.getData() != null && !ListUtils.isEmpty(favouriteLgBean.getData().getList())) {
                    FfSportApplication.leagueList.addAll(favouriteLgBean.getData().getList());
                }
            } else if (favouriteLgBean != null && !StringUtils.isEmpty(favouriteLgBean.getMessage())) {
                toast(favouriteLgBean.getMessage());
            }
        } else if (requestId == 2) {
            favMatchBean = (FavMatchBean) result.getDataFormat();
            if (favMatchBean != null && favMatchBean.getCode() == 0) {
                // matchList is replaced wholesale, so ids missing from the reply disappear from
                // it.
                FfSportApplication.matchList.clear();
                if (favMatchBean.getData() != null && !ListUtils.isEmpty(favMatchBean.getData().getList())) {
                    // Only match ids are kept, as strings; a match whose getMId is 42 is stored as
                    // "42".
                    for (FavMatchBean.DataDTO.MatchBean matchBean : favMatchBean.getData().getList()) {
                        FfSportApplication.matchList.add(String.valueOf(matchBean.getMId()));
                    }
                }
            } else if (favMatchBean != null && !StringUtils.isEmpty(favMatchBean.getMessage())) {
                toast(favMatchBean.getMessage());
            }
        } else if (requestId == 3) {
            baseBean = (BaseBean) result.getDataFormat();
            // The button is greyed and disabled at once, and refreshCheckInList then fetches the
            // updated week for the popup.
            if (baseBean != null && baseBean.getCode() == 0) {
                toast(getString(R.string.str_CheckInSuccessful));
                if (checkInBtn != null) {
                    checkInBtn.setEnabled(false);
                    checkInBtn.setBackgroundResource(R.drawable.bg_content_e3e3e3_r20);
                }
                refreshCheckInList();
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 5) {//SysTimeNow
            sysTimeNowBean = (SysTimeNowBean) result.getDataFormat();
            // A nonzero code stops the chain here; only onFail falls through to the check-in list
            // without a server time.
            if (sysTimeNowBean != null && sysTimeNowBean.getCode() == 0) {
                getCheckInList();
            }
        } else if (requestId == 4) {//签到List
            signInDetail = (SignInDetail) result.getDataFormat();
            if (signInDetail != null && signInDetail.getCode() == 0) {
                // The null test above is what lets checkSignStateAndShow dereference signInDetail
                // directly.
                checkSignStateAndShow();
            }
        } else if (requestId == 6) {//刷新签到List
            signInDetail = (SignInDetail) result.getDataFormat();
            if (signInDetail != null && signInDetail.getCode() == 0) {
                // The popup's views are already bound here, since request 6 is only sent after its
                // check-in button is pressed.
                refreshSignPopUI();
            }
        } else if (requestId == 7) {//欢迎奖励状态
            welcomeRewardBean = (WelcomeRewardBean) result.getDataFormat();
            if (welcomeRewardBean != null) {
                if (welcomeRewardBean.getCode() == 0) {
                    if (welcomeRewardBean.getData() != null) {
                        Logger.i("thomas", "login true  show welcome Task");
                        // finished equal to 1 suppresses the popup; any other value, 0 included,
                        // shows it. A code-0 reply with null data shows and toasts nothing.
                        if (welcomeRewardBean.getData().getFinished() != 1) {
                            showWelcomePop();
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(welcomeRewardBean.getMessage())) {
                        toast(welcomeRewardBean.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // Without a server time the chain still continues; getCheckInList then uses any server
        // time kept from an earlier success, or else the device clock.
        if(requestId==5){
            getCheckInList();
        }
    }

    private void checkSignStateAndShow() {
        // Shows nothing unless the week list is non-empty and the cached accountLoginData holds a
        // SelfBean, whose id makes the daily flag per user.
        if (signInDetail.getData() != null && !ListUtils.isEmpty(signInDetail.getData().getSignInStateList())) {
            SelfBean selfBean = (SelfBean) ACache.get(mContext).getAsObject("accountLoginData");
            if (selfBean != null) {
                long timeNow = sysTimeNowBean != null && sysTimeNowBean.getData() != null ? sysTimeNowBean.getData().getTimeNow() : System.currentTimeMillis();
                // The key joins the formatted day and the user id, so two accounts on one device
                // each get their own daily popup.
                String key = TimeFormatUtil.formatSignTime(timeNow) + "_" + selfBean.getId() + "_isSign";
                boolean isShow = ACache.get(mContext).getAsBoolean(key, false);
                Logger.i("thomas", "key--->" + key + "  isShowSign--->" + isShow);
                if (!isShow) {
                    String date = TimeFormatUtil.formatSignTime(timeNow).replace("-", "");
                    boolean isSign = false;
                    // Today counts as signed only if an entry dated today has status 1; a missing
                    // entry or any other status leaves isSign false and the popup is scheduled.
                    for (SignInStateBean obj : signInDetail.getData().getSignInStateList()) {
                        if (obj.getDate().equals(date) && obj.getStatus() == 1) {
                            isSign = true;
                            break;
                        }
                    }
                    Logger.i("thomas", "isSign--->" + isSign);
                    if (!isSign) {
                        showLater(this::showSignPop, key);
                        // Set before the 3000 ms delay ends; showLater removes it again if the
                        // screen is destroyed first. When today is already signed the key is never
                        // written, so the list is fetched and checked again on the next resume.
                        ACache.get(mContext).put(key, true);
                    }
                }
            }
        }
    }

    void initViewPager() {
        // The adapter gets the mFragments list itself; slot swaps made later reach the pager only
        // after notifyDataSetChanged.
        mAdapter = new TabFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        mViewPager2.setAdapter(mAdapter);
        // The limit equals the page count, five, so the pager is asked to keep every page around
        // rather than rebuild neighbours as the user moves.
        mViewPager2.setOffscreenPageLimit(mFragments.size());
    }


    @Override
    public void onClick(View v) {
        // Each case moves the pager, greys all tabs via resetMenuState and then highlights its
        // own; that order matters, since resetMenuState would undo a highlight set before it.
        switch (v.getId()) {
            case R.id.navigation_fllow:
                mCurIndex = 1;
                EventBus.getDefault().post(new RefreshMoneyEvent());
                mViewPager2.setCurrentItem(mCurIndex);
                resetMenuState();
                tvFllow.setTextColor(getResources().getColor(R.color.bg_101010));
                ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_select));
                // StartTimeLiveEvent goes out only from this tab, after the pager has moved to
                // page 1.
                EventBus.getDefault().post(new StartTimeLiveEvent());
                break;
            // RefreshMoneyEvent and RefreshAccumulatorEvent are posted before the login test, so
            // they go out even when the user is sent to LoginActivity and the page does not
            // change.
            case R.id.navigation_tz:
                EventBus.getDefault().post(new RefreshMoneyEvent());
                EventBus.getDefault().post(new RefreshAccumulatorEvent());
                if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    mCurIndex = 2;
                    EventBus.getDefault().post(new AccumulatorShowPopEvent());
                    mViewPager2.setCurrentItem(mCurIndex);
                    resetMenuState();
                    tvTz.setTextColor(getResources().getColor(R.color.bg_101010));
                    ivTz.setBackground(getResources().getDrawable(R.drawable.icon_betslip_select));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.navigation_hot:
                mCurIndex = 0;
                EventBus.getDefault().post(new RefreshMoneyEvent());
                mViewPager2.setCurrentItem(mCurIndex);
                resetMenuState();
                tvHot.setTextColor(getResources().getColor(R.color.bg_101010));
                ivHot.setBackground(getResources().getDrawable(R.drawable.icon_browse_select));
                break;
            case R.id.navigation_history:
                EventBus.getDefault().post(new RefreshMoneyEvent());
                if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    mCurIndex = 3;
                    mViewPager2.setCurrentItem(3);
                    EventBus.getDefault().post(new DepositShowPopEvent());
                    resetMenuState();
                    tvHistory.setTextColor(getResources().getColor(R.color.bg_101010));
                    ivHistory.setBackground(getResources().getDrawable(R.drawable.icon_purse_select));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // The mine tab needs no login and, unlike the other four, posts no RefreshMoneyEvent.
            case R.id.navigation_menu:
                mCurIndex = 4;
                mViewPager2.setCurrentItem(4);
                resetMenuState();
                tvMenu.setTextColor(getResources().getColor(R.color.bg_101010));
                ivMenu.setBackground(getResources().getDrawable(R.drawable.icon_mine_select));
                break;
        }
    }

    /**
     * Greys all five tab labels and icons; every caller then highlights one tab, so exactly one
     * ends up dark.
     */
    private void resetMenuState() {
        tvHot.setTextColor(getResources().getColor(R.color.color_BFBFBF));
        ivHot.setBackground(getResources().getDrawable(R.drawable.icon_browse_unselect));
        tvFllow.setTextColor(getResources().getColor(R.color.color_BFBFBF));
        ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_unselect));
        tvTz.setTextColor(getResources().getColor(R.color.color_BFBFBF));
        ivTz.setBackground(getResources().getDrawable(R.drawable.icon_betslip_unselect));
        tvHistory.setTextColor(getResources().getColor(R.color.color_BFBFBF));
        ivHistory.setBackground(getResources().getDrawable(R.drawable.icon_purse_unselect));
        tvMenu.setTextColor(getResources().getColor(R.color.color_BFBFBF));
        ivMenu.setBackground(getResources().getDrawable(R.drawable.icon_mine_unselect));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to super while slot 1 holds popularFragment. Any other key
            // goes to super.
            if (mFragments.get(1).equals(popularFragment)) {
                return false;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // The checks look at which fragment currently sits in slots 0 and 1; super runs only when
        // none of them matches.
        if (mFragments.get(1).equals(championshipsActivity)) {
            resetMenuState();
            tvFllow.setTextColor(getResources().getColor(R.color.bg_101010));
            ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_select));
            // Slot 1 holding championshipsActivity, allFragment or popularVirtualFragment all end
            // the same way: popularFragment returns to slot FRAGMENT_STOCKS and the popular tab is
            // highlighted. The pager's current page is not moved.
            mFragments.set(FRAGMENT_STOCKS, popularFragment);
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (mFragments.get(1).equals(allFragment)) {
            resetMenuState();
            tvFllow.setTextColor(getResources().getColor(R.color.bg_101010));
            ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_select));
            mFragments.set(FRAGMENT_STOCKS, popularFragment);
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (mFragments.get(1).equals(popularVirtualFragment)) {
            resetMenuState();
            tvFllow.setTextColor(getResources().getColor(R.color.bg_101010));
            ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_select));
            mFragments.set(FRAGMENT_STOCKS, popularFragment);
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (mFragments.get(0).equals(browseChampionshipsFragment)) {
            // Only the browse tab's colours and an adapter refresh happen here; slot 0 is not
            // replaced.
            resetMenuState();
            tvHot.setTextColor(getResources().getColor(R.color.bg_101010));
            ivHot.setBackground(getResources().getDrawable(R.drawable.icon_browse_select));
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (mFragments.get(1).equals(popularFragment)) {
            // With the base page in slot 1, back sends the task to the background instead of
            // finishing; moveTaskToBack(false) does so only when this activity is the task's root.
            // A MatchListFragment in slot 0 is not checked, so it stays in place.
            mAdapter.setRefesh(false);
            moveTaskToBack(false);
        } else {
            super.onBackPressed();
        }
    }

    private void shutDown() {
        finish();
        System.exit(0);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
        // Delivered on the main thread. Each branch tests one event class and none updates
        // mCurIndex; events of any other type fall through and are ignored.
        if (object instanceof GotoBetEvent) {
            resetMenuState();
            tvTz.setTextColor(getResources().getColor(R.color.bg_101010));
            ivTz.setBackground(getResources().getDrawable(R.drawable.icon_betslip_select));
            mViewPager2.setCurrentItem(2);
        } else if (object instanceof GotoPurseEvent) {
            resetMenuState();
            tvFllow.setTextColor(getResources().getColor(R.color.bg_101010));
            ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_select));
            mViewPager2.setCurrentItem(1);
        } else if (object instanceof RefreshFavouritesLgEvent) {//刷新球赛
            getFavoriteLeagueList();
        } else if (object instanceof RefreshFavouritesMatchEvent) {//刷新赛程
            getFavMatchList();
        } else if (object instanceof GotoBetFirstEvent) {
            resetMenuState();
            tvTz.setTextColor(getResources().getColor(R.color.bg_101010));
            ivTz.setBackground(getResources().getDrawable(R.drawable.icon_betslip_select));
            mViewPager2.setCurrentItem(2);
        } else if (object instanceof GotoTopUpAccountEvent) {
            resetMenuState();
            tvHistory.setTextColor(getResources().getColor(R.color.bg_101010));
            ivHistory.setBackground(getResources().getDrawable(R.drawable.icon_purse_select));
            mViewPager2.setCurrentItem(3);
        } else if (object instanceof GoToMeCouponEvent) {
            resetMenuState();
            tvMenu.setTextColor(getResources().getColor(R.color.bg_101010));
            ivMenu.setBackground(getResources().getDrawable(R.drawable.icon_mine_select));
            mViewPager2.setCurrentItem(4);
        } else if (object instanceof SwitchVirtualEvent) {
            // A new instance per event, so each carries its own sportId, sportName and iconUrl; it
            // takes slot 1 but the pager is not moved, so it shows once page 1 is current.
            popularVirtualFragment = new PopularVirtualFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sportId", ((SwitchVirtualEvent) object).getSportId());
            bundle.putString("sportName", ((SwitchVirtualEvent) object).getSportName());
            bundle.putString("iconUrl", ((SwitchVirtualEvent) object).getIconUrl());
            popularVirtualFragment.setArguments(bundle);
            resetMenuState();
            tvFllow.setTextColor(getResources().getColor(R.color.bg_101010));
            ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_select));
            mFragments.set(1, popularVirtualFragment);
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof SwitchBrowseEvent) {
            resetMenuState();
            tvHot.setTextColor(getResources().getColor(R.color.bg_101010));
            ivHot.setBackground(getResources().getDrawable(R.drawable.icon_browse_select));
            mFragments.set(0, browseFragment);
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof SwitchPurseEvent) {
            resetMenuState();
            tvFllow.setTextColor(getResources().getColor(R.color.bg_101010));
            ivFllow.setBackground(getResources().getDrawable(R.drawable.icon_popular_select));
            mFragments.set(1, popularFragment);
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof SwitchBrowseChampionshipsEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("sportId", ((SwitchBrowseChampionshipsEvent) object).getSportId());
            bundle.putString("sportName", ((SwitchBrowseChampionshipsEvent) object).getSportName());
            resetMenuState();
            tvHot.setTextColor(getResources().getColor(R.color.bg_101010));
            ivHot.setBackground(getResources().getDrawable(R.drawable.icon_browse_select));
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        } else if (object instanceof SwitchBrowseChampionshipsListEvent) {
            // Fresh MatchListFragment with the event's sportId and sportName, placed in slot 0;
            // only SwitchBrowseEvent puts browseFragment back.
            matchListFragment = new MatchListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sportId", ((SwitchBrowseChampionshipsListEvent) object).getSportId());
            bundle.putString("sportName", ((SwitchBrowseChampionshipsListEvent) object).getSportName());
            matchListFragment.setArguments(bundle);
            resetMenuState();
            tvHot.setTextColor(getResources().getColor(R.color.bg_101010));
            ivHot.setBackground(getResources().getDrawable(R.drawable.icon_browse_select));
            mFragments.set(0, matchListFragment);
            mAdapter.setRefesh(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Request 1. Skipped while logged out, which leaves FfSportApplication.leagueList with
     * whatever it held.
     */
    void getFavoriteLeagueList() {
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            Map<String, Object> params = new HashMap<>();
            post(1, URLConfig.getFavoriteLeagueList, params, FavouriteLgBean.class);
        }
    }

    /**
     * Request 2; likewise skipped when logged out, leaving FfSportApplication.matchList untouched.
     */
    void getFavMatchList() {
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            Map<String, Object> params = new HashMap<>();
            post(2, URLConfig.getFavMatchList, params, FavMatchBean.class);
        }
    }

    private void doCheckIn() {
        doSign();
    }

    public void showSignPop() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_sign, null);
        // A second call while the popup is visible does nothing, so the day views and checkInBtn
        // keep pointing at the visible popup.
        if (signPopWindow != null && signPopWindow.isShowing()) {
            return;
        }
        signPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Day views are kept in fields so refreshSignPopUI can repaint them when request 6 answers
        // after a check-in.
        mondayLL = popupView.findViewById(R.id.mondayLL);
        tuesdayLL = popupView.findViewById(R.id.tuesdayLL);
        wednesdayLL = popupView.findViewById(R.id.wednesdayLL);
        thursdayLL = popupView.findViewById(R.id.thursdayLL);
        saturdayLL = popupView.findViewById(R.id.saturdayLL);
        fridayLL = popupView.findViewById(R.id.fridayLL);
        sundayLL = popupView.findViewById(R.id.sundayLL);

        mondayTv = popupView.findViewById(R.id.mondayTv);
        tuesdayTv = popupView.findViewById(R.id.tuesdayTv);
        wednesdayTv = popupView.findViewById(R.id.wednesdayTv);
        thursdayTv = popupView.findViewById(R.id.thursdayTv);
        fridayTv = popupView.findViewById(R.id.fridayTv);
        saturdayTv = popupView.findViewById(R.id.saturdayTv);
        sundayTv = popupView.findViewById(R.id.sundayTv);
        mondayIv = popupView.findViewById(R.id.mondayIv);
        tuesdayIv = popupView.findViewById(R.id.tuesdayIv);
        wednesdayIv = popupView.findViewById(R.id.wednesdayIv);
        fridayIv = popupView.findViewById(R.id.fridayIv);
        thursdayIv = popupView.findViewById(R.id.thursdayIv);
        saturdayIv = popupView.findViewById(R.id.saturdayIv);
        sundayIv = popupView.findViewById(R.id.sundayIv);
        signDayCount = popupView.findViewById(R.id.signDayCount);
        ImageView close = popupView.findViewById(R.id.close);
        checkInBtn = popupView.findViewById(R.id.checkInBtn);

        // Paints the week before the popup appears; the delayed call only follows
        // checkSignStateAndShow, so signInDetail holds a code-0 reply with a non-empty list.
        refreshSignPopUI();
        checkInBtn.setOnClickListener(v -> doCheckIn());
        close.setOnClickListener(v -> signPopWindow.dismiss());

        // Dims the screen behind the popup through the inherited backgroundAlpha; the dismiss
        // listener restores 1.
        backgroundAlpha(0.6f);
        signPopWindow.setOutsideTouchable(false);
        signPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//显示PopupWindow
        // Any dismissal also sends request 7, so a logged-in user may see the welcome popup right
        // after this one.
        signPopWindow.setOnDismissListener(() -> {
            backgroundAlpha(1f);
            getWelcomeBonusStatus();
        });
    }

    /**
     * Needs signInDetail.getData() non-null and the day views bound by showSignPop.
     */
    private void refreshSignPopUI() {
        signDayCount.setText(String.valueOf(signInDetail.getData().getCount()));
        if (!ListUtils.isEmpty(signInDetail.getData().getSignInStateList())) {
            for (int i = 0; i < signInDetail.getData().getSignInStateList().size(); i++) {
                // Only the first seven entries are drawn, index 0 Monday to 6 Sunday; a nine-entry
                // list paints indexes 0 to 6 and skips 7 and 8. Status 1 draws signed, 0 draws
                // waiting, any other value draws missed.
                if (i <= 6) {
                    if (signInDetail.getData().getSignInStateList().get(i).getStatus() == 1) {//已签到
                        getTextViewByIndex(i).setTextColor(ContextCompat.getColor(mContext, R.color.color_sign_success_text));
                        getImageViewByIndex(i).setBackgroundResource(R.drawable.icon_sign_successful);
                        getBgByIndex(i).setBackgroundResource(R.drawable.bg_sign_success_r8);
                    } else if (signInDetail.getData().getSignInStateList().get(i).getStatus() == 0) {//可签到
                        getTextViewByIndex(i).setTextColor(ContextCompat.getColor(mContext, R.color.color_sign_await_text));
                        getImageViewByIndex(i).setBackgroundResource(R.drawable.icon_sign_await);
                        getBgByIndex(i).setBackgroundResource(R.drawable.bg_sign_await_r8);
                    } else {//未签到
                        getTextViewByIndex(i).setTextColor(ContextCompat.getColor(mContext, R.color.color_sign_lose_text));
                        getImageViewByIndex(i).setBackgroundResource(R.drawable.icon_sign_lose);
                        getBgByIndex(i).setBackgroundResource(R.drawable.bg_sign_lose_r8);
                    }
                }
            }
        }

        // Decides the button the same way checkSignStateAndShow decides the popup: enabled unless
        // an entry dated today has status 1.
        long timeNow = sysTimeNowBean != null && sysTimeNowBean.getData() != null ? sysTimeNowBean.getData().getTimeNow() : System.currentTimeMillis();
        String date = TimeFormatUtil.formatSignTime(timeNow).replace("-", "");
        boolean isSign = false;
        if (signInDetail.getData().getSignInStateList() != null)
        for (SignInStateBean obj : signInDetail.getData().getSignInStateList()) {
            if (obj.getDate().equals(date) && obj.getStatus() == 1) {
                isSign = true;
                break;
            }
        }
        if (checkInBtn != null) {
            if (isSign) {
                checkInBtn.setEnabled(false);
                checkInBtn.setBackgroundResource(R.drawable.bg_content_e3e3e3_r20);
            } else {
                checkInBtn.setEnabled(true);
                checkInBtn.setBackgroundResource(R.drawable.bg_sign_enable_r20);
            }
        }
    }

    /**
     * Maps 0 to 5 to Monday through Saturday; every other index, 6 included, returns the Sunday
     * view, so callers keep the index within 0 to 6.
     */
    private TextView getTextViewByIndex(int index) {
        if (index == 0) {
            return mondayTv;
        } else if (index == 1) {
            return tuesdayTv;
        } else if (index == 2) {
            return wednesdayTv;
        } else if (index == 3) {
            return thursdayTv;
        } else if (index == 4) {
            return fridayTv;
        } else if (index == 5) {
            return saturdayTv;
        } else {
            return sundayTv;
        }
    }

    /**
     * Same mapping as getTextViewByIndex, for the day icons.
     */
    private ImageView getImageViewByIndex(int index) {
        if (index == 0) {
            return mondayIv;
        } else if (index == 1) {
            return tuesdayIv;
        } else if (index == 2) {
            return wednesdayIv;
        } else if (index == 3) {
            return thursdayIv;
        } else if (index == 4) {
            return fridayIv;
        } else if (index == 5) {
            return saturdayIv;
        } else {
            return sundayIv;
        }
    }

    /**
     * Same mapping again, for each day's background layout.
     */
    private LinearLayout getBgByIndex(int index) {
        if (index == 0) {
            return mondayLL;
        } else if (index == 1) {
            return tuesdayLL;
        } else if (index == 2) {
            return wednesdayLL;
        } else if (index == 3) {
            return thursdayLL;
        } else if (index == 4) {
            return fridayLL;
        } else if (index == 5) {
            return saturdayLL;
        } else {
            return sundayLL;
        }
    }

    /**
     * Shown for logged-out users after the daily delay and for logged-in users when request 7
     * reports finished other than 1; a call while it is already showing returns early.
     */
    public void showWelcomePop() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_welcome, null);
        if (welcomeWindow != null && welcomeWindow.isShowing()) {
            return;
        }
        welcomeWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        LinearLayout goParticipate = popupView.findViewById(R.id.goParticipate);
        // Opens WelComeBonusActivity and closes the popup; the dismiss listener then restores the
        // background alpha.
        goParticipate.setOnClickListener(v -> {
            startActivity(new Intent(mContext, WelComeBonusActivity.class));
            if (welcomeWindow != null) {
                welcomeWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.close).setOnClickListener(v -> welcomeWindow.dismiss());

        backgroundAlpha(0.6f);
        welcomeWindow.setOutsideTouchable(false);
        welcomeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);//显示PopupWindow
        welcomeWindow.setOnDismissListener(() -> backgroundAlpha(1f));
    }
}
