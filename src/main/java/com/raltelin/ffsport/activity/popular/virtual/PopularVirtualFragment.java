/*
 * Shows the virtual-sport match list and runs the single-bet flow from choosing an odds option to
 * watching the order's status. initItems asks for the first page of matches. onSuccess sorts the
 * answer into rounds (virtualTopList) and the matches of the chosen round (competitionList), and
 * showStyle shows them in the horizontal or list adapter. From onResume a one-second timer asks
 * again; those answers are deep-copied and diffed into the adapter. Clicking an option stores the
 * selection in fields, asks for a quote, then opens a stake keypad dialog that places the bet and
 * shows a popup polling the order status. An error code 14010 or a missing cached token makes the
 * fragment fetch a token, after which the last request is sent again according to requestType.
 */
package com.raltelin.ffsport.activity.popular.virtual;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.adapter.TabFragmentAdapter;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.popular.adapter.PopularVirtualHorAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularVirtualListAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularVirtualRoundAdapter;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineData;
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.bean.StakeOrderStatusData;
import com.raltelin.ffsport.activity.popular.bean.StatisticalVirtualData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffVirtualUtilCallback;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.activity.sport.video.FullScreenVideoActivity;
import com.raltelin.ffsport.activity.sport.virtual.VirtualBallDetailActivity;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoLoginEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.event.IsSettledEvent;
import com.raltelin.ffsport.event.ReflashVirtualEvent;
import com.raltelin.ffsport.event.RefreshFavouritesMatchEvent;
import com.raltelin.ffsport.event.SwitchHorEvent;
import com.raltelin.ffsport.event.SwitchPurseEvent;
import com.raltelin.ffsport.event.SwitchVirtualEvent;
import com.raltelin.ffsport.utils.FunctionUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.view.SinglePassDialogView;
import com.raltelin.ffsport.welcome.FbUrlData;
import com.raltelin.ffsport.widget.CustomToast;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.dialog.AppDialog;
import sylavo.http.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;

/**
 * Shared state lives in fields: the option click writes matchId, marketId, optionType, mposition,
 * mmposition and recordsDataTemp, and the quote, stake dialog, bet request and token replay all
 * read them later, so they must be set before batchBetMatchMarketOfJumpLine is called.
 */
public class PopularVirtualFragment extends BaseUiFragment implements TabFragmentAdapter.RefeshFragment{
    private RecyclerView recyclerViewTop;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView navLeftText;
    private TextView centerTitle;
    private TextView navRightTextButton;
    private LinearLayout layoutRoot;
    /**
     * Placeholder view, made visible in onSuccess when competitionList ends up empty and hidden
     * otherwise.
     */
    View empty;
    NiceSpinner niceSpinner;
    /**
     * Last answer to adding or removing a favourite; only its code and message are read.
     */
    BaseBean baseBean;

    /**
     * Text copy of the stake as typed; deleteAppendData removes its last character, so every
     * keypad handler rewrites it to match tvStakeMoney after changing the stake.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false;
    /**
     * Whether the keypad panel is shown; tvStakeMoney toggles it and the done key sets it back to
     * false.
     */
    private boolean isShowKeyBoard = false;
    /**
     * Numeric value of the stake. Chip keys add to it, digit keys and backspace set it from the
     * shown text, and setNum checks whether it is above 0 to pick how the next digit is joined.
     */
    private double inputStringAdd = 0;
    /**
     * Stake keypad dialog; the bet-success popup uses its own local dialog, so this field always
     * refers to the keypad dialog or null.
     */
    SinglePassDialogView dialogView;
    private LinearLayout llAddBet;
    private TextView tvStakeReturn;
    private RelativeLayout llCoupon;
    private TextView tvCouponBottomInfo;
    private LinearLayout llNoDataCoupon;
    private RecyclerView recyclerViewCoupon;
    private LinearLayout llStakeBottom;
    private LinearLayout llStakeInfo;
    private TextView tvAddBetTxt;
    private LinearLayout llKeyboard;
    private EditText etCoupon;
    private TextView tvCouponBet;
    private LinearLayout llBet;
    private TextView tvStakeMoney;
    private TextView tvWin;
    private TextView tvStakeLimit;
    private LinearLayout llStake;
    private LinearLayout llPromo;
    private TextView tvStake;
    private TextView tvPromo;
    private TextView tvTzState;
    private ImageView ivTzState;
    private TextView tvTzFaileName;
    private TextView tvTotalMoney;
    private TextView tvTotalMoneyType;
    private TextView tvWinMoney;
    private TextView tvWinMoneyNum;
    private TextView tvWinMoneyType;
    private TextView tvInfo,tvInfoTeam,tvBod;
    private TextView tv_bod_Sucess,tvInfoSucess,tvInfoTeamSucess;
    private TextView tvContinue;
    private TextView tvSubmit;
    private TextView tvBalance;
    private LinearLayout llTopAccount;
    private boolean firstDigit = true;    // 每次输入是否为第一个数字（初始值）

    /**
     * Keypad keys: the digit keys go through setNum, the four amount chips through
     * inputAppendData, and deleteBtn, tvClear and done have their own handlers in initALLDig.
     */
    private TextView five,four,two,one,tv1000,tv500,tv100,tv50,
            nine,eight,seven,six,three,zero,zerozero,done,deleteBtn,tvClear;
    private LinearLayout deleteLayout;

    /**
     * Page number sent as "current"; it starts at 1 and only load-more increases it.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every list request, 50 matches per page.
     */
    private int pageSize = 50;
    /**
     * Id sent as leagueId with every list request; it comes from the fragment arguments or a
     * SwitchVirtualEvent.
     */
    private String sportId = "";
    /**
     * Matches of the round whose bid is selected. New adapters are built directly on this list
     * object, so changing it in place changes what a freshly built adapter shows.
     */
    private List<CompetitionVirtualListData.DataData.MsData> competitionList = new ArrayList<>();
    /**
     * Every round returned by the server, shown in the top horizontal list; the entry at
     * virtualTopPosition is marked as selected.
     */
    private List<CompetitionVirtualListData.DataData> virtualTopList = new ArrayList<>();
    /**
     * virtualTopPosition is the index of the selected round; mposition is the index into the
     * flattened market list of the clicked match, and mmposition is the option index inside that
     * market.
     */
    private int competitPosition = 0, virtualTopPosition = 0, mposition = 0,mmposition = 0;
    private PopularVirtualHorAdapter myHorAdapter;
    private PopularVirtualListAdapter myAdapter;
    private PopularVirtualRoundAdapter popularVirtualRoundAdapter;
    /**
     * Latest list answer; load-more checks it before paging, and the round click handler rebuilds
     * competitionList from its data.
     */
    private CompetitionVirtualListData competitionVirtualListData;
    /**
     * Latest quote answer; the stake dialog reads its stake limits and sale state, and the success
     * popup reads its odds.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    /**
     * Selection of the last clicked option; the stake dialog and a token replay use these values
     * for the quote and the bet.
     */
    int matchId,marketId,optionType,relatedId;
    /**
     * odds is taken from the quote and used for every return preview and for the bet; unitStake is
     * the stake used in the success popup's totals.
     */
    double odds,unitStake;
    /**
     * Index in competitionList of the match whose option was clicked, parsed from the adapter's
     * position string.
     */
    private int recordPosition = 0;
    /**
     * Deep copy of competitionList made after each poll answer and given to diffUpdate, so the
     * adapter's own list and the list rebuilt by later polls are separate objects.
     */
    private List<CompetitionVirtualListData.DataData.MsData> competitionListCopy = new ArrayList<>();
    boolean isreserve = false;

