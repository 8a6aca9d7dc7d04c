/*
 * Shows a paged list of live matches for one sport under a row of sport chips, and lets the user
 * open, favourite or stream a match, or place a single bet from a keypad dialog. Each network call
 * goes through the inherited post with a request code, and onSuccess branches on that code. A
 * reply code of 14010 calls getFbUrl, whose reply (request 6) caches a new token and replays the
 * call remembered in requestType. Tapping an odds cell deep-clones the match and requests coupons
 * and market data. Reply 3 then opens the keypad, and a placed bet opens a status popup that is
 * polled every second.
 */
package com.raltelin.ffsport.activity.browse.liveevent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.adapter.TabFragmentAdapter;
import com.raltelin.ffsport.activity.betslip.bean.AccAbonusCalcData;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.popular.adapter.ClassifyAdapter;
import com.raltelin.ffsport.activity.popular.adapter.CounponAvailableItemAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularHorAdapter;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineData;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineRequestData;
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.activity.popular.bean.CouponAvailableListData;
import com.raltelin.ffsport.activity.popular.bean.DataData;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllData;
import com.raltelin.ffsport.activity.popular.bean.OpData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.bean.StakeOrderStatusData;
import com.raltelin.ffsport.activity.popular.bean.StatisticalData;
import com.raltelin.ffsport.activity.sport.live.SportDetailActivity;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.activity.sport.video.FullScreenVideoActivity;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.AccumulatorEvent;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoLoginEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.event.IsSettledEvent;
import com.raltelin.ffsport.event.RefreshFavouritesMatchEvent;
import com.raltelin.ffsport.event.SwitchHorEvent;
import com.raltelin.ffsport.utils.FunctionUtils;
import com.raltelin.ffsport.utils.ListSort;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.MD5Util;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.dialog.AppDialog;
import sylavo.http.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;

public class LiveEventListActivity extends BaseUiActivity implements TabFragmentAdapter.RefeshFragment {
    /**
     * Keypad digit, stake, coupon and result-popup views. They are bound from freshly inflated
     * layouts in showSinglePassPopWindows and showSinglePassSucessPopWindows, so they stay null
     * until the first popup opens and then point at the latest inflated one.
     */
    private TextView done,one,two,three,tvStakeReturn,tvStakeMoney,four,five,six,seven,eight,nine,deleteBtn,zero,zerozero,tv50,tv100,tv500,tv1000,tvClear,tv_bod_Sucess,tvCouponBum,tvWinMoneyNum,tvTotalMoney,tvTotalMoneyType,tvWinMoney,tvWinMoneyType,tvContinue,tvSubmit,tvBod,tvInfoTeam,tvInfo,tvInfoSucess,tvInfoTeamSucess,tvAddBetTxt,tvTzState,tvTzFaileName,tvMoney;
    private ImageView ivTzState;
    private LinearLayout deleteLayout;
    /**
     * The selection of the bet being built. The odds-cell listeners overwrite matchId and
     * marketId, and singlePass, addBetShip and the token-refresh replay reuse them. optionType is
     * the adapter's type argument, and relatedId is forwarded to singlePass as given.
     */
    int marketId,matchId,optionType,relatedId;
    /**
     * Deep copy of the tapped match, made through deepClone so that annotating its options
     * (setMgNm, setSs, setId, setAu) leaves the rows the adapters display untouched.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    BaseBean   baseBean;
    double odds;
    /**
     * Inputs to getSign and to the relatedId JSON built in singlePass. userId comes from the
     * cached login object, couponId and couponAmount from the coupon replies and coupon taps, and
     * stakeAmount from the tvStakeMoney text. ts is set on submit, in seconds.
     */
    String userId,couponId,stakeAmount,bonusAmount,couponAmount,ts,sign;
    private LinearLayout llTopAccount;
    /**
     * Every option of the tapped match in flattened order (groups, then markets, then options).
     * showSinglePassPopWindows falls back to it for the bet label, and the add-to-slip handler
     * reads an id from it.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp=new ArrayList<>();
    private LinearLayout llAddBet,llStakeBottom,llSubmit,llBet,llStake,llPromo,llStakeInfo,llKeyboard,llNoDataCoupon;
    private RelativeLayout  llCoupon;
    private TextView tvCouponBottomInfo,tvBalance,tvStakeLimit,tvWin,tvStake,tvPromo,tvPotentialBonus,tvCouponBet,tvBonus,tvBonusTotal;
    TextView tv_win_zk,tv_win_zk_info;
    private EditText etCoupon;
    private RecyclerView recyclerViewCoupon;
    private RecyclerView recyclerViewFL;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout layoutRoot;
    SinglePassDialogView dialogView;
    /**
     * Coupons of the last couponUsage 1 reply, shared by reference with
     * CounponAvailableItemAdapter. Checked flags are toggled directly on these objects.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();
    private Toolbar toolbar;
    private TextView navLeftText;
    private TextView centerTitle;
    private TextView navRightTextButton;
    /**
     * Reply of request 3 for the tapped market. Its first bms entry supplies the odds, sale status
     * ss, the au flag and the stake limits used by the keypad and the submit checks.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    /**
     * Stake text typed so far. deleteAppendData trims its last character, and setNum and
     * inputAppendData rewrite it from tvStakeMoney after each key.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false;
    private boolean isShowKeyBoard = false;
    /**
     * Numeric stake. setllBetBackground compares it with sMin to enable the submit button, and
     * inputAppendData adds the quick-amount buttons onto it.
     */
    private double inputStringAdd = 0;
    /**
     * True until the first key after the keypad opens or after Clear, so that first digit replaces
     * the text instead of being appended to it.
     */
    private boolean firstDigit = true;
    /**
     * 1-based page requested by getCompetitionList. Pull-to-refresh resets it to 1, and load-more
     * increments it up to the server's pageTotal.
     */
    private int currentPage = 1;
    private int pageSize = 50;
    private String sportId = "";
    private CompetitionListData competitionListData;
    /**
     * Rows shared by reference with the active adapter. Because the adapters are built on this
     * list, it is cleared and refilled in place rather than replaced.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionList = new ArrayList<>();
    private PopularAdapter myAdapter;
    private PopularHorAdapter myHorAdapter;
    private ClassifyAdapter classifyAdapter;
    /**
     * competitPosition and mposition hold the adapter's rposition, used as an index into the
     * flattened market list. mmposition indexes the option within that market, and recordPosition
     * is the row index parsed from the adapter's ls string.
     */
    private int competitPosition = 0,mposition=0,mmposition=0,recordPosition=0;
    /**
     * Deep copy of competitionList, rebuilt when a list reply arrives while isTimer is set. Its
     * market groups are reordered on each rendered list reply, together with the live list.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionListCopy = new ArrayList<>();
    /**
     * isreserve feeds singlePass. unitStake feeds the result popup's amounts. unitStakea is the
     * latest parsed stake, sent with the coupon and bonus queries. wf is the wager format stored
     * with a bet-slip entry.
     */
    boolean isreserve = false;double unitStake;private double unitStakea=0;private String wf="";
    /**
     * isHor selects PopularHorAdapter over PopularAdapter in showStyle. It mirrors the cached
     * handicapDisplayType, where 1 means horizontal.
     */
    View empty;private boolean isHor = false;
    /**
     * timer drives the 3-second task of startTimer, and timerPop drives the 1-second order-status
     * poll. A cancelled java.util.Timer cannot schedule again, so both are recreated before reuse.
     */
    private Timer timer = new Timer();
    private Timer timerPop = new Timer();
    /**
     * When true, a list reply replaces competitionList instead of appending to it, and it
     * refreshes competitionListCopy without touching the adapter. Load-more and onPause clear this
     * flag.
     */
    private boolean isTimer = false;
    private boolean isFirst = true;
    private double isWin = 0;
    /**
     * Minimum stake of the selected market, read from the first bms entry when the keypad opens.
     */
    private double sMin = 0;

