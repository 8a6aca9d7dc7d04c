/*
 * Works as a loop. onResume starts a Timer that calls getMatchDetail every second; each response
 * with request code 1 replaces detailBean, and refreshUI rebuilds the header, the tabs and the
 * market list. The loop stops on onPause, or for good once the match state reads 0. Tapping an odd
 * sends request 3 for the market's current line, and only a reply whose first bms entry has ss
 * other than -1 opens the sheet. From the sheet, request 4 places the bet and request 7 adds it to
 * the slip. betMg, betOp, betData and betOdds are set in that order and read by the later steps.
 */
package com.raltelin.ffsport.activity.sport.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineData;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineRequestData;
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.bean.StakeOrderStatusData;
import com.raltelin.ffsport.activity.sport.live.adapter.MgAdapter;
import com.raltelin.ffsport.activity.sport.live.adapter.TpsTypeAdapter;
import com.raltelin.ffsport.activity.sport.live.bean.MgBean;
import com.raltelin.ffsport.activity.sport.live.bean.OptionBean;
import com.raltelin.ffsport.activity.sport.live.bean.SportMatchDetailBean;
import com.raltelin.ffsport.activity.sport.live.bean.TpsTypeBean;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.activity.sport.video.FullScreenVideoActivity;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.AccumulatorEvent;
import com.raltelin.ffsport.event.GotoLoginEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;
import com.raltelin.ffsport.view.SinglePassDialogView;
import com.raltelin.ffsport.welcome.FbUrlData;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.dialog.AppDialog;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * A match's detail: league, teams, score and clock, then the market-type tabs and the markets
 * with their odds from the odds server, polled every second while the screen is in front. An odd
 * opens the quick single-bet sheet (stake keypad, place the bet, or add it to the bet slip).
 * curMode 2 (a list's live icon, with the animation URL urlPath) opens on the match animation.
 */
public class SportDetailActivity extends BaseUiActivity {

    /**
     * Indexed by the st of the first bet result: 0 shows 'Created...' and 4 the success text. Any
     * st outside 0 to 4 shows 'Settled...' instead.
     */
    private static final String[] ORDER_STATES = {"Created...", "Confirming...", "Rejected...", "Canceled...", "Bet Placed successfully"};

    View unStart, videoMode, empty;
    ImageView back, champIcon, homeTeamIcon, awayTeamIcon, liveStreamIcon;
    TextView titleTv, subtitleTv, homeTeamName, awayTeamName, timeTitleTv, scoreTv, hourTv, minTv, secondTv, timeDescTv, animLiveTv, liveStreamTv;
    LinearLayout timeLL, liveStreamLine;
    WebView webView;
    TpsTypeAdapter tpsAdapter;
    MgAdapter mgAdapter;

    String matchId;
    String animUrl;
    /**
     * Read from the intent in onCreate, defaulting to 1. changeMode must run after every change so
     * the two views swap.
     */
    int curMode = 1; // 1 detail, 2 animation
    /**
     * The chosen market-type tab. Empty means no filter, so filterMgByTps keeps every market.
     */
    String curTps = "";
    List<TpsTypeBean> tpsList = new ArrayList<>();
    // Names of the markets the user folded; every poll brings fresh beans, which start unfolded.
    Set<String> collapsed = new HashSet<>();
    /**
     * The first refreshUI calls setNewData; later ones call diffUpdate, so each poll updates the
     * list in place.
     */
    boolean isFirst = true;
    /**
     * Set once the match state reads 0. onResume then skips polling, so coming back to the screen
     * does not restart it.
     */
    boolean isEnded;
    /**
     * Makes sure matchViewed is posted at most once per screen, even though refreshUI runs every
     * second.
     */
    boolean isViewed;
    Timer mTimer;
    SportMatchDetailBean detailBean;

    /**
     * State of the bet flow. The tapped odd sets betMg and betOp, response 3 sets betData, and
     * showBetSheet sets betOdds; each later step assumes this order.
     */
    MgBean betMg;
    OptionBean betOp;
    double betOdds;
    BatchBetMatchMarketOfJumpLineData betData;
    SinglePassDialogView betSheet;
    TextView tvStakeMoney, tvStakeReturn, tvWin;
    View llSubmit;
    /**
     * The stake digits as typed, with leading zeros removed; empty means nothing has been entered.
     */
    String stake = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_detail);
        ImmersionBar.with(this).init();
        // matchId must be a numeric string, because the bet and slip code parses it with
        // Integer.parseInt.
        matchId = getIntent().getStringExtra("matchId");
        animUrl = getIntent().getStringExtra("urlPath");
        curMode = getIntent().getIntExtra("curMode", 1);
        findView();
        // changeMode runs after findView because it uses the views that findView looks up.
        changeMode();
    }

    private void findView() {
        unStart = findViewById(R.id.unStart);
        videoMode = findViewById(R.id.videoMode);
        empty = findViewById(R.id.empty);
        back = findViewById(R.id.back);
        champIcon = findViewById(R.id.champIcon);
        homeTeamIcon = findViewById(R.id.homeTeamIcon);
        awayTeamIcon = findViewById(R.id.awayTeamIcon);
        liveStreamIcon = findViewById(R.id.liveStreamIcon);
        titleTv = findViewById(R.id.titleTv);
        subtitleTv = findViewById(R.id.subtitleTv);
        homeTeamName = findViewById(R.id.homeTeamName);
        awayTeamName = findViewById(R.id.awayTeamName);
        timeTitleTv = findViewById(R.id.timeTitleTv);
        scoreTv = findViewById(R.id.scoreTv);
        hourTv = findViewById(R.id.hourTv);
        minTv = findViewById(R.id.minTv);
        secondTv = findViewById(R.id.secondTv);
        timeDescTv = findViewById(R.id.timeDescTv);
        animLiveTv = findViewById(R.id.animLiveTv);
        liveStreamTv = findViewById(R.id.liveStreamTv);
        timeLL = findViewById(R.id.timeLL);
        liveStreamLine = findViewById(R.id.liveStreamLine);
        webView = findViewById(R.id.webView);
        // The animation page loaded into webView gets JavaScript and DOM storage. The plain
        // WebViewClient makes links load inside the WebView instead of going to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.rlType).setVisibility(View.GONE);
        back.setOnClickListener(this);
        liveStreamLine.setOnClickListener(this);
        findViewById(R.id.animLiveLine).setOnClickListener(this);

        RecyclerView tpsRecyclerView = findViewById(R.id.tpsRecyclerView);
        tpsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tpsAdapter = new TpsTypeAdapter(mContext, tpsList);
        tpsAdapter.setItemClickListener(position -> {
            // The bounds check ignores a stale position. For a valid one, every tab's flag is
            // reset so that only the tapped type is checked (tpsList holds distinct types), and
            // then the markets are filtered again.
            if (position >= 0 && position < tpsList.size()) {
                curTps = tpsList.get(position).getTps();
                for (TpsTypeBean bean : tpsList) {
                    bean.setCheck(bean.getTps().equals(curTps));
                }
                tpsAdapter.setNewData(tpsList);
                mgAdapter.setNewData(filterMgByTps());
            }
        });
        tpsRecyclerView.setAdapter(tpsAdapter);

        RecyclerView mgRecyclerView = findViewById(R.id.mgRecyclerView);
        mgRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mgAdapter = new MgAdapter(mContext, new ArrayList<>());
        mgAdapter.setItemClickListener(new MgAdapter.ItemClickListener() {
            @Override
            public void expand(int pos) {
                List<MgBean> list = mgAdapter.getDataList();
                // Toggles one market and records its name in collapsed. filterMgByTps restores the
                // expand flag from that set, so the fold survives the next poll; markets that
                // share a name fold together after a refresh.
                if (pos >= 0 && pos < list.size()) {
                    MgBean mg = list.get(pos);
                    mg.setExpand(!mg.isExpand());
                    if (mg.isExpand()) {
                        collapsed.remove(mg.getNm());
                    } else {
                        collapsed.add(mg.getNm());
                    }
                    mgAdapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void itemClick(MgBean mgItem, OptionBean optItem) {
                batchBetMatchMarketOfJumpLine(mgItem, optItem);
            }

            @Override
            public void setTop(int pos) {
            }
        });
        mgRecyclerView.setAdapter(mgAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back) {
            // The animation closes back to the detail; the detail closes the screen.
            if (curMode == 2) {
                curMode = 1;
                changeMode();
            } else {
                finish();
            }
        } else if (id == R.id.animLiveLine) {
            // animUrl may come from the intent or, later, from refreshUI taking the match's first
            // as entry.
            if (StringUtils.isEmpty(animUrl)) {
                toast("No animation");
            } else {
                curMode = 2;
                changeMode();
            }
        } else if (id == R.id.liveStreamLine) {
            // Streaming needs a loaded detail whose vs is present with isHave true; otherwise only
            // a toast appears. The full-screen player gets the SD stream, the league icon and
            // name, and whether FfSportApplication.matchList contains matchId, sent as isCollect.
            SportMatchDetailBean.DataDTO data = detailBean == null ? null : detailBean.getData();
            if (data == null || data.getVs() == null || !data.getVs().isHave()) {
                toast("No live Stream");
                return;
            }
            startActivity(new Intent(mContext, FullScreenVideoActivity.class)
                    .putExtra("streamPath", data.getVs().getM3u8SD())
                    .putExtra("icon", data.getLg() == null ? "" : data.getLg().getLurl())
                    .putExtra("name", data.getLg() == null ? "" : data.getLg().getNa())
                    .putExtra("matchId", matchId)
                    .putExtra("beginTime", data.getBt())
                    .putExtra("isCollect", FfSportApplication.matchList.contains(matchId)));
        }
    }

    private void changeMode() {
        // Mode 2 shows the animation area with a close icon, and mode 1 the detail with a back
        // icon. The page loads only on entering mode 2 with a URL, so every switch back to mode 2
        // reloads it.
        boolean anim = curMode == 2;
        unStart.setVisibility(anim ? View.GONE : View.VISIBLE);
        videoMode.setVisibility(anim ? View.VISIBLE : View.GONE);
        back.setImageResource(anim ? R.drawable.icon_close_white : R.drawable.icon_back_white);
        if (anim && !StringUtils.isEmpty(animUrl)) {
            webView.loadUrl(animUrl);
        }
    }

    private boolean isLogin() {
        // Logged in means ACache holds a non-empty login flag.
        return !StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG));
    }

    void getMatchDetail() {
        // Language and odds type come from ACache, with odds type defaulting to 1; the reply is
        // handled as request code 1.
        Map<String, Object> params = new HashMap<>();
        params.put("matchId", matchId);
        params.put("languageType", ACache.get(mContext).getAsString("Language"));
        params.put("oddsType", ACache.get(mContext).getAsInt("OddsType", 1));
        post(1, FBURLConfig.getMatchDetail, params, SportMatchDetailBean.class);
    }

    void getFbUrl() {
        Map<String, Object> params = new HashMap<>();
        // Sent only after a detail reply with code 14010. Its reply, request 6, stores virtualUrl,
        // fbBaseUrl and fbToken in ACache.
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }

    /**
     * Records that the user looked at this match (the Favourites "Viewed" list).
     */
    void matchViewed(long beginTime) {
        // Sent only from refreshUI, once the user is logged in. onSuccess does not read the reply,
        // code 8.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("beginTime", beginTime);
        post(8, URLConfig.matchViewed, params, BaseBean.class);
    }

    void batchBetMatchMarketOfJumpLine(MgBean mg, OptionBean op) {
        // The tapped market and option are stored first, because the reply, code 3, builds the
        // sheet from them. The request asks about one selection: the option's ty as type and its
        // id as marketId.
        betMg = mg;
        betOp = op;
        Map<String, Object> market = new HashMap<>();
        market.put("type", op.getTy());
        // Throws NumberFormatException when matchId is not numeric.
        market.put("matchId", Integer.parseInt(matchId));
        market.put("marketId", op.getId());
        Map<String, Object> params = new HashMap<>();
        params.put("betMatchMarketList", Collections.singletonList(market));
        params.put("isSelectSeries", false);
        params.put("languageType", ACache.get(mContext).getAsString("Language"));
        params.put("currencyId", 20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    void singlePass(double unitStake) {
        // Builds one single bet with one option at betOdds, which is the line from response 3 when
        // it has one and the tapped odd otherwise. oddsChange comes from ACache, default 1, and
        // the reply is request 4.
        Map<String, Object> option = new HashMap<>();
        option.put("optionType", betOp.getTy());
        option.put("oddsFormat", 1);
        option.put("odds", betOdds);
        option.put("marketId", betOp.getId());
        Map<String, Object> bet = new HashMap<>();
        bet.put("oddsChange", ACache.get(mContext).getAsInt("OddsChange", 1));
        bet.put("unitStake", unitStake);
        bet.put("betOptionList", Collections.singletonList(option));
        Map<String, Object> params = new HashMap<>();
        params.put("singleBetList", Collections.singletonList(bet));
        params.put("languageType", ACache.get(mContext).getAsString("Language"));
        params.put("currencyId", 20);
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    void addBetSlip() {
        // The checks run in order: login first, then one slip entry per match, where any stored
        // row with this matchId blocks the add, then the first bms entry must have au equal to 1.
        if (!isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        int mid = Integer.parseInt(matchId);
        // LitePal.findAll loads every stored slip row, so this check grows with the size of the
        // slip.
        for (BatchBetMatchMarketOfJumpLineRequestData row : LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class)) {
            if (row.getMatchId() == mid) {
                toast("The same event cannot be added repeatedly");
                return;
            }
        }
        if (betData.getData().getBms().get(0).getAu() != 1) {
            toast("Joining cross-border customs is not supported");
            return;
        }
        // Reading detailBean directly relies on markets showing only once a detail has loaded,
        // since filterMgByTps returns nothing before that.
        SportMatchDetailBean.DataDTO data = detailBean.getData();
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("matchId", mid);
        params.put("marketId", betOp.getId());
        params.put("hTName", homeTeamName.getText().toString());
        params.put("aTName", awayTeamName.getText().toString());
        params.put("beginTime", data.getBt());
        params.put("marketTag", betOp.getTy());
        params.put("marketName", betMg.getNm());
        params.put("marketType", betOp.getTy());
        post(7, URLConfig.betSlipAdd, params, StakeOrderStatusData.class);
        // The sheet closes as soon as the request is sent. The local slip row is saved only when
        // response 7 comes back with code 0.
        betSheet.dismiss();
    }

    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        switch (requestCode) {
            case 1:
                SportMatchDetailBean bean = (SportMatchDetailBean) result.getDataFormat();
                // Code 14010 calls getFbUrl and leaves the previous detail on screen. Any other
                // reply that has data replaces detailBean and redraws.
                if (bean != null && bean.getCode() == 14010) {
                    getFbUrl();
                } else if (bean != null && bean.getData() != null) {
                    detailBean = bean;
                    refreshUI();
                }
                break;
            case 3:
                betData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
                // Opens the sheet only when the first bms entry's ss is not -1. A null, empty or
                // failed reply shows the not-on-sale toast.
                if (betData != null && betData.getData() != null && !ListUtils.isEmpty(betData.getData().getBms())
                        && betData.getData().getBms().get(0).getSs() != -1) {
                    showBetSheet();
                } else {
                    toast("The event is not on sale");
                }
                break;
            case 4:
                SinglePassData passData = (SinglePassData) result.getDataFormat();
                if (passData != null && passData.getCode() == 0 && !ListUtils.isEmpty(passData.getData())) {
                    // Example: st 1 shows 'Confirming...' and st 7 shows 'Settled...'. Every
                    // accepted bet also posts GotoLoginEvent.
                    int st = passData.getData().get(0).getSt();
                    toast(st >= 0 && st < ORDER_STATES.length ? ORDER_STATES[st] : "Settled...");
                    EventBus.getDefault().post(new GotoLoginEvent());
                } else if (passData != null) {
                    toast(passData.getMessage());
                }
                break;
            case 6:
                FbUrlData fbUrlData = (FbUrlData) result.getData();
                if (fbUrlData != null) {
                    ACache.get(mContext).put("virtualUrl", fbUrlData.getVirtualUrl());
                    ACache.get(mContext).put("fbBaseUrl", fbUrlData.getBaseUrl());
                    ACache.get(mContext).put("fbToken", fbUrlData.getToken());
                }
                break;
            case 7:
                StakeOrderStatusData addData = (StakeOrderStatusData) result.getDataFormat();
                if (addData != null && addData.getCode() == 0) {
                    // Saves the accepted selection locally so that addBetSlip's duplicate check
                    // finds this match next time, then posts AccumulatorEvent.
                    BatchBetMatchMarketOfJumpLineRequestData row = new BatchBetMatchMarketOfJumpLineRequestData();
                    row.setMatchId(Integer.parseInt(matchId));
                    row.setMarketId(betOp.getId());
                    row.setOptionType(betOp.getTy());
                    row.setCheck(true);
                    row.save();
                    toast("Already added to bet slip");
                    EventBus.getDefault().post(new AccumulatorEvent());
                } else if (addData != null) {
                    toast(addData.getMessage());
                }
                break;
        }
    }

    private void refreshUI() {
        // Replies can arrive after the screen starts closing; returning early keeps finished views
        // from being touched.
        if (isDestroyed() || isFinishing())
            return;
        SportMatchDetailBean.DataDTO data = detailBean.getData();
        if (data.getLg() != null) {
            titleTv.setText(data.getLg().getNa());
            GlideUtils.loadCirclePic(mContext, data.getLg().getLurl(), champIcon);
        }
        subtitleTv.setText(MatchStringUtils.getSportNameByType(data.getSid()));
        // Team names and icons need at least two ts entries: index 0 is home and index 1 is away.
        if (data.getTs() != null && data.getTs().size() > 1) {
            homeTeamName.setText(data.getTs().get(0).getNa());
            awayTeamName.setText(data.getTs().get(1).getNa());
            GlideUtils.loadCirclePic(mContext, data.getTs().get(0).getLurl(), homeTeamIcon);
            GlideUtils.loadCirclePic(mContext, data.getTs().get(1).getLurl(), awayTeamIcon);
        }
        List<String> sc = ListUtils.isEmpty(data.getNsg()) ? null : data.getNsg().get(0).getSc();
        // Example: sc ['2','1'] shows '2 : 1'. An ms of 4, no nsg entry, or fewer than two scores
        // shows 'VS'.
        scoreTv.setText(data.getMs() == 4 || sc == null || sc.size() < 2 ? "VS" : sc.get(0) + " : " + sc.get(1));
        // A live match shows its clock (seconds played) and period; any other its state.
        SportMatchDetailBean.DataDTO.McDTO mc = data.getMc();
        boolean clock = data.getMs() == 5 && mc != null;
        String period = clock ? MatchStringUtils.getMcPeString(mc.getPe()) : "";
        // When the period maps to an empty string, the match-state text is shown in its place.
        timeTitleTv.setText(StringUtils.isEmpty(period) ? MatchStringUtils.getMatchState(data.getMs()) : period);
        // INVISIBLE rather than GONE keeps the clock's space, so the layout does not shift when
        // the clock hides.
        timeLL.setVisibility(clock ? View.VISIBLE : View.INVISIBLE);
        if (clock) {
            // Example: s = 3725 shows 01 hours, 02 minutes (3725/60 = 62, and 62 % 60 = 2) and 05
            // seconds. Locale.US keeps the digits ASCII.
            hourTv.setText(String.format(Locale.US, "%02d", mc.getS() / 3600));
            minTv.setText(String.format(Locale.US, "%02d", mc.getS() / 60 % 60));
            secondTv.setText(String.format(Locale.US, "%02d", mc.getS() % 60));
        }
        timeDescTv.setText(TimeFormatUtil.dateFormatMatchTime(data.getBt()));

        // An animation URL from the intent wins. Otherwise the first as entry is adopted once and
        // kept for later polls.
        if (StringUtils.isEmpty(animUrl) && !ListUtils.isEmpty(data.getAs())) {
            animUrl = data.getAs().get(0);
        }
        animLiveTv.setTextColor(ContextCompat.getColor(mContext, StringUtils.isEmpty(animUrl) ? R.color.color_989898 : R.color.white));
        boolean stream = data.getVs() != null && data.getVs().isHave();
        liveStreamLine.setBackgroundResource(stream ? R.drawable.bg_stoke_white_12 : R.drawable.bg_stoke_989898_12);
        liveStreamTv.setTextColor(ContextCompat.getColor(mContext, stream ? R.color.white : R.color.color_989898));
        liveStreamIcon.setBackgroundResource(stream ? R.drawable.icon_zb : R.drawable.icon_zb_un);

        // Login is checked on every poll, so a user who logs in while on this screen has the view
        // recorded on the next refresh.
        if (!isViewed && isLogin()) {
            isViewed = true;
            matchViewed(data.getBt());
        }
        if (data.getMs() == 0) {
            // An ended match changes no more.
            isEnded = true;
            stopPolling();
        }

        // Tabs: the distinct market types in the order met; the chosen one stays while it exists.
        List<String> types = new ArrayList<>();
        if (!ListUtils.isEmpty(data.getMg())) {
            for (MgBean mg : data.getMg()) {
                if (mg.getTps() != null) {
                    for (String tps : mg.getTps()) {
                        if (!StringUtils.isEmpty(tps) && !types.contains(tps)) {
                            types.add(tps);
                        }
                    }
                }
            }
        }
        // Example: the tabs were [A, B] with B chosen; a poll returning [A, C] moves the choice to
        // A. With no types, curTps is empty and all markets show.
        if (!types.contains(curTps)) {
            curTps = types.isEmpty() ? "" : types.get(0);
        }
        // The tab click listener indexes into tpsList, so tpsList is cleared and refilled to match
        // exactly what the adapter is given.
        tpsList.clear();
        for (String tps : types) {
            tpsList.add(new TpsTypeBean(tps, MatchStringUtils.getTpsString(tps), tps.equals(curTps)));
        }
        tpsAdapter.setNewData(tpsList);

        List<MgBean> shown = filterMgByTps();
        if (isFirst) {
            isFirst = false;
            mgAdapter.setNewData(shown);
        } else {
            mgAdapter.diffUpdate(shown);
        }
        // The empty view shows when the current tab matches no market.
        empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<MgBean> filterMgByTps() {
        List<MgBean> res = new ArrayList<>();
        // Returns a new list on each call. Markets without tps appear only when curTps is empty.
        // Each kept bean's expand flag is rewritten from the collapsed set.
        if (detailBean == null || ListUtils.isEmpty(detailBean.getData().getMg()))
            return res;
        for (MgBean mg : detailBean.getData().getMg()) {
            if (StringUtils.isEmpty(curTps) || (mg.getTps() != null && mg.getTps().contains(curTps))) {
                mg.setExpand(!collapsed.contains(mg.getNm()));
                res.add(mg);
            }
        }
        return res;
    }

    /**
     * The quick single-bet sheet of the tapped odd: stake by keypad, place the bet or add the
     * selection to the bet slip.
     */
    private void showBetSheet() {
        BmsData bms = betData.getData().getBms().get(0);
        // Example: when the line reply has an op with od 1.85, that value is used over the tapped
        // odd; without an op, the tapped od stands.
        betOdds = bms.getOp() != null ? bms.getOp().getOd() : betOp.getOd();
        // Any sheet already open is closed first, so repeated taps never stack two sheets.
        if (betSheet != null && betSheet.isShowing()) {
            betSheet.dismiss();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.keyboard, null);
        betSheet = new SinglePassDialogView(mContext, view, true);
        ((TextView) view.findViewById(R.id.tv_info_team)).setText(detailBean.getData().getNm());
        ((TextView) view.findViewById(R.id.tv_info)).setText(betMg.getNm() + " : " + betOp.getNm());
        ((TextView) view.findViewById(R.id.tv_bod)).setText("@" + String.format(Locale.getDefault(), "%.2f", betOdds));
        ((TextView) view.findViewById(R.id.tvStakeLimit)).setText(bms.getSmin() + "₦ - " + bms.getSmax() + " ₦");
        String balance = ACache.get(mContext).getAsString("balance");
        // The stored balance must parse as a number, or Double.parseDouble throws.
        if (!StringUtils.isEmpty(balance)) {
            ((TextView) view.findViewById(R.id.tvBalance)).setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(balance)));
        }
        view.findViewById(R.id.ll_promo).setVisibility(View.GONE);
        tvStakeMoney = view.findViewById(R.id.tvStakeMoney);
        tvStakeReturn = view.findViewById(R.id.tvStakeReturn);
        tvWin = view.findViewById(R.id.tv_win);
        llSubmit = view.findViewById(R.id.ll_submit);
        View llKeyboard = view.findViewById(R.id.llKeyboard);
        // Tapping the stake shows or hides the keypad; done only hides it.
        tvStakeMoney.setOnClickListener(v -> llKeyboard.setVisibility(llKeyboard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        view.findViewById(R.id.done).setOnClickListener(v -> llKeyboard.setVisibility(View.GONE));
        for (int key : new int[]{R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.zerozero}) {
            TextView digit = view.findViewById(key);
            // Each key appends its own label, so 00 appends two zeros; setStake then strips any
            // leading zeros.
            digit.setOnClickListener(v -> setStake(stake + digit.getText()));
        }
        // The quick amounts add to the stake.
        for (int key : new int[]{R.id.tv_50, R.id.tv_100, R.id.tv_500, R.id.tv_1000}) {
            TextView amount = view.findViewById(key);
            // Example: a stake of 25 plus the 100 key gives 125. The key labels must be whole
            // numbers, because they are parsed with Long.parseLong.
            amount.setOnClickListener(v -> setStake(String.valueOf(Long.parseLong(StringUtils.replaceNullToZero(stake)) + Long.parseLong(amount.getText().toString()))));
        }
        // Delete drops the last digit; on an empty stake it only redraws.
        view.findViewById(R.id.delete_layout).setOnClickListener(v -> setStake(stake.isEmpty() ? "" : stake.substring(0, stake.length() - 1)));
        view.findViewById(R.id.tvClear).setOnClickListener(v -> setStake(""));
        view.findViewById(R.id.llTopAccount).setOnClickListener(v -> {
            if (isLogin()) {
                betSheet.dismiss();
                goTopUp();
            } else {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        view.findViewById(R.id.llAddBet).setOnClickListener(v -> addBetSlip());
        llSubmit.setOnClickListener(v -> placeBet());
        // Resets the stake and redraws the sheet for this selection, so no stake carries over from
        // an earlier sheet.
        setStake("");
        betSheet.show();
    }

    private void setStake(String value) {
        // Leading zeros are stripped, so '007' becomes '7' and '0' becomes empty.
        stake = value.replaceFirst("^0+", "");
        double amount = StringUtils.isEmpty(stake) ? 0 : Double.parseDouble(stake);
        tvStakeMoney.setText(stake);
        tvWin.setText("Place Bet ₦" + stake);
        // Example: a stake of 20 at odds 1.50 shows a return of '₦ 30.00'; an empty stake clears
        // the return.
        tvStakeReturn.setText(StringUtils.isEmpty(stake) ? "" : "₦ " + String.format(Locale.getDefault(), "%.2f", amount * betOdds));
        // Submit is enabled once the amount reaches the smin of the first bms entry; an empty
        // stake counts as 0 and stays disabled unless smin is 0 or less.
        boolean enabled = amount >= betData.getData().getBms().get(0).getSmin();
        llSubmit.setEnabled(enabled);
        llSubmit.setBackgroundResource(enabled ? R.drawable.btn_enable_main_r25 : R.drawable.bg_bet_unclickable);
    }

    private void placeBet() {
        // The checks run in order: login, a non-empty stake, the balance, then the min and max
        // limits. Only when all of them pass does the sheet close and the bet go out.
        if (!isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        if (StringUtils.isEmpty(stake)) {
            toast("The bet amount must be greater than 0");
            return;
        }
        BmsData bms = betData.getData().getBms().get(0);
        double amount = Double.parseDouble(stake);
        // Example: with a balance of 100, a stake of 150 closes the sheet and offers a deposit
        // instead.
        if (amount > Double.parseDouble(StringUtils.replaceNullToZero(ACache.get(mContext).getAsString("balance")))) {
            betSheet.dismiss();
            new AppDialog.Builder(mContext)
                    .setContent("Balance Insufficient")
                    .setContentInfo("Balance in your account insufficient to place this bet.")
                    .setLeftText("Later")
                    .setRightText("Deposit")
                    .setRightClickListener(v -> goTopUp())
                    .setLeftClickListener(v -> {
                    })
                    .build()
                    .show();
        } else if (amount < bms.getSmin()) {
            // The limit errors leave the sheet open, so the stake can be corrected in place.
            toast("Principal must be greater than" + bms.getSmin());
        } else if (amount > bms.getSmax()) {
            toast("Principal must be less than" + bms.getSmax());
        } else {
            betSheet.dismiss();
            singlePass(amount);
        }
    }

    /**
     * The wallet tab of the main screen, which lies under this one.
     */
    private void goTopUp() {
        EventBus.getDefault().post(new GotoTopUpAccountEvent());
        finish();
    }

    /**
     * The match is polled while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A delay of 0 sends the first request at once and then one every 1000 ms. TimerTask runs
        // on the Timer's own thread, not on the main thread.
        if (!isEnded) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getMatchDetail();
                }
            }, 0, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here pairs with onResume creating a fresh Timer, so only one timer polls at a
        // time.
        stopPolling();
    }

    private void stopPolling() {
        // A cancelled Timer can't be scheduled again, so the field is cleared and onResume builds
        // a new one.
        if (mTimer != null) mTimer.cancel();
        mTimer = null;
    }

    @Override
    protected void onDestroy() {
        // webView.destroy releases the animation page when the screen goes away.
        webView.destroy();
        super.onDestroy();
    }
}
