/*
 * Drives the popular home screen: a login or balance header, an auto-turning banner of award
 * tasks, a row of top-bar games, a tab strip that flips a six-page pager, and a row of sport chips
 * under the tabs. Each request goes out through post with a numeric id, and onSuccess routes the
 * reply by that id. Replies fill shared lists: sslDataList (nav entries), statisticalData and
 * sslDataListFb (Highlight and LIVE chips), and sslDataVirtualListFb (Virtual chips). Chip and tab
 * clicks store the selection in sportId and announce it on EventBus. onMessageEvent reacts to
 * login, logout, sort and balance events by re-requesting data or redrawing the header.
 */
package com.raltelin.ffsport.activity.popular;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.adapter.TabFragmentAdapter;
import com.raltelin.ffsport.activity.browse.bean.CategoryListData;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.RegisterActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.mine.promotion.bean.AwardTaskBean;
import com.raltelin.ffsport.activity.mine.promotion.bean.PromotionBean;
import com.raltelin.ffsport.activity.mine.sign.SignDetailActivity;
import com.raltelin.ffsport.activity.mine.sign.WelComeBonusActivity;
import com.raltelin.ffsport.activity.mine.sign.bean.FirstChargeDetailBean;
import com.raltelin.ffsport.activity.popular.adapter.ClassifyAdapter;
import com.raltelin.ffsport.activity.popular.adapter.ClassifyVirtualAdapter;
import com.raltelin.ffsport.activity.popular.adapter.HotGameAdapter;
import com.raltelin.ffsport.activity.popular.adapter.HotGameTypeAdapter;
import com.raltelin.ffsport.activity.popular.adapter.TitleAdapter;
import com.raltelin.ffsport.activity.popular.all.AllFragment;
import com.raltelin.ffsport.activity.popular.bean.ClassifyData;
import com.raltelin.ffsport.activity.popular.bean.CouponAvailableListData;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllData;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllTopData;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.popular.bean.StatisticalData;
import com.raltelin.ffsport.activity.popular.bean.StatisticalVirtualData;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.activity.popular.championships.ChampionshipsActivity;
import com.raltelin.ffsport.activity.popular.esports.EsportsFragment;
import com.raltelin.ffsport.activity.popular.favourites.PopularFavouritesFragment;
import com.raltelin.ffsport.activity.popular.live.PopularLiveFragment;
import com.raltelin.ffsport.activity.popular.livecasino.LiveCasinoFragment;
import com.raltelin.ffsport.activity.popular.popularclassify.PopularHighlightFragment;
import com.raltelin.ffsport.activity.popular.sort.SortActivity;
import com.raltelin.ffsport.activity.popular.virtual.VirtualListFragment;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.GotoLoginEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.event.ReflashVirtualEvent;
import com.raltelin.ffsport.event.RefreshFavEvent;
import com.raltelin.ffsport.event.RefreshFavouritesChoiceEvent;
import com.raltelin.ffsport.event.RefreshLiveSportIdEvent;
import com.raltelin.ffsport.event.RefreshLoginEvent;
import com.raltelin.ffsport.event.RefreshMoneyEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.event.RefreshSortEvent;
import com.raltelin.ffsport.event.RefreshSportIdEvent;
import com.raltelin.ffsport.event.RefreshVirtualSportIdEvent;
import com.raltelin.ffsport.event.SwitchVirtualEvent;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.welcome.FbUrlData;
import com.raltelin.ffsport.widget.CustomViewPager;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.base.DefaultMainData;
import sylavo.http.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Request ids used with post and matched in onSuccess: 1 profile, 2 statistics, 22 virtual
 * statistics, 3 nav list by type, 4 top bar, 5 full nav list for sorting, 6 token and base URL, 55
 * award tasks, 56 and 57 deposit bonus status. Two requests that share an id are handled by the
 * same branch, so the later reply overwrites the earlier one.
 */
public class PopularFragment extends BaseUiFragment implements TabFragmentAdapter.RefeshFragment {

    @Override
    public int getLayout() {
        return R.layout.activity_popular;
    }

    private RecyclerView rvType, rvGameType,recyclerViewFL,recyclerViewTitle;
    private TextView tvMoney, tvBalance, tvPromo, tvInfo,tvLogin;
    private TextView tvBod;
    private TextView tvInfoTeam;
    private LinearLayout llMoney,llFollowUsLayout,llRegister,llFavourites,llVirtual,llContent;
    private LinearLayout llPromo,llLIVE,llTopAccount,llFollowUs,llFllowLayout,llHighlight;
    private ImageView ivAdd, ivPhoneFollow,ivEmailFollow,ivFaceBookFollow,ivIgFollow,ivXFollow,ivTelegramFollow,ivFollowUs;
    private View lineFollow,viewFavourites,viewHighLight,viewLive,viewVirtual;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout activityMain;
    /**
     * Tracks whether the follow-us panel is open; onClick flips it together with the panel's
     * visibility and the arrow icon, so the flag and the panel always change together.
     */
    private boolean isShowFollowUs=false;
    private Banner banner;
    private CustomViewPager viewpager;
    private ClassifyAdapter classifyAdapter;
    private ClassifyVirtualAdapter classifyVirtualAdapter;
    /**
     * Shimmer placeholders bound over the chip row and the top-bar row until real data arrives;
     * setData hides the chip one and the request 4 reply hides the top one.
     */
    SkeletonScreen skeletonScreen,skeletonScreenTop;
    private TitleAdapter titleAdapter;
    private CategoryListData categoryListData;
    private CouponAvailableListData couponAvailableListData;
    //底部投注框
    private LinearLayout llStakeBottom;
    private LinearLayout llCoupon,llBet, llStake;
    private EditText etCoupon,tvStakeMoney;
    private TextView tvCouponBet,tvAddBetTxt,tvStakeBet,tvStake,tvStakeReturn,tvStakeLimit,tvLIVE,tvHighlight,tvFavourites,tvVirtual;