    /**
     * Stake parsed from the keypad text, sent as unitStake with the bet; it becomes 0 when the
     * text does not parse.
     */
    private double unitStakea = 0;
    private String wf = "";
    /**
     * Id of the selected round. 0 means no round is chosen yet, so the next answer with data picks
     * its first round; SwitchVirtualEvent sets it back to 0.
     */
    private int bid = 0;
    DiffUtil.DiffResult diffResult;
    /**
     * Executor that the finished diff is handed to for dispatching to the adapter; it is created
     * on first use.
     */
    DiffMainThreadExecutor diffMainThreadExecutor;
    /**
     * Pool on which diffs are computed; created on the first diffUpdate and shut down in
     * onDestroy.
     */
    ExecutorService background;

    /**
     * true selects PopularVirtualHorAdapter and false PopularVirtualListAdapter; it is read from
     * the cached handicapDisplayType, where 1 means true.
     */
    private boolean isHor = false;
    /**
     * List poll timer; stopTimer cancels it and sets it to null, and startTimer makes a new one
     * because a cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Order status poll timer, replaced with a new Timer each time startTimerPopState runs.
     */
    private Timer timerPop = new Timer();
    /**
     * true while the answer being handled comes from the one-second poll; showStyle then diffs
     * into the current adapter instead of building a new one.
     */
    private boolean isTimer = false;
    private TimerTask timerTask,timerTaskPop;
    private boolean isFirst = true;
    /**
     * Deep clone of the clicked match, with every option carrying its group name, sale state,
     * market id and au value; the stake dialog and the success popup read their labels from it.
     */
    CompetitionVirtualListData.DataData.MsData recordsDataTemp;
    /**
     * Every option of the clicked match in group and market order, used by the stake dialog when
     * its label cannot be built from the flattened markets.
     */
    List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();
    /**
     * Last bet answer; the id of its first order is what the status poll and the token replay ask
     * about.
     */
    SinglePassData singlePassData;
    /**
     * Id of the last request answered other than the token request, so the token answer knows
     * which request to send again.
     */
    private int requestType = 0;
    private String title = "";
    /**
     * Leagues received in a ReflashVirtualEvent; their names feed the spinner.
     */
    private List<StatisticalVirtualData.DataDTO.SslDTO.LsDTO> lsDTOS = new ArrayList<>();
    private List<String> lsName = new ArrayList<>();