    /**
     * Fills the coupon summary for the first coupon of couponAvailableListData after onSuccess has
     * auto-selected it. It sets the bonus fields when the bonus is non-empty and not "0",
     * refreshes userId and stakeAmount for signing, and shows the after-coupon amount to two
     * decimals. If item 0 is checked, it strikes through tv_win_zk and writes a usage note. Its
     * one caller runs it only when the item list is non-empty, which matters because item 0 is
     * read before the isEmpty check.
     */
    void setCounponDefault(){
        if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())&&!couponAvailableListData.getData().getBonus().equals("0")){
            tvBonus.setText("-₦ "+couponAvailableListData.getData().getCostBonus());
            tvBonusTotal.setText("₦ "+couponAvailableListData.getData().getBonus());
            bonusAmount=couponAvailableListData.getData().getCostBonus();

        }
        SelfBean selfBean= (SelfBean) ACache.get(this).getAsObject("accountLoginData");

        if(selfBean!=null){
            userId=selfBean.getId()+"";
        }
        // stakeAmount is taken as raw text, so it enters the signature exactly as the user sees
        // it, e.g. "150" or "12.5".
        stakeAmount=tvStakeMoney.getText().toString();
        if(!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())){
            // The pattern "#.00" keeps two decimals and drops a leading zero. For example, 1234.5
            // becomes "1234.50" and 0.5 becomes ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
            tvWin.setText("Place Bet ₦"+str);
        }

        if(couponAvailableListData.getData().getItems().get(0).isCheck()){
            tv_win_zk_info.setVisibility(View.VISIBLE);

            if(!ListUtils.isEmpty(couponAvailableListData.getData().getItems())){
                couponId=couponAvailableListData.getData().getItems().get(0).getId()+"";
                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间线
                tv_win_zk.getPaint().setAntiAlias(true);//去掉锯齿

                // Type 1 coupons carry a fixed naira value in getMainValue. Other types are a
                // percentage of the stake.
                if(couponAvailableListData.getData().getItems().get(0).getType()==1){
                    tv_win_zk.setText( "₦ "+couponAvailableListData.getData().getItems().get(0).getMainValue());
                    if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())){
                        if(!couponAvailableListData.getData().getBonus().equals("0")){
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+" coupons and "+couponAvailableListData.getData().getBonus()+"bonuses have been used");
                        }else{
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+" coupons have been used");
                        }
                    }else{
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+" coupons have been used");
                    }

                }else{

                    // Percentage coupon: discount = stake × mainValue / 100. A stake of 200 with
                    // mainValue 10 gives couponAmount "20.0", which is also shown struck through
                    // as "₦ 20.0".
                    if (tvStakeMoney!=null){
                        if (StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()).length()>0){
                            couponAmount=Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()))* Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())/100+ "";
                            tv_win_zk.setText("₦ "+Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()))*Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())/100);
                        }else {
                            // Reached when the normalised stake text is empty. The displayed
                            // discount is then ₦ 0.0.
                            tv_win_zk.setText("₦ "+Double.parseDouble("0")*Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())/100);

                        }

                    }

                    if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())){
                        if(!couponAvailableListData.getData().getBonus().equals("0")){
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+"% coupons and "+couponAvailableListData.getData().getBonus()+"bonuses have been used");
                        }else{
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+"% coupons have been used");
                        }
                    }else{
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+"% coupons have been used");
                    }
                }



            }
        }


    }

    /**
     * Appended after the sorted key/value pairs in getSign before hashing. It is not itself put
     * into any request body.
     */
    String Secret="YOUR_SIGN_SECRET";
    /**
     * Builds the request signature. It puts the fields into a map (bonusAmount only when
     * non-empty), sorts them by key, and concatenates key then value with no separators. It then
     * appends Secret and hashes the result with MD5Util.toLowerCaseMD5. For couponAmount=10,
     * couponId=3, stakeAmount=100, ts=1000, userId=7 and no bonus, the source is
     * "couponAmount10couponId3stakeAmount100ts1000userId7" followed by Secret. StringBuilder
     * appends a null value as the text "null".
     */
    String getSign() throws NoSuchAlgorithmException {
        Map<String, String> data = new HashMap();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        if(!StringUtils.isEmpty(bonusAmount)){
            data.put("bonusAmount", bonusAmount);
        }
        data.put("couponAmount", couponAmount);
        data.put("ts", ts);
        // TreeMap orders keys by natural String order, so the signature does not depend on HashMap
        // iteration order.
        TreeMap<String, String> sorted = new TreeMap(data);
        StringBuilder sb = new StringBuilder();
        Iterator iterator = sorted.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry)iterator.next();
            sb.append(entry.getKey()).append(entry.getValue());
        }

        sb.append(Secret);
        String signSource = sb + "";
        String sign = MD5Util.toLowerCaseMD5(signSource);
        return sign;
    }




    /**
     * title is read from the intent in onCreate. ty picks which statistics group (slData.getTy)
     * supplies the chips and the header count, and the chip click reloads the list only when ty is
     * 6.
     */
    private String title="";private int ty=6;
    /**
     * Sport entries from request 777. They are used to copy chip images onto matching statistics
     * entries and to build the chip ordering in integerList.
     */
    private List<NavClassAllData.DataData.AllData> sslDataList = new ArrayList<>();
    /**
     * Chips shown in recyclerViewFL, taken from the statistics group whose ty matches.
     * ClassifyAdapter is built on this list.
     */
    private List<StatisticalData.DataData.SlData.SslData> sslDataListFb = new ArrayList<>();
    /**
     * Wires pull-to-refresh and load-more. Refresh restarts at page 1 with an emptied list.
     * Load-more fetches the next page only while currentPage is below pageTotal: with pageTotal 3,
     * pages 2 and 3 load and the third swipe reports no more data. Load-more does nothing until a
     * list reply has set competitionListData.
     */
    void refresh(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                currentPage = 1;
                competitionList.clear();
                getCompetitionList(sportId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if(competitionListData!=null&&competitionListData.getData()!=null){
                    if(currentPage < competitionListData.getData().getPageTotal()){
                        // Clearing isTimer makes the reply append the page instead of replacing
                        // the list.
                        isTimer = false;
                        currentPage++;
                        getCompetitionList(sportId);
                        smartRefreshLayout.finishLoadMore();
                    }else{
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        toast("All data has been loaded");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    /**
     * Requests one page of matches for sportId (request 1). Only market type "1" is asked for.
     * Page and size come from currentPage and pageSize, and oddsType falls back to 1 when none is
     * cached.
     */
    void getCompetitionList( String sportId)  {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        String[] marketTypes=new String[]{"1"};
        params.put("marketTypes", marketTypes);
        params.put("sportId", sportId);
        params.put("type", "1");
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("current", currentPage);
        params.put("size", pageSize);
        params.put("orderBy", 0);
        params.put("oddsType", ACache.get(this).getAsInt("OddsType", 1));
        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    /**
     * Asks for the current state of one market of one match (request 3). Its reply supplies the
     * odds, stake limits and sale status that decide whether the keypad opens. The list holds a
     * single entry, and series selection is off.
     */
    void batchBetMatchMarketOfJumpLine(int type,int matchId,int marketId){
        boolean isSelectSeries= false;
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<Map> listData=new ArrayList<>();
        Map<String, Object> paramsListData=new HashMap<>();
        paramsListData.put("type",type);
        paramsListData.put("matchId",matchId);
        paramsListData.put("marketId",marketId);
        listData.add(paramsListData);
        params.put("betMatchMarketList", listData);
        params.put("isSelectSeries", isSelectSeries);
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("currencyId", 20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    /**
     * Fetches a fresh access token and base URLs (request 6) for gameId "1". The reply handler
     * caches them and replays the interrupted call.
     */
    void getFbUrl() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class,true,"");
    }

    /**
     * Last of requests 1, 3, 4 or 5 to reach onSuccess. Request 6 uses it to decide which call to
     * replay after refreshing the token.
     */
    private int requestType = 0;
    /**
     * Dispatches each reply by requestCode. Branches that read a business code treat 0 as success
     * and 14010 as an expired token, which they refresh through getFbUrl.
     */
    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        // Recorded before the reply is inspected, so a 14010 reply on one of these calls is the
        // one replayed after the new token arrives.
        if (requestCode == 1 || requestCode == 3 || requestCode == 4 || requestCode == 5) requestType = requestCode;
        if (requestCode ==1) {
            competitionListData = (CompetitionListData) result.getDataFormat();
            // Header and footer are stopped before any early return, so the indicators stop
            // spinning on an error reply too.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Order matters here. An expired token refreshes and returns before the generic error
            // toast, and a logged-in user with no cached fbToken also refreshes instead of
            // rendering.
            if (competitionListData != null && competitionListData.getCode() == 14010) {
                getFbUrl();
                return;
            }
            if (competitionListData != null && competitionListData.getCode() != 0
                    &&!StringUtils.isEmpty(competitionListData.getMessage() )) {
                toast(competitionListData.getMessage() );
                return;
            }
            if(StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))&&!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))){
                getFbUrl();
                return;
            }
            // In timer mode the page replaces the list instead of being appended.
            if (isTimer) competitionList.clear();

            if (competitionListData!=null&&competitionListData.getData() != null && competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                // The nested loop leaves each row after the first with isShowItem 1 when its
                // league id equals the previous row's, and 0 otherwise, because the last outer
                // pass touching row k is j = k-1. For leagues A, A, B, B the flags for rows 1 to 3
                // become 1, 0, 1. Row 0 is never set here.
                for (int j = 0; j <competitionList.size(); j++) {
                    int zid=competitionList.get(j).getLg().getId();
                    for (int k=j+1;k<competitionList.size();k++){
                        int xid=competitionList.get(k).getLg().getId();
                        if (zid==xid){
                            competitionList.get(k).getLg().setIsShowItem(1);
                        }else {
                            competitionList.get(k).getLg().setIsShowItem(0);
                        }
                    }
                }
            }
            // Marks rows whose id is in the application-wide favourite list, so favourite flags
            // survive paging and refresh.
            for (CompetitionListData.DataData.RecordsData recordsData:competitionList){
                recordsData.setCollect(FfSportApplication.matchList.contains(String.valueOf(recordsData.getId())));
            }


            // Market-group names passed to ListSort.setListOrder together with each match's
            // groups, for both the live list and its copy.
            List<String> listStr = new ArrayList<>();
            listStr.add("1x2");
            listStr.add("Over/Under");
            listStr.add("Over/under");
            listStr.add("Double Chance");
            for (CompetitionListData.DataData.RecordsData recordsData:competitionList){
                ListSort.setListOrder(listStr,recordsData.getMg());
            }
            for (CompetitionListData.DataData.RecordsData recordsData:competitionListCopy){
                ListSort.setListOrder(listStr,recordsData.getMg());
            }

            // Outside timer mode, a later page with an adapter in place is only redrawn, while
            // page 1 or a missing adapter goes through showStyle, which builds a new adapter. In
            // timer mode the adapter is left alone and a deep copy of the list is stored instead.
            if(!isTimer) {
                if(currentPage>1&&recyclerView.getAdapter()!=null){
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else {
                    showStyle(isHor);
                }
            }else {
                competitionListCopy.clear();
                competitionListCopy = FunctionUtils.deepCopy(competitionList);
            }

            // The empty view follows the merged list, so an error-free reply with no records shows
            // it.
            if (ListUtils.isEmpty(competitionList)){
                empty.setVisibility(View.VISIBLE);
            }else {
                empty.setVisibility(View.GONE);
            }

            // Reinstalls the vertical adapter's listeners after each rendered list reply,
            // replacing those set in showStyle. When myAdapter has not been built, because the
            // horizontal layout is in use, this block is skipped.
            if (myAdapter!=null){

                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int rposition,int type,int matchId,int marketId,int au,String ls, String lp,String listItemnMgNm,String listItemnNm,String wagerFormat,int mposition) {
                        LiveEventListActivity.this.marketId=marketId;
                        recordPosition=Integer.parseInt(ls);
                        LiveEventListActivity.this.mposition = rposition;
                        LiveEventListActivity.this.matchId=matchId;
                        LiveEventListActivity.this.optionType=type;
                        couponUsage=1;
                        LiveEventListActivity.this.unitStake=unitStakea;
                        listItemItemDataTemp.clear();
                        LiveEventListActivity.this.mmposition=mposition;
                        competitPosition=rposition;
                        LiveEventListActivity.this.wf=wagerFormat;
                        // ls arrives as a string and is parsed as the row index. deepClone keeps
                        // the annotations below off the displayed row.
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        LiveEventListActivity.this.matchId=recordsDataTemp.getId();

                        // Flattens the markets of all groups so that rposition can index across
                        // groups. Groups with 2 and 3 markets give indices 0 to 4, where index 3
                        // is the second market of the second group.
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }
                        // marketId is replaced by the id of option mmposition inside market
                        // mposition.
                        LiveEventListActivity.this.marketId=mksDataList.get(LiveEventListActivity.this.mposition).getOp().get(LiveEventListActivity.this.mmposition).getId();
                        // Copies the group name onto each option and collects the options in
                        // flattened order. It then stamps each option with its market's ss, id and
                        // au, so after this an option's id is its market id.
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for(int k=0;k<recordsDataTemp.getMg().get(i).getMks().size();k++){
                                        for(int m=0;m<recordsDataTemp.getMg().get(i).getMks().get(k).getOp().size();m++){
                                            recordsDataTemp.getMg().get(i).getMks().get(k).getOp().get(m).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(k).getOp());
                                        for(CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData: recordsDataTemp.getMg().get(i).getMks().get(k).getOp()){
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(k).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(k).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(k).getAu());
                                        }

                                    }

                                }
                            }
                        }

                        // couponUsage was reset to 1 above, so the coupon reply lists coupons and
                        // auto-selects the first. The market query uses the marketId argument from
                        // the adapter, which shadows the field reassigned above.
                        getCouponAvailableList("0", unitStakea, LiveEventListActivity.this.marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type,LiveEventListActivity.this.matchId,marketId);
                    }

                });

                // Live button: rows with a stream open the full-screen player with its SD m3u8
                // path. Other rows open the match detail page with the first entry of getAs() as
                // urlPath and curMode 2.
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position).getVs()!=null&&competitionList.get(position).getVs().isHave()){
                            startActivity(new Intent(LiveEventListActivity.this,FullScreenVideoActivity.class).putExtra("streamPath",competitionList.get(position).getVs().getM3u8SD()).putExtra("icon",competitionList.get(position).getLg().getLurl()).putExtra("name",competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId",competitionList.get(position).getId()+"")
                                    .putExtra("beginTime",competitionList.get(position).getBt())
                                    .putExtra("isCollect",competitionList.get(position).isCollect()));

                        }else {
                            Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                            intent.putExtra("urlPath",competitionList.get(position).getAs().get(0)+"");
                            intent.putExtra("curMode",2);
                            intent.putExtra("matchId",competitionList.get(position).getId()+"");
                            startActivity(intent);
                        }
                    }
                });

                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId",competitionList.get(position).getId()+"");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        // Favourite toggle for logged-in users. It adds or removes the match on
                        // the server (requests 13/14) depending on the application's favourite
                        // list, then flips the row's flag at once and redraws that row without
                        // waiting for the reply.
                        boolean isLoginFlag = StringUtils.isEmpty(ACache.get(LiveEventListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                        if(!isLoginFlag){
                            if(FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))){
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            }else{
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()),competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            myAdapter.notifyItemChanged(position);
                        }else {
                            toast(getString(R.string.string_notLoggedIn));
                        }
                    }

                 });
            }

        }else if (requestCode ==2) {
            // Statistics reply: sets the title count from the group whose ty matches, then
            // rebuilds the chips. Any non-zero code or missing data, including 14010, also drops
            // the cached fbToken and fbBaseUrl.
            statisticalData= (StatisticalData) result.getDataFormat();
            if (statisticalData != null && statisticalData.getCode() == 14010) {
                getFbUrl();
            }
            if (statisticalData != null && statisticalData.getData() != null && statisticalData.getCode() == 0) {
                if(statisticalData!=null&&statisticalData.getData()!=null&&!ListUtils.isEmpty(statisticalData.getData().getSl())){
                    sslDataListFb.clear();
                    for (StatisticalData.DataData.SlData slData:statisticalData.getData().getSl()){
                        if(slData.getTy()==ty){
                            centerTitle.setText("Live Events（"+slData.getTc()+"）");
                        }
                    }
                }
              // setFlData calls setData itself, so the chip adapter is built twice per reply.
              setFlData(ty);
                setData();
            }else {
                ACache.get(this).remove("fbToken");
                ACache.get(this).remove("fbBaseUrl");
                toast("Your account has been logged out, Retrying in progress");
            }

        }else if (requestCode ==3) {
            // Market reply: tags it with matchId for later bet-slip storage. The keypad opens only
            // when a first bms entry exists and its ss is not -1. Its odds then become the
            // multiplier for the stake return.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            if(StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))&&!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))){
                getFbUrl();
            }
            if(batchBetMatchMarketOfJumpLineData!=null){
                batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            }
            if(batchBetMatchMarketOfJumpLineData!=null&&batchBetMatchMarketOfJumpLineData.getData()!=null&&!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())&&batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs()!=-1){
                odds=batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                showSinglePassPopWindows();
            }else {
                toast("The event is not on sale");
            }

        }else if (requestCode ==4) {
            // Placement reply: on code 0 the keypad dialog closes and the status popup opens. A
            // 14010 reply refreshes the token, and request 6 replays singlePass with the stored
            // stake and selection.
            singlePassData = (SinglePassData) result.getDataFormat();
            if(singlePassData!=null&&singlePassData.getCode()==0){

                if(dialogView!=null){
                    dialogView.dismiss();
                }
                showSinglePassSucessPopWindows(singlePassData);
            }else {
                if(singlePassData!=null&&singlePassData.getCode()==14010){
                    getFbUrl();
                }else if(singlePassData!=null&&!StringUtils.isEmpty(singlePassData.getMessage())){
                    CustomToast.makeText(getActivity(),singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

        }else if (requestCode ==5) {
            // Order-status poll reply. st 0 and 1 keep polling. st 2 (rejected), 3 (cancelled), 4
            // (placed) and any other value (shown as settled) stop the poll timer. A
            // GotoLoginEvent is posted after each successful status reply.
            StakeOrderStatusData stakeOrderStatusData= (StakeOrderStatusData) result.getDataFormat();
            if(stakeOrderStatusData!=null&&stakeOrderStatusData.getData()!=null&&stakeOrderStatusData.getCode()==0){

                if(stakeOrderStatusData.getData().get(0).getSt()==0){
                    tvTzState.setText("Created...");
                }else if(stakeOrderStatusData.getData().get(0).getSt()==1){
                    tvTzState.setText("Confirming...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                }else if(stakeOrderStatusData.getData().get(0).getSt()==2){
                    tvTzState.setText("Rejected...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                }else if(stakeOrderStatusData.getData().get(0).getSt()==3){
                    tvTzState.setText("Canceled...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                }else if(stakeOrderStatusData.getData().get(0).getSt()==4){
                    tvTzState.setText("Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                }else {
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                EventBus.getDefault().post(new GotoLoginEvent());
            }else if(stakeOrderStatusData!=null){
                toast(stakeOrderStatusData.getMessage());
            }

        }else if (requestCode ==6) {
            // Reads getData() where the other branches use getDataFormat(). It caches the virtual
            // URL, base URL and token, then replays by requestType. Request 5 is replayed with the
            // first order id of singlePassData.
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            if (fbUrlData != null) {
                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                ACache.get(getActivity()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                ACache.get(getActivity()).put("fbToken", fbUrlData.getToken());
                if (requestType ==1){
                    getCompetitionList(sportId);
                }else if (requestType ==3){
                    batchBetMatchMarketOfJumpLine(optionType,matchId,marketId);
                }else if (requestType ==4){
                    singlePass(unitStakea, marketId, optionType, odds,relatedId,isreserve);
                }else if (requestType ==5){
                    getStakeOrderStatus(singlePassData.getData().get(0).getId());
                }
            }
        }else if (requestCode ==14) {
            // Favourite add and remove replies share this handling. Success posts
            // RefreshFavouritesMatchEvent. Failure shows the server message when one is present
            // and leaves the locally flipped flag as it is.
            baseBean= (BaseBean) result.getDataFormat();
            if(baseBean!=null&&baseBean.getCode()==0){
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            }else {
                if (baseBean!=null&&!StringUtils.isEmpty(baseBean.getMessage())){
                    toast(baseBean.getMessage());
                }
            }
        }else if (requestCode ==13) {
            baseBean= (BaseBean) result.getDataFormat();
            if(baseBean!=null&&baseBean.getCode()==0){
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            }else {
                if (baseBean!=null&&!StringUtils.isEmpty(baseBean.getMessage())){
                    toast(baseBean.getMessage());
                }
            }
        }else if (requestCode ==555) {
            // Coupon reply. With couponUsage 1 (the first query after an odds tap), the list is
            // shown and the first coupon is auto-selected when none is checked. With couponUsage 2
            // (after the user picked a coupon, and for later stake edits), only the amounts and
            // labels are recomputed from item 0.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if(couponUsage==1){
                itemsDataList.clear();
                if (couponAvailableListData!=null&&couponAvailableListData.getData()!=null&&!ListUtils.isEmpty(couponAvailableListData.getData().getItems())){
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());

                    if(recyclerViewCoupon!=null){
                        recyclerViewCoupon.setVisibility(View.VISIBLE);
                        tvCouponBottomInfo.setVisibility(View.VISIBLE);
                        llNoDataCoupon.setVisibility(View.GONE);
                        tvCouponBum.setText("Available Coupon（"+itemsDataList.size()+"）");
                        CounponAvailableItemAdapter counponAvailableItemAdapter =new CounponAvailableItemAdapter(this,itemsDataList);
                        // Counts the checked coupons. With none checked, item 0 is checked and its
                        // amount computed: a type-1 coupon contributes its main value, and a
                        // percentage coupon contributes stake × value / 100.
                        int zk=0;
                        for (CouponAvailableListData.DataData.ItemsData itemsData:itemsDataList){
                            if(itemsData.isCheck()){
                                zk++;
                            }
                        }
                        if (zk==0){
                            itemsDataList.get(0).setCheck(true);
                            couponId=itemsDataList.get(0).getId()+"";
                            if(couponAvailableListData.getData().getItems().get(0).getType()==1){
                                couponAmount=itemsDataList.get(0).getMainValue();
                            }else {
                                couponAmount=Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()))*Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())/100 + "";
                            }
                            setCounponDefault();

                        }

                        if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())&&!couponAvailableListData.getData().getBonus().equals("0")){
                            tvBonus.setText("-₦ "+couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("₦ "+couponAvailableListData.getData().getBonus());
                            bonusAmount=couponAvailableListData.getData().getCostBonus();

                        }
                        SelfBean selfBean= (SelfBean) ACache.get(this).getAsObject("accountLoginData");

                        if(selfBean!=null){
                            userId=selfBean.getId()+"";
                        }
                        stakeAmount=tvStakeMoney.getText().toString();
                        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                        recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);

                        // Coupon tap: switches to couponUsage 2 and toggles the tapped item with
                        // single selection. couponId becomes the tapped item's id, or empty when
                        // it was unchecked. Coupons are then re-queried with the current stake.
                        // The after-amount and usage note are refreshed from
                        // couponAvailableListData as held when the tap runs.
                        counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                couponUsage=2;
                                // couponAmount takes the raw main value first. For percentage
                                // coupons it is recomputed further down.
                                couponAmount=itemsDataList.get(position).getMainValue();

                                if (itemsDataList.get(position).isCheck()){
                                    itemsDataList.get(position).setCheck(false);
                                }else {
                                    for (CouponAvailableListData.DataData.ItemsData itemsData:itemsDataList){
                                        itemsData.setCheck(false);
                                    }
                                    itemsDataList.get(position).setCheck(true);
                                }
                                int zk=0;
                                for (CouponAvailableListData.DataData.ItemsData itemsData:itemsDataList){
                                    if(itemsData.isCheck()){
                                        zk++;
                                    }
                                }
                                if (zk==0){
                                    couponId="";
                                }else {
                                    couponId=itemsDataList.get(position).getId()+"";

                                }

                                // Empty stake text fails to parse and counts as 0.
                                try{
                                    unitStakea=Double.valueOf(tvStakeMoney.getText().toString().trim());
                                }catch(Exception e){
                                    unitStakea=0;
                                }
                                getCouponAvailableList( tvStakeMoney.getText().toString().trim(),unitStakea,marketId, optionType, odds);
                                 if(!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())){
                                        DecimalFormat df = new DecimalFormat("#.00");
                                        String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                                        tvWin.setText("Place Bet ₦"+str);
                                }
                                 counponAvailableItemAdapter.notifyDataSetChanged();

                                // Only a checked coupon updates the strike-through and the usage
                                // note. Unchecking leaves the previous text in place.
                                if(itemsDataList.get(position).isCheck()){
                                    tv_win_zk.setVisibility(View.VISIBLE);
                                    tv_win_zk_info.setVisibility(View.VISIBLE);
                                    tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间线
                                    tv_win_zk.getPaint().setAntiAlias(true);//去掉锯齿

                                    if(itemsDataList.get(position).getType()==1){
                                        tv_win_zk.setText( "₦ "+itemsDataList.get(position).getMainValue());
                                        if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())){
                                            if(!couponAvailableListData.getData().getBonus().equals("0")){
                                                tv_win_zk_info.setText(itemsDataList.get(position).getMainValue()+" coupons and "+couponAvailableListData.getData().getBonus()+"bonuses have been used");
                                            }else{
                                                tv_win_zk_info.setText(itemsDataList.get(position).getMainValue()+" coupons have been used");
                                            }
                                        }else{
                                            tv_win_zk_info.setText(itemsDataList.get(position).getMainValue()+" coupons have been used");
                                        }

                                    }else{
                                        try {
                                            couponAmount=Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()))*Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue())/100+ "";
                                            tv_win_zk.setText("₦ "+Double.parseDouble(tvStakeMoney.getText().toString())*Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue())/100);
                                        }catch (Exception e){
                                        }
                                        if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())){
                                            if(!couponAvailableListData.getData().getBonus().equals("0")){
                                                tv_win_zk_info.setText(itemsDataList.get(position).getMainValue()+"% coupons and "+couponAvailableListData.getData().getBonus()+"bonuses have been used");
                                            }else{
                                                tv_win_zk_info.setText(itemsDataList.get(position).getMainValue()+"% coupons have been used");
                                            }
                                        }else{
                                            tv_win_zk_info.setText(itemsDataList.get(position).getMainValue()+"% coupons have been used");
                                        }
                                    }



                                }
                            }

                        });
                    }




                }else {
                    // No coupons: the ids are cleared, so getSign signs empty coupon fields and
                    // singlePass leaves out relatedId.
                    couponId = "";
                    couponAmount = "";
                    if (tvCouponBottomInfo!=null){
                        tvCouponBottomInfo.setVisibility(View.GONE);
                        recyclerViewCoupon.setVisibility(View.GONE);
                        llNoDataCoupon.setVisibility(View.VISIBLE);
                        tvCouponBum.setText("Available Coupon（0）");
                        tv_win_zk.setText("");
                        tv_win_zk_info.setVisibility(View.GONE);

                    }

                }

            }else {
                // couponUsage 2 branch: recomputes couponAmount from item 0. For type 1 the main
                // value is read from itemsDataList, which still holds the list from the last
                // couponUsage 1 reply. It then refreshes the bonus and signing fields, and redraws
                // the labels when item 0 is checked.
                if(couponAvailableListData!=null&&couponAvailableListData.getData()!=null&&!ListUtils.isEmpty(couponAvailableListData.getData().getItems())){
                    if(couponAvailableListData.getData().getItems().get(0).getType()==1){
                        couponAmount=itemsDataList.get(0).getMainValue();
                    }else {
                        couponAmount=Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()))*Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())/100 + "";
                    }
                    if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())&&!couponAvailableListData.getData().getBonus().equals("0")){
                        tvBonus.setText("-₦ "+couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("₦ "+couponAvailableListData.getData().getBonus());
                        bonusAmount=couponAvailableListData.getData().getCostBonus();

                    }
                    SelfBean selfBean= (SelfBean) ACache.get(this).getAsObject("accountLoginData");

                    if(selfBean!=null){
                        userId=selfBean.getId()+"";
                    }
                    stakeAmount=tvStakeMoney.getText().toString();
                    if(!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())){
                        DecimalFormat df = new DecimalFormat("#.00");
                        String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                        tvWin.setText("Place Bet ₦"+str);
                    }
                    if(couponAvailableListData.getData().getItems().get(0).isCheck()){
                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        if(!ListUtils.isEmpty(couponAvailableListData.getData().getItems())){
                            couponId=couponAvailableListData.getData().getItems().get(0).getId()+"";
                            tv_win_zk.setVisibility(View.VISIBLE);
                            tv_win_zk_info.setVisibility(View.VISIBLE);
                            tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间线
                            tv_win_zk.getPaint().setAntiAlias(true);//去掉锯齿

                            if(couponAvailableListData.getData().getItems().get(0).getType()==1){
                                tv_win_zk.setText( "₦ "+couponAvailableListData.getData().getItems().get(0).getMainValue());
                                if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())){
                                    if(!couponAvailableListData.getData().getBonus().equals("0")){
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+" coupons and "+couponAvailableListData.getData().getBonus()+"bonuses have been used");
                                    }else{
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+" coupons have been used");
                                    }
                                }else{
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+" coupons have been used");
                                }

                            }else{
                                // An exception here ends the update at the failing statement, so
                                // fields set before it keep their new values.
                                try{
                                    couponAmount=Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()))*Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())/100+ "";
                                    tv_win_zk.setText("₦ "+Double.parseDouble(tvStakeMoney.getText().toString())*Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())/100);
                                }catch (Exception e){

                                }
                                if(!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())){
                                    if(!couponAvailableListData.getData().getBonus().equals("0")){
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+"% coupons and "+couponAvailableListData.getData().getBonus()+"bonuses have been used");
                                    }else{
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+"% coupons have been used");
                                    }
                                }else{
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue()+"% coupons have been used");
                                }
                            }



                        }
                    }

                } else {
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }


            }

        }else if (requestCode ==666) {
            // Bonus reply: shows the amount rounded to two decimals in the default locale and
            // keeps that text in bonusStr. It is skipped while tvPotentialBonus is null.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if(accAbonusCalcData!=null){
                if (tvPotentialBonus!=null){
                    if(accAbonusCalcData.getData() !=null&&!StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())){
                        String str= StringUtils.replaceNullToZero(String.format(Locale.getDefault(),"%.2f", Double.valueOf(Double.parseDouble(accAbonusCalcData.getData().getAmount()))));
                        tvPotentialBonus.setText("₦ "+str );
                        bonusStr=str;
                    }
                }

            }

        }else if (requestCode ==777) {
            // Sport catalogue reply: replaces sslDataList, which setFlData later uses for chip
            // images and order. An empty reply keeps the previous list.
            NavClassAllData navClassAllData = (NavClassAllData) result.getDataFormat();
            if(navClassAllData!=null&&navClassAllData.getData()!=null&&!ListUtils.isEmpty(navClassAllData.getData().getAll())){
                sslDataList.clear();
                sslDataList.addAll(navClassAllData.getData().getAll());
            }


        }
    }

    /**
     * Requests the sport catalogue for navType (request 777). onCreate passes 2.
     */
    void getNavClassAll(int navType){
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("navType", navType);
        post(777, URLConfig.navClassAll, params, NavClassAllData.class);
    }

    /**
     * Sport ids in catalogue order, appended by setFlData and used as the chip sort key.
     */
    private List<Integer> integerList = new ArrayList<>();

    /**
     * Rebuilds the chip list for group ty from the statistics reply. It copies image and highlight
     * image from catalogue entries with the same sport id, orders the chips by catalogue position
     * and redraws them. Catalogue entries without games get no sportId and add nothing to the
     * order.
     */
    void setFlData(int ty){
        if(statisticalData!=null&&statisticalData.getData()!=null&&!ListUtils.isEmpty(statisticalData.getData().getSl())){
            sslDataListFb.clear();
            for (StatisticalData.DataData.SlData slData:statisticalData.getData().getSl()){
                if(slData.getTy()==ty){
                    sslDataListFb.addAll(slData.getSsl());
                }
            }
        }
        for (NavClassAllData.DataData.AllData allData:sslDataList){
            if(!ListUtils.isEmpty(allData.getGames())){
                // A catalogue entry takes the sport id of its first game.
                allData.setSportId(allData.getGames().get(0).getSportId());
                // integerList grows on each call. indexOf in setListOrder uses the first
                // occurrence, so repeats keep the earlier positions.
                integerList.add(allData.getGames().get(0).getSportId());
            }
        }

        if(statisticalData!=null&&statisticalData.getData()!=null&&!ListUtils.isEmpty(statisticalData.getData().getSl())){
            for (StatisticalData.DataData.SlData slData:statisticalData.getData().getSl()){
                for (NavClassAllData.DataData.AllData allData:sslDataList){
                    for (StatisticalData.DataData.SlData.SslData sssData:slData.getSsl()){
                        if(sssData.getSid()==allData.getSportId()){
                            sssData.setImage(allData.getImage());
                            sssData.setImageHighlight(allData.getImageHighlight());
                        }
                    }
                }
            }
        }
        setListOrder(integerList,sslDataListFb);

        setData();
    }


    /**
     * Sorts orderRegulation in place by the position of each sid in targetList. Position i scores
     * size - i, absent ids score -1, and higher scores come first. With targetList [1, 2, 3] and
     * sids 3, 1, 9, the scores are 1, 3, -1 and the result is 1, 3, 9.
     */
    public static void setListOrder(List<Integer> targetList, List<StatisticalData.DataData.SlData.SslData> orderRegulation) {
        Collections.sort(orderRegulation, (o1, o2) -> {
                    int p1Index = targetList.indexOf(o1.getSid());
                    int p2Index = targetList.indexOf(o2.getSid());
                    if (p1Index != -1) p1Index = targetList.size() - p1Index;
                    if (p2Index != -1) p2Index = targetList.size() - p2Index;
                    return p2Index - p1Index ;
                }
        );
    }
    /**
     * Latest statistics reply. setFlData reads its groups to build the chips.
     */
    private StatisticalData statisticalData;
    /**
     * Makes sure one chip is selected; when none is, the first is selected and sets sportId. Then
     * it rebinds the chip row with a new ClassifyAdapter. A chip tap clears all selections,
     * selects the tapped chip and updates sportId. When ty is 6, it also empties the list and
     * requests that sport at the current value of currentPage.
     */
    void setData(){
        boolean isSelect=false;
        for (int i = 0; i < sslDataListFb.size(); i++) {
            if(sslDataListFb.get(i).isClick()){
                isSelect=true;
            }
        }
        if(!isSelect){
            if(!ListUtils.isEmpty(sslDataListFb)){
                sslDataListFb.get(0).setClick(true);
                sportId=sslDataListFb.get(0).getSid()+"";
            }
        }
        classifyAdapter =new ClassifyAdapter(this,sslDataListFb);
        recyclerViewFL.setAdapter(classifyAdapter);
        recyclerViewFL.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        classifyAdapter.setOnItemsClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (StatisticalData.DataData.SlData.SslData sssData:sslDataListFb){
                    sssData.setClick(false);
                }
                sportId=sslDataListFb.get(position).getSid()+"";
                if(ty==6){
                    competitionList.clear();
                    getCompetitionList(sportId);
                }
                sslDataListFb.get(position).setClick(true);
                classifyAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Adds a match to favourites (request 13) with its begin time. gameId comes from
     * MatchStringUtils.
     */
    private void addMatchToFav(String matchId,long beginTime){
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("beginTime", beginTime);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * Removes a match from favourites (request 14).
     */
    private void removeMatchFav(String matchId ){
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * Deep-copies a match by writing it through Java serialization and reading it back, so nested
     * groups, markets and options become new objects. Every nested class must be Serializable. On
     * an IOException or ClassNotFoundException the stack trace is printed and an empty RecordsData
     * is returned.
     */
    public Object deepClone(CompetitionListData.DataData.RecordsData recordsData) { // 将对象写到流里
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = null;
        try {
            oo = new ObjectOutputStream(bo);
            oo.writeObject(recordsData);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);  // 将对象从流中取出
            return (oi.readObject());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new CompetitionListData.DataData.RecordsData();
    }

    /**
     * Restarts the 3-second repeating task. stopTimer cancels and nulls both fields, so a fresh
     * Timer and TimerTask are always created here.
     */
    private void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                }
            };
            timer.schedule(timerTask, 3000, 3000);
        }
    }
    /**
     * Polls the status of the first order in singlePassData once a second, after a 1-second delay.
     * The new Timer is needed because stopTimerPop cancels timerPop, and a cancelled Timer cannot
     * schedule again. The task runs on the Timer's background thread.
     */
    private void startTimerPopState() {
        stopTimer();
        stopTimerPop();
        timerPop = new Timer();

        timerTaskPop = new TimerTask() {
            @Override
            public void run() {
                    getStakeOrderStatus(singlePassData.getData().get(0).getId());
            }
        };
        timerPop.schedule(timerTaskPop, 1000, 1000);
    }

    /**
     * Cancels the poll task and its Timer but keeps the references. startTimerPopState replaces
     * both.
     */
    private void stopTimerPop() {
        if (timerTaskPop != null) {
            timerTaskPop.cancel();
        }
        if (timerPop != null) {
            timerPop.cancel();
        }
    }
    /**
     * Queries the state of one order id (request 5).
     */
    void getStakeOrderStatus(String orderIds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<String> listData=new ArrayList<>();
        listData.add(orderIds);
        params.put("orderIds", listData);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }
    /**
     * Poll task for the order status, replaced on each startTimerPopState.
     */
    private TimerTask timerTaskPop;
    private TimerTask timerTask;
    /**
     * Cancels and nulls the 3-second task and its timer.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Stops both timers when the screen leaves the foreground. It also turns timer mode off, so
     * the next list reply renders through the adapter.
     */
    @Override
    public void onPause() {
        super.onPause();
        isTimer=false;
        stopTimer();
        stopTimerPop();
    }


    @Override
    public void onResume() {
        super.onResume();
        isFirst = true;
        isFirst = false;
    }

    /**
     * On a transport failure the refresh header and load-more footer are stopped, so they do not
     * keep spinning.
     */
    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Binds the views of activity_live_event_list and installs the classic refresh header and
     * footer.
     */
    private void initView() {

        recyclerViewFL = findViewById(R.id.recyclerViewFL);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navLeftText = (TextView) findViewById(R.id.nav_left_text);
        centerTitle = (TextView) findViewById(R.id.center_title);
        navRightTextButton = (TextView) findViewById(R.id.nav_right_text_button);
        layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
    }





    /**
     * Builds and shows the bet-result popup from pop_tz_success. On a code-0 reply it shows the
     * chosen market and option, the odds, the match name, the cached balance and the first order's
     * state, then the profit and the stake, and finally starts the status poll. Profit is odds ×
     * stake − stake, so odds 1.85 and stake 100 give "85.00".
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        View v = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_tz_success, null);

        tvTzState = v.findViewById(R.id.tv_tz_state);
        ivTzState = v.findViewById(R.id.iv_tz_state);
        tvTzFaileName = v.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney = v.findViewById(R.id.tv_total_money);
        tvTotalMoneyType = v.findViewById(R.id.tv_total_money_type);
        tvWinMoney = v.findViewById(R.id.tv_win_money);
        tvWinMoneyNum = v.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType = v.findViewById(R.id.tv_win_money_type);
        tvContinue = v.findViewById(R.id.tv_continue);
        tvSubmit = v.findViewById(R.id.tv_submit);
        tv_bod_Sucess = v.findViewById(R.id.tv_bod);
        tvInfoTeamSucess = v.findViewById(R.id.tv_info_team);
        tvInfoSucess = v.findViewById(R.id.tv_info);

        // This local dialog shadows the field, so the buttons below dismiss the result popup, not
        // the keypad dialog.
        SinglePassDialogView dialogView=new SinglePassDialogView(getActivity(),v,false);
        dialogView.show();
        if(singlePassData!=null&&singlePassData.getData()!=null&&singlePassData.getCode()==0){
            try {
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                }
                // Same flattening as in the odds-cell listener. Index errors are swallowed and
                // leave the label unchanged.
                tvInfoSucess.setText(mksDataList.get(mposition).getMgNm()+" : "+mksDataList.get(mposition).getOp().get(mmposition).getNm());
            } catch (Exception e) {

            }

            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());
            if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("balance"))) {
                // tvBalance was bound from the keypad layout, so this updates the keypad's balance
                // view.
                tvBalance.setText(""+ String.format(Locale.getDefault(),"%.2f", Double.valueOf(Double.parseDouble(ACache.get(getActivity()).getAsString("balance")))));

            }
            if(singlePassData.getData().get(0).getSt()==0){
                tvTzState.setText("Created...");
            }else if(singlePassData.getData().get(0).getSt()==1){
                tvTzState.setText("Confirming...");
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
            }else if(singlePassData.getData().get(0).getSt()==2){
                tvTzState.setText("Rejected...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
            }else if(singlePassData.getData().get(0).getSt()==3){
                tvTzState.setText("Canceled...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
            }else if(singlePassData.getData().get(0).getSt()==4){
                tvTzState.setText("Bet Placed successfully");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
            }else {
                tvTzState.setText("Settled...");
            }
            DecimalFormat df = new DecimalFormat("#.00");
            // unitStake was set from the stake text on submit.
            tvWinMoneyNum.setText(df.format(odds * unitStake - unitStake));
            tvTotalMoney.setText(df.format(unitStake));
            startTimerPopState();
        }



        // Submit posts IsSettledEvent and closes the popup. Continue posts GotoBetEvent and also
        // closes this activity.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new IsSettledEvent());
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GotoBetEvent());
                finish();
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });
    }

    /**
     * Adds one selection to the server-side bet slip (request 7). gameId is sent as the literal
     * "1".
     */
    void addBetShip(String gameId, int matchId, int marketId, String hTName, String aTName, long beginTime, int marketTag, String marketName) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        params.put("matchId", matchId);
        params.put("marketId", marketId);
        params.put("hTName", hTName);
        params.put("aTName", aTName);
        params.put("beginTime", beginTime);
        params.put("marketTag", marketTag);
        params.put("marketName", marketName);
        post(7, URLConfig.betSlipAdd, params, StakeOrderStatusData.class);
    }




    /**
     * Builds the keypad dialog from the keyboard layout after request 3 succeeds. It resets the
     * keypad state and binds views from the new layout. The bet label comes from the flattened
     * markets, falling back to listItemItemDataTemp. It also sets sMin, the stake limits, and the
     * top-up, add-to-slip and Stake/Promo tab handlers.
     */
    private void  showSinglePassPopWindows(){
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        View v = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.keyboard, null);
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        // A new dialog is made only when none is showing. The views below are bound from the
        // layout inflated above either way.
        if (dialogView == null || (dialogView != null && !dialogView.isShowing())) {
            dialogView=new SinglePassDialogView(this,v,false);
            dialogView.show();

        }
        llAddBet = v.findViewById(R.id.llAddBet);
        tvStakeReturn=v.findViewById(R.id.tvStakeReturn);
        llKeyboard = v.findViewById(R.id.llKeyboard);
        one=v.findViewById(R.id.one);
        two=v.findViewById(R.id.two);
        three=v.findViewById(R.id.three);
        four=v.findViewById(R.id.four);
        five=v.findViewById(R.id.five);
        deleteLayout=v.findViewById(R.id.delete_layout);
        deleteBtn=v.findViewById(R.id.delete_btn);
        six=v.findViewById(R.id.six);
        seven=v.findViewById(R.id.seven);
        eight=v.findViewById(R.id.eight);
        nine=v.findViewById(R.id.nine);
        zero=v.findViewById(R.id.zero);
        zerozero=v.findViewById(R.id.zerozero);
        tv50=v.findViewById(R.id.tv_50);
        tv100=v.findViewById(R.id.tv_100);
        tv500=v.findViewById(R.id.tv_500);
        tv1000=v.findViewById(R.id.tv_1000);
        tvClear=v.findViewById(R.id.tvClear);
        done=v.findViewById(R.id.done);

        tvInfo = v.findViewById(R.id.tv_info);
        tvInfoTeam = v.findViewById(R.id.tv_info_team);
        tvBod = v.findViewById(R.id.tv_bod);
        llStake = v.findViewById(R.id.ll_stake);
        llPromo = v.findViewById(R.id.ll_promo);
        tvBalance = v.findViewById(R.id.tvBalance);
        llTopAccount = v.findViewById(R.id.llTopAccount);
        tvCouponBottomInfo = v.findViewById(R.id.tvCouponBottomInfo);
        llCoupon = v.findViewById(R.id.llCoupon);
        llNoDataCoupon = v.findViewById(R.id.llNoDataCoupon);
        recyclerViewCoupon = v.findViewById(R.id.recyclerViewCoupon);
        llStakeInfo = v.findViewById(R.id.llStakeInfo);
        etCoupon = v.findViewById(R.id.etCoupon);
        tvCouponBet = v.findViewById(R.id.tvCouponBet);
        llBet = v.findViewById(R.id.ll_bet);
        tvStakeMoney = v.findViewById(R.id.tvStakeMoney);
        tvStakeLimit = v.findViewById(R.id.tvStakeLimit);
        tvStake = v.findViewById(R.id.tvStake);
        tvPromo = v.findViewById(R.id.tvPromo);
        llStakeBottom = v.findViewById(R.id.llStakeBottom);
        llAddBet = v.findViewById(R.id.llAddBet);
        tvAddBetTxt=v.findViewById(R.id.tvAddBetTxt);
        llSubmit = v.findViewById(R.id.ll_submit);
        tvCouponBum = v.findViewById(R.id.tvCouponBum);
        tvWin = v.findViewById(R.id.tv_win);
        tvBonus = v.findViewById(R.id.tvBonus);
        tvBonusTotal = v.findViewById(R.id.tvBonusTotal);
        tv_win_zk_info = v.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = v.findViewById(R.id.tv_win_zk);

        try {

            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                    }
                }
            }
            // mposition picks the market in the flattened list and mmposition the option. Odds are
            // shown to two decimals, e.g. 1.8 as "@1.80".
            tvInfo.setText(mksDataList.get(mposition).getMgNm()+" : "+mksDataList.get(mposition).getOp().get(mmposition).getNm());
            tvBod.setText("@" + String.format("%.2f",mksDataList.get(mposition).getOp().get(mmposition).getOd()));

        } catch (Exception e) {
            // Fallback when the market lookup fails: mposition is treated as an index into the
            // flat option list.
            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm()+" : "+listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@"+listItemItemDataTemp.get(mposition).getOd());
        }
        tvInfoTeam.setText(recordsDataTemp.getNm());

        if (!StringUtils.isEmpty(ACache.get(this).getAsString("balance"))){
            tvBalance.setText(""+String.format(Locale.getDefault(),"%.2f",Double.valueOf(Double.parseDouble(ACache.get(this).getAsString("balance")))));
        }
        // Minimum stake that gates the submit button in setllBetBackground.
        sMin=batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();
        // Top-up: logged-in users close the dialog, post GotoTopUpAccountEvent and leave this
        // screen. Other users go to login.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(LiveEventListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))){
                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                    finish();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // Bet-slip entries stored locally with LitePal. A stored entry for this match changes the
        // button label.
        List<BatchBetMatchMarketOfJumpLineRequestData> LisBatchBetMatchMarketOfJumpLineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (LisBatchBetMatchMarketOfJumpLineRequestData != null && LisBatchBetMatchMarketOfJumpLineRequestData.size() > 0) {
            for (int j = 0; j < LisBatchBetMatchMarketOfJumpLineRequestData.size(); j++) {
                if(LisBatchBetMatchMarketOfJumpLineRequestData.get(j).getMatchId()==matchId){
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }

        // Add to slip needs login, rejects a second entry for the same match, and requires au == 1
        // on the first bms entry. It posts addBetShip, stores the request and a copy of each bms
        // entry with its option locally, and posts AccumulatorEvent. The dialog closes in every
        // path except the duplicate and lookup-failure returns.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString(Constants.KEY_LOGIN_FLAG))){
                    List<BatchBetMatchMarketOfJumpLineRequestData> LisBatchBetMatchMarketOfJumpLineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (LisBatchBetMatchMarketOfJumpLineRequestData != null && LisBatchBetMatchMarketOfJumpLineRequestData.size() > 0) {
                        for (int j = 0; j < LisBatchBetMatchMarketOfJumpLineRequestData.size(); j++) {
                            if(LisBatchBetMatchMarketOfJumpLineRequestData.get(j).getMatchId()==matchId){
                                toast("The same event cannot be added repeatedly");
                                return;
                            }
                        }
                    }
                    if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getAu() == 1) {
                        try {
                            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                    }
                                }
                            }
                            // Here marketId becomes the market's own id rather than an option id,
                            // for the slip entry.
                            marketId=mksDataList.get(mposition).getId();
                            // Team names come from the first two entries of getTs() on the
                            // displayed row. Any index or lookup failure returns before anything
                            // is saved.
                            addBetShip(listItemItemDataTemp.get(mposition).getId()+"", matchId, marketId, competitionList.get(recordPosition).getTs().get(0).getNa(), competitionList.get(recordPosition).getTs().get(1).getNa(), competitionList.get(recordPosition).getBt(), optionType, mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        toast("Already added to bet slip");
                        BatchBetMatchMarketOfJumpLineRequestData batchBetMatchMarketOfJumpLineRequestData = new BatchBetMatchMarketOfJumpLineRequestData();
                        batchBetMatchMarketOfJumpLineRequestData.setMarketId(marketId);
                        batchBetMatchMarketOfJumpLineRequestData.setMatchId(matchId);
                        batchBetMatchMarketOfJumpLineRequestData.setCheck(true);
                        batchBetMatchMarketOfJumpLineRequestData.setOptionType(optionType);
                        batchBetMatchMarketOfJumpLineRequestData.save();
                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineDataSql=new BatchBetMatchMarketOfJumpLineData();
                        DataData dataData=new DataData();
                        batchBetMatchMarketOfJumpLineDataSql.setMatchId(batchBetMatchMarketOfJumpLineData.getMatchId());
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wf);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);
                        List<BmsData> bmsDataList=new ArrayList<>();
                        // Each bms entry is copied field by field into new LitePal objects. The
                        // option is saved before the bms row that holds it.
                        for (int j = 0; j < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); j++) {
                            BmsData bmsData=new BmsData();
                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            bmsData.setOp(new OpData());
                            bmsData.setCheck(true);
                            bmsData.setMarketId(marketId);
                            bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getAu());
                            bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getMid());
                            bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getRe());
                            bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getSmax());
                            bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getSmin());
                            bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getIp());
                            OpData opData=bmsData.getOp();
                            if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp()!=null){
                                opData.setBod(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp().getBod());
                                opData.setLi(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp().getLi());
                                opData.setNa(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp().getNa());
                                opData.setNm(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp().getNm());
                                opData.setOd(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp().getOd());
                                opData.setOdt(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp().getOdt());
                                opData.setTy(batchBetMatchMarketOfJumpLineData.getData().getBms().get(j).getOp().getTy());
                                bmsData.setOp(opData);
                                opData.save();
                            }
                            bmsData.save();

                        }
                        EventBus.getDefault().post(new AccumulatorEvent());
                    } else {
                        toast("Joining cross-border customs is not supported");
                    }
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });


        // Tapping the stake field toggles the keypad's visibility.
        tvStakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowKeyBoard) {
                    isShowKeyBoard = true;
                    llKeyboard.setVisibility(View.VISIBLE);
                } else {
                    isShowKeyBoard = false;
                    llKeyboard.setVisibility(View.GONE);
                }
            }
        });

        initALLDig();

        // Shows the allowed stake range from the first bms entry as "min₦ - max ₦".
        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        }


        // Stake tab: highlights itself and shows the stake panel, hiding the coupon panel.
        llStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llStake.setBackground(getDrawable(R.drawable.btn_0cd664_25_bg));
                llPromo.setBackground(getDrawable(R.drawable.btn_f5f6f9_25_bg));
                llCoupon.setVisibility(View.GONE);
                llStakeInfo.setVisibility(View.VISIBLE);
                tvStake.setTextColor(getColor(R.color.white));
                tvPromo.setTextColor(getColor(R.color.color_19263C));
            }

        });

        // Promo tab: shows the coupon panel, and requires login.
        llPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(LiveEventListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))){
                llStake.setBackground(getDrawable(R.drawable.btn_f5f6f9_25_bg));
                llPromo.setBackground(getDrawable(R.drawable.btn_0cd664_25_bg));
                llCoupon.setVisibility(View.VISIBLE);
                llStakeInfo.setVisibility(View.GONE);
                tvStake.setTextColor(getColor(R.color.color_19263C));
                tvPromo.setTextColor(getColor(R.color.white));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Enables the submit button once the typed stake inputStringAdd reaches sMin; with sMin 100, a
     * stake of 99.5 keeps it disabled. On submit, the checks run in this order: login, market on
     * sale, non-empty stake, balance, then min and max limits. Only after all of them is
     * singlePass called.
     */
    void setllBetBackground(){
        if(inputStringAdd>=sMin){
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // ts is in seconds and is set before getSign, which signs it. singlePass then
                    // sends the same ts and sign inside relatedId.
                    ts= System.currentTimeMillis()/1000+"";

                    try {
                        // getSign reads stakeAmount, couponId and couponAmount as last set by the
                        // coupon reply and coupon taps, not the stake text at submit time.
                        sign=getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                     if (!StringUtils.isEmpty(ACache.get(LiveEventListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast(getString(R.string.str_NotOnSale));
                            return;
                        } else {

                            if(StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())){
                                toast("The bet amount must be greater than 0");
                                return ;
                            }
                            unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());

                            try{
                                unitStakea=Double.valueOf(tvStakeMoney.getText().toString().trim());
                            }catch(Exception e){
                                unitStakea=0;
                            }
                            // Compares the stake with the cached balance. A larger stake closes
                            // the keypad and offers a deposit.
                            if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(LiveEventListActivity.this).getAsString("balance")))) {

                                dialogView.dismiss();
                                new AppDialog.Builder(LiveEventListActivity.this).setContent("Balance Insufficient").setContentInfo("Balance in your account insufficient to place this bet.").setLeftText("Later").setRightText("Deposit").setRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                    }
                                }).
                                        setLeftClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).
                                        build().show();

                               return ;
                            }

                            // Limits are checked against the first bms entry. A stake equal to
                            // smin or smax passes.
                            if(Double.parseDouble(tvStakeMoney.getText().toString().trim())<batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()){
                                toast("Principal must be greater than"+batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                                return;
                            }else if(Double.parseDouble(tvStakeMoney.getText().toString().trim())>batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()){
                                toast("Principal must be less than"+batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                                return;
                            }else {
                                singlePass(unitStakea, marketId, optionType, odds,relatedId,isreserve);
                                if (dialogView != null) {
                                    dialogView.dismiss();
                                }
                            }
                        }
                        if (dialogView != null) {
                            dialogView.dismiss();
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        }else{
            // Below sMin the button is disabled and given a no-op listener, which replaces any
            // earlier submit handler.
            llSubmit.setBackgroundResource(R.drawable.bg_bet_unclickable);
            llSubmit.setClickable(false);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Attaches the keypad handlers. Digits go through setNum, 50/100/500/1000 through
     * inputAppendData, and delete through deleteAppendData. Done hides the keypad, and Clear
     * resets the stake and re-queries coupons. The first setllBetBackground call keeps submit
     * disabled until the stake reaches sMin.
     */
    private void initALLDig() {
        setllBetBackground();
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the stake state and re-queries coupons with an empty amount.
                // Logged-out users are sent to login instead.
                inputStringAdd= 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());
                if (!StringUtils.isEmpty(ACache.get(LiveEventListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))){
                    unitStakea=0;
                    getCouponAvailableList( tvStakeMoney.getText().toString().trim(),unitStakea,marketId, optionType, odds);
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                setllBetBackground();

            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNum(seven);
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(eight);
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(nine);
            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(four);
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(five);
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(six);
            }
        });

        tv50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv50);
            }
        });
        tv100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv100);
            }
        });
        tv500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv500);
            }
        });
        tv1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv1000);
            }
        });


        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(one);
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(two);
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(three);
            }
        });
        // tv100 gets its listener a second time. The later one replaces the first with the same
        // action.
        tv100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv100);
            }
        });


        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(zero);
            }
        });


        zerozero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(zerozero);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isShowKeyBoard = false;
                llKeyboard.setVisibility(View.GONE);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteAppendData();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteAppendData();
            }
        });


    }

    /**
     * Adds a quick-amount button's value to the running stake. Whole results lose the trailing
     * ".0": 50 + 100 = 150.0 is shown as "150", while 50.5 + 100 stays "150.5". The return is
     * stake × odds with two decimals, e.g. 150 × 1.85 gives "277.50". The stake text is mirrored
     * into inputStringValue, and coupons and bonus are re-queried for logged-in users.
     */
    private void inputAppendData(TextView digBtn) {
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        inputStringAdd = inputStringAdd + newdata;
        String newValue;
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String strA[] = String.valueOf(inputStringAdd).split("\\.");
            newValue = strA[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String str = df.format(Double.parseDouble(newValue + ""));
        tvStakeMoney.setText(newValue + "");
        tvWin.setText("Place Bet ₦"+newValue);
        tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(newValue)*odds));
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(newValue + "");
        firstDigit = false;
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))){
            unitStakea=Double.valueOf(newValue);
            getCouponAvailableList( newValue,unitStakea,marketId, optionType, odds);
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * Applies one keypad key to the stake text, treating a key labelled "Done" as a decimal point.
     * The first key after opening or Clear replaces the text, and later keys append. Appending
     * stops at two decimals: "12.3" plus "4" gives "12.34", and a further "5" is ignored. A lone
     * "0" or "00" is replaced by the new digit. Afterwards inputStringAdd and inputStringValue are
     * re-read from the field, and coupons are re-queried.
     */
    public void setNum(TextView n) {
        String strValue = n.getText().toString().trim();
        if (strValue.equals("Done")) {
            strValue = ".";
        }

        DecimalFormat df = new DecimalFormat("#.00");
        if (firstDigit) {
            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦"+strValue);
            tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(strValue)*odds));
        } else {
            // A point is added only when the text has none. For example, "12" becomes "12." and
            // the return is computed from 12.
            if (strValue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
                String newValue = tvStakeMoney.getText().toString();
                newValue = newValue + ".";
                tvStakeMoney.setText(newValue);
                tvWin.setText("Place Bet ₦"+newValue);
                tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(newValue)*odds));
            } else {
                if (!strValue.equals(".")) {
                    String newValue = tvStakeMoney.getText().toString();

                    // inputStringAdd > 0 means a non-zero stake already exists, so digits are
                    // appended. At zero, the branch below also replaces a leading "0" or "00".
                    if (inputStringAdd > 0) {
                        if (newValue.contains(".") && !newValue.endsWith(".")) {
                            String strA[] = tvStakeMoney.getText().toString().split("\\.");
                            if (strA[1].length() < 2) {
                                newValue = newValue + strValue;
                            }
                        } else {
                            newValue = newValue + strValue;
                        }
                        tvStakeMoney.setText(newValue + "");
                        tvWin.setText("Place Bet ₦"+newValue);
                         tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(newValue)*odds));
                    } else {
                        if (newValue.contains(".") && !newValue.endsWith(".")) {
                            String strA[] = tvStakeMoney.getText().toString().split("\\.");
                            if (strA[1].length() < 2) {
                                newValue = newValue + strValue;
                                tvStakeMoney.setText(newValue);
                                tvWin.setText("Place Bet ₦"+newValue);
                                tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(newValue)*odds));
                            } else {
                                tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(newValue)*odds));
                                tvStakeMoney.setText(newValue);
                                tvWin.setText("Place Bet ₦"+newValue);
                            }
                        } else {
                            if (newValue.equals("0") || newValue.equals("00")) {
                                tvStakeMoney.setText(strValue);
                                tvWin.setText("Place Bet ₦"+strValue);
                                tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(strValue)*odds));
                            } else {
                                newValue = newValue + strValue;
                                tvStakeMoney.setText(newValue);
                                tvWin.setText("Place Bet ₦"+newValue);
                                tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(newValue)*odds));
                            }
                        }
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))){
            try{
                unitStakea=Double.valueOf(tvStakeMoney.getText().toString().trim());
            }catch(Exception e){
                unitStakea=0;
            }
            getCouponAvailableList( tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType,odds);
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
        firstDigit = false;
        // The field is the source of truth: the numeric stake and the typed string are rebuilt
        // from it after each key.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(tvStakeMoney.getText().toString().trim() + "");
    }

    /**
     * Removes the last typed character and recomputes the stake and return, e.g. "12.5" becomes
     * "12." and then "12". An emptied field resets inputStringAdd to 0 and blanks the return text.
     * Coupons are re-queried even when nothing was deleted.
     */
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet ₦"+inputStringValue.toString().trim());
            if(StringUtils.isEmpty(inputStringValue.toString().trim())){
                tvStakeReturn.setText("₦ ");
                tvWin.setText("Place Bet ");
            }else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ "+df.format(Double.parseDouble(inputStringValue.toString().trim())*odds));
            }
            String tem = inputStringValue.toString().trim();
            if (!tem.contains("\\.")) {
                isClickPoint = false;
            }
            if (tvStakeMoney.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))){
            unitStakea=inputStringAdd;
            getCouponAvailableList( tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType,odds);
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * Places a single bet (request 4). The body has one singleBetList entry with the cached
     * odds-change preference, the unit stake, and one option carrying type, odds format 1, odds
     * and marketId. When a coupon is selected, relatedId carries a JSON string of the signed
     * coupon fields plus sign. Without a coupon, relatedId is left out.
     */
    void singlePass(double unitStake,int marketId,int optionType,double odds,int relatedId,boolean isreserve) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<Map> listData=new ArrayList<>();
        Map<String, Object> paramsListData=new HashMap<>();
        paramsListData.put("oddsChange",ACache.get(this).getAsInt("OddsChange",1));
        JSONObject jsonObject=new JSONObject();
        // These fields must be the ones signed in getSign, since ts and sign were computed from
        // them on submit.
        try {
            jsonObject.put("userId",userId);
            jsonObject.put("couponId",couponId);
            jsonObject.put("stakeAmount",stakeAmount);
            jsonObject.put("bonusAmount",bonusAmount);
            jsonObject.put("couponAmount",couponAmount);
            jsonObject.put("ts",ts);
            jsonObject.put("sign",sign);
        }catch (Exception e){
            e.printStackTrace();
        }



        String rParams=jsonObject.toString();
        if(!StringUtils.isEmpty(couponId)){
            paramsListData.put("relatedId",rParams);
        }



        paramsListData.put("unitStake",unitStake);
        listData.add(paramsListData);


        List<Map> listData1=new ArrayList<>();
        Map<String, Object> paramsListData1=new HashMap<>();
        Map<String, Object> ss=new HashMap<>();

        paramsListData1.put("optionType",optionType);
        paramsListData1.put("oddsFormat",1);
        paramsListData1.put("odds",odds);
        paramsListData1.put("marketId",marketId);
        listData1.add(paramsListData1);
        paramsListData.put("betOptionList", listData1);

        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("currencyId", 20);
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    /**
     * Last placement reply. The status poll and the token-refresh replay read its first order id.
     */
    SinglePassData singlePassData;


    /**
     * A handicap display switch re-reads the cached type and rebuilds the list adapter in the new
     * layout.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof SwitchHorEvent) {
            if (ACache.get(this).getAsInt("handicapDisplayType", 1) == 1) {
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        }

    }


    /**
     * Creates a new adapter on competitionList for the chosen layout and installs its odds-cell,
     * live and item listeners. These mirror the listeners set in the list reply: a deep clone, the
     * flattened market lookup, and then the coupon and market requests.
     */
    void showStyle(boolean isHor) {
        if (isHor) {
            myHorAdapter =  new PopularHorAdapter(this,competitionList);
            recyclerView.setAdapter(myHorAdapter);
            if (myHorAdapter != null) {
                myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int rposition, int type, int matchId, int marketId, int au, String ls, String lp, String listItemnMgNm, String listItemnNm, String wagerFormat, int mposition) {
                        LiveEventListActivity.this.marketId=marketId;
                        recordPosition=Integer.parseInt(ls);
                        LiveEventListActivity.this.mposition = rposition;
                        LiveEventListActivity.this.matchId=matchId;
                        LiveEventListActivity.this.optionType=type;
                        couponUsage=1;
                        LiveEventListActivity.this.unitStake=unitStakea;
                        listItemItemDataTemp.clear();
                        LiveEventListActivity.this.mmposition=mposition;
                        LiveEventListActivity.this.wf=wagerFormat;
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        LiveEventListActivity.this.matchId=recordsDataTemp.getId();

                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }
                        LiveEventListActivity.this.marketId=mksDataList.get(LiveEventListActivity.this.mposition).getOp().get(LiveEventListActivity.this.mmposition).getId();

                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for(int k=0;k<recordsDataTemp.getMg().get(i).getMks().size();k++){
                                        for(int m=0;m<recordsDataTemp.getMg().get(i).getMks().get(k).getOp().size();m++){
                                            recordsDataTemp.getMg().get(i).getMks().get(k).getOp().get(m).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(k).getOp());
                                        for(CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData: recordsDataTemp.getMg().get(i).getMks().get(k).getOp()){
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(k).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(k).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(k).getAu());
                                        }
                                    }

                                }
                            }
                        }




                        getCouponAvailableList("0", unitStakea, LiveEventListActivity.this.marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type,LiveEventListActivity.this.matchId,marketId);
                    }

                });

                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position).getVs()!=null&&competitionList.get(position).getVs().isHave()){
                            startActivity(new Intent(LiveEventListActivity.this,FullScreenVideoActivity.class).putExtra("streamPath",competitionList.get(position).getVs().getM3u8SD()).putExtra("icon",competitionList.get(position).getLg().getLurl()).putExtra("name",competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId",competitionList.get(position).getId()+"")
                                    .putExtra("beginTime",competitionList.get(position).getBt())
                                    .putExtra("isCollect",competitionList.get(position).isCollect()));                        }else {
                            // Here a row with no getAs() entries is caught and nothing opens.
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath",competitionList.get(position).getAs().get(0)+"");
                                intent.putExtra("curMode",2);
                                intent.putExtra("matchId",competitionList.get(position).getId()+"");
                                startActivity(intent);
                            }catch (Exception e){

                            }
                        }
                    }
                });

                myHorAdapter.setmOnItemClickListener(new PopularHorAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId",competitionList.get(position).getId()+"");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean isLoginFlag = StringUtils.isEmpty(ACache.get(LiveEventListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                        if(!isLoginFlag){
                            if(FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))){
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            }else{
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()),competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            // isHor can change after this adapter was built, because
                            // SwitchHorEvent rebuilds the adapter, so the redraw picks the adapter
                            // that matches the current flag.
                            if(isHor) {
                                myHorAdapter.notifyItemChanged(position);
                            } else{
                                myAdapter.notifyItemChanged(position);
                            }
                        }else {
                            toast("You haven't logged in yet, please log in first");
                        }
                    }

                });
            }
        } else {
            myAdapter =  new PopularAdapter(this,competitionList);
            recyclerView.setAdapter(myAdapter);
            if (myAdapter != null) {
                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int rposition, int type, int matchId, int marketId, int au, String ls, String lp, String listItemnMgNm, String listItemnNm, String wagerFormat, int mposition) {
                        LiveEventListActivity.this.marketId=marketId;
                        recordPosition=Integer.parseInt(ls);
                        LiveEventListActivity.this.mposition = rposition;
                        LiveEventListActivity.this.optionType=type;
                        couponUsage=1;
                        LiveEventListActivity.this.unitStake=unitStakea;
                        listItemItemDataTemp.clear();
                        LiveEventListActivity.this.mmposition=mposition;
                        LiveEventListActivity.this.wf=wagerFormat;
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        LiveEventListActivity.this.matchId=recordsDataTemp.getId();


                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }
                        LiveEventListActivity.this.marketId=mksDataList.get(LiveEventListActivity.this.mposition).getOp().get(LiveEventListActivity.this.mmposition).getId();

                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for(int k=0;k<recordsDataTemp.getMg().get(i).getMks().size();k++){
                                        for(int m=0;m<recordsDataTemp.getMg().get(i).getMks().get(k).getOp().size();m++){
                                            recordsDataTemp.getMg().get(i).getMks().get(k).getOp().get(m).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(k).getOp());
                                        for(CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData: recordsDataTemp.getMg().get(i).getMks().get(k).getOp()){
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(k).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(k).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(k).getAu());
                                        }
                                    }

                                }
                            }
                        }



                        getCouponAvailableList("0", unitStakea, LiveEventListActivity.this.marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type,LiveEventListActivity.this.matchId,marketId);
                    }

                });

                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position).getVs()!=null&&competitionList.get(position).getVs().isHave()){
                            startActivity(new Intent(LiveEventListActivity.this,FullScreenVideoActivity.class).putExtra("streamPath",competitionList.get(position).getVs().getM3u8SD()).putExtra("icon",competitionList.get(position).getLg().getLurl()).putExtra("name",competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId",competitionList.get(position).getId()+"")
                                    .putExtra("beginTime",competitionList.get(position).getBt())
                                    .putExtra("isCollect",competitionList.get(position).isCollect()));
                        }else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath",competitionList.get(position).getAs().get(0)+"");
                                intent.putExtra("curMode",2);
                                intent.putExtra("matchId",competitionList.get(position).getId()+"");
                                startActivity(intent);
                            }catch (Exception e){

                            }
                        }
                    }
                });

                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId",competitionList.get(position).getId()+"");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean isLoginFlag = StringUtils.isEmpty(ACache.get(LiveEventListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                        if(!isLoginFlag){
                            if(FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))){
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            }else{
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()),competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            if(isHor) {
                                myHorAdapter.notifyItemChanged(position);
                            } else{
                                myAdapter.notifyItemChanged(position);
                            }
                        }else {
                            toast("You haven't logged in yet, please log in first");
                        }
                    }

                });
            }
        }

    }


    /**
     * Reads sportId (default "1") and title from the intent, binds the views, and adds 20px
     * spacing after chips and below rows. It then fires the catalogue (777), statistics (2) and
     * first list page (1) requests. Finally it reads handicapDisplayType into isHor and wires
     * pull-to-refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_event_list);
        ButterKnife.bind(this);

        sportId = getIntent().getStringExtra("sportId");
        if(StringUtils.isEmpty(sportId)){
            sportId = "1";
        }
        title=getIntent().getStringExtra("title");

        initView();
        ListenerHelper.bindOnCLickListener(this);



        RecyclerView.ItemDecoration itemDecoration0 =new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
            }
        };
        recyclerViewFL.addItemDecoration(itemDecoration0);

        centerTitle.setText("Live Events");

        navLeftText.setVisibility(View.VISIBLE);
        navLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration =new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        getNavClassAll(2);
        getStatisticalList();
        getCompetitionList(sportId);

        if (ACache.get(this).getAsInt("handicapDisplayType", 1) == 1) {
            isHor = true;
        } else {
            isHor = false;
        }

        refresh();
    }


    /**
     * Latest coupon reply. The coupon-tap handler and setCounponDefault read it.
     */
    private CouponAvailableListData couponAvailableListData;
    private String bonusStr="";
    /**
     * Queries coupons and bonuses for the current stake (request 555), first sending the bonus
     * calculation (request 666) with the same amount and odds. couponUsage 2 adds the chosen
     * couponId. Of the arguments, only amount and odds reach either request body.
     */
    void getCouponAvailableList(String amount,double unitStake,int marketId, int optionType, double odds){
        isShowDialog=false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("scenario", "bet");
        params.put("current", 1);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);
        if(couponUsage==2){
            params.put("couponId", couponId);
        }
        accabonusCalc(amount,unitStake,marketId, optionType, odds);

        List<Map> listData=new ArrayList<>();
        Map<String, Object> paramsListData=new HashMap<>();
        paramsListData.put("betOdds",odds);
        paramsListData.put("oddsFormat",1);
        listData.add(paramsListData);
        params.put("odds",listData);

        post(555, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);
    }
    /**
     * 1 means list and auto-select after a new odds tap; 2 means re-price after the user picked a
     * coupon. The 555 reply reads it to choose its branch.
     */
    private int couponUsage=1;
    /**
     * Requests the bonus for this stake and decimal odds (request 666). The user's currency is
     * added when a login object is cached.
     */
    void accabonusCalc(String amount,double unitStake,int marketId, int optionType, double odds){
        isShowDialog=false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        SelfBean selfBean= (SelfBean) ACache.get(this).getAsObject("accountLoginData");

        if(selfBean!=null){
            params.put("currency", selfBean.getCurrency());
        }
        List<Map> listData=new ArrayList<>();
        Map<String, Object> paramsListData=new HashMap<>();
        paramsListData.put("betOdds",odds);
        paramsListData.put("oddsFormat",1);
        listData.add(paramsListData);
        params.put("odds",listData);

        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }

    /**
     * Requests per-sport match counts (request 2), which drive the chips and the title count.
     */
    void getStatisticalList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("languageType", ACache.get(this).getAsString("Language"));
        post(2, FBURLConfig.getStatisticalList, params, StatisticalData.class);
    }

}