    private TextView tvStakeOne, tvStakeTwo, tvStakeThree, tvStakeDecrease, tvStakeAdd;
    /**
     * Full top-bar list from the request 4 reply. It is replaced by a new list on each successful
     * reply, so an adapter built earlier keeps the old list object.
     */
    List<NavClassAllTopData.DataData.ListData> listallDTO=new ArrayList<>();
    /**
     * Top-bar items actually shown: at most ten server entries, with an "All" item placed first
     * and a "screen" item placed last.
     */
    List<NavClassAllTopData.DataData.ListData> listallDTOSelected=new ArrayList<>();
    /**
     * Full nav list from the request 5 reply. It is handed to the sort screen as a Serializable
     * extra when the "screen" item is tapped.
     */
    List<NavClassAllData.DataData.AllData> allDataList=new ArrayList<>();
    /**
     * Cleared on every sport-tab switch; the chip click handler in setData reads it by chip
     * position inside a try block, so a size mismatch ends in the empty catch instead of a crash.
     */
    private List<ClassifyData>classifyDataList=new ArrayList<>();
    /**
     * Paging for the award-task request, which always asks for page 1 with up to 50 rows.
     */
    private int currentPage = 1;//页码
    private int pageSize = 50;//每页的数据行数
    /**
     * Last reply of request 2. setFlData keeps only the groups whose ty equals the current tab
     * type. The chip objects inside it keep their click flags between redraws until a new reply
     * replaces them.
     */
    private StatisticalData statisticalData;
    private StatisticalVirtualData statisticalVirtualData;
    /**
     * Chips for the Virtual tab. Their sid is a String, so every use parses it with
     * Integer.parseInt before storing it in sportId.
     */
    private List<StatisticalVirtualData.DataDTO.SslDTO>sslDataVirtualListFb=new ArrayList<>();
    /**
     * Chip group type for the current tab: 3 for Highlight, 6 for LIVE and 100 for Virtual. It
     * picks which statistics group setFlData shows and which event a chip click posts.
     */
    private int ty=3;
    HotGameAdapter hotGameAdapter;
    /**
     * Selected sport id, starting at 1. initFragments copies it into the Highlight and LIVE page
     * arguments at creation time; after that, setData, setVirtualData and chip clicks update it.
     */
    private int sportId=1;
    /**
     * Nav entries from the latest request 3 reply. They supply the order used to rank chips and
     * the images copied onto them.
     */
    private List<NavClassAllData.DataData.AllData>sslDataList=new ArrayList<>();
    /**
     * Sport ids in nav order, used by setListOrder to rank the chips. setFlData refills this list
     * from the current nav list on every call.
     */
    private List<Integer> integerList = new ArrayList<>();
    /**
     * Chips for Highlight and LIVE. setFlData refills the list from statisticalData, sorts it and
     * then hands it to a new ClassifyAdapter; that adapter shares the same list object.
     */
    private List<StatisticalData.DataData.SlData.SslData>sslDataListFb=new ArrayList<>();
    /**
     * Makes sure the virtual statistics request goes out only on the first Virtual tab click.
     * Later visits draw from sslDataVirtualListFb as it stands.
     */
    private boolean isFirstVirtual=true;
    /**
     * Award tasks shown in the banner. Each successful request 55 reply appends to this list and
     * does not clear it.
     */
    List<PromotionBean> mList = new ArrayList<>();


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Tab strip entries. The click handler maps each one to a pager page by its title string, not
     * by its position in this list.
     */
    private List<TitleData>titleDataList=new ArrayList<>();
    NavClassAllData navClassAllData;
    /**
     * Profile read back from the cache under "accountLoginData" on RefreshSelfEvent. Its first
     * wallet's bonus is added to the cached balance for the header amount.
     */
    SelfBean selfBean;

    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        initView(view);
        ListenerHelper.bindOnCLickListener(this,llFollowUs,llHighlight,llLIVE,llFavourites,llVirtual,tvLogin,llRegister,llMoney,ivTelegramFollow
                ,ivXFollow,ivIgFollow,ivFaceBookFollow,ivEmailFollow,ivPhoneFollow);