    /**
     * Ends the initial refresh animation and arms load-more. Until a first response with data has
     * arrived, load-more only stops its footer.
     */
    void refresh(){
        // Closes the pull-down header that initItems' first request may have left open.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No answer has arrived yet, so there is nothing to page; only the footer
                // animation is stopped.
                if(null == competitionVirtualListData){
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                if(null == competitionVirtualListData.getData()){
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // The page is asked on the main thread, so its answer returns as request 1 and is
                // appended to the lists rather than replacing them.
                isTimer = false;
                // Example: after the first page (current 1, size 50) a load-more asks for current
                // 2.
                currentPage++;
                getCompetitionList(sportId);
                // The footer closes right after the request is posted; onSuccess and onFail close
                // it again when the answer comes.
                smartRefreshLayout.finishLoadMore();
            }
        });

    }

    /**
     * Clicks bound through ListenerHelper arrive here; no view id gets its own branch, so
     * everything goes to the base class handler.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();
    }

    void getCompetitionList(String leagueId){
        // Each request method clears the base class flag isShowDialog just before posting.
        isShowDialog = false;
        // Request body: market type "1" only, type "1", orderBy 0, the current page and size, and
        // the language and odds type cached in ACache, the odds type being 1 when nothing is
        // cached.
        Map<String, Object> params = new HashMap<>();
        String[] marketTypes = {"1"};
        params.put("marketTypes",marketTypes);
        params.put("leagueId",leagueId);
        params.put("type","1");
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("current",currentPage);
        params.put("size",pageSize);
        params.put("orderBy",0);
        params.put("oddsType",ACache.get(getContext()).getAsInt("OddsType",1));
        // The poll asks from the timer's thread and gets request id 2; every other ask is made on
        // the main thread and gets 1.
        post(Looper.myLooper() == Looper.getMainLooper() ? 1 : 2, FBURLConfig.getVirtualCompetitionList, params, CompetitionVirtualListData.class);
    }

    void batchBetMatchMarketOfJumpLine(int type, int matchId, int marketId){
        // Asks a quote for one market: a one-entry betMatchMarketList with the option type, match
        // id and market id, odds type 1 and currency 20; the answer returns as request 3.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("type", type);
        mapData.put("matchId", matchId);
        mapData.put("marketId", marketId);
        mapData.put("oddsType", 1);
        listData.add(mapData);

        params.put("betMatchMarketList", listData);
        params.put("languageType",ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId",20);
        post(3, FBURLConfig.batchVirtualBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    void getFbUrl(){
        // Asks the token and base URLs for game "1"; the answer is handled under request 6 and
        // starts the replay of requestType.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId","1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }

    /**
     * Request ids used here: 1 is the match list (2 when the poll asks), 3 is a market quote, 4
     * is bet placement, 5 is order status, 6 is the access token, and 13 and 14 add and remove a
     * favourite.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // The token request is left out so that its answer can replay the request that needed the
        // token; every other id, including ones with no branch below, becomes requestType.
        if (requestId != 6) requestType = requestId;
        if (requestId == 1 || requestId == 2) {
            // Request 2 is the one-second poll's; its answer replaces the lists.
            isTimer = requestId == 2;
            // Both loading indicators are closed before any check, so an error answer does not
            // leave them spinning.
            competitionVirtualListData = (CompetitionVirtualListData) result.getDataFormat();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Code 14010 starts a token fetch; the lists keep their old contents and requestType
            // (1 or 2) decides whether the list is asked again once the token arrives.
            if(competitionVirtualListData != null && competitionVirtualListData.getCode() == 14010){
                getFbUrl();
                return;
            }
            // Any other non-zero code that has a message is shown as a toast and the answer is
            // dropped; a non-zero code without a message falls through and is handled like data.
            if(competitionVirtualListData != null && competitionVirtualListData.getCode() != 0 && !StringUtils.isEmpty(competitionVirtualListData.getMessage())){
                toast(competitionVirtualListData.getMessage());
                return;
            }
            // Logged in but no token cached: a token is fetched first and this answer is not
            // shown.
            if(StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))){
                getFbUrl();
                return;
            }
            // isTimer is true only for answers to the one-second poll. Those rebuild both lists
            // from scratch. Paging and initial loads run with isTimer false and append instead.
            if(isTimer) {
                competitionList.clear();
                virtualTopList.clear();
            }
            if (competitionVirtualListData != null && !ListUtils.isEmpty(competitionVirtualListData.getData())) {
                // Example: the first answer lists rounds with bids 7 and 8 and bid is still 0, so
                // bid becomes 7; every round goes into virtualTopList, but only round 7's matches
                // go into competitionList.
                if(0 == bid){
                    bid = competitionVirtualListData.getData().get(0).getBid();
                }
                for (CompetitionVirtualListData.DataData dataData : competitionVirtualListData.getData()) {
                    virtualTopList.add(dataData);
                    if(dataData.getBid() == bid) {
                        competitionList.addAll(dataData.getMs());
                    }
                }
            }
            // An answer with fewer rounds than virtualTopPosition marks none.
            if (virtualTopPosition < virtualTopList.size()) {
                virtualTopList.get(virtualTopPosition).setClck(true);
            }
            // A new round adapter is built for every list answer, so the click listener below is
            // bound again each time and captures the current lists.
            popularVirtualRoundAdapter = new PopularVirtualRoundAdapter(getContext(), virtualTopList);
            recyclerViewTop.setAdapter(popularVirtualRoundAdapter);
            popularVirtualRoundAdapter.setOnItemsClickListener(new PopularVirtualRoundAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    virtualTopPosition = position;
                    // Only one round is marked at a time: every mark is cleared before the tapped
                    // one is set.
                    for (CompetitionVirtualListData.DataData data : virtualTopList) {
                        data.setClck(false);
                    }
                    virtualTopList.get(position).setClck(true);
                    popularVirtualRoundAdapter.notifyDataSetChanged();
                    bid = virtualTopList.get(position).getBid();
                    // The chosen round's matches replace the list: showStyle builds a fresh
                    // adapter for them instead of diffing a poll's copy into the old one.
                    isTimer = false;
                    competitionList.clear();
                    // The matches are taken from the last list answer, not from virtualTopList, so
                    // a round is only available here if that answer contained it.
                    for (CompetitionVirtualListData.DataData dataData : competitionVirtualListData.getData()) {
                        if(dataData.getBid() == bid) {
                            competitionList.addAll(dataData.getMs());
                        }
                    }
                    showStyle(isHor);
                }
            });

            // The favourite flag of each match is rebuilt from the application's list of favourite
            // match ids, compared as strings.
            for (CompetitionVirtualListData.DataData.MsData obj:competitionList){
                obj.setCollect(FfSportApplication.matchList.contains(String.valueOf(obj.getId())));
            }
            if(isTimer){
                competitionListCopy.clear();
                // The copy is what the adapter takes over in diffUpdate; competitionList itself is
                // cleared and refilled by the next poll answer.
                competitionListCopy = FunctionUtils.deepCopy(competitionList);
            }
            showStyle(isHor);
            // The placeholder follows the list after the adapter update: empty list shows it, any
            // match hides it.
            empty.setVisibility(ListUtils.isEmpty(competitionList) ? View.VISIBLE : View.GONE);
        }else if(requestId == 3){
            // The quote is stamped with the selected matchId. A missing token starts a token
            // fetch, but unlike the list branch the quote is still shown.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            if(StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))){
                getFbUrl();
            }
            if(batchBetMatchMarketOfJumpLineData != null) batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            if(batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())){
                // Only the first market of the quote is checked; sale state -1 is reported as not
                // on sale and no dialog opens.
                if(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1){
                    toast("The event is not on sale");
                    return;
                }
                // These odds are used for the return preview, the success popup and the bet
                // request.
                odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                showSinglePassPopWindows();
            }else {
                toast("The event is not on sale");
                return;
            }
        }else if(requestId == 4){
            // Code 0 closes the stake dialog, if one exists, and opens the success popup, which
            // starts polling the order status.
            singlePassData = (SinglePassData) result.getDataFormat();
            if(singlePassData != null && singlePassData.getCode() == 0){
                if(dialogView != null){
                    dialogView.dismiss();
                }
                showSinglePassSucessPopWindows(singlePassData);
                return;
            }else if(singlePassData != null && singlePassData.getCode() == 14010){
                getFbUrl();
                return;
            } else if (singlePassData != null && !StringUtils.isEmpty(singlePassData.getMessage())) {
                CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }else if(requestId == 5){
            // Only the first order's status is read: 0 created, 1 confirming, 2 rejected, 3
            // canceled, 4 placed, any other value settled. Statuses 0 and 1 keep the status poll
            // running; every other status stops it.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if(stakeOrderStatusData != null && stakeOrderStatusData.getData() != null && stakeOrderStatusData.getCode() == 0){
                if(stakeOrderStatusData.getData().get(0).getSt() == 0){
                    tvTzState.setText("Created...");
                } else if(stakeOrderStatusData.getData().get(0).getSt() == 1){
                    tvTzState.setText("Confirming...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_succes_icon));
                }else if(stakeOrderStatusData.getData().get(0).getSt() == 2){
                    tvTzState.setText("Rejected...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_faile_icon));
                }else if(stakeOrderStatusData.getData().get(0).getSt() == 3){
                    tvTzState.setText("Canceled...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_faile_icon));
                }else if(stakeOrderStatusData.getData().get(0).getSt() == 4){
                    tvTzState.setText("Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_succes_icon));
                }else {
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                // After any successful status answer a GotoLoginEvent is posted to the EventBus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new GotoLoginEvent());
            }else if(stakeOrderStatusData != null){
                // A non-null answer that is not a success shows its message; the poll keeps
                // running.
                toast(stakeOrderStatusData.getMessage());
            }
        }else if(requestId == 6){
            // This answer is read with getData instead of getDataFormat; virtualUrl, fbBaseUrl and
            // fbToken are stored in ACache, and fbToken is what the list and quote branches check.
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            if(fbUrlData != null){
                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                ACache.get(getActivity()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                ACache.get(getActivity()).put("fbToken", fbUrlData.getToken());
                // Replay by the last request id: 1 asks the list again, 2 waits for the next timer
                // tick, 3 asks the quote, 4 places the bet again and 5 asks the order status; any
                // other id sends nothing.
                if(requestType == 1){
                    getCompetitionList(sportId);
                }else if(requestType == 2){

                }else if(requestType == 3){
                    batchBetMatchMarketOfJumpLine(optionType, matchId, marketId);
                }else if(requestType == 4){
                    singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                }else if(requestType == 5){
                    getStakeOrderStatus(singlePassData.getData().get(0).getId());
                }
            }
        }else if (requestId == 13) {
            // Adding a favourite succeeded when code is 0; a RefreshFavouritesMatchEvent is
            // posted. The match's flag was already flipped locally when the star was tapped.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            }else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        }else if (requestId == 14) {
            // Removing a favourite is handled the same way as adding one.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            }else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        }
    }

    private void addMatchToFav(String matchID, long beginTime){
        // The favourite is sent with the shared gameId from MatchStringUtils, the match id as a
        // string, IsVirtual true and the match's begin time; the answer returns as request 13.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId",MatchStringUtils.gameId);
        params.put("mId",matchID);
        params.put("IsVirtual",true);
        params.put("beginTime",beginTime);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    private void removeMatchFav(String mid) {
        // Removing sends gameId, match id and IsVirtual true; the answer returns as request 14.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", mid);
        params.put("IsVirtual", true);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * Deep-copies a match by writing it through Java serialization and reading it back, so the
     * match and every nested object must be Serializable. If writing or reading throws, the error
     * is printed and an empty MsData is returned instead of the copy.
     */
    public Object deepClone(CompetitionVirtualListData.DataData.MsData recordsData) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(recordsData);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream objIn = new ObjectInputStream(byteIn);
            return objIn.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new CompetitionVirtualListData.DataData.MsData();
    }

    private void startTimer() {
        // stopTimer leaves both fields null, so a fresh Timer and TimerTask are made here every
        // time; the first request comes after one second and then every second.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Asked from this thread, the answer comes back as a poll, so onSuccess
                    // replaces the lists and diffs instead of appending.
                    getCompetitionList(sportId);
                }
            };
            timer.schedule(timerTask, 1000, 1000);
        }
    }
    private void startTimerPopState() {
        // Both polls stop before the status poll starts, so the match list is not refreshed while
        // a bet is being followed; the list poll restarts when startTimer runs, which the shown
        // code does in onResume.
        stopTimer();
        stopTimerPop();
        // A new Timer is needed because a cancelled Timer cannot schedule again.
        timerPop = new Timer();
        timerTaskPop = new TimerTask() {
            @Override
            public void run() {
                // The order id is read from singlePassData on every tick, so a newer bet answer
                // changes which order is polled.
                getStakeOrderStatus(singlePassData.getData().get(0).getId());
            }
        };
        timerPop.schedule(timerTaskPop, 1000, 1000);
    }

    private void stopTimerPop() {
        // The cancelled objects are kept; startTimerPopState replaces both before the next use.
        if (timerTaskPop != null) {
            timerTaskPop.cancel();
        }
        if (timerPop != null) {
            timerPop.cancel();
        }
    }

    void getStakeOrderStatus(String ids){
        // Asks the status of one order id; the answer returns as request 5.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        listData.add(ids);
        params.put("orderIds", listData);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }

    private void stopTimer() {
        // Setting both to null is what makes startTimer build new ones.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both polls stop while the fragment is paused, and the next answer is not treated as a
        // poll answer.
        isTimer = false;
        stopTimer();
        stopTimerPop();
    }

    @Override
    public void onDestroy() {
        // shutdown stops new diffs being accepted; diffs already handed to the pool still run, and
        // their dispatch checks that the adapter is not null.
        if (background != null) {
            background.shutdown();
            background = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst ends false on every resume; then the list poll starts again, one second later.
        isFirst = true;
        isFirst = false;
        startTimer();
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Binds the list screen's views and gives the refresh layout the classic header and footer;
     * initItems needs these views before it sets the title and layout managers.
     */
    private void initView(View view) {
        niceSpinner = (NiceSpinner) view.findViewById(R.id.nice_spinner);
        recyclerViewTop = (RecyclerView) view.findViewById(R.id.recyclerViewTop);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        empty = view.findViewById(R.id.empty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        navLeftText = (TextView) view.findViewById(R.id.nav_left_text);
        centerTitle = (TextView) view.findViewById(R.id.center_title);
        navRightTextButton = (TextView) view.findViewById(R.id.nav_right_text_button);
        layoutRoot = (LinearLayout) view.findViewById(R.id.layout_root);
    }

    /**
     * Bet-confirmation popup. Its dialog is a local variable that shadows the dialogView field, so
     * the two buttons close this popup and not the stake dialog.
     */
    private void showSinglePassSucessPopWindows(SinglePassData data) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = mLayoutInflater.inflate(R.layout.pop_tz_success, null);
        tvTzState = (TextView) popView.findViewById(R.id.tv_tz_state);
        ivTzState = (ImageView) popView.findViewById(R.id.iv_tz_state);
        tvTzFaileName = (TextView) popView.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney = (TextView) popView.findViewById(R.id.tv_total_money);
        tvTotalMoneyType = (TextView) popView.findViewById(R.id.tv_total_money_type);
        tvWinMoney = (TextView) popView.findViewById(R.id.tv_win_money);
        tvWinMoneyNum = (TextView) popView.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType = (TextView) popView.findViewById(R.id.tv_win_money_type);
        tvContinue = (TextView) popView.findViewById(R.id.tv_continue);
        tvSubmit = (TextView) popView.findViewById(R.id.tv_submit);
        tv_bod_Sucess=(TextView)popView.findViewById(R.id.tv_bod);
        tvInfoTeamSucess=(TextView)popView.findViewById(R.id.tv_info_team);
        tvInfoSucess=(TextView)popView.findViewById(R.id.tv_info);

        SinglePassDialogView dialogView = new SinglePassDialogView(getActivity(), popView, false);

       dialogView.show();

        // The contents are filled only for a successful answer; otherwise the popup shows its
        // layout defaults with working buttons.
        if(data != null && data.getData() != null && data.getCode() == 0) {
            try {
                // Same flattening as the click handler: mposition indexes all markets of the match
                // in group order, and mmposition picks the option; if any index is out of range
                // the exception is swallowed and the label stays unset.
                List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList = new ArrayList<>();
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                }
                tvInfoSucess.setText( mksDataList.get(mposition).getMgNm()+ " : "+ mksDataList.get(mposition).getOp().get(mmposition).getNm());
            }catch (Exception e){

            }
            // The odds shown are the quote's unformatted value, prefixed with "@".
            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());
            // tvBalance still points at the view bound in showSinglePassPopWindows; the cached
            // balance is shown with two decimals in the device locale.
            if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("balance"))) {
                tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getActivity()).getAsString("balance"))));
            }
            // Same status-to-text mapping as the status poll in onSuccess, applied to the first
            // order of the bet answer.
            if(data.getData().get(0).getSt() == 0){
                tvTzState.setText("Created...");
            } else if(data.getData().get(0).getSt() == 1){
                tvTzState.setText("Confirming...");
                ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_succes_icon));
            }else if(data.getData().get(0).getSt() == 2){
                tvTzState.setText("Rejected...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_faile_icon));
            }else if(data.getData().get(0).getSt() == 3){
                tvTzState.setText("Canceled...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_faile_icon));
            }else if(data.getData().get(0).getSt() == 4){
                tvTzState.setText("Bet Placed successfully");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(this.getActivity().getDrawable(R.drawable.tz_succes_icon));
            }else {
                tvTzState.setText("Settled...");
            }

            DecimalFormat df = new DecimalFormat("#.00");
            // Net win is odds × stake − stake. Example: odds 2.5 and stake 100 give 150.00; "#.00"
            // writes 0.5 as ".50", with no leading zero.
            tvWinMoneyNum.setText(df.format(odds * unitStake - unitStake));
            tvTotalMoney.setText(df.format(unitStake));
            // Polling starts only after the popup is filled; it ends when the status is final or a
            // button is pressed.
            startTimerPopState();
        }

        tvSubmit.setOnClickListener(v -> {
            // The popup buttons post IsSettledEvent or GotoBetEvent to the EventBus and stop the
            // status poll before closing.
            EventBus.getDefault().post(new IsSettledEvent());
            stopTimerPop();
            if (dialogView != null) {
                dialogView.dismiss();
            }
        });
        tvContinue.setOnClickListener(v -> {
            EventBus.getDefault().post(new GotoBetEvent());
            stopTimerPop();
            if (dialogView != null) {
                dialogView.dismiss();
            }
        });

    }

    void addBetShip(String gameId,int matchId,int marketId,String hTName,String aTName,long beginTime,int marketTag,String marketName){
        // Adds a match to the bet slip with game "1", both team names, begin time, market tag and
        // name. Id 7 has no branch in onSuccess, so its answer only sets requestType to 7, after
        // which a token answer replays nothing.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId","1");
        params.put("matchId",matchId);
        params.put("marketId",marketId);
        params.put("hTName",hTName);
        params.put("aTName",aTName);
        params.put("beginTime",beginTime);
        params.put("marketTag",marketTag);
        params.put("marketName",marketName);
        post(7, URLConfig.betSlipAdd, params, StakeOrderStatusData.class);
    }

    private void showSinglePassPopWindows() {
        // The stake state is reset so the first key of a new dialog replaces the text instead of
        // appending to an old stake.
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0,inputStringValue.length());
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View validateCodePopwindow = mLayoutInflater.inflate(R.layout.keyboard, null);
        inputStringAdd = 0;
        firstDigit = true ;
        inputStringValue.delete(0,inputStringValue.length());

        // A new dialog is made and shown only when none exists or the old one is no longer
        // showing.
        if ((dialogView == null) || !dialogView.isShowing()) {
            dialogView = new SinglePassDialogView(getContext(), validateCodePopwindow, false);
            dialogView.show();
        }
        llAddBet = (LinearLayout) validateCodePopwindow.findViewById(R.id.llAddBet);
        tvStakeReturn = (TextView) validateCodePopwindow.findViewById(R.id.tvStakeReturn);
        llKeyboard = (LinearLayout) validateCodePopwindow.findViewById(R.id.llKeyboard);
        one = (TextView) validateCodePopwindow.findViewById(R.id.one);
        two = (TextView) validateCodePopwindow.findViewById(R.id.two);
        three = (TextView) validateCodePopwindow.findViewById(R.id.three);
        four = (TextView) validateCodePopwindow.findViewById(R.id.four);
        five = (TextView) validateCodePopwindow.findViewById(R.id.five);
        deleteLayout = (LinearLayout) validateCodePopwindow.findViewById(R.id.delete_layout);
        deleteBtn = (TextView) validateCodePopwindow.findViewById(R.id.delete_btn);

        six = (TextView) validateCodePopwindow.findViewById(R.id.six);
        seven = (TextView) validateCodePopwindow.findViewById(R.id.seven);
        eight = (TextView) validateCodePopwindow.findViewById(R.id.eight);
        nine = (TextView) validateCodePopwindow.findViewById(R.id.nine);

        zero = (TextView) validateCodePopwindow.findViewById(R.id.zero);
        zerozero = (TextView) validateCodePopwindow.findViewById(R.id.zerozero);
        tv50 = (TextView) validateCodePopwindow.findViewById(R.id.tv_50);
        tv100 = (TextView) validateCodePopwindow.findViewById(R.id.tv_100);
        tv500 = (TextView) validateCodePopwindow.findViewById(R.id.tv_500);
        tv1000 = (TextView) validateCodePopwindow.findViewById(R.id.tv_1000);
        tvClear = (TextView) validateCodePopwindow.findViewById(R.id.tvClear);
        done = (TextView) validateCodePopwindow.findViewById(R.id.done);
        tvInfo=(TextView)validateCodePopwindow.findViewById(R.id.tv_info);
        tvInfoTeam=(TextView)validateCodePopwindow.findViewById(R.id.tv_info_team);
        tvBod=(TextView)validateCodePopwindow.findViewById(R.id.tv_bod);
        llStake=(LinearLayout)validateCodePopwindow.findViewById(R.id.ll_stake);
        llPromo=(LinearLayout)validateCodePopwindow.findViewById(R.id.ll_promo);

        tvBalance =(TextView)validateCodePopwindow.findViewById(R.id.tvBalance);
        llTopAccount =(LinearLayout)validateCodePopwindow.findViewById(R.id.llTopAccount);
        tvCouponBottomInfo =(TextView)validateCodePopwindow.findViewById(R.id.tvCouponBottomInfo);
        llCoupon =(RelativeLayout)validateCodePopwindow.findViewById(R.id.llCoupon);
        llNoDataCoupon =(LinearLayout)validateCodePopwindow.findViewById(R.id.llNoDataCoupon);
        recyclerViewCoupon =(RecyclerView)validateCodePopwindow.findViewById(R.id.recyclerViewCoupon);

        llStakeInfo =(LinearLayout)validateCodePopwindow.findViewById(R.id.llStakeInfo);
        etCoupon =(EditText)validateCodePopwindow.findViewById(R.id.etCoupon);
        tvCouponBet =(TextView)validateCodePopwindow.findViewById(R.id.tvCouponBet);
        llBet=(LinearLayout)validateCodePopwindow.findViewById(R.id.ll_bet);
        tvStakeMoney=(TextView)validateCodePopwindow.findViewById(R.id.tvStakeMoney);
        tvWin=(TextView)validateCodePopwindow.findViewById(R.id.tv_win);
        tvStakeLimit=(TextView)validateCodePopwindow.findViewById(R.id.tvStakeLimit);
        tvStake =(TextView)validateCodePopwindow.findViewById(R.id.tvStake);
        tvPromo =(TextView)validateCodePopwindow.findViewById(R.id.tvPromo);
        llStakeBottom =(LinearLayout)validateCodePopwindow.findViewById(R.id.llStakeBottom);

        llAddBet =(LinearLayout)validateCodePopwindow.findViewById(R.id.llAddBet);
        tvAddBetTxt =(TextView)validateCodePopwindow.findViewById(R.id.tvAddBetTxt);


        // The option label and odds come from the flattened markets of the cloned match; e.g. odds
        // 1.5 show as "@1.50". If an index fails, the label falls back to listItemItemDataTemp at
        // mposition with the raw odds.
        try {
            List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                    }
                }
            }

            String title = mksDataList.get(mposition).getMgNm();
            String info = mksDataList.get(mposition).getOp().get(mmposition).getNm();
            tvInfo.setText(mksDataList.get(mposition).getMgNm()+ " : "+ mksDataList.get(mposition).getOp().get(mmposition).getNm());
            tvBod.setText("@" +String.format("%.2f", mksDataList.get(mposition).getOp().get(mmposition).getOd()));
        }catch (Exception e){
            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm()+ " : "+ listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@" +listItemItemDataTemp.get(mposition).getOd());
        }

        tvInfoTeam.setText(recordsDataTemp.getNm());
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
        }
        // Logged in: closes the dialog and posts GotoTopUpAccountEvent. Not logged in: opens
        // LoginActivity with the dialog left open.
        llTopAccount.setOnClickListener(v -> {
            if(!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))){
                if (dialogView != null) {
                    dialogView.dismiss();
                }
                EventBus.getDefault().post(new GotoTopUpAccountEvent());
            }else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }

        });

                // Virtual matches cannot go into the bet slip; the button shows a toast and closes
                // the dialog.
                tvAddBetTxt.setText("Virtual Can Not Add to bet slip");
                llAddBet.setOnClickListener(view -> {
                    toast("Virtual Sport Can Not Add to bet slip");
                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                });



        // Tapping the stake amount shows the keypad panel, or hides it if it is showing.
        tvStakeMoney.setOnClickListener(view -> {
            if (!isShowKeyBoard) {
                isShowKeyBoard = true;
                llKeyboard.setVisibility(View.VISIBLE);
            } else {
                isShowKeyBoard = false;
                llKeyboard.setVisibility(View.GONE);
            }
        });

        // The keypad handlers are bound after all keypad views are found, since they use those
        // fields.
        initALLDig();

        // Shows the first market's limits as "min₦ - max ₦".
        if(!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())){
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()+ "₦" + " - " +
                    batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        }

        // The stake tab shows the stake panel and hides the coupon panel; the promo tab does the
        // opposite, but only for a logged-in user, and sends others to LoginActivity.
        llStake.setOnClickListener(view -> {
            llStake.setBackground(getContext().getDrawable(R.drawable.btn_0cd664_25_bg));
            llPromo.setBackground(getContext().getDrawable(R.drawable.btn_f5f6f9_25_bg));

            llCoupon.setVisibility(View.GONE);
            llStakeInfo.setVisibility(View.VISIBLE);
            tvStake.setTextColor(getColor(R.color.white));
            tvPromo.setTextColor(getColor(R.color.color_19263C));
        });

        llPromo.setOnClickListener(view -> {
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                llStake.setBackground(getContext().getDrawable(R.drawable.btn_f5f6f9_25_bg));
                llPromo.setBackground(getContext().getDrawable(R.drawable.btn_0cd664_25_bg));

                llCoupon.setVisibility(View.VISIBLE);
                llStakeInfo.setVisibility(View.GONE);
                tvStake.setTextColor(getColor(R.color.color_19263C));
                tvPromo.setTextColor(getColor(R.color.white));
            } else {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        // Places the bet after the checks in this order: logged in, market on sale, stake entered,
        // stake within balance, stake within limits.
        tvWin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    // Sale state -1 on the quote's first market blocks the bet, as in onSuccess.
                    if(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1){
                        toast(getString(R.string.str_NotOnSale));
                        return;
                    }
                    if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                        toast("The bet amount must be greater than 0");
                        return;
                    }
                    // The same text is parsed twice: unitStake for the success popup, and
                    // unitStakea for the request, which becomes 0 if parsing fails.
                    unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());
                    try {
                        unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                    }catch (Exception e){
                        unitStakea = 0;
                    }
                    // A missing cached balance counts as 0. A stake above it opens
                    // the deposit prompt instead of placing the bet.
                    if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(getContext()).getAsString("balance")))) {
                        dialogView.dismiss();
                        new AppDialog.Builder(getContext())
                                .setContent("Balance Insufficient")
                                .setContentInfo("Balance in your account insufficient to place this bet.")
                                .setLeftText("Later")
                                .setRightText("Deposit")
                                .setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                        }
                                    })
                                .setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                .build()
                                .show();
                        return;
                    }
                    // Example: limits 10 to 5000; a stake of 5 shows the minimum toast and a stake
                    // of 6000 the maximum toast, and the dialog stays open; a stake of 20 is sent
                    // with the stored market, option and odds.
                    if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                        toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                        return;
                    } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                        toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                        return;
                    } else {
                        singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);

                        if (dialogView != null) {
                            dialogView.dismiss();
                        }
                    }
                    // The keyboard dialog is dismissed after any check that did not return early;
                    // a stake that is too low or too high returns above and keeps it open.
                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

    }

    /**
     * Binds the keypad: the digit keys type through setNum, the 50/100/500/1000 chips add through
     * inputAppendData, clear resets the whole stake, done hides the panel, and both delete views
     * remove one character.
     */
    private void initALLDig() {

        tvClear.setOnClickListener(view -> {
            // Clearing returns to the first-digit state, so the next key starts a new stake.
            inputStringAdd = 0;
            tvStakeMoney.setText("");
            tvWin.setText("Place Bet ");
            tvStakeReturn.setText("");
            firstDigit = true;
            inputStringValue.delete(0,inputStringValue.length());
        });

        seven.setOnClickListener(view -> {
            setNum(seven);
        });

        eight.setOnClickListener(view -> {
            setNum(eight);
        });

        nine.setOnClickListener(view -> {
            setNum(nine);
        });

        four.setOnClickListener(view -> {
            setNum(four);
        });

        five.setOnClickListener(view -> {
            setNum(five);
        });

        six.setOnClickListener(view -> {
            setNum(six);
        });

        tv50.setOnClickListener(view -> {
            inputAppendData(tv50);
        });

        tv100.setOnClickListener(view -> {
            inputAppendData(tv100);
        });

        tv500.setOnClickListener(view -> {
            inputAppendData(tv500);
        });

        tv1000.setOnClickListener(view -> {
            inputAppendData(tv1000);
        });

        one.setOnClickListener(view -> {
            setNum(one);
        });

        two.setOnClickListener(view -> {
            setNum(two);
        });

        three.setOnClickListener(view -> {
            setNum(three);
        });

        tv100.setOnClickListener(view -> {
            inputAppendData(tv100);
        });

        zero.setOnClickListener(view -> {
            setNum(zero);
        });

        zerozero.setOnClickListener(view -> {
            setNum(zerozero);
        });

        done.setOnClickListener(view -> {
            isShowKeyBoard = false;
            llKeyboard.setVisibility(View.GONE);
        });

        deleteBtn.setOnClickListener(v -> {
            deleteAppendData();
        });

        deleteLayout.setOnClickListener(v -> {
            deleteAppendData();
        });

    }


    /**
     * A chip adds its value to the running stake. Example: 0 then chip 50 gives 50.0, whose ".0"
     * is cut to "50"; then chip 100 gives "150", and with odds 1.85 the return shows "₦ 277.50". A
     * stake of 12.5 plus 50 stays "62.5".
     */
    private void inputAppendData(TextView digBtn) {
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        inputStringAdd = inputStringAdd + newdata;
        String newValue;
        if(String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")){
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];
        }else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        df.format(Double.parseDouble("" + newValue));
        // The chip total replaces the text and the mirror buffer, and firstDigit becomes false so
        // later digits append to it.
        tvStakeMoney.setText("" + newValue);
        tvWin.setText("Place Bet ₦"  + newValue);
        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
        inputStringValue.delete(0,inputStringValue.length());
        inputStringValue.append("" + newValue);
        firstDigit = false ;
    }

    /**
     * Types one key into the stake and refreshes the bet button and the return preview. A key
     * whose text is "Done" enters a decimal point.
     */
    public void setNum(TextView n) {
        String strValue = n.getText().toString().trim();

        if(strValue.equals("Done")){
            strValue = ".";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        if (firstDigit)  // firstDigit数字初始状态下
        {
            // The first key of a stake replaces any text: "7" shows 7 and a return of 7 × odds.
            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦"  +  strValue);
            tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(strValue) *  odds));
            firstDigit = false ;

        }
        else if (("." ).equals(strValue) && !tvStakeMoney.getText().toString().contains("."))   //输入.
        {
            // A point is added only when the text has none; a second point falls into the empty
            // branch below and is ignored.
            String str = tvStakeMoney.getText().toString();
            str = str + ".";
            tvStakeMoney.setText(str);
            tvWin.setText("Place Bet ₦"  + str );
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));

        }else if (("." ).equals(strValue) ){

        }
        else
        {
            String str = tvStakeMoney.getText().toString();
            // A stake built with chips or earlier digits is above 0, so the digit is appended, but
            // at most two digits are kept after the point: "12.3" then 4 gives "12.34", and a
            // further 5 is dropped.
            if(inputStringAdd > 0){
                if(str.contains(".") && !str.endsWith(".")){
                    String[] newValue = tvStakeMoney.getText().toString().split("\\.");
                    if (newValue[1].length() < 2)
                        str = str + strValue;
                }
                else
                    str = str + strValue;
                tvStakeMoney.setText("" + str);
                tvWin.setText("Place Bet ₦"  + str);
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
            }else {
                if (str.contains(".") && !str.endsWith(".")) {
                    String[] newValue = tvStakeMoney.getText().toString().split("\\.");
                    if (newValue[1].length() < 2) {
                        str = str + strValue;
                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦"  +  str);
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) *  odds));
                    } else {
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) *  odds));
                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦"  +  str);
                    }
                } else {
                    // With a value of 0, a text of "0" or "00" is replaced by the digit, so "0"
                    // then 5 gives "5" instead of "05".
                    if (str.equals("0") || str.equals("00"))
                        str = strValue;
                    else
                        str = str + strValue;
                    tvStakeMoney.setText(str);
                    tvWin.setText("Place Bet ₦"  + str);
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) *  odds));

                }
            }
        }
        firstDigit = false ;
        // The numeric stake and the mirror buffer are reset from the shown text after every key,
        // so chips and backspace continue from what is on screen.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0,inputStringValue.length());
        inputStringValue.append("" + tvStakeMoney.getText().toString().trim());

    }


    /**
     * Removes the last typed character: "12.34" becomes "12.3" and the return is recalculated; an
     * emptied stake blanks the preview and sets the numeric stake to 0.
     */
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet ₦"  + inputStringValue.toString().trim());
            if(StringUtils.isEmpty(inputStringValue.toString().trim())){
                tvStakeReturn.setText("₦ ");
                tvWin.setText("Place Bet ");
            }else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputStringValue.toString().trim()) *  odds));
            }
            if(!inputStringValue.toString().trim().contains("\\.")){
                isClickPoint = false ;
            }

            if(tvStakeMoney.getText().toString().trim().isEmpty()){
                inputStringAdd = Double.parseDouble("0");
            }else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }
    }

    void singlePass(double unitStake,int marketId,int optionType,double odds,int resultId,boolean isReserve){
        // Places one single bet: one option with option type, odds format 1, odds, market id and
        // stake, plus the cached language, the cached odds-change setting (1 if none) and currency
        // 20; the answer returns as request 4.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("optionType", optionType);
        mapData.put("oddsFormat", 1);
        mapData.put("odds", odds);
        mapData.put("marketId", marketId);
        mapData.put("unitStake", unitStake);
        listData.add(mapData);

        params.put("options", listData);
        params.put("languageType",ACache.get(getContext()).getAsString("Language"));
        params.put("oddsChange",ACache.get(getContext()).getAsInt("OddsChange", 1));
        params.put("currencyId", 20);
        post(4, FBURLConfig.singleVirtualPass, params, SinglePassData.class);
    }



    void showStyle(boolean isHor){
                // A poll answer with an adapter already built is diffed into it; any other case
                // builds a new adapter over competitionList. The click listeners are bound again
                // on every call.
                if (isHor) {
                    if (myHorAdapter != null && isTimer) {
                        // In horizontal mode the diff is started from a new thread that posts
                        // straight back to the UI thread, so diffUpdate itself runs on the UI
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        diffUpdate(competitionListCopy);
                                    }
                                });
                            }
                        }).start();

                    } else {
                        myHorAdapter = new PopularVirtualHorAdapter(getContext(), competitionList);
                        recyclerView.setAdapter(myHorAdapter);
                        recyclerView.setNestedScrollingEnabled(false);

                    }
                    if (myHorAdapter != null) {
                        myHorAdapter.setOnItemSCClickListener(new PopularVirtualHorAdapter.OnItemSCClickListener() {
                            @Override
                            public void onItemClick(int position, int optionType1, int matchId, int marketId, int mksAu, String adapterPosition, String wdl, String wt, String ht, String wf, int mmPosition) {

                                // Every field the quote, stake dialog, bet and token replay need
                                // is saved here before the quote is asked.
                                PopularVirtualFragment.this.marketId = marketId;
                                recordPosition = Integer.parseInt(adapterPosition);
                                mposition = position;
                                PopularVirtualFragment.this.matchId = matchId;
                                optionType = optionType1;
                                unitStake = unitStakea;
                                listItemItemDataTemp.clear();
                                mmposition = mmPosition;
                                PopularVirtualFragment.this.wf = wf;
                                // The match is deep-cloned so that the id and name rewrites below
                                // do not change the adapter's data.
                                recordsDataTemp = (CompetitionVirtualListData.DataData.MsData) deepClone(competitionList.get(recordPosition));
                                PopularVirtualFragment.this.matchId = recordsDataTemp.getId();

                                // Markets of every group are flattened in order, so mposition
                                // counts across groups: groups with 2 and 1 markets make position
                                // 2 the first market of the second group.
                                List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList = new ArrayList<>();
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                        }
                                    }
                                }
                                // The marketId field takes the chosen option's id before the loop
                                // below overwrites option ids in the clone; the quote further down
                                // uses the listener's marketId argument instead.
                                PopularVirtualFragment.this.marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();

                                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                            for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                                for(int z = 0;z<recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size();z++) {
                                                    // Each option gets its group name for the labels,
                                                    // then its market's sale state, id and au value, and
                                                    // all options are collected in listItemItemDataTemp
                                                    // for the fallback label.
                                                    recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                                }
                                                listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                                for (CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                                    opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                                    opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                                    opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                                }
                                            }
                                        }
                                    }
                                }
                                batchBetMatchMarketOfJumpLine(optionType1, PopularVirtualFragment.this.matchId, marketId);

                            }
                        });

                        myHorAdapter.setmOnItemLiveClickListener(new PopularVirtualHorAdapter.OnItemLiveClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Opens the first video stream of the match with the names of its
                                // first two teams joined by "VS"; a match without video does
                                // nothing.
                                if (!ListUtils.isEmpty(competitionList.get(position).getVs())) {
                                    startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                            .putExtra("streamPath", competitionList.get(position).getVs().get(0).getUrl())
                                            .putExtra("icon", "")
                                            .putExtra("name", competitionList.get(position).getTs().get(0).getNa() + "VS" + competitionList.get(position).getTs().get(1).getNa())
                                            .putExtra("matchId", competitionList.get(position).getId() + "")
                                            .putExtra("beginTime", competitionList.get(position).getBt())
                                            .putExtra("isCollect", competitionList.get(position).isCollect()));
                                }
                            }
                        });

                        myHorAdapter.setmOnItemClickListener(new PopularVirtualHorAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Row tap opens the detail screen with the match id as a string.
                                Intent intent = new Intent(getActivity(), VirtualBallDetailActivity.class);
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
                                startActivity(intent);
                            }

                            @Override
                            public void onItemCollect(int position) {
                                // Logged in: removes the match if its id is in the application's
                                // favourites, otherwise adds it, then flips the local flag and
                                // redraws the row in the current adapter; the server answer comes
                                // back as request 13 or 14.
                                boolean isLogin = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                                if (isLogin) {
                                    if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                        removeMatchFav(String.valueOf(competitionList.get((position)).getId()));
                                    } else {
                                        addMatchToFav(String.valueOf(competitionList.get((position)).getId()), competitionList.get((position)).getBt());
                                    }
                                    competitionList.get((position)).setCollect(!competitionList.get((position)).isCollect());
                                    if (isHor) {
                                        myHorAdapter.notifyItemChanged(position);
                                    } else {
                                        myAdapter.notifyItemChanged(position);
                                    }
                                } else {
                                    toast("You haven't logged in yet, please log in first");
                                }

                            }
                        });
                    }

                } else {
                    // In list mode the diff is started directly on the calling thread.
                    if (myAdapter != null && isTimer) {
                        diffUpdate(competitionListCopy);
                    } else {
                        myAdapter = new PopularVirtualListAdapter(getContext(), competitionList);
                        recyclerView.setAdapter(myAdapter);
                    }
                    if (myAdapter != null) {
                        myAdapter.setOnItemSCClickListener(new PopularVirtualListAdapter.OnItemSCClickListener() {
                            @Override
                            public void onItemClick(int position, int optionType1, int matchId, int marketId, int mksAu, String adapterPosition, String wdl, String wt, String ht, String wf, int mmPosition) {

                                PopularVirtualFragment.this.marketId = marketId;
                                recordPosition = Integer.parseInt(adapterPosition);
                                mposition = position;
                                optionType = optionType1;
                                unitStake = unitStakea;
                                listItemItemDataTemp.clear();
                                mmposition = mmPosition;
                                PopularVirtualFragment.this.wf = wf;
                                recordsDataTemp = (CompetitionVirtualListData.DataData.MsData) deepClone(competitionList.get(recordPosition));
                                PopularVirtualFragment.this.matchId = recordsDataTemp.getId();

                                List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> mksDataList = new ArrayList<>();
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                        }
                                    }
                                }
                                PopularVirtualFragment.this.marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();

                                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                            for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                                for(int z = 0;z <recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size();z++) {
                                                    recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                                }
                                                listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                                for (CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                                    opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                                    opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                                    opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                                }
                                            }
                                        }
                                    }
                                }
                                batchBetMatchMarketOfJumpLine(optionType1, PopularVirtualFragment.this.matchId, marketId);

                            }
                        });

                        myAdapter.setmOnItemLiveClickListener(new PopularVirtualListAdapter.OnItemLiveClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Same video launch as in horizontal mode.
                                if (!ListUtils.isEmpty(competitionList.get(position).getVs())) {
                                    startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                            .putExtra("streamPath", competitionList.get(position).getVs().get(0).getUrl())
                                            .putExtra("icon", "")
                                            .putExtra("name", competitionList.get(position).getTs().get(0).getNa() + "VS" + competitionList.get(position).getTs().get(1).getNa())
                                            .putExtra("matchId", competitionList.get(position).getId() + "")
                                            .putExtra("beginTime", competitionList.get(position).getBt())
                                            .putExtra("isCollect", competitionList.get(position).isCollect()));
                                }
                            }
                        });

                        myAdapter.setmOnItemClickListener(new PopularVirtualListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Same detail launch as in horizontal mode.
                                Intent intent = new Intent(getActivity(), VirtualBallDetailActivity.class);
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
                                startActivity(intent);
                            }

                            @Override
                            public void onItemCollect(int position) {
                                // Same favourite toggle as in horizontal mode.
                                boolean isLogin = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                                if (isLogin) {
                                    if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                        removeMatchFav(String.valueOf(competitionList.get((position)).getId()));
                                    } else {
                                        addMatchToFav(String.valueOf(competitionList.get((position)).getId()), competitionList.get((position)).getBt());
                                    }
                                    competitionList.get((position)).setCollect(!competitionList.get((position)).isCollect());
                                    if (isHor) {
                                        myHorAdapter.notifyItemChanged(position);
                                    } else {
                                        myAdapter.notifyItemChanged(position);
                                    }
                                } else {
                                    toast("You haven't logged in yet, please log in first");
                                }
                            }
                        });
                    }
                }

    }

    /**
     * Diffs the current adapter's list against a new list on the background pool, then hands the
     * result to DiffMainThreadExecutor. There the adapter takes the new list with cloneData before
     * dispatchUpdatesTo, so the item counts it reports match the data it holds.
     */
    public void diffUpdate(List<CompetitionVirtualListData.DataData.MsData> newCoderList) {
        MyDiffVirtualUtilCallback diffUtilCallback;
        if(isHor){
            diffUtilCallback = new MyDiffVirtualUtilCallback(
                    myHorAdapter.getMlist(), newCoderList);
        }else {
            diffUtilCallback = new MyDiffVirtualUtilCallback(
                    myAdapter.getMlist(), newCoderList);
        }
        if (background == null) {
            // The pool is created on the first diff and reused after that.
            background = Executors.newFixedThreadPool(100);
        }
        MyDiffVirtualUtilCallback callback = diffUtilCallback;
        background.execute(new Runnable() {
            @Override
            public void run() {
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(callback);
                diffResult = diff;
                if (diffMainThreadExecutor == null) {
                    diffMainThreadExecutor = new DiffMainThreadExecutor();
                }
                diffMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // isHor is read again at dispatch time, so after a mode switch the result
                        // goes to the adapter of the current mode, and only if it exists.
                        if(isHor){
                            if (null != myHorAdapter) {
                                myHorAdapter.cloneData(newCoderList);
                                diff.dispatchUpdatesTo(myHorAdapter);
                            }
                        }else {
                            if (null != myAdapter) {
                                myAdapter.cloneData(newCoderList);
                                diff.dispatchUpdatesTo(myAdapter);
                            }
                        }

                    }
                });
            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.activity_match_list;
    }

    @Override
    public void initItems(View view) {
        // Reads the arguments (sportId is "1" when missing), picks the display mode, binds views,
        // sets the title and layout managers, then asks for the first page.
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            sportId = args.getString("sportId","1");
            title = args.getString("sportName");
        }
        // A cached handicapDisplayType of 1, or no cached value, selects the horizontal adapter.
        if(ACache.get(getContext()).getAsInt("handicapDisplayType", 1) == 1){
            isHor = true;
        }else {
            isHor = false;
        }
        initView(view);
        ListenerHelper.bindOnCLickListener(this);
        centerTitle.setText(title);
        navLeftText.setVisibility(View.VISIBLE);

        navLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new SwitchPurseEvent());
            }
        });

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        wrapContentLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);

        // The round list scrolls horizontally and the match list vertically.
        WrapContentLinearLayoutManager wrapContentLinearLayoutManagerTop = new WrapContentLinearLayoutManager(getContext());
        wrapContentLinearLayoutManagerTop.setOrientation(RecyclerView.HORIZONTAL);
        recyclerViewTop.setLayoutManager(wrapContentLinearLayoutManagerTop);

        RecyclerView.ItemDecoration divider = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;         // 底部偏移
            }
        };

        recyclerView.addItemDecoration(divider);
        // The first page is asked on the main thread, so it is appended as request 1; refresh then
        // arms load-more.
        getCompetitionList(sportId);
        refresh();
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // The display mode is read again, and isTimer is cleared so showStyle builds a fresh
        // adapter of the new type instead of diffing.
        if (event instanceof SwitchHorEvent) {
            isTimer = false;
            if(ACache.get(getContext()).getAsInt("handicapDisplayType",1) == 1){
                isHor = true;
            }else {
                isHor = false;
            }
            showStyle(isHor);
        } else if (event instanceof SwitchVirtualEvent) {
            // Switching sport clears the list and the chosen round before the new sport's first
            // page loads.
            competitionList.clear();
            virtualTopList.clear();
            virtualTopPosition = 0;
            bid = 0;
            isTimer = false;
            title = ((SwitchVirtualEvent) event).getSportName();
            // The new sport id becomes the leagueId of the next requests; the request below is
            // handled as a first load with no round chosen.
            sportId = ((SwitchVirtualEvent) event).getSportId()+"";
            centerTitle.setText(title);
            getCompetitionList(sportId);
        }
        if (event instanceof ReflashVirtualEvent){
            // The league names from the event are added to lsName, and the spinner is given that
            // list.
            lsDTOS = ((ReflashVirtualEvent) event).getLsDTOS();
            for(StatisticalVirtualData.DataDTO.SslDTO.LsDTO lsDTO:lsDTOS){
                lsName.add(lsDTO.getNa());
            }
            niceSpinner.attachDataSource(lsName);
        }
    }

}