        // A non-empty login flag in the cache means logged in. The header then shows the cached
        // balance with two decimals in the default locale, so "12.5" becomes "12.50", or "12,50"
        // where the locale uses a comma.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            llRegister.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
            llMoney.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))){
                tvMoney.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
                }
        }else {
            llRegister.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);
        }

        // Builds the child pages and the pager, then requests the profile (request 1) so the
        // header balance can refresh.
        init();

        // Both rows start with a skeleton of ten placeholder rows. The real adapters set later in
        // setData and in the request 4 reply replace these skeletons.
        rvType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFL.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        HotGameAdapter hotGameAdapterTemp = new HotGameAdapter(getContext(), listallDTOSelected);
        skeletonScreenTop = Skeleton.bind(rvType).adapter(hotGameAdapterTemp).shimmer(true).angle(20).frozen(false).color(R.color.color_E0E0E0).duration(1200).count(10).load(R.layout.hot_game).show();

        ClassifyAdapter adapter = new ClassifyAdapter();
        skeletonScreen = Skeleton.bind(recyclerViewFL).adapter(adapter).shimmer(true).color(R.color.color_E0E0E0).angle(20).frozen(false).duration(1200).count(10).load(R.layout.match_catagory_item).show();

        // One decoration instance adds a 20 px right gap after every item. It is shared by the
        // chip row, the top-bar row and the game-type row.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
            }
        };

        recyclerViewFL.addItemDecoration(decoration);
        rvType.addItemDecoration(decoration);
        rvGameType.addItemDecoration(decoration);

        // Four requests go out together: award tasks (55), the full nav list (5), the Highlight
        // nav list (3) and the top bar (4). Their replies can arrive in any order, so each handler
        // works only on its own fields.
        getAwardTask();
        getTopNavClassAll();
        getNavClassAll(2);
        getNavClassListOfTopbar();

        // Five entries are added in the order Highlight, LIVE, Live casino, Slot machine,
        // Favourites. Only Highlight starts selected, which matches pager page 0.
        TitleData titleData=new TitleData();
        titleData.setTitle("Highlight");
        titleData.setClck(true);

        TitleData titleData2=new TitleData();
        titleData2.setTitle("LIVE");
        titleData2.setClck(false);

        TitleData titleData5=new TitleData();
        titleData5.setTitle("Live casino");
        titleData5.setClck(false);

        TitleData titleData6=new TitleData();
        titleData6.setTitle("Slot machine");
        titleData6.setClck(false);

        TitleData titleData4=new TitleData();
        titleData4.setTitle("Virtual");
        titleData4.setClck(false);

        TitleData titleData3=new TitleData();
        titleData3.setTitle("Favourites");
        titleData3.setClck(false);



        titleDataList.add(titleData);
        titleDataList.add(titleData2);
        titleDataList.add(titleData5);
        titleDataList.add(titleData6);
        titleDataList.add(titleData3);

        titleAdapter = new TitleAdapter(requireContext(), titleDataList);
        recyclerViewTitle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerViewTitle.setAdapter(titleAdapter);

        // Clears every tab flag and then sets the tapped one, so exactly one tab is highlighted.
        // It then branches on the title: Highlight goes to page 0, LIVE to 1, Favourites to 2,
        // Virtual to 3, Live casino to 4 and Slot machine to 5. Renaming a title breaks this
        // mapping.
        titleAdapter.setOnItemsClickListener(new TitleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (TitleData titleData:titleDataList){
                    titleData.setClck(false);
                }
                titleDataList.get(position).setClck(true);
                titleAdapter.notifyDataSetChanged();

                if (titleDataList.get(position).getTitle().equals("Highlight")){
                    recyclerViewFL.setVisibility(View.VISIBLE);
                    viewpager.setCurrentItem(0);
                    classifyDataList.clear();
                    // getNavClassAll is asynchronous. The setFlData call below works with the nav
                    // list from the previous reply, and the reply (request 3) redraws the chips.
                    getNavClassAll(2);
                    // ty must be 3 before setFlData runs so that the redrawn chips post
                    // RefreshSportIdEvent when tapped. setFlData also filters statistics by this
                    // value.
                    ty=3;
                    setFlData(3);
                    llFollowUsLayout.setVisibility(View.VISIBLE);
                    // Runs after 500 ms and reads sportId only when it runs, so the id sent is the
                    // one setFlData settled on, or a chip tapped within that half second.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            RefreshSportIdEvent refreshSportIdEvent = new RefreshSportIdEvent();
                            refreshSportIdEvent.setSportId(sportId);
                            EventBus.getDefault().post(refreshSportIdEvent);
                        }
                    }, 500);
                }else if (titleDataList.get(position).getTitle().equals("LIVE")){
                    recyclerViewFL.setVisibility(View.VISIBLE);
                    viewpager.setCurrentItem(1);
                    classifyDataList.clear();
                    // ty is set before getNavClassAll(3) so that the request 3 reply, which calls
                    // setFlData(ty), filters the LIVE group when it arrives.
                    ty=6;
                    getNavClassAll(3);
                    setFlData(6);
                    llFollowUsLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            RefreshLiveSportIdEvent refreshSportIdEvent = new RefreshLiveSportIdEvent();
                            refreshSportIdEvent.setSportId(sportId);
                            EventBus.getDefault().post(refreshSportIdEvent);
                        }
                    }, 500);

                }else  if (titleDataList.get(position).getTitle().equals("Favourites")){
                    // The Favourites chips are three fixed local items, not server data. curFavPos
                    // keeps the last choice across visits and is clamped to 0..2 before use. For
                    // example, a stale value of 5 resets to 0, which selects "Events".
                    EventBus.getDefault().post(new RefreshFavEvent());
                    recyclerViewFL.setVisibility(View.VISIBLE);
                    viewpager.setCurrentItem(2);
                    classifyDataList.clear();

                    // These locals shadow the sslDataList and navClassAllData fields, so the nav
                    // list kept for the other tabs is left untouched.
                    List<StatisticalData.DataData.SlData.SslData> sslDataList=new ArrayList<>();
                    NavClassAllData navClassAllData=new NavClassAllData();
                    NavClassAllData.DataData dataData=new NavClassAllData.DataData();


                    if (curFavPos<0||curFavPos>2){
                        curFavPos=0;
                    }

                    StatisticalData.DataData.SlData.SslData classifyData=new StatisticalData.DataData.SlData.SslData();
                    classifyData.setName("Events");
                    classifyData.setClick(curFavPos==0);
                    // Types 1, 2 and 3 are what RefreshFavouritesChoiceEvent carries when Events,
                    // Other or Viewed is tapped.
                    classifyData.setType(1);
                    classifyData.setFavourites(true);
                    classifyData.setSelectPath(R.drawable.icon_fav_events);
                    classifyData.setUnSelectPath(R.drawable.icon_fav_events_un);

                    StatisticalData.DataData.SlData.SslData classifyData1=new StatisticalData.DataData.SlData.SslData();
                    classifyData1.setName("Other");
                    classifyData1.setClick(curFavPos==1);
                    classifyData1.setType(2);
                    classifyData1.setFavourites(true);
                    classifyData1.setSelectPath(R.drawable.icon_fav_other);
                    classifyData1.setUnSelectPath(R.drawable.icon_fav_other_un);

                    StatisticalData.DataData.SlData.SslData classifyData2=new StatisticalData.DataData.SlData.SslData();
                    classifyData2.setName("Viewed");
                    classifyData2.setClick(curFavPos==2);
                    classifyData2.setFavourites(true);
                    classifyData2.setSelectPath(R.drawable.icon_fav_viewed);
                    classifyData2.setUnSelectPath(R.drawable.icon_fav_viewed_un);
                    classifyData2.setType(3);

                    sslDataList.add(classifyData);
                    sslDataList.add(classifyData1);
                    sslDataList.add(classifyData2);
                    navClassAllData.setData(dataData);
                    // The follow-us section is hidden on Favourites and Virtual and shown again by
                    // the Highlight and LIVE branches.
                    llFollowUsLayout.setVisibility(View.GONE);

                    // Replaces the chip row with its own adapter. Its click stores the tapped
                    // position in curFavPos so a later visit selects the same chip, then posts the
                    // chip's type.
                    classifyAdapter = new ClassifyAdapter(getContext(),sslDataList);
                    recyclerViewFL.setAdapter(classifyAdapter);

                    classifyAdapter.setOnItemsClickListener(new ClassifyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            for (StatisticalData.DataData.SlData.SslData classifyData1:sslDataList){
                                classifyData1.setClick(false);
                            }
                            curFavPos=position;
                            sslDataList.get(position).setClick(true);
                            classifyAdapter.notifyDataSetChanged();
                            try{
                                if (!ListUtils.isEmpty(sslDataList) && (sslDataList.get(position).getName().equals("Events")||sslDataList.get(position).getName().equals("Other")||sslDataList.get(position).getName().equals("Viewed"))){
                                    RefreshFavouritesChoiceEvent refreshFavouritesChoiceEvent = new RefreshFavouritesChoiceEvent();
                                    refreshFavouritesChoiceEvent.setType(sslDataList.get(position).getType());
                                    EventBus.getDefault().post(refreshFavouritesChoiceEvent);
                                }
                            }catch (Exception e){

                            }
                        }
                    });

                }
                else if (titleDataList.get(position).getTitle().equals("Virtual")){
                    // ty 100 makes Virtual chip clicks post the virtual events. On the first
                    // visit, request 22 is sent and its reply draws the chips. setVirtualData then
                    // draws from the current list at once, which can still be empty on that first
                    // visit.
                    recyclerViewFL.setVisibility(View.VISIBLE);
                    ty=100;//虚拟的的类别特殊处理
                    if (isFirstVirtual){
                        getVirtualStatisticalList();
                        isFirstVirtual=false;
                    }
                    getNavClassAll(4);
                    viewpager.setCurrentItem(3);
                    classifyDataList.clear();
                    setVirtualData();
                    llFollowUsLayout.setVisibility(View.GONE);
                }
                else if (titleDataList.get(position).getTitle().equals("Live casino")){
                    // Live casino and Slot machine have no chip row, so it is hidden. Switching
                    // back to a sport tab shows it again.
                    recyclerViewFL.setVisibility(View.GONE);
                    viewpager.setCurrentItem(4);
                }
                else if (titleDataList.get(position).getTitle().equals("Slot machine")){
                    recyclerViewFL.setVisibility(View.GONE);
                    viewpager.setCurrentItem(5);
                }
            }
        });



        // The statistics request (2) is held back 800 ms and skipped if the fragment's view is
        // already gone by then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getView() == null) return;
                getStatisticalList();
            }
        }, 800);

        // This runs 1.5 s after setup and draws the Highlight chips from whatever statistics have
        // arrived by then. It does nothing once the view is gone or another tab is showing.
        // When the reply is already in, the top chip's sport id is sent.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getView() == null || viewpager.getCurrentItem() != 0) return;
                ty=3;
                setFlData(3);
                if (!ListUtils.isEmpty(sslDataListFb)){
                    RefreshSportIdEvent refreshSportIdEvent = new RefreshSportIdEvent();
                    refreshSportIdEvent.setSportId(sslDataListFb.get(0).getSid());
                    EventBus.getDefault().post(refreshSportIdEvent);
                }
            }
        }, 1500);

    }

    FirstChargeDetailBean firstChargeDetailBean;


    /**
     * Builds the pager pages before anything can call setCurrentItem, then requests the profile.
     */
    void init() {
        initFragment();
        getSelf();
    }

    /**
     * Each request method clears the base-class flag isShowDialog just before its post. Statistics
     * are requested in the cached "Language" and come back as request 2.
     */
    void getStatisticalList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        post(2, FBURLConfig.getStatisticalList, params, StatisticalData.class);
    }

    /**
     * Same shape as getStatisticalList but against the virtual endpoint, and the reply comes back
     * as request 22.
     */
    void getVirtualStatisticalList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        post(22, FBURLConfig.getVirtualStatisticalList, params, StatisticalVirtualData.class);
    }

    /**
     * navType 1 against the same endpoint as getNavClassAll, but tagged request 5, so the reply
     * fills allDataList for the sort screen instead of the chip nav list.
     */
    void getTopNavClassAll() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("navType",1);
        post(5, URLConfig.navClassAll, params, NavClassAllData.class);
    }

    /**
     * Every navType comes back as request 3, so a slow reply for one tab can overwrite sslDataList
     * after a faster reply for another.
     */
    void getNavClassAll(int navType) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("navType",navType);
        post(3, URLConfig.navClassAll, params, NavClassAllData.class);
    }


    private void getAwardTask() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("current", currentPage);
        params.put("pageSize", pageSize);
        post(55, URLConfig.getAwardTask, params, AwardTaskBean.class);
    }

    /**
     * The logged-in (56) and anonymous (57) deposit status requests share one reply branch. That
     * branch opens the deposit web page from depositUrl and depositName.
     */
    private void getDepositBonusStatus() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(56, URLConfig.getDepositBonusStatus, params, FirstChargeDetailBean.class);
    }

    private void getDepositBonusStatusNoAuth() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(57, URLConfig.getDepositBonusStatusNoAuth, params, FirstChargeDetailBean.class);
    }


    /**
     * Logged-in users get the user-specific top bar. Both endpoints reply as request 4, so one
     * handler serves both.
     */
    void getNavClassListOfTopbar() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))){
        post(4, URLConfig.navClassListOfTopbarUser, params, NavClassAllTopData.class);
        }else {
            post(4, URLConfig.navClassListOfTopbar, params, NavClassAllTopData.class);
        }


    }

    /**
     * Set by the banner click just before the deposit status request and read when its reply
     * arrives, so they must be assigned before either request is sent.
     */
    String depositUrl = "";
    String depositName = "";

    /**
     * Only the login text, follow-us toggle, register, balance and Facebook icon have cases here.
     * The other views bound in initItems reach this method and match no case.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.llFollowUs:
                if (isShowFollowUs){
                    isShowFollowUs=false;
                    llFllowLayout.setVisibility(View.GONE);
                    lineFollow.setVisibility(View.GONE);
                    ivFollowUs.setBackground(getContext().getDrawable(R.drawable.icon_share_up));
                }else {
                    ivFollowUs.setBackground(getContext().getDrawable(R.drawable.icon_share_down));
                    llFllowLayout.setVisibility(View.VISIBLE);
                    lineFollow.setVisibility(View.VISIBLE);
                    isShowFollowUs=true;
                }
                break;

            case R.id.ll_register:
                startActivity(new Intent(getActivity(),RegisterActivity.class));
                break;

            case R.id.ll_money:
                // Top-up is handed off through GotoTopUpAccountEvent rather than started from this
                // fragment.
                EventBus.getDefault().post(new GotoTopUpAccountEvent());

                break;

            case R.id.ivFaceBookFollow:
                share("facebook");
                break;
        }
    }

    private String mFacebookPageId = "example.profile.1";
    private String mFacebookUrl = "https://www.facebook.com/" + mFacebookPageId;
    /**
     * Picks a link form by the installed Facebook app's versionCode: at or above the threshold it
     * wraps the web URL in a facewebmodal link, below it opens the page by id, and if the package
     * is missing, NameNotFoundException returns the plain web URL.
     */
    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + mFacebookUrl;
            } else {
                return "fb://page/" + mFacebookPageId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return mFacebookUrl;
        }
    }

    /**
     * Only the "facebook" and "instagram" branches do anything. The Instagram branch first targets
     * the app package and, on any exception (such as no app to handle the intent), reopens the
     * same profile in a browser.
     */
    void share(String type) {
        if (type.equals("facebook")) {
            Intent facebookShareIntent = new Intent(Intent.ACTION_VIEW);
            String facebookUrl = getFacebookPageURL(getContext());
            facebookShareIntent.setData(Uri.parse(facebookUrl));
            getActivity().startActivity(facebookShareIntent);
        }else if (type.equals("telegram")) {

        }else if (type.equals("twitter")) {

        }else if (type.equals("instagram")) {

            String mInstagramId = "example.profile.1";
            Uri uri = Uri.parse("http://instagram.com/_u/" + mInstagramId);
            Intent igIntent = new Intent(Intent.ACTION_VIEW, uri);
            igIntent.setPackage("com.instagram.android");
            try {
                getActivity().startActivity(igIntent);
            } catch (Exception e){
                Intent mIntent= new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + mInstagramId));
                getActivity().startActivity(mIntent);
            }
        }
    }


    /**
     * Steps: filter statistics groups by ty into sslDataListFb, rebuild integerList from the nav
     * entries' first-game sport ids, copy nav images onto chips with a matching sid, then sort and
     * draw. Example: groups ty 3 with sids [1, 2] and ty 6 with [4]; ty 3 gives [1, 2], and nav
     * order [2, 1] sorts it to [2, 1].
     */
    void setFlData(int ty) {

        // With no statistics yet, sslDataListFb is not cleared, so the chips from the previous
        // call are sorted and drawn again.
        if (statisticalData!=null&&statisticalData.getData()!=null&&!ListUtils.isEmpty(statisticalData.getData().getSl())){
            sslDataListFb.clear();
            for (StatisticalData.DataData.SlData slData:statisticalData.getData().getSl()){
                if (slData.getTy()==ty){
                    sslDataListFb.addAll(slData.getSsl());
                }
            }

        }

        integerList.clear();
        for (NavClassAllData.DataData.AllData allData : sslDataList) {
            if (!ListUtils.isEmpty(allData.getGames())) {
                // Writes the first game's sport id onto the nav entry so the image match below can
                // compare it with a chip's sid. Entries without games get no rank and no image
                // copy.
                allData.setSportId(allData.getGames().get(0).getSportId());
                integerList.add(allData.getGames().get(0).getSportId());
            }
        }

        //添加逻辑，从getAll取出来的。
        if (statisticalData!=null&&statisticalData.getData()!=null&&!ListUtils.isEmpty(statisticalData.getData().getSl())){

            // This pass walks every statistics group, not only the one matching ty, so chips of
            // other tabs get their images here too.
            for (StatisticalData.DataData.SlData slData:statisticalData.getData().getSl()){

                for (NavClassAllData.DataData.AllData allData : sslDataList) {
                    for (StatisticalData.DataData.SlData.SslData sssData:slData.getSsl()){
                        if (sssData.getSid()==allData.getSportId()){
                            sssData.setImage(allData.getImage());
                            sssData.setImageHighlight(allData.getImageHighlight());
                        }
                    }
                }

            }

        }


        PopularFragment.setListOrder(integerList, sslDataListFb);
        setData();

    }

    /**
     * Sorts items by the position of their sid in targetList. A sid found at index i scores
     * targetList.size() - i and a sid not found scores -1; the comparator returns io2 - io1, so
     * higher scores come first. Example with targetList [5, 1, 7, 8]: sid 5 scores 4, sid 1 scores 3 and
     * sid 9 scores -1, giving the order 5, 1, 9. Collections.sort is stable, so unmatched items
     * keep their relative order at the end.
     */
    public static void setListOrder(List<Integer> targetList, List<StatisticalData.DataData.SlData.SslData> items) {
        Collections.sort(items, (o1, o2) -> {
            int io1 = targetList.indexOf(o1.getSid());
            int io2 = targetList.indexOf(o2.getSid());
            if (io1 != -1) {
                io1 = targetList.size() - io1;
            }
            if (io2 != -1) {
                io2 = targetList.size() - io2;
            }
            return io2 - io1;
        });
    }
    /**
     * Requests a fresh token and base URL as request 6. That reply stores them and calls
     * getStatisticalList again.
     */
    void getFbUrl() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }


    /**
     * Makes sure a chip is selected: if none is flagged, the first becomes selected. sportId then
     * takes the sid of the last flagged chip. For flags [false, true, false], sportId becomes the
     * second chip's sid. With an empty list, sportId stays as it was and an empty row is drawn.
     */
    void setData() {

        boolean isSelect=false;
        for (int i=0;i<sslDataListFb.size();i++) {
            if (sslDataListFb.get(i).isClick())
                isSelect=true;
        }
        if (!isSelect){
            if (!ListUtils.isEmpty(sslDataListFb)){
                sslDataListFb.get(0).setClick(true);
                sportId=sslDataListFb.get(0).getSid();
            }
        }

        for (int i=0;i<sslDataListFb.size();i++) {
            if (sslDataListFb.get(i).isClick())
                sportId=sslDataListFb.get(i).getSid();
        }

        // The skeleton is hidden here even when the list is empty, and a new adapter plus layout
        // manager replaces whatever the row showed before.
        skeletonScreen.hide();
        classifyAdapter = new ClassifyAdapter(getContext(), sslDataListFb);
        recyclerViewFL.setAdapter(classifyAdapter);
        recyclerViewFL.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        classifyAdapter.setOnItemsClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (StatisticalData.DataData.SlData.SslData classifyData1:sslDataListFb){
                    classifyData1.setClick(false);
                }

                // Clicks post by tab type: ty 3 posts RefreshSportIdEvent, ty 6 posts
                // RefreshLiveSportIdEvent, and any other value only updates sportId and the
                // highlight.
                sportId=sslDataListFb.get(position).getSid();

                if (ty==3) {
                    RefreshSportIdEvent refreshSportIdEvent = new RefreshSportIdEvent();
                    refreshSportIdEvent.setSportId(sportId);
                    EventBus.getDefault().post(refreshSportIdEvent);
                }else if (ty==6){
                    RefreshLiveSportIdEvent refreshSportIdEvent = new RefreshLiveSportIdEvent();
                    refreshSportIdEvent.setSportId(sportId);
                    EventBus.getDefault().post(refreshSportIdEvent);
                }
                sslDataListFb.get(position).setClick(true);
                classifyAdapter.notifyDataSetChanged();
                try{
                    if (!ListUtils.isEmpty(classifyDataList) && (classifyDataList.get(position).getName().equals("Events")||classifyDataList.get(position).getName().equals("Other")||classifyDataList.get(position).getName().equals("Viewed"))){
                        RefreshFavouritesChoiceEvent refreshFavouritesChoiceEvent = new RefreshFavouritesChoiceEvent();
                        refreshFavouritesChoiceEvent.setType(classifyDataList.get(position).getType());
                        EventBus.getDefault().post(refreshFavouritesChoiceEvent);
                    }
                }catch (Exception e){

                }
            }
        });
    }


    /**
     * Mirrors setData for Virtual chips: the first chip is selected by default, with its String
     * sid parsed into sportId. Images are matched by comparing the sid text with the nav entry's
     * first-game sport id as text, so "12" matches 12.
     */
    void setVirtualData() {

        boolean isSelect=false;
        for (int i=0;i<sslDataVirtualListFb.size();i++) {
            if (sslDataVirtualListFb.get(i).isClick())
                isSelect=true;
        }
        if (!isSelect){
            if (!ListUtils.isEmpty(sslDataVirtualListFb)){
                sslDataVirtualListFb.get(0).setClick(true);
                sportId= Integer.parseInt(sslDataVirtualListFb.get(0).getSid());
            }
        }




        //添加逻辑，从getAll取出来的。
        if (!ListUtils.isEmpty(sslDataVirtualListFb)){
            for (StatisticalVirtualData.DataDTO.SslDTO slData:sslDataVirtualListFb){
                for (NavClassAllData.DataData.AllData allData : sslDataList) {
                    if (slData.getSid().equals(String.valueOf(allData.getGames().get(0).getSportId()))){
                        slData.setImage(allData.getImage());
                        slData.setImageHighlight(allData.getImageHighlight());

                    }
                }
            }
        }


        classifyVirtualAdapter = new ClassifyVirtualAdapter(getContext(), sslDataVirtualListFb);
        recyclerViewFL.setAdapter(classifyVirtualAdapter);
        recyclerViewFL.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

        classifyVirtualAdapter.setOnItemsClickListener(new ClassifyVirtualAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,String name) {
                for (StatisticalVirtualData.DataDTO.SslDTO classifyData1:sslDataVirtualListFb){
                    classifyData1.setClick(false);

                }

                // Under ty 100, the sport id is posted first in RefreshVirtualSportIdEvent, then
                // ReflashVirtualEvent carries the chip's ls list, id and the name passed in by the
                // adapter.
                sportId= Integer.parseInt(sslDataVirtualListFb.get(position).getSid());

                if (ty==3) {
                    RefreshSportIdEvent refreshSportIdEvent = new RefreshSportIdEvent();
                    refreshSportIdEvent.setSportId(sportId);
                    EventBus.getDefault().post(refreshSportIdEvent);
                }else if (ty==6){
                    RefreshLiveSportIdEvent refreshSportIdEvent = new RefreshLiveSportIdEvent();
                    refreshSportIdEvent.setSportId(sportId);
                    EventBus.getDefault().post(refreshSportIdEvent);
                }else if (ty==100){
                    ReflashVirtualEvent reflashVirtualEvent=new ReflashVirtualEvent();
                    reflashVirtualEvent.setLsDTOS(sslDataVirtualListFb.get(position).getLs());
                    reflashVirtualEvent.setSportId(sportId);
                    reflashVirtualEvent.setName(name);

                    RefreshVirtualSportIdEvent refreshSportIdEvent = new RefreshVirtualSportIdEvent();
                    refreshSportIdEvent.setSportId(sportId);
                    EventBus.getDefault().post(refreshSportIdEvent);

                    EventBus.getDefault().post(reflashVirtualEvent);
                }
                sslDataVirtualListFb.get(position).setClick(true);
                classifyVirtualAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Hands the reply to the base class first, then branches on requestId. Requests 2 and 22 are
     * checked in one chain, and the rest in a second chain.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);

        // A code of 14010 starts getFbUrl. Any reply without code 0 and data also clears the
        // cached token and base URL and shows a toast, so 14010 does both. The request 6 reply
        // then stores a new token and calls getStatisticalList again.
        if (requestId==2){
            statisticalData = (StatisticalData) result.getDataFormat();
            if (statisticalData != null && statisticalData.getCode() == 14010) {
                getFbUrl();
            }

            if (statisticalData != null && statisticalData.getData() != null && statisticalData.getCode() == 0) {
                if (statisticalData!=null&&statisticalData.getData()!=null&&!ListUtils.isEmpty(statisticalData.getData().getSl())){
                    // Redraws using the current ty, so the reply fills whichever chip group the
                    // visible tab uses.
                    setFlData(ty);
                }
            } else {
                ACache.get(getContext()).remove("fbToken");
                ACache.get(getContext()).remove("fbBaseUrl");
                toast("Your account has been logged out, Retrying in progress");
            }
        }else if (requestId==22){
            statisticalVirtualData = (StatisticalVirtualData) result.getDataFormat();
            if (statisticalVirtualData != null && statisticalVirtualData.getCode() == 14010) {
                getFbUrl();
            }

            if (statisticalVirtualData != null && statisticalVirtualData.getData() != null && statisticalVirtualData.getCode() == 0) {
                if (statisticalVirtualData!=null&&statisticalVirtualData.getData()!=null&&!ListUtils.isEmpty(statisticalVirtualData.getData().getSsl())){
                    // The list is refilled with this reply's objects, so all click flags start
                    // false and the first chip below becomes the only selected one.
                    sslDataVirtualListFb.clear();
                    for (StatisticalVirtualData.DataDTO.SslDTO slData:statisticalVirtualData.getData().getSsl()){
                            sslDataVirtualListFb.add(slData);
                    }
                }
                //添加逻辑，从getAll取出来的。
                if (!ListUtils.isEmpty(sslDataVirtualListFb)){
                    for (StatisticalVirtualData.DataDTO.SslDTO slData:sslDataVirtualListFb){
                        for (NavClassAllData.DataData.AllData allData : sslDataList) {
                            if (slData.getSid().equals(String.valueOf(allData.getGames().get(0).getSportId()))){
                                slData.setImage(allData.getImage());
                                slData.setImageHighlight(allData.getImageHighlight());
                            }
                        }
                    }
                }

                // The first chip is selected and both virtual events are posted right away. The
                // virtual page therefore gets an initial sport id, its name from MatchStringUtils
                // and its ls list without any tap.
                if (!ListUtils.isEmpty(sslDataVirtualListFb)){
                    sslDataVirtualListFb.get(0).setClick(true);
                    sportId= Integer.parseInt(sslDataVirtualListFb.get(0).getSid());
                    ReflashVirtualEvent reflashVirtualEvent=new ReflashVirtualEvent();
                    reflashVirtualEvent.setLsDTOS(sslDataVirtualListFb.get(0).getLs());
                    reflashVirtualEvent.setSportId(sportId);
                    reflashVirtualEvent.setName(MatchStringUtils.getSportNameByType(Integer.parseInt(sslDataVirtualListFb.get(0).getSid())));
                    RefreshVirtualSportIdEvent refreshSportIdEvent = new RefreshVirtualSportIdEvent();
                    refreshSportIdEvent.setSportId(sportId);
                    EventBus.getDefault().post(refreshSportIdEvent);
                    EventBus.getDefault().post(reflashVirtualEvent);
                }


                classifyVirtualAdapter = new ClassifyVirtualAdapter(getContext(), sslDataVirtualListFb);
                recyclerViewFL.setAdapter(classifyVirtualAdapter);
                recyclerViewFL.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));

                classifyVirtualAdapter.setOnItemsClickListener(new ClassifyVirtualAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position,String name) {
                        for (StatisticalVirtualData.DataDTO.SslDTO classifyData1:sslDataVirtualListFb){
                            classifyData1.setClick(false);
                        }
                        sportId= Integer.parseInt(sslDataVirtualListFb.get(position).getSid());

                        if (ty==3) {
                            RefreshSportIdEvent refreshSportIdEvent = new RefreshSportIdEvent();
                            refreshSportIdEvent.setSportId(sportId);
                            EventBus.getDefault().post(refreshSportIdEvent);
                        }else if (ty==6){
                            RefreshLiveSportIdEvent refreshSportIdEvent = new RefreshLiveSportIdEvent();
                            refreshSportIdEvent.setSportId(sportId);
                            EventBus.getDefault().post(refreshSportIdEvent);
                        }
                        else if (ty==100){
                            ReflashVirtualEvent reflashVirtualEvent=new ReflashVirtualEvent();
                            reflashVirtualEvent.setLsDTOS(sslDataVirtualListFb.get(position).getLs());
                            reflashVirtualEvent.setSportId(sportId);
                            reflashVirtualEvent.setName(name);

                            RefreshVirtualSportIdEvent refreshSportIdEvent = new RefreshVirtualSportIdEvent();
                            refreshSportIdEvent.setSportId(sportId);
                            EventBus.getDefault().post(refreshSportIdEvent);

                            EventBus.getDefault().post(reflashVirtualEvent);
                        }
                        sslDataVirtualListFb.get(position).setClick(true);
                        classifyVirtualAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                ACache.get(getContext()).remove("fbToken");
                ACache.get(getContext()).remove("fbBaseUrl");
                toast("Your account has been logged out, Retrying in progress");
            }
       // Ends the method after the virtual branch, so none of the later request checks run for
       // request 22.
       return;
        }

        // Caches the pay-password flag, the whole profile object, the handicap display type and
        // the first wallet's balance. It then posts RefreshSelfEvent. The header shows balance
        // plus the selfBean field's first-wallet bonus, and any failure in that sum shows "0".
        if (requestId==1){
            SelfData selfData=(SelfData)result.getDataFormat();
            if (selfData!=null&& selfData.getCode()==0){
                ACache.get(requireContext()).put("hasSetPayPwd",selfData.getData().isHasPayPassword());
                ACache.get(requireContext()).put("accountLoginData",selfData.getData());
                ACache.get(requireContext()).put("handicapDisplayType",selfData.getData().getHandicapDisplayType());
                if (!ListUtils.isEmpty(selfData.getData().getWalletList())) {
                    ACache.get(getContext()).put("balance", "" + selfData.getData().getWalletList().get(0).getBalance());
                }

                RefreshSelfEvent refreshSelfEvent=new RefreshSelfEvent();
                refreshSelfEvent.setSelfBean(selfData);
                EventBus.getDefault().post(refreshSelfEvent);
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))){


                    try{
                        tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(getContext()).getAsString("balance"))+Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                    }catch (Exception e){
                        tvMoney.setText("0");
                    }
                }
            }
        }
        else if (requestId == 3) {
            NavClassAllData navClassAllData = (NavClassAllData) result.getDataFormat();
            if (navClassAllData != null && navClassAllData.getData() != null && !ListUtils.isEmpty(navClassAllData.getData().getAll())) {
                sslDataList.clear();
                sslDataList.addAll(navClassAllData.getData().getAll());
                if (viewpager.getCurrentItem() == 0 || viewpager.getCurrentItem() == 1) {
                    setFlData(ty);
                }
            }
        }
        else if (requestId == 4) {
            skeletonScreenTop.hide();
            NavClassAllTopData navClassAllData = (NavClassAllTopData) result.getDataFormat();
            if (navClassAllData != null && navClassAllData.getData() != null && !ListUtils.isEmpty(navClassAllData.getData().getList())) {
                listallDTO=new ArrayList<>();
                listallDTOSelected=new ArrayList<>();

                listallDTO.addAll(navClassAllData.getData().getList());

                // At most the first ten entries are flagged selected and shown; "All" and "screen"
                // are then added. Example: 14 server entries give 10 + 2 = 12 visible items.
                if (navClassAllData.getData().getList().size()<=10){
                    for (NavClassAllTopData.DataData.ListData allDTOs:navClassAllData.getData().getList()){
                        allDTOs.setSelect(true);
                        listallDTOSelected.add(allDTOs);
                    }
                }else {
                    for (int i=0;i<10;i++){
                        navClassAllData.getData().getList().get(i).setSelect(true);
                        listallDTOSelected.add(navClassAllData.getData().getList().get(i));
                    }
                }



                NavClassAllTopData.DataData.ListData allDTO = new NavClassAllTopData.DataData.ListData();
                allDTO.setSelect(true);
                allDTO.setName("All");

                listallDTOSelected.add(0,allDTO);

                NavClassAllTopData.DataData.ListData allDTOs = new NavClassAllTopData.DataData.ListData();
                allDTOs.setSelect(true);
                allDTOs.setName("screen");

                listallDTOSelected.add(allDTOs);


                hotGameAdapter = new HotGameAdapter(getContext(), listallDTOSelected);
                rvType.setAdapter(hotGameAdapter);

                // "screen" opens the sort screen with allDataList and "All" starts the AllFragment
                // intent. Any other item uses its first game: a virtual game posts
                // SwitchVirtualEvent, another game opens the championships screen with the name
                // and sport id, and an item with no games shows a toast.
                hotGameAdapter.setOnItemsClickListener(new HotGameAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (listallDTOSelected.get(position).getName().equals("screen")){
                                Intent intent = new Intent(getActivity(), SortActivity.class);
                                intent.putExtra("categoryListData", (Serializable) allDataList);
                                startActivity(intent);
                        }
                        else  if (listallDTOSelected.get(position).getName().equals("All")){
                            Intent intent = new Intent(getActivity(), AllFragment.class);
                            intent.putExtra("sportId", "");
                            intent.putExtra("sportName", "");
                            intent.putExtra("iconUrl", "");
                            startActivity(intent);
                        }
                        else {
                            if (!ListUtils.isEmpty(listallDTOSelected.get(position).getGames())){
                                if (listallDTOSelected.get(position).getGames().get(0).isVirtual()){
                                    SwitchVirtualEvent switchPopularVirtualEvent=new SwitchVirtualEvent();
                                    switchPopularVirtualEvent.setIconUrl("");
                                    switchPopularVirtualEvent.setSportId(""+listallDTOSelected.get(position).getGames().get(0).getSportId());
                                    switchPopularVirtualEvent.setSportName(listallDTOSelected.get(position).getName());
                                    EventBus.getDefault().post(switchPopularVirtualEvent);
                                }else {
                                    startActivity(ChampionshipsActivity.newIntent(getActivity(), "", listallDTOSelected.get(position).getName(), "" + listallDTOSelected.get(position).getGames().get(0).getSportId()));
                                }
                            }else {
                                toast("Server exception, please try again later");
                            }
                        }
                    }
                });
            }
        }
        else if (requestId == 5) {
            // allDataList is cleared before the check, so a failed reply leaves the sort screen
            // with an empty list.
            navClassAllData= (NavClassAllData) result.getDataFormat();
            allDataList.clear();
            if (navClassAllData != null && navClassAllData.getCode()==0
                    && navClassAllData.getData()!=null
                    && !ListUtils.isEmpty(navClassAllData.getData().getAll())){
                allDataList.addAll(navClassAllData.getData().getAll());
            }
        }
        else if (requestId == 6) {

            // The code is read by parsing the raw reply JSON into DefaultMainData. Codes 1100 to
            // 1119 clear the cached account fields and post LogOutEvent; any other code stores the
            // URLs and token and requests statistics again.
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            DefaultMainData dataPacer = new Gson().fromJson(result.getResponseJson(), DefaultMainData.class);

            if (dataPacer.getCode() >= 1100 && dataPacer.getCode() <= 1119) {
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("account", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("nickName", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put(Constants.KEY_LOGIN_FLAG, "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("userId", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("Language", "ENG");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("OddsChange", "1");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("accountLoginData", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("handicapDisplayType", 1);
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("balance", "");

                // The last put of a key wins, so handicapDisplayType ends as 2 and balance ends
                // empty after this block.
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("handicapDisplayType", 2);
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("balance", "");

                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("fbToken", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("balance", "");

                EventBus.getDefault().post(new LogOutEvent());
            }else {

                if (fbUrlData != null) {
                    ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                    ACache.get(getContext()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                    ACache.get(getContext()).put("fbToken", fbUrlData.getToken());
                    getStatisticalList();
                }

            }
        }else if (requestId == 55) {
            // On code 0, the banner is rebuilt from mList, auto-turning every 3000 ms. A non-zero
            // code shows the server message if there is one and leaves the banner as it was.
            awardTaskBean = (AwardTaskBean) result.getDataFormat();
            if (awardTaskBean != null) {
                if (awardTaskBean.getCode() == 0) {
                    if (awardTaskBean.getData() != null && !ListUtils.isEmpty(awardTaskBean.getData().getList())) {
                        mList.addAll(awardTaskBean.getData().getList());
                    }
                    IndicatorView indicatorView = new IndicatorView(getContext())
                            .setIndicatorColor(0xff444444)//设置 指示器颜色
                            .setIndicatorSelectorColor(0xffffffff);//选中 指示器颜色
                    HotGameTypeAdapter hotGameTypeAdapter = new HotGameTypeAdapter(getContext(), mList);
                    banner.setAdapter(hotGameTypeAdapter);
                    int margin = 120;
                    int pageMargin = DensityUtil.dip2px(requireContext(), 10);
                    banner.setPageMargin(margin, pageMargin);
                    banner.setAutoPlay(true);
                    banner.setAutoTurningTime(3000);
                    hotGameTypeAdapter.setOnItemsClickListener(new HotGameTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            String url = mList.get(position).getLinkH5();
                            // Each task id opens its own screen. Id 3 first stores the link and
                            // name, then asks for deposit status (56 when logged in, 57 otherwise)
                            // and opens the page only when that reply arrives.
                            if (mList.get(position).getId() == 1) {
                                //签到
                                startActivity(new Intent(requireContext(), SignDetailActivity.class));
                            } else if (mList.get(position).getId() == 4) {
                                //跳转web界面
                                startActivity(new Intent(requireContext(), WebViewForBonusActivity.class).putExtra("url",url)
                                        .putExtra("title", mList.get(position).getName()));
                            } else if (mList.get(position).getId() == 3) {
                                //存款
                                depositUrl = mList.get(position).getLinkH5();
                                depositName = mList.get(position).getName();
                                if (!StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG))){
                                    getDepositBonusStatus();
                                }else {
                                    getDepositBonusStatusNoAuth();
                                }

                            } else if (mList.get(position).getId() == 2) {
                                //欢迎奖金
                                startActivity(new Intent(requireContext(), WelComeBonusActivity.class));
                            } else {
                                // Other ids open a web view only when the task has a link and
                                // redirectType is 2; otherwise the tap does nothing.
                                if (!StringUtils.isEmpty(url) && mList.get(position).getRedirectType() == 2) {
                                    //跳转web界面
                                    startActivity(new Intent(requireContext(), WebViewActivity.class).putExtra("url", url)
                                            .putExtra("title", mList.get(position).getName()));
                                }
                            }
                        }
                    });
                    rvGameType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                } else {
                    if (!StringUtils.isEmpty(awardTaskBean.getMessage())) {
                        toast(awardTaskBean.getMessage());
                    }
                }

            }

        }else if (requestId == 66) {
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponAvailableListData != null) {
                couponAvailableListData.getData();
            }
        }else if (requestId == 57||requestId==56) {
            // Opens the bonus web view with the title and URL stored on the banner click, plus the
            // status bean as "obj". A failed reply opens nothing.
            firstChargeDetailBean = (FirstChargeDetailBean) result.getDataFormat();
            if (firstChargeDetailBean != null && firstChargeDetailBean.getCode() == 0 && firstChargeDetailBean.getData() != null) {
                Intent intent = new Intent(requireContext(), WebViewForBonusActivity.class);
                intent.putExtra("title", depositName);
                intent.putExtra("url", depositUrl);
                if (firstChargeDetailBean != null) {
                    intent.putExtra("obj", firstChargeDetailBean);
                }
                startActivity(intent);
            }

        }
    }
    AwardTaskBean awardTaskBean;

    /**
     * Copies the list by writing it through ObjectOutputStream and reading it back, so the result
     * shares no element objects with src. Every element must be Serializable; on any exception the
     * stack trace is printed and an empty list is returned.
     */
    public static <E> List<E> deepCopy(List<E> src) {
        List<E> dest = new ArrayList<>();
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List<E>) in.readObject();
            return dest;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * Last selected Favourites chip (0 Events, 1 Other, 2 Viewed). It persists across tab switches
     * and is clamped when the tab is opened.
     */
    int curFavPos=0;

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    /**
     * Looks up every view from the inflated layout. It must run before any other method touches
     * these fields.
     */
    private void initView(View v) {
        llFollowUsLayout=(LinearLayout) v.findViewById(R.id.llFollowUsLayout);

        llMoney=(LinearLayout) v.findViewById(R.id.ll_money);
        tvMoney = (TextView) v.findViewById(R.id.tv_money);
        ivAdd=(ImageView) v.findViewById(R.id.iv_add);
        tvLogin=(TextView) v.findViewById(R.id.tv_login);
        llRegister=(LinearLayout) v.findViewById(R.id.ll_register);
        activityMain=(CoordinatorLayout)v.findViewById(R.id.activity_main);
        appBarLayout=(AppBarLayout)v.findViewById(R.id.appBarLayout);
        rvType = (RecyclerView) v.findViewById(R.id.rv_type);
        banner = (Banner) v.findViewById(R.id.banner);
        rvGameType = (RecyclerView) v.findViewById(R.id.rv_game_type);
        viewpager = (CustomViewPager) v.findViewById(R.id.viewpager);

        llFollowUs=(LinearLayout)v.findViewById(R.id.llFollowUs);
        ivFollowUs=(ImageView)v.findViewById(R.id.ivFollowUs);
        lineFollow=v.findViewById(R.id.lineFollow);
        llFllowLayout=(LinearLayout)v.findViewById(R.id.llFllowLayout);
        ivPhoneFollow=(ImageView)v.findViewById(R.id.ivPhoneFollow);
        ivEmailFollow=(ImageView)v.findViewById(R.id.ivEmailFollow);
        ivFaceBookFollow=(ImageView)v.findViewById(R.id.ivFaceBookFollow);
        ivIgFollow=(ImageView)v.findViewById(R.id.ivIgFollow);
        ivXFollow=(ImageView)v.findViewById(R.id.ivXFollow);
        ivTelegramFollow=(ImageView)v.findViewById(R.id.ivTelegramFollow);

        llHighlight=(LinearLayout)v.findViewById(R.id.llHighlight);
        tvHighlight=(TextView)v.findViewById(R.id.tvHighlight);
        llLIVE=(LinearLayout)v.findViewById(R.id.llLIVE);
        tvLIVE=(TextView)v.findViewById(R.id.tvLIVE);
        llFavourites=(LinearLayout)v.findViewById(R.id.llFavourites);
        tvFavourites=(TextView)v.findViewById(R.id.tvFavourites);
        llVirtual=(LinearLayout)v.findViewById(R.id.llVirtual);
        tvVirtual=(TextView)v.findViewById(R.id.tvVirtual);

        recyclerViewFL=(RecyclerView)v.findViewById(R.id.recyclerViewFL);
        recyclerViewTitle=(RecyclerView)v.findViewById(R.id.recyclerViewTitle);

        llContent=(LinearLayout)v.findViewById(R.id.llContent);

        viewHighLight=v.findViewById(R.id.viewHighLight);
        viewLive=v.findViewById(R.id.viewLive);
        viewFavourites=v.findViewById(R.id.viewFavourites);
        viewVirtual=v.findViewById(R.id.viewVirtual);
    }



    private List<BaseUiFragment> mFragments;
    void initFragment() {
        initFragments();
    }

    /**
     * Six pages in fixed order matching the tab handler's indices. Highlight and LIVE share one
     * Bundle holding sportId as it is when the pages are created, which is 1 since this runs
     * before any reply.
     */
    void initFragments() {
        mFragments = new ArrayList<>();

        PopularHighlightFragment popularHighlightFragment = new PopularHighlightFragment();
        PopularLiveFragment popularLiveFragment = new PopularLiveFragment();
        PopularFavouritesFragment popularFavouritesFragment=new PopularFavouritesFragment();
        VirtualListFragment popularVirtualFragment = new VirtualListFragment();
        LiveCasinoFragment liveCasinoFragment = new LiveCasinoFragment();
        EsportsFragment esportsFragment =new EsportsFragment();


        Bundle bundle=new Bundle();
        bundle.putInt("sportId",sportId);
        popularHighlightFragment.setArguments(bundle);
        popularLiveFragment.setArguments(bundle);


        mFragments.add(popularHighlightFragment);
        mFragments.add(popularLiveFragment);
        mFragments.add(popularFavouritesFragment);
        mFragments.add(popularVirtualFragment);
        mFragments.add(liveCasinoFragment);
        mFragments.add(esportsFragment);

        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return listallDTO.get(position).getName();
            }
        };
        viewpager.setAdapter(mAdapter);
        // Keeps one page on each side of the current page alive. Tab jumps beyond that can rebuild
        // the page that is moved to.
        viewpager.setOffscreenPageLimit(1);
    }


    /**
     * Login re-requests the top bar and profile. Logout shows the login and register controls. A
     * sort change clears both top-bar lists and requests them again. A money change requests the
     * profile, whose reply posts RefreshSelfEvent and redraws the balance.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);

            if (event instanceof GotoLoginEvent) {
            getNavClassListOfTopbar();
            getSelf();

        } else if (event instanceof LogOutEvent) {
            llRegister.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);

        } else if (event instanceof RefreshLoginEvent) {

            // Re-requests the top bar, then uses the cached login flag to choose the header state.
            // The amount is updated only when the event carries a profile with an account, as
            // cached balance plus first-wallet bonus; for example "100.5" and "20" show 120.5.
            SelfBean selfBean=((RefreshLoginEvent)event).getSelfBean();

            getNavClassListOfTopbar();
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                llRegister.setVisibility(View.GONE);
                tvLogin.setVisibility(View.GONE);
                llMoney.setVisibility(View.VISIBLE);

                if (selfBean != null && !StringUtils.isEmpty(selfBean.getAccount())){
                    try{
                        tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(getContext()).getAsString("balance"))+Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                    }catch (Exception e){
                        tvMoney.setText("0");
                    }
                }



            } else {
                llRegister.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.VISIBLE);
                llMoney.setVisibility(View.GONE);
            }


        } else if (event instanceof RefreshSortEvent) {
            listallDTOSelected.clear();
            listallDTO.clear();
            getTopNavClassAll();
            getNavClassListOfTopbar();
        }else if (event instanceof RefreshSelfEvent) {
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))){

                // Reads back the profile object stored by the request 1 reply. If the cast, lookup
                // or parse fails, the header shows "0".
                selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                try{
                    tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(getContext()).getAsString("balance"))+Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                }catch (Exception e){
                    tvMoney.setText("0");
                }
            }
        }
        else if (event instanceof RefreshMoneyEvent) {
            getSelf();
        }
    }


    /**
     * Requests the profile on every resume, so the header balance follows changes made on other
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();

        getSelf();

    }

    /**
     * Profile request, handled as request 1 in onSuccess.
     */
    private void getSelf() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(1, URLConfig.getSelf, params, SelfData.class);
    }
}
