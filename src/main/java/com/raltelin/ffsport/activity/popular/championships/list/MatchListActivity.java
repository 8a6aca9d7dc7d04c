/*
 * Shows a paged list of matches for one league and lets the user stake a single bet on a tapped
 * odds option through a pop-up keypad. getCompetitionList posts request 1, and onSuccess
 * dispatches each reply by request id, merges the records into competitionList and binds
 * PopularAdapter or PopularHorAdapter through showStyle. Tapping an odds cell deep-clones the
 * record, asks for coupons (555) and a potential bonus (666), then fetches the live market (3);
 * the keypad dialog opens only when that market is on sale. Submitting signs the coupon fields
 * with getSign, posts request 4, and then polls request 5 once a second until the order reaches a
 * final state. A reply code of 14010, or a missing cached fbToken while logged in, triggers
 * request 6, whose handler stores the token and replays the request recorded in requestType.
 */
package com.raltelin.ffsport.activity.popular.championships.list;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.AccAbonusCalcData;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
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
import com.raltelin.ffsport.activity.popular.bean.OpData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.bean.StakeOrderStatusData;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;

public class MatchListActivity extends BaseUiActivity {

    private Toolbar toolbar;
    private TextView navLeftText;
    private TextView centerTitle;
    private TextView navRightTextButton;
    private LinearLayout layoutRoot;
    /**
     * The keypad buttons and the labels below them are looked up again from the newly inflated
     * layout each time showSinglePassPopWindows runs, so after that they refer to the views of the
     * latest keypad layout.
     */
    private TextView one;
    private TextView two;
    private TextView three;
    private TextView four;
    private TextView five;
    private TextView six;
    private TextView seven;
    private TextView eight;
    private TextView nine;
    private TextView zero;
    private TextView zerozero;
    private LinearLayout deleteLayout;
    private TextView deleteBtn;
    private TextView tv50;
    private TextView tv100;
    private TextView tv500;
    private TextView tv1000;
    private TextView tvClear;
    private TextView done;
    private LinearLayout llKeyboard;
    private TextView tvInfo;
    private TextView tvBod;
    private TextView tvInfoTeam;
    private LinearLayout llStake;
    private LinearLayout llPromo;
    private TextView tvBalance;
    private TextView tvWin;
    private TextView tvStakeMoney;
    private TextView tvStakeLimit;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * showStyle creates a fresh adapter of one of these two types each time it runs, chosen by
     * isHor. The listeners registered in onSuccess are attached to myAdapter only when it is not
     * null.
     */
    private PopularAdapter myAdapter;
    private PopularHorAdapter myHorAdapter;
    /**
     * The most recent request 1 reply. Its pageTotal decides in the load-more listener whether
     * another page is fetched.
     */
    private CompetitionListData competitionListData;
    View empty;
    /**
     * The request 3 reply for the market chosen last. Its first bms entry supplies the sale state
     * ss, the odds, the stake limits smin and smax, and the au flag that the keypad dialog and the
     * bet slip use.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    /**
     * The last request 4 reply. The id of its first order is what the status timer polls, and case
     * 5 of the request 6 handler polls it again after a token refresh.
     */
    SinglePassData singlePassData;
    private TextView tvTzState;
    private ImageView ivTzState;
    private TextView tvTzFaileName;
    private TextView tvTotalMoney;
    private TextView tvTotalMoneyType;
    private TextView tvWinMoney;
    private TextView tvWinMoneyNum;
    private TextView tvWinMoneyType;
    private TextView tvContinue;
    private TextView tvSubmit;
    private LinearLayout llBet;
    private TextView tvStakeReturn;

    private TextView tvStake;
    private TextView tvPromo;
    private LinearLayout llStakeBottom;
    private TextView tv_bod_Sucess;
    private TextView tvInfoSucess;
    private TextView tvInfoTeamSucess;
    private LinearLayout llAddBet;
    private TextView tvAddBetTxt;
    private LinearLayout llSubmit;
    private TextView tvCouponBum;
    private TextView tvBonus;
    private TextView tvBonusTotal;
    private EditText etCoupon;
    private TextView tvCouponBet;
    private TextView tvCouponBottomInfo;
    private LinearLayout llStakeInfo;
    /**
     * The keypad dialog. showSinglePassSucessPopWindows declares a local variable with the same
     * name for the status dialog, so this field is not set there.
     */
    SinglePassDialogView dialogView;
    private RelativeLayout llCoupon;
    private LinearLayout llTopAccount;
    private RecyclerView recyclerViewCoupon;
    private LinearLayout llNoDataCoupon;
    private TextView tvPotentialBonus;
    private CouponAvailableListData couponAvailableListData;
    /**
     * The coupons listed in the promo tab. CounponAvailableItemAdapter is built over this same
     * list, and taps change the check flags on its items directly before the adapter is told to
     * redraw.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();
    /**
     * Holds the stake text as it was last typed. deleteAppendData trims its last character and
     * writes the result back into tvStakeMoney.
     */
    private StringBuffer inputStringValue = new StringBuffer();

    private boolean isClickPoint = false;//小数点只有一次

    /**
     * Flipped by taps on tvStakeMoney to show or hide llKeyboard. The Done key sets it back to
     * false.
     */
    private boolean isShowKeyBoard = false;

    /**
     * The numeric stake. The quick-amount keys add to it, setNum and deleteAppendData parse it
     * again from the shown text, and setllBetBackground compares it with sMin.
     */
    private double inputStringAdd = 0;//初始金额
    /**
     * True after the dialog opens or after Clear. While it is true, the next setNum replaces the
     * shown stake instead of appending to it.
     */
    private boolean firstDigit = true;

    /**
     * The page index is 1-based and is sent as "current". Pull-to-refresh sets it back to 1, and
     * load-more raises it by one.
     */
    private int currentPage=1;
    private int pageSize=50;
    /**
     * Filled from the intent extra "sportId". It is sent as leagueId, not as a sport id.
     */
    private String sportId="";
    /**
     * Holds the records from every page loaded so far. It is the same list object the adapters
     * were built with, so code changes it in place and then notifies the adapter.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionList=new ArrayList<>();
    /**
     * mposition indexes the list of markets flattened across all groups, mmposition indexes the
     * options of that market, and recordPosition indexes competitionList. recordPosition is parsed
     * from the adapter's leftName argument.
     */
    private int competitPosition=0;
    private int mposition=0;
    private int mmposition=0;
    private int recordPosition=0;
    private TimerTask timerTask;
    /**
     * Refilled with a deep copy of competitionList when a page reply arrives while isTimer is
     * true. The same group ordering is applied to it as to the live list.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionListCopy=new ArrayList<>();
    boolean isreserve = false;
    /**
     * The stake parsed from tvStakeMoney. A parse failure sets it to 0.0. It is passed to the
     * coupon and bonus requests and to singlePass.
     */
    private double unitStakea = 0;
    /**
     * The adapter's wfadapter value for the tapped option. It is stored on the bet slip record
     * when the user adds the bet.
     */
    private String wf="";
    /**
     * True when the cached handicapDisplayType is 1. In that case showStyle binds
     * PopularHorAdapter; otherwise it binds PopularAdapter.
     */
    private boolean isHor=false;
    /**
     * stopTimer cancels this timer and sets it to null, and startTimer creates a new one when it
     * finds null.
     */
    private Timer timer = new Timer();
    private TimerTask timerTaskPop;
    /**
     * The timer that drives order-status polling. A cancelled java.util.Timer cannot schedule new
     * tasks, so startTimerPopState replaces it each time instead of reusing it.
     */
    private Timer timerPop = new Timer();
    /**
     * When true, a page reply clears competitionList before adding its records and then refreshes
     * competitionListCopy instead of rebinding the adapter. onPause and load-more set it to false.
     */
    private boolean isTimer=false;
    private boolean isFirst=true;
    /**
     * All options of the tapped record, flattened in group and market order. Each option is tagged
     * with its group name, its market's ss, id and au. It is the fallback source for the keypad
     * labels and gives the id passed to addBetShip.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp=new ArrayList<>();
    BaseBean baseBean;
    /**
     * The id of the last reply other than 6 that reached onSuccess. The request 6 handler uses it
     * to decide which request to send again once the token is stored.
     */
    private int requestType=0;
    private String title="";
    /**
     * Filled from the intent extra "isAll", with 0 as the default.
     */
    private int isAll=0;
    /**
     * Sent with request 555. The 555 handler branches on it: with 1 it rebuilds the coupon list,
     * and with any other value it only recomputes the amounts. An odds tap sets it to 1, and a
     * coupon tap sets it to 2.
     */
    private int couponUsage=1;//可用优惠券 1，使用优惠券 2
    /**
     * A serialized copy of the tapped record. The option tagging in the tap listeners writes only
     * to this copy, so the records shown in the list are not changed.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    /**
     * The fields from marketId down to sign are set across the tap listeners, the coupon handler
     * and the submit button, and are then read together by singlePass and getSign.
     */
    int marketId;
    int matchId;
    int optionType;
    int relatedId;
    double unitStake;
    String userId;
    String couponId;
    String stakeAmount;
    String bonusAmount;
    String couponAmount;
    String ts;
    String sign;
    /**
     * Appended after the sorted key and value pairs in getSign, before the string is hashed.
     */
    String Secret="YOUR_SIGN_SECRET";
    /**
     * The last formatted potential bonus from request 666, kept as text.
     */
    private String bonusStr = "";
    private double isWin = 0;

    /**
     * Fills the coupon and bonus views for a first coupon that the 555 handler has just
     * preselected, and records the values that getSign and singlePass send. A fixed coupon (type
     * 1) shows its mainValue as it is. Any other type is treated as a percentage of the typed
     * stake.
     */
    void setCounponDefault() {
        //优惠券信息
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
            bonusAmount=couponAvailableListData.getData().getCostBonus();
        }
        // The user id comes from the login object cached under "accountLoginData". If that object
        // is missing, userId keeps its previous value.
        SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            userId=selfBean.getId()+"";
        }
        // The stake is taken as raw text, so it is signed exactly as shown. For example, a stake
        // typed as "150." is signed as "150.".
        stakeAmount=tvStakeMoney.getText().toString();
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            // "#.00" gives exactly two decimals and may drop a zero integer part. For example, 180
            // is formatted as "180.00" and 0.5 as ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            String savedTwoPoint = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));//格式化小数
            tvWin.setText("Place Bet ₦" + savedTwoPoint);
        }

        // Only the first item is inspected. Its check flag is the one the 555 handler set when no
        // coupon had been selected yet.
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
            tv_win_zk_info.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId=couponAvailableListData.getData().getItems().get(0).getId()+"";
                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);
                //删除线
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                //消除锯齿
                tv_win_zk.getPaint().setAntiAlias(true);
                // Type 1 is a fixed-amount coupon, so mainValue is the discount in naira. Every
                // other type is handled as a percentage.
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    //固定优惠券 投注金额 减去固定优惠券

                    tv_win_zk.setText("₦ " + couponAvailableListData.getData().getItems().get(0).getMainValue());

                    // The info line mentions bonuses only when bonus is present and differs from
                    // "0"; otherwise it names the coupon alone.
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons and " + (couponAvailableListData.getData().getBonus() + "") + "bonuses have been used");
                        } else {
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                        }
                    } else {
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                    }
                } else {
                    if (tvStakeMoney != null) {
                        if (StringUtils.getNotNullString(tvStakeMoney.getText().toString()).length() > 0) {
                            // A percentage coupon is worth stake × mainValue / 100. For example, a
                            // stake of 200 with mainValue 10 gives couponAmount "20.0", which is
                            // also the struck-through text.
                            couponAmount=(Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100)+"";
                            tv_win_zk.setText("₦ " + (Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100));
                        } else {
                            // With no stake typed, the shown discount works out to 0.0 × mainValue
                            // / 100, which is 0.0.
                            tv_win_zk.setText("₦ " + (Double.parseDouble("0") * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100));
                        }
                    }
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons and " + (couponAvailableListData.getData().getBonus() + "") + "bonuses have been used");
                        } else {
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons have been used");
                        }
                    } else {
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons have been used");
                    }


                }
            }
        }
    }

    /**
     * Builds the request signature. The coupon fields go into a TreeMap, which orders the keys as
     * bonusAmount, couponAmount, couponId, stakeAmount, ts, userId. Each key is joined directly to
     * its value with no separator, Secret is appended, and the result is hashed to lowercase MD5.
     * For example, with couponAmount 10, couponId 3, stakeAmount 100, ts 1000 and userId 7, the
     * string hashed is "couponAmount10couponId3stakeAmount100ts1000userId7" followed by Secret. A
     * null value is appended as the text "null".
     */
    String getSign() throws NoSuchAlgorithmException {
        String ss="";
        Map<String, String> data = new HashMap<String, String>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        // bonusAmount is added only when it is non-empty, so without a bonus its key is absent
        // from the signed string entirely.
        if(!StringUtils.isEmpty(bonusAmount)){
            data.put("bonusAmount",bonusAmount);
        }
        data.put("couponAmount",couponAmount);
        data.put("ts",ts);
        // 按键名自然排序后拼接
        Map<String, String> treeMap = new TreeMap<String, String>(data);

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                sb.append(entry.getKey()).append(entry.getValue());
            }
            // Secret goes last, after every pair, so the hash covers both the field values and
            // their order.
            sb.append(Secret);
        ss=sb+"";
            return MD5Util.toLowerCaseMD5(ss);
    }
    /**
     * Registers both SmartRefreshLayout listeners. A pull-down sets the page back to 1 and empties
     * competitionList first, so the page 1 reply is appended to an empty list.
     */
    void refresh(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新操作
                currentPage=1;
                competitionList.clear();
                getCompetitionList(sportId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多操作
                 if(competitionListData!=null && competitionListData.getData()!=null) {
                     // Another page is fetched only while currentPage is below pageTotal. For
                     // example, with pageTotal 3, the swipe that starts on page 3 ends with the
                     // no-more-data footer and a toast instead. isTimer is cleared so that the new
                     // page is appended rather than replacing the list.
                     if (currentPage < competitionListData.getData().getPageTotal()) {
                         isTimer=false;
                         currentPage++;
                         getCompetitionList(sportId);
                         // Ends the load animation right after posting. onSuccess and onFail call
                         // finishLoadMore again when the reply comes back.
                         smartRefreshLayout.finishLoadMore();
                     } else {
                         smartRefreshLayout.finishLoadMoreWithNoMoreData();
                         toast("All data has been loaded");
                     }
                 }
            }
        });
    }

    /**
     * Passes every click to the base class. The recyclerView id is listed but triggers nothing
     * here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.recyclerView:
                break;
        }
    }
    /**
     * Posts request 1 for one page of matches in the league given by sportId. The market type is
     * fixed to "1" and orderBy to 0, and the language and odds type come from the cache, with 1 as
     * the default odds type. It clears the base class's isShowDialog flag before posting.
     */
    void getCompetitionList(String sportId){
        isShowDialog=false;
        Map<String, Object> params = new HashMap<String, Object>();
        String[] marketTypes={"1"};
        params.put("marketTypes",marketTypes);
        params.put("leagueId",sportId);
        params.put("type","1");
        params.put("languageType",ACache.get(this).getAsString("Language"));
        params.put("current",currentPage);
        params.put("size",pageSize);
        params.put("orderBy",0);
        params.put("oddsType",ACache.get(this).getAsInt("OddsType",1));

        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    /**
     * Posts request 3 for exactly one match and market pair, with isSelectSeries set to false. It
     * sends the same fixed currencyId as singlePass. The reply decides whether the keypad opens.
     */
    void batchBetMatchMarketOfJumpLine(int type,int matchId,int marketId){
        isShowDialog=false;
        Boolean isSelectSeries=false;

        Map<String,Object> params = new HashMap<>();
        List listData = new ArrayList<>();
        Map<String,Object> paramsListData = new HashMap<>();
        paramsListData.put("type",type);
        paramsListData.put("matchId",matchId);
        paramsListData.put("marketId",marketId);
        listData.add(paramsListData);
        params.put("betMatchMarketList",listData);
        params.put("isSelectSeries",isSelectSeries);
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("currencyId",20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params,BatchBetMatchMarketOfJumpLineData.class);
    }
    /**
     * Posts request 6 for the access token with gameId "1". Its reply stores the token and replays
     * the request recorded in requestType.
     */
    void getFbUrl() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }
    /**
     * The odds of the first option in the last request 3 reply. It is used for the potential
     * return shown on the keypad, for the coupon and bonus requests, for singlePass, and for the
     * profit in the status dialog.
     */
    double odds;


    /**
     * Dispatches every reply by request id: 1 is the match page, 3 is the market check, 4 is bet
     * placement, 5 is order status, 6 is the token, 13 and 14 are favourites, 555 is coupons and
     * 666 is the bonus.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // Replies to request 6 are left out, so that after a token refresh requestType still names
        // the request that needs sending again.
        if(requestId!=6) requestType=requestId;
        if(requestId == 1) {
            competitionListData = (CompetitionListData) result.getDataFormat();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // A code of 14010 leaves the list untouched and fetches a token. Case 1 of the request
            // 6 handler then asks for the same page again.
            if(competitionListData!=null && competitionListData.getCode() == 14010)
            {

                getFbUrl();
            }else if(competitionListData!=null && competitionListData.getCode()!=0 && !StringUtils.isEmpty(competitionListData.getMessage())){
                toast(competitionListData.getMessage());
            }else {
                // Even with code 0, a logged-in user with no cached fbToken gets a token fetch
                // first, and the list is not updated from this reply.
                if(StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))){
                    getFbUrl();
                }else{
                    if(isTimer){
                        competitionList.clear();
                    }
                    if(competitionListData!=null && competitionListData.getData()!=null && competitionListData.getData().getRecords()!=null){
                        competitionList.addAll(competitionListData.getData().getRecords());
                        // Marks league headers. For each record j, the last write comes from i = j
                        // - 1, so isShowItem is 1 exactly when j has the same league id as the
                        // record just before it. For example, leagues [A, A, B] give index 1 the
                        // value 1 and index 2 the value 0. Index 0 is never written by this loop.
                        for (int i = 0; i <competitionList.size() ; i++) {
                            int data = competitionList.get(i).getLg().getId();
                            for (int j = i+1; j < competitionList.size(); j++) {
                                int nextData = competitionList.get(j).getLg().getId();
                                if(data == nextData) {
                                    competitionList.get(j).getLg().setIsShowItem(1);
                                }else{
                                    competitionList.get(j).getLg().setIsShowItem(0);
                                }
                            }
                        }
                    }
                    // The collect flag of each loaded record is set from whether its id, as a
                    // string, is in the app-wide favourites list.
                    for (CompetitionListData.DataData.RecordsData obj:competitionList) {
                        obj.setCollect(FfSportApplication.matchList.contains(String.valueOf(obj.getId())));
                    }

                    // Hands ListSort the preferred group names, in this order, for the mg list of
                    // each record, in both the live list and the copy. The list contains both
                    // spellings of Over/Under.
                    List<String> listStr = new ArrayList<>();
                    listStr.add("1x2");
                    listStr.add("Over/Under");
                    listStr.add("Over/under");
                    listStr.add("Double Chance");
                    for (CompetitionListData.DataData.RecordsData records:competitionList) {
                        ListSort.setListOrder(listStr, records.getMg());
                    }
                    for (CompetitionListData.DataData.RecordsData records:competitionListCopy) {
                        ListSort.setListOrder(listStr, records.getMg());
                    }
                    // On page 2 or later, with an adapter already attached, it only notifies,
                    // because the adapter holds this same list. Otherwise showStyle builds a new
                    // adapter. In timer mode the deep copy is refreshed and nothing is rebound.
                    if(!isTimer){
                        if(currentPage>1 && recyclerView.getAdapter()!=null){
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }else{
                            showStyle(isHor);
                        }
                    }else{
                        competitionListCopy.clear();
                        competitionListCopy= FunctionUtils.deepCopy(competitionList);
                    }

                    // The empty view is shown whenever competitionList has no records after the
                    // merge.
                    empty.setVisibility(ListUtils.isEmpty(competitionList) ? View.VISIBLE : View.GONE);

                    // An odds tap. leftName carries the record's index in competitionList as a
                    // decimal string, position indexes the flattened market list, and mpositionada
                    // indexes that market's options. The listener overwrites the selection fields,
                    // then asks for coupons and for the live market.
                    if(myAdapter!=null) myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
                        @Override
                        public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter,int mpositionada) {

                            marketId=marketIdadapter;
                            recordPosition=Integer.parseInt(leftName);
                            mposition=position;
                            matchId=matchIdadapter;
                            optionType=type;
                            couponUsage=1;
                            unitStake=unitStakea;
                            listItemItemDataTemp.clear();
                            mmposition=mpositionada;
                            competitPosition=position;
                            wf=wfadapter;

                            // The record is cloned so that tagging its options below does not
                            // change what the list shows.
                            recordsDataTemp=(CompetitionListData.DataData.RecordsData)deepClone(competitionList.get(recordPosition));
                            matchId=recordsDataTemp.getId();

                            // Flattens the markets of every group in order. For example, groups
                            // holding 2 and 3 markets give indices 0 to 4, and position 3 is the
                            // second market of the second group.
                            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                            if(!ListUtils.isEmpty(recordsDataTemp.getMg()))
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if(!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())){
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                            // marketId now takes the id of the tapped option within that market.
                            // The request 3 call below still sends the adapter's marketIdadapter.
                            marketId=mksDataList.get(mposition).getOp().get(mmposition).getId();
                            if(!ListUtils.isEmpty(recordsDataTemp.getMg())){
                                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                    if(!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())){
                                        for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                            // Each option gets its group's name. The options are
                                            // then collected into listItemItemDataTemp, and after
                                            // that their ss, id and au are overwritten with the
                                            // market's values. The list holds the same objects, so
                                            // it sees these values too.
                                            for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                                recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                            }
                                            listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                            for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData:recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                                opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                                opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                                opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                            }
                                        }
                                    }
                                }
                            }

                            // The first coupon query uses the amount "0" and the odds held in the
                            // field at this point, which were set by the previous request 3 reply.
                            getCouponAvailableList("0",unitStakea,marketId,optionType,odds);


                            // Asks for the live market. Its reply opens the keypad, or shows a
                            // not-on-sale toast.
                            batchBetMatchMarketOfJumpLine(type,matchId,marketIdadapter);

                        }
                    });
                    // A live-icon tap opens the full-screen video when the record has a stream,
                    // passing the SD stream path, the league icon and name, the match id, the
                    // begin time and the collect flag. Otherwise it opens the match detail with
                    // the first entry of as as urlPath and curMode 2.
                    if(myAdapter!=null) myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            if(competitionList.get(position).getVs()!=null && competitionList.get(position).getVs().isHave()){

                                startActivity(new Intent(MatchListActivity.this,FullScreenVideoActivity.class)
                                        .putExtra("streamPath",competitionList.get(position).getVs().getM3u8SD())
                                        .putExtra("icon",competitionList.get(position).getLg().getLurl())
                                        .putExtra("name",competitionList.get(position).getLg().getNa())
                                        .putExtra("matchId",competitionList.get(position).getId()+"")
                                        .putExtra("beginTime",competitionList.get(position).getBt())
                                        .putExtra("isCollect",competitionList.get(position).isCollect())
                                );
                            }else{
                                Intent intent = new Intent(MatchListActivity.this.getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath",competitionList.get(position).getAs().get(0)+"");
                                intent.putExtra("curMode",2);
                                intent.putExtra("matchId",competitionList.get(position).getId()+"");
                                startActivity(intent);
                            }

                        }

                    });
                    if(myAdapter!=null){
                        // A row tap opens the match detail with only the match id.
                        myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                Intent intent = new Intent(MatchListActivity.this.getActivity(), SportDetailActivity.class);
                                intent.putExtra("matchId",competitionList.get(i).getId()+"");
                                startActivity(intent);
                            }


                            @Override
                            public void onItemCollect(int position) {
                                boolean loginFlag = !StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                                if (loginFlag) {
                                    if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                        removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                                    } else {
                                        addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());

                                    }
                                    competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                                    myAdapter.notifyItemChanged(position);
                                } else {
                                    toast(getString(R.string.string_notLoggedIn));
                                }

                            }

                        });
                    }
                }
            }

        }else if(requestId == 3) {
            // Handles the market check for the selected option.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            // A missing token while logged in starts a token fetch, but the reply is still
            // processed below.
            if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                getFbUrl();
            }

            if(batchBetMatchMarketOfJumpLineData!=null) {
                // Stamps the reply with the selected match id, so that the bet slip record saved
                // later can read it back.
                batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            }

            // The keypad opens only when the first bms entry exists and its ss is not -1. The odds
            // field is refreshed from that entry just before the dialog is built.
            if(batchBetMatchMarketOfJumpLineData!=null && batchBetMatchMarketOfJumpLineData.getData()!=null && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms()) && batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs()!=-1) {
                 odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();

                showSinglePassPopWindows();
            }else{
                toast("The event is not on sale");
            }


        }else if(requestId == 4){
            // Handles bet placement. Code 0 closes the keypad and opens the status dialog. Code
            // 14010 fetches a token, and case 4 of the request 6 handler then calls singlePass
            // again with the stored fields.
            singlePassData = (SinglePassData) result.getDataFormat();
            if(singlePassData!=null && singlePassData.getCode()==0)
            {
                if(dialogView!=null)dialogView.dismiss();
                showSinglePassSucessPopWindows(singlePassData);
            }else{
                if(singlePassData!=null && singlePassData.getCode()==14010){
                    getFbUrl();
                }else if (singlePassData!=null && !StringUtils.isEmpty(singlePassData.getMessage())) {
                    CustomToast.makeText(getActivity(),singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }


        }else if(requestId == 5){
            // Handles one status poll. Only the first order in the reply is read.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            //订单状态 0=创建 1=确认 2=拒单 3=取消 4=下注成功 5=结算
            if(stakeOrderStatusData!=null && stakeOrderStatusData.getData()!=null && stakeOrderStatusData.getCode() == 0){
                // States 0 and 1 leave polling running. States 2, 3 and 4, and any other value,
                // stop the timer, because they are final.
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
                    tvTzState.setText( "Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                }else{
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }

                // Posted after every successful poll, whatever the state.
                EventBus.getDefault().post(new GotoLoginEvent());

            }else if (stakeOrderStatusData!=null) {
                toast(stakeOrderStatusData.getMessage());
            }
        }else if(requestId==6){
            // Reads the reply through getData, not getDataFormat. It caches the virtual URL, the
            // base URL and the token, and then sends the request recorded in requestType again.
            FbUrlData fbUrlData= (FbUrlData) result.getData();
            if(fbUrlData!=null) {

                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                ACache.get(getActivity()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                ACache.get(getActivity()).put("fbToken", fbUrlData.getToken());

                switch (requestType) {

                    case 1:
                        getCompetitionList(sportId);
                        break;
                    case 3:
                        batchBetMatchMarketOfJumpLine(optionType,matchId,marketId);
                        break;

                        case 4:
                          singlePass(unitStakea,marketId,optionType,odds,relatedId,isreserve);
                          break;
                     case 5:
                       // Case 5 polls again using the first order id of the last bet-placement
                       // reply.
                       getStakeOrderStatus(singlePassData.getData().get(0).getId());
                       break;

                    default:
                        break;
                }
            }

        }else if(requestId == 13){ //收藏比赛
            // Adds a favourite. On success it posts RefreshFavouritesMatchEvent. The row's flag
            // was already flipped by the tap handler.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else {
                if (null != baseBean && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }

        }else if(requestId == 14){ //取消收藏比赛
            // Removes a favourite. It posts the same refresh event on success and shows the server
            // message on failure.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else {
                if (null != baseBean && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        }else if(requestId == 555) {  //优惠券请求
            // Handles the coupon reply. With couponUsage 1 it rebuilds the coupon list and
            // preselects one coupon; otherwise it recomputes the amounts for the coupon the user
            // chose.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if(couponUsage==1) {
                itemsDataList.clear();
                if(couponAvailableListData!=null && couponAvailableListData.getData()!=null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())){
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                // If the keypad has not been inflated yet, as on the first query from an odds tap,
                // the method stops here after filling itemsDataList.
                if (recyclerViewCoupon == null) {
                    return;
                }
                    recyclerViewCoupon.setVisibility(View.VISIBLE);
                    tvCouponBottomInfo.setVisibility(View.VISIBLE);
                    llNoDataCoupon.setVisibility(View.GONE);
                tvCouponBum.setText("Available Coupon（"+itemsDataList.size()+"）");
                CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(MatchListActivity.this, itemsDataList);



                // When no coupon is checked, the first one is checked and its id and amount are
                // stored. For example, a percentage coupon with mainValue 5 on a stake of 300
                // gives 15.0. setCounponDefault then updates the views.
                int ischeck = 0;
                for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                    if (itemsData.isCheck()) ischeck++;
                }
                if(ischeck==0) {
                    itemsDataList.get(0).setCheck(true);
                    couponId= itemsDataList.get(0).getId()+"";
                    if(couponAvailableListData.getData().getItems().get(0).getType() == 1){
                        couponAmount=itemsDataList.get(0).getMainValue();
                    }else{
                        couponAmount=Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100+"";
                    }

                    setCounponDefault();
                }


                //优惠券信息
                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                    tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                    tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                    bonusAmount=couponAvailableListData.getData().getCostBonus();
                }
                SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                if (selfBean != null) {
                    userId=selfBean.getId()+"";
                }
                stakeAmount=tvStakeMoney.getText().toString();



                // A new layout manager and adapter are attached on every reply with couponUsage 1.
                WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerViewCoupon.setLayoutManager(linearLayoutManager);

                recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);
                // A coupon tap. Tapping the coupon that is already checked unchecks it; tapping
                // any other coupon checks it alone. couponId becomes empty when nothing is
                // checked. The coupons are then queried again with couponUsage 2, so the server
                // recalculates the amounts.
                counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        couponUsage = 2;//使用优惠券
                        // The coupon's raw mainValue is stored first. The percentage branch below
                        // replaces it with the computed share.
                        couponAmount=itemsDataList.get(position).getMainValue();
                        if (itemsDataList.get(position).isCheck()) {
                            itemsDataList.get(position).setCheck(false);
                        } else {
                            for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                itemsData.setCheck(false);
                            }
                            itemsDataList.get(position).setCheck(true);
                        }
                        int ischeck = 0;
                        for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                            if (itemsData.isCheck()) ischeck++;
                        }
                        if (ischeck == 0) {
                            couponId="";
                        } else {
                            couponId=itemsDataList.get(position).getId()+"";
                        }

                        try {
                            unitStakea=Double.valueOf(tvStakeMoney.getText().toString().trim());
                        }catch (Exception e){
                            unitStakea=0.0;
                        }

                        getCouponAvailableList(tvStakeMoney.getText().toString().trim(),unitStakea,marketId,optionType,odds);

                        // The Place Bet text here comes from the reply already held. The new reply
                        // updates it through the couponUsage 2 branch.
                        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                            DecimalFormat df = new DecimalFormat("#.00");
                            String savedTwoPoint = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));//格式化小数
                            tvWin.setText("Place Bet ₦" + savedTwoPoint);
                        }

                        counponAvailableItemAdapter.notifyDataSetChanged();

                        // The struck-through value and the info line are updated only when the
                        // tapped coupon is now checked. After an uncheck they keep their previous
                        // text.
                        if (itemsDataList.get(position).isCheck()) {
                            tv_win_zk.setVisibility(View.VISIBLE);
                            tv_win_zk_info.setVisibility(View.VISIBLE);
                            //删除线
                            tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            //消除锯齿
                            tv_win_zk.getPaint().setAntiAlias(true);
                            if (itemsDataList.get(position).getType() == 1) {
                                //固定优惠券

                                tv_win_zk.setText("₦ " + itemsDataList.get(position).getMainValue());

                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                    if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons and " + (couponAvailableListData.getData().getBonus() + "") + "bonuses have been used");
                                    } else {
                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons have been used");
                                    }
                                } else {
                                    tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons have been used");
                                }
                            } else {
                                // 百分比优惠券
                                try {

                                    // The percentage share is read from the reply's item at the
                                    // same position. Parse errors are swallowed, which leaves the
                                    // previous text and amount in place.
                                    couponAmount=(Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100)+"";
                                    tv_win_zk.setText("₦ " + (Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100));
                                }catch (Exception e){

                                }
                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                    if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + "% coupons and " + (couponAvailableListData.getData().getBonus() + "") + "bonuses have been used");
                                    } else {
                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + "% coupons have been used");
                                    }
                                } else {
                                    tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + "% coupons have been used");
                                }
                            }
                        }
                    }
                });

            }else{//没有优惠券信息
                    // With no coupons, couponId and couponAmount are cleared. The keypad views are
                    // touched only if they exist.
                    couponId = "";
                    couponAmount = "";
                    if(tvCouponBottomInfo!=null) {
                        tvCouponBottomInfo.setVisibility(View.GONE);
                        recyclerViewCoupon.setVisibility(View.GONE);
                        llNoDataCoupon.setVisibility(View.VISIBLE);
                        tvCouponBum.setText("Available Coupon（0）");
                        tv_win_zk.setText("");
                        tv_win_zk_info.setVisibility(View.GONE);
                    }
                }
            }else{  //刷新优惠券
                // The refresh after a coupon tap. The amount is computed from the first coupon, a
                // fixed coupon taking its value from itemsDataList. couponId and the views change
                // only when that first coupon is checked.
                if(couponAvailableListData!=null && couponAvailableListData.getData()!=null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {

                    if(couponAvailableListData.getData().getItems().get(0).getType() == 1){
                        //固定优惠券
                        couponAmount=itemsDataList.get(0).getMainValue();
                    }else{
                        couponAmount=Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100+"";
                    }

                    //优惠券信息
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                        bonusAmount=couponAvailableListData.getData().getCostBonus();
                    }
                    SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId=selfBean.getId()+"";
                    }
                    stakeAmount=tvStakeMoney.getText().toString();

                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String savedTwoPoint = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));//格式化小数
                        tvWin.setText("Place Bet ₦" + savedTwoPoint);
                    }


                    if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                            couponId=couponAvailableListData.getData().getItems().get(0).getId()+"";
                            tv_win_zk.setVisibility(View.VISIBLE);
                            tv_win_zk_info.setVisibility(View.VISIBLE);
                            //删除线
                            tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            //消除锯齿
                            tv_win_zk.getPaint().setAntiAlias(true);
                            if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {

                                tv_win_zk.setText("₦ " + couponAvailableListData.getData().getItems().get(0).getMainValue());

                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                    if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons and " + (couponAvailableListData.getData().getBonus() + "") + "bonuses have been used");
                                    } else {
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                                    }
                                } else {
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                                }
                            } else {
                                try {
                                    couponAmount=(Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100)+"";
                                    tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                                }catch (Exception e){

                                }

                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                    if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons and " + (couponAvailableListData.getData().getBonus() + "") + "bonuses have been used");
                                    } else {
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons have been used");
                                    }
                                } else {
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons have been used");
                                }


                            }
                        }
                     }
                } else {
                    // With no coupons in the reply, the stored coupon values and the discount
                    // views are cleared.
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            }
        }else if(requestId == 666) {  //奖金计算请求
            // Handles the potential bonus. The amount is formatted to two decimals with the
            // default locale, so "12.3" becomes "12.30", or "12,30" in locales that use a comma as
            // the decimal separator.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if(accAbonusCalcData!=null && tvPotentialBonus!=null && accAbonusCalcData.getData()!=null) {
                if (!StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                    String bonusAmount = String.format(Locale.getDefault(),"%.2f",(Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                    bonusAmount=StringUtils.replaceNullToZero(bonusAmount);
                    tvPotentialBonus.setText("₦ " + bonusAmount);
                    bonusStr = bonusAmount;
                }
            }
        }
    }


    /**
     * The struck-through coupon discount and its usage text. They are bound from the keypad layout
     * in showSinglePassPopWindows.
     */
    TextView tv_win_zk;
    TextView tv_win_zk_info;
    /**
     * Posts request 13 to add the match to favourites, sending the begin time and IsVirtual set to
     * false.
     */
    private void addMatchToFav(String favMatchId, long beginTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", favMatchId);
        params.put("beginTime", beginTime);
        params.put("IsVirtual", false);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);

    }
    /**
     * Posts request 14 to remove the match from favourites, with IsVirtual set to false.
     */
    private void removeMatchFav(String deleteId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", deleteId);
        params.put("IsVirtual", false);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);

    }

    /**
     * Copies a record by writing it through Java serialization into a byte array and reading it
     * back. This requires the record and every nested type to implement Serializable. On an IO or
     * class-lookup error, it prints the trace and returns a new empty RecordsData.
     */
    public Object deepClone(CompetitionListData.DataData.RecordsData recordsData) {
        // 将对象写到流里
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteOutputStream);
            objectOutputStream.writeObject(recordsData);
            // 从流里读出来
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(byteOutputStream.toByteArray());
            ObjectInputStream objectInputStream = new ObjectInputStream(byteInputStream);
            return objectInputStream.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new CompetitionListData.DataData.RecordsData();
    }
    /**
     * 开启定时任务
     */
    private void startTimer() {
        // stopTimer sets both fields to null, so the null checks below create a new Timer and a
        // new task on each call. The task is scheduled with a 3000 ms delay and a 3000 ms period.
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
     * A cancelled Timer cannot be reused, so a new one is created. The first poll runs after 1000
     * ms and then once every 1000 ms on the timer's own thread. The order id is read from
     * singlePassData at each run.
     */
    private void startTimerPopState() {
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
     * Cancels the polling timer but leaves both fields set. The next startTimerPopState replaces
     * them.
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
     * Posts request 5 with a one-element orderIds list.
     */
    void getStakeOrderStatus(String orderIds){
        isShowDialog=false;
        Map<String, Object> params = new HashMap<String, Object>();
        List listData = new ArrayList<>();
        listData.add(orderIds);
        params.put("orderIds",listData);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }


    /**
     * Cancels the timer and sets both fields to null, so that startTimer can build new ones.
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
        isFirst=true;
        isFirst = false;
    }

    /**
     * Every failed request ends both refresh animations, whichever id it was.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }


    /**
     * Binds the list views and the toolbar views, and gives the refresh layout its classic header
     * and footer.
     */
    private void initView() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        toolbar =  findViewById(R.id.toolbar);
        navLeftText =  findViewById(R.id.nav_left_text);
        centerTitle =  findViewById(R.id.center_title);
        navRightTextButton =  findViewById(R.id.nav_right_text_button);
        layoutRoot =  findViewById(R.id.layout_root);
    }

    /**
     * Shows the order-status dialog after a successful placement. It fills the selection, the odds
     * and the amounts, maps the first order's state to text and an icon, and starts polling. The
     * profit is odds × stake − stake; for example, odds 2.5 on a stake of 100 gives 150.00, with a
     * total of 100.00.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePass) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View windowView =layoutInflater.inflate(R.layout.pop_tz_success,null);


        tvTzState=(TextView) windowView.findViewById(R.id.tv_tz_state);
        ivTzState=(ImageView)windowView.findViewById(R.id.iv_tz_state);
        tvTzFaileName=(TextView)windowView.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney=(TextView)windowView.findViewById(R.id.tv_total_money);
        tvTotalMoneyType=(TextView)windowView.findViewById(R.id.tv_total_money_type);
        tvWinMoney=(TextView)windowView.findViewById(R.id.tv_win_money);
        tvWinMoneyNum=(TextView)windowView.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType=(TextView)windowView.findViewById(R.id.tv_win_money_type);
        tvContinue=(TextView)windowView.findViewById(R.id.tv_continue);
        tvSubmit=(TextView)windowView.findViewById(R.id.tv_submit);

        tv_bod_Sucess = (TextView) windowView.findViewById(R.id.tv_bod);
        tvInfoTeamSucess = (TextView) windowView.findViewById(R.id.tv_info_team);
        tvInfoSucess = (TextView) windowView.findViewById(R.id.tv_info);

        // This local dialog is separate from the dialogView field. The two click listeners below
        // capture this local.
        SinglePassDialogView dialogView = new SinglePassDialogView(getActivity(), windowView, false);
        dialogView.show();
        //设置下注项名和赔率值
        if(singlePass!=null && singlePass.getData()!=null && singlePass.getCode()==0) {
            try {

                List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                if (!ListUtils.isEmpty(recordsDataTemp.getMg()))
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                // The label is rebuilt from the clone's flattened markets. Any exception is
                // ignored and leaves the layout's text.
                tvInfoSucess.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            }catch (Exception e){
            }
            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());

            if(!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("balance"))) {
                tvBalance.setText(""+String.format(Locale.getDefault(),"%.2f",(Double.parseDouble(ACache.get(getActivity()).getAsString("balance")))));
            }


                //订单状态 0=创建 1=确认 2=拒单 3=取消
                if (singlePass.getData().get(0).getSt() == 0) {
                    tvTzState.setText("Created...");
                } else if (singlePass.getData().get(0).getSt() == 1) {
                    tvTzState.setText("Confirming...");
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                } else if (singlePass.getData().get(0).getSt() == 2) {
                    tvTzState.setText("Rejected...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                } else if (singlePass.getData().get(0).getSt() == 3) {
                    tvTzState.setText("Canceled...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                } else if (singlePass.getData().get(0).getSt() == 4) {
                    tvTzState.setText("Bet Placed successfully");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                } else {
                    tvTzState.setText("Settled...");
                }



            DecimalFormat df = new DecimalFormat("#.00");
            // unitStake here is the value parsed in the submit handler, and odds is the value from
            // the last request 3 reply.
            tvWinMoneyNum.setText(df.format(odds * unitStake - unitStake));
            tvTotalMoney.setText(df.format(unitStake));
            startTimerPopState();
        }
        // Posts IsSettledEvent, stops polling and closes the status dialog.
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new IsSettledEvent());
                stopTimerPop();
                if(dialogView!=null) {
                    dialogView.dismiss();
                }
            }
        });

        // Posts GotoBetEvent, finishes this activity and closes the status dialog.
        tvContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new GotoBetEvent());
                MatchListActivity.this.finish();
                if(dialogView!=null) {
                    dialogView.dismiss();
                }

            }
        });

    }



    /**
     * Posts request 7 to add the selection to the server-side bet slip, with the team names, begin
     * time, market tag and market name. The gameId sent is the string "1".
     */
    void addBetShip(String gameId,int matchId,int marketId,String hTName,String aTName,long beginTime,int marketTag,String marketName) {
        isShowDialog=false;
        Map<String, Object> params = new HashMap<String, Object>();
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



    /**
     * Builds the stake keypad for the selected option. It resets the typed stake, creates and
     * shows a new dialog only when none is showing, binds every view from the new layout, and
     * wires the top-up, add-to-slip, stake and promo handlers. sMin is taken from the first bms
     * entry.
     */
    private void showSinglePassPopWindows() {
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View windowView =layoutInflater.inflate(R.layout.keyboard,null);

        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        if(dialogView==null || !dialogView.isShowing()){
            dialogView = new SinglePassDialogView(this, windowView, false);
            dialogView.show();
        }
        llAddBet = (LinearLayout) windowView.findViewById(R.id.llAddBet);
        tvStakeReturn = (TextView) windowView.findViewById(R.id.tvStakeReturn);

        llKeyboard = (LinearLayout) windowView.findViewById(R.id.llKeyboard);
        one = (TextView) windowView.findViewById(R.id.one);
        two = (TextView) windowView.findViewById(R.id.two);
        three = (TextView) windowView.findViewById(R.id.three);
        four = (TextView) windowView.findViewById(R.id.four);
        five = (TextView) windowView.findViewById(R.id.five);
        deleteLayout = (LinearLayout) windowView.findViewById(R.id.delete_layout);
        deleteBtn = (TextView) windowView.findViewById(R.id.delete_btn);
        six = (TextView) windowView.findViewById(R.id.six);
        seven = (TextView) windowView.findViewById(R.id.seven);
        eight = (TextView) windowView.findViewById(R.id.eight);
        nine = (TextView) windowView.findViewById(R.id.nine);
        zero = (TextView) windowView.findViewById(R.id.zero);
        zerozero = (TextView) windowView.findViewById(R.id.zerozero);
        tv50 = (TextView) windowView.findViewById(R.id.tv_50);
        tv100 = (TextView) windowView.findViewById(R.id.tv_100);
        tv500 = (TextView) windowView.findViewById(R.id.tv_500);
        tv1000 = (TextView) windowView.findViewById(R.id.tv_1000);
        tvClear = (TextView) windowView.findViewById(R.id.tvClear);
        done = (TextView) windowView.findViewById(R.id.done);
        tvInfo = (TextView) windowView.findViewById(R.id.tv_info);
        tvInfoTeam = (TextView) windowView.findViewById(R.id.tv_info_team);
        tvBod = (TextView) windowView.findViewById(R.id.tv_bod);
        llStake = (LinearLayout) windowView.findViewById(R.id.ll_stake);
        llPromo = (LinearLayout) windowView.findViewById(R.id.ll_promo);
        tvBalance = (TextView) windowView.findViewById(R.id.tvBalance);
        llTopAccount = windowView.findViewById(R.id.llTopAccount);

        tvCouponBottomInfo = windowView.findViewById(R.id.tvCouponBottomInfo);
        llCoupon = windowView.findViewById(R.id.llCoupon);
        llNoDataCoupon = windowView.findViewById(R.id.llNoDataCoupon);
        recyclerViewCoupon = windowView.findViewById(R.id.recyclerViewCoupon);

        llStakeInfo = windowView.findViewById(R.id.llStakeInfo);
        etCoupon = windowView.findViewById(R.id.etCoupon);
        tvCouponBet = windowView.findViewById(R.id.tvCouponBet);
        llBet = (LinearLayout) windowView.findViewById(R.id.ll_bet);
        tvStakeMoney = (TextView) windowView.findViewById(R.id.tvStakeMoney);
        tvStakeLimit = (TextView) windowView.findViewById(R.id.tvStakeLimit);
        tvStake = (TextView) windowView.findViewById(R.id.tvStake);
        tvPromo = (TextView) windowView.findViewById(R.id.tvPromo);

        llStakeBottom = (LinearLayout) windowView.findViewById(R.id.llStakeBottom);

        llAddBet = (LinearLayout) windowView.findViewById(R.id.llAddBet);
        tvAddBetTxt = (TextView) windowView.findViewById(R.id.tvAddBetTxt);
        llSubmit = (LinearLayout) windowView.findViewById(R.id.ll_submit);

        tvCouponBum = (TextView) windowView.findViewById(R.id.tvCouponBum);
        tvWin = (TextView) windowView.findViewById(R.id.tv_win);
        tvBonus = (TextView) windowView.findViewById(R.id.tvBonus);
        tvBonusTotal = (TextView) windowView.findViewById(R.id.tvBonusTotal);
        tv_win_zk_info = (TextView) windowView.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = (TextView) windowView.findViewById(R.id.tv_win_zk);
        try {
            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsDataTemp.getMg()))
                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                    }
                }
            // The label reads "group : option" from the clone, and the odds are shown with two
            // decimals, so 1.5 becomes "@1.50". If the lookup fails, the flattened option list at
            // mposition is used instead.
            tvInfo.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            tvBod.setText("@" + String.format("%.2f",mksDataList.get(mposition).getOp().get(mmposition).getOd()));
        } catch (Exception e) {
            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm() + " : " + listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@" + listItemItemDataTemp.get(mposition).getOd());
        }

        tvInfoTeam.setText(recordsDataTemp.getNm());

        if (!StringUtils.isEmpty(ACache.get(this).getAsString("balance"))) {
            tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", (Double.parseDouble(ACache.get(this).getAsString("balance")))));
        }

        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();

        // A logged-in user is sent to top up: the dialog closes, the event is posted and this
        // screen finishes. Anyone else gets the login screen.
        llTopAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    if (dialogView != null) dialogView.dismiss();
                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                    MatchListActivity.this.finish();
                } else {
                    MatchListActivity.this.startActivity(new Intent(MatchListActivity.this.getActivity(), LoginActivity.class));
                }
            }
        });

        // Reads the locally stored bet slip through LitePal. A stored entry for the same match id
        // changes the button text.
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (lineData != null && lineData.size() > 0) {
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }

        //加入投注栏
        llAddBet.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //判断用户是否登录

                if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString(Constants.KEY_LOGIN_FLAG))) {

                    // Duplicates are checked per match, not per market. For example, a second
                    // market of a match already on the slip is refused.
                    List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (lineData != null && lineData.size() > 0) {
                        for (int i = 0; i < lineData.size(); i++) {
                            if (lineData.get(i).getMatchId() == matchId) {
                                toast("The same event cannot be added repeatedly");
                                return;
                            }
                        }
                    }

                    // Adding is allowed only when the first bms entry has au equal to 1.
                    if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getAu() == 1) {

                        try {
                            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg()))
                                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                    }
                                }
                            // marketId becomes the market's own id at mposition, replacing the
                            // option id stored by the tap handler.
                            marketId=mksDataList.get(mposition).getId();
                            // The server call passes the id of the flattened option at mposition
                            // as gameId, the first two teams of the listed record as the home and
                            // away names, optionType as marketTag, and the group name.
                            addBetShip(listItemItemDataTemp.get(mposition).getId()+"",matchId,marketId,competitionList.get(recordPosition).getTs().get(0).getNa(),competitionList.get(recordPosition).getTs().get(1).getNa(),competitionList.get(recordPosition).getBt(),optionType,mksDataList.get(mposition).getMgNm());
                        }catch (Exception e){
                            e.printStackTrace();
                            return;
                        }
                        toast("Already added to bet slip");
                        // Saves the selection locally so that the duplicate check sees it, then
                        // saves one BmsData row for each bms entry. Each row copies the market
                        // fields and the odds fields.
                        BatchBetMatchMarketOfJumpLineRequestData requestData = new BatchBetMatchMarketOfJumpLineRequestData();
                        requestData.setMarketId(marketId);
                        requestData.setMatchId(matchId);
                        requestData.setCheck(true);
                        requestData.setOptionType(optionType);
                        requestData.save();

                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineDataSql = new BatchBetMatchMarketOfJumpLineData();
                        DataData dataData = new DataData();
                        batchBetMatchMarketOfJumpLineDataSql.setMatchId(batchBetMatchMarketOfJumpLineData.getMatchId());
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wf);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);
                        List<BmsData> list = new ArrayList<>();
                        for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                            BmsData bmsData = new BmsData();
                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            OpData opData = new OpData();
                            bmsData.setOp(opData);
                            bmsData.setCheck(true);

                            bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getAu());
                            bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid());
                            bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getRe());
                            bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmax());
                            bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmin());
                            bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getIp());
                            opData = bmsData.getOp();
                            if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp() != null) {
                                opData.setBod(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getBod());
                                opData.setLi(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getLi());
                                opData.setNa(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNa());
                                opData.setNm(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNm());
                                opData.setOd(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOd());
                                opData.setOdt(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOdt());
                                opData.setTy(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getTy());
                                bmsData.setOp(opData);

                                // The option row is saved before its parent row, since LitePal
                                // needs an associated object to be saved before the one that
                                // refers to it.
                                opData.save();
                            }
                            bmsData.save();
                        }

                        // Posted after the local rows are saved.
                        EventBus.getDefault().post(new AccumulatorEvent());

                    } else {
                        toast("Joining cross-border customs is not supported");
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                // The dialog closes on every path that reaches this line. The duplicate and
                // exception paths return before it and leave the dialog open.
                if (dialogView != null) dialogView.dismiss();
            }
        });

        // Each tap on the stake amount shows or hides the keypad.
        tvStakeMoney.setOnClickListener(new OnClickListener() {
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

        // Wires the keys and sets the initial state of the submit button.
        initALLDig();
        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        }

        // The Stake tab shows the stake details, hides the coupon panel and swaps the highlight.
        llStake.setOnClickListener(new OnClickListener() {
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

        // The Promo tab shows the coupon panel for logged-in users. Everyone else is sent to
        // login.
        llPromo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {

                    llStake.setBackground(getDrawable(R.drawable.btn_f5f6f9_25_bg));
                    llPromo.setBackground(getDrawable(R.drawable.btn_0cd664_25_bg));
                    llCoupon.setVisibility(View.VISIBLE);
                    llStakeInfo.setVisibility(View.GONE);

                    tvStake.setTextColor(getColor(R.color.color_19263C));
                    tvPromo.setTextColor(getColor(R.color.white));

                }else{
                    MatchListActivity.this.startActivity(new Intent(MatchListActivity.this.getActivity(), LoginActivity.class));
                }
            }
        });
    }

    /**
     * Enables Place Bet only when inputStringAdd is at least sMin. For example, with sMin 10, a
     * stake of 5 greys the button out and installs a listener that does nothing, replacing the
     * active one. It is called again after every key press.
     */
    void setllBetBackground(){
        if(inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);

            llSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The timestamp is in seconds. It is set before signing because it is part of
                    // the signed string, and the same value goes into the relatedId JSON.
                    ts=System.currentTimeMillis()/1000+"";



                    try {
                        sign=getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        // The market's sale state is checked again here, since it was read when
                        // the dialog opened.
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {

                            toast(getString(R.string.str_NotOnSale));
                            return;
                        }


                        if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {

                            toast("The bet amount must be greater than 0");
                            return;
                        }
                        // unitStake feeds the profit and total shown later in the status dialog.
                        // unitStakea is the amount sent to singlePass.
                        unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());

                        try {
                            unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        } catch (Exception e) {
                            unitStakea = 0.0;
                        }

                        // A stake above the cached balance closes the keypad and offers a deposit
                        // instead. The Later button does nothing beyond closing the dialog.
                        if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString("balance")) && unitStakea > Double.valueOf(ACache.get(MatchListActivity.this).getAsString("balance"))){
                            dialogView.dismiss();
                            new AppDialog.Builder(MatchListActivity.this).setContent("Balance Insufficient").
                                    setContentInfo("Balance in your account insufficient to place this bet.").setLeftText("Later").setRightText("Deposit").
                                    setRightClickListener(
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                                }
                                            }
                                    ).setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                }
                            }).

                                    build().

                                    show();

                            return;
                        }

                        // Enforces the limits of the first market. For example, with smin 10 and
                        // smax 5000, a stake of 8 shows the "greater than" toast and 6000 shows
                        // the "less than" toast. Neither case places a bet.
                        if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                            toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                        } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                            toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                        } else {
                            singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                            if(dialogView!=null) dialogView.dismiss();
                        }
                    } else {
                        MatchListActivity.this.startActivity(new Intent(MatchListActivity.this.getActivity(), LoginActivity.class));
                    }
                }
            });
        }else{
            llSubmit.setBackgroundResource(R.drawable.bg_bet_unclickable);
            llSubmit.setClickable(false);
            llSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });


        }

    }

    private double  sMin = 0;
    /**
     * Wires the clear, digit, quick-amount, done and delete keys. setllBetBackground runs first so
     * that the submit button matches the empty stake.
     */
    private void initALLDig() {
       setllBetBackground();
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clear resets the stake state. A logged-in user's coupons are queried again with
                // an empty amount, and the button is re-evaluated.
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());

                if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))){
                    unitStakea = 0.0;
                    getCouponAvailableList( tvStakeMoney.getText().toString().trim(),unitStakea,marketId,optionType,odds);
                }else{
                  MatchListActivity.this.startActivity(new Intent(MatchListActivity.this.getActivity(), LoginActivity.class));
                }
                setllBetBackground();

            }

        });



        //七
        seven.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setNum(seven);
            }
        });
        //八
        eight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(eight);
            }
        });
        //九
        nine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(nine);
            }
        });
        //四
        four.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(four);
            }
        });
        //五
        five.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(five);
            }
        });
        //六
        six.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(six);
            }
        });
        //50
        tv50.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The quick-amount keys add their value to the stake instead of typing digits.
                inputAppendData(tv50);
            }
        });
        //100
        tv100.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv100);
            }
        });
        //500
        tv500.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv500);
            }
        });
        //1000
        tv1000.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv1000);
            }
        });
        //一
        one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(one);
            }
        });
        //二
        two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(two);
            }
        });
        //三
        three.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(three);
            }
        });
        //100
        tv100.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inputAppendData(tv100);
            }
        });
        //0
        zero.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(zero);
            }
        });
        //00
        zerozero.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setNum(zerozero);
            }
        });



        //完成
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Done only hides the keypad and leaves the stake as it is.
                isShowKeyBoard=false;
                llKeyboard.setVisibility(View.GONE);

            }
        });
        //删除
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteAppendData();
            }
        });
        // Both the delete text and its surrounding layout remove one character.
        deleteLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteAppendData();
            }
        });



    }

    //固定数据点击
    private void inputAppendData(TextView digBtn) {
        // Adds the key's amount to inputStringAdd and drops a trailing ".0". For example, 50 then
        // 100 gives 150.0, shown as "150". With odds 1.8 the return reads "₦ 270.00". The coupons
        // are then queried with the new amount.
        String newValue;
        //输入框添加新的数据
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        inputStringAdd += newdata;
        if(String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];
        }else{
            newValue = String.valueOf(inputStringAdd);
        }

        DecimalFormat df = new DecimalFormat("#.00");
        df.format(Double.parseDouble(newValue + ""));//格式化小数

        tvStakeMoney.setText(newValue + "");
        tvWin.setText("Place Bet ₦"+newValue);

        tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(newValue) * odds));
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(newValue + "");

        firstDigit = false;

        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            // The assignment inside the call also stores the new amount in unitStakea.
            getCouponAvailableList(newValue,unitStakea = Double.valueOf(newValue),marketId,optionType,odds);
        }else{
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();

    }
    //输入对应的数一直累计
    public void setNum(TextView n) {
        //获取输入数字
        String strValue = n.getText().toString().trim();

        //添加数据
        if (strValue.equals("Done")) {
            // The Done label stands for a decimal point here.
            strValue = ".";
        }

        DecimalFormat  df= new DecimalFormat("#.00");

        // The first key press after opening or clearing replaces the shown stake.
        if (firstDigit) {
            //设置显示数据
            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦"+strValue);
            tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(strValue) * odds));

        } else if (strValue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
            //输入点
            String amountText = tvStakeMoney.getText().toString();
            // A point is appended only when the text has none yet.
            String newText = amountText + ".";
            tvStakeMoney.setText(newText);
            tvWin.setText("Place Bet ₦"+newText);
            tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(newText) * odds));
        } else if (!strValue.equals(".")) {
            //输入非点
            String amountText = tvStakeMoney.getText().toString();
            // After a quick amount or earlier typing, a digit is appended unless the text already
            // has two decimals. For example, "12.34" followed by 5 stays "12.34".
            if(inputStringAdd >0){//inputStringAdd累计金额
                if(amountText.contains(".") && !amountText.endsWith(".")){
                    String[] newValue=tvStakeMoney.getText().toString().split("\\.");
                    if(newValue[1].length()<2){
                        amountText = amountText+strValue;
                    }
                }else{
                     amountText = amountText+strValue;

                }

                tvStakeMoney.setText(""+amountText);
                tvWin.setText("Place Bet ₦"+amountText);
                tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(amountText) * odds));
            }else{  //直接点击键盘


                // When no amount has been accumulated, the same two-decimal limit applies.
                if(amountText.contains(".") && !amountText.endsWith(".")){
                    //包含小数点并且不以小数点结束
                    String[] newValue=tvStakeMoney.getText().toString().split("\\.");
                    if(newValue[1].length()<2){
                        amountText = amountText+strValue;
                        tvStakeMoney.setText(amountText);
                        tvWin.setText("Place Bet ₦"+amountText);
                        tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(amountText) * odds));
                    }else{
                        tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(amountText) * odds));
                        tvStakeMoney.setText(amountText);
                        tvWin.setText("Place Bet ₦"+amountText);
                    }

                }else{
                    String  newText;
                    // A lone "0" or "00" is replaced by the digit instead of prefixing it. For
                    // example, "0" followed by 7 gives "7".
                    if(amountText.equals("0") || amountText.equals("00"))  newText = strValue;
                    else newText = amountText + strValue;

                    tvStakeMoney.setText(newText);
                    tvWin.setText("Place Bet ₦"+newText);
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newText) * odds));
                }
            }
        }

        // Logged-in users get fresh coupon and bonus figures after each key press. A stake that
        // cannot be parsed is sent as 0.0.
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            try{
                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
            }catch (Exception e){
                unitStakea = 0.0;
            }

            getCouponAvailableList(tvStakeMoney.getText().toString().trim(),unitStakea,marketId,optionType,odds);
        }else{
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();

        firstDigit = false;

        // The accumulated amount and the delete buffer are set again from the shown text, so all
        // three stay in step.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());

        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(tvStakeMoney.getText().toString().trim() + "");



    }

    //数组删除清除数据
    private void deleteAppendData() {
        // Removes the last character. For example, "12.5" becomes "12.", which still parses as
        // 12.0. An empty result clears the return and sets the stake to 0.
        if (inputStringValue.length() > 0) {
            //移除删除的数据
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            //输入框重新显示
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet ₦"+inputStringValue.toString().trim());
            if (StringUtils.isEmpty(inputStringValue.toString().trim())){
                tvStakeReturn.setText("₦ ");
                tvWin.setText("Place Bet ");
            }else {
                DecimalFormat df = new DecimalFormat("#.00");
                 tvStakeReturn.setText("₦ " +df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));
            }

            if (!inputStringValue.toString().trim().contains("\\.")) {
                isClickPoint = false;
            }
            if (tvStakeMoney.getText().toString().trim().isEmpty()){
                inputStringAdd = Double.parseDouble("0");
            }else{
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }

        // Even when nothing was deleted, logged-in users get a coupon query with the current
        // stake.
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(),unitStakea,marketId,optionType,odds);
        }else{
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        setllBetBackground();
    }

    /**
     * Posts request 4 with one single bet. The bet carries the odds-change preference, the stake,
     * and one option with its type, odds, market id and oddsFormat 1. The signed coupon fields are
     * attached as a JSON string under relatedId only when couponId is non-empty. org.json's put
     * drops a key whose value is null.
     */
    void singlePass(double unitStake,int marketId,int optionType,double odds,int relatedId,boolean isreserve){
        isShowDialog=false;
        Map<String, Object> params = new HashMap<String, Object>();
        List listData =new ArrayList<Object>();
        Map<String,Object> paramsListData = new HashMap<String,Object>();
        paramsListData.put("oddsChange",ACache.get(this).getAsInt("OddsChange",1));
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("userId", userId);
            jsonObject2.put("couponId", couponId);
            jsonObject2.put("stakeAmount", stakeAmount);
            jsonObject2.put("bonusAmount", bonusAmount);
            jsonObject2.put("couponAmount", couponAmount);
            jsonObject2.put("ts", ts);
            jsonObject2.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonString2=jsonObject2.toString();
        if(!StringUtils.isEmpty(couponId))
        paramsListData.put("relatedId",jsonString2);
        paramsListData.put("unitStake",unitStake);
        listData.add(paramsListData);

        //betOptionList
        List betOptionListData = new ArrayList<Object>();
        Map<String, Object> paramsBetOptionListData = new HashMap<String,Object>();
        Map<String,Object> paramsTermsByKey = new HashMap<String,Object>();
        paramsBetOptionListData.put("optionType",optionType);
        paramsBetOptionListData.put("oddsFormat",1);
        paramsBetOptionListData.put("odds",odds);
        paramsBetOptionListData.put("marketId",marketId);
        betOptionListData.add(paramsBetOptionListData);
        paramsListData.put("betOptionList",betOptionListData);

        params.put("singleBetList", listData);

        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("currencyId",20);
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    /**
     * On SwitchHorEvent, it reads handicapDisplayType again and rebuilds the adapter in the
     * matching layout.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);

        if(event instanceof SwitchHorEvent){
            if(ACache.get(this).getAsInt("handicapDisplayType",1) ==1){
                isHor=true;
            }else{
                isHor=false;
            }
            showStyle(isHor);
        }

    }
    /**
     * Builds a new adapter of the chosen type over competitionList and registers the odds,
     * live-video, row and favourite listeners on it. Both branches handle odds taps the same way
     * as the listener in onSuccess.
     */
    void showStyle(boolean isHor){
        if(isHor){
            myHorAdapter = new PopularHorAdapter(MatchListActivity.this,competitionList);
            recyclerView.setAdapter(myHorAdapter);
            if(myHorAdapter!=null) myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {
                @Override
                public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName,String titleNameAdapter,String infoNameAda,String wfadapter,int mpositionada) {
                    marketId=marketIdadapter;
                    recordPosition=Integer.parseInt(leftName);
                    mposition=position;
                    matchId=matchIdadapter;
                    optionType=type;
                    couponUsage=1;
                    unitStake=unitStakea;

                    listItemItemDataTemp.clear();
                    mmposition=mpositionada;
                    wf=wfadapter;

                    recordsDataTemp=(CompetitionListData.DataData.RecordsData)deepClone(competitionList.get(recordPosition));
                    matchId=recordsDataTemp.getId();

                    List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                    if(!ListUtils.isEmpty(recordsDataTemp.getMg()))
                        for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                            if(!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())){
                                mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                            }
                        }
                    marketId=mksDataList.get(mposition).getOp().get(mmposition).getId();

                    if(!ListUtils.isEmpty(recordsDataTemp.getMg())){
                        for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                            if(!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())){
                                for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                    for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                        recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                    }
                                    listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                    for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData:recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                        opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                        opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                        opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                    }
                                }
                            }
                        }
                    }

                    getCouponAvailableList("0",unitStakea,marketId,optionType,odds);

                    batchBetMatchMarketOfJumpLine(type,matchId,marketIdadapter);

                }
            });
            if(myHorAdapter!=null) myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {

                        startActivity(new Intent(MatchListActivity.this, FullScreenVideoActivity.class)
                                .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                .putExtra("name", competitionList.get(position).getLg().getNa())
                                .putExtra("matchId", competitionList.get(position).getId() + "")
                                .putExtra("beginTime", competitionList.get(position).getBt())
                                .putExtra("isCollect", competitionList.get(position).isCollect())
                        );
                    } else {
                        try {
                            Intent intent = new Intent(MatchListActivity.this.getActivity(), SportDetailActivity.class);
                            intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                            intent.putExtra("curMode", 2);
                            intent.putExtra("matchId", competitionList.get(position).getId() + "");
                            startActivity(intent);
                        }catch (Exception e){

                        }
                    }
                }

            });
            if(myHorAdapter!=null) myHorAdapter.setmOnItemClickListener(new PopularHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    Intent intent = new Intent(MatchListActivity.this.getActivity(), SportDetailActivity.class);
                    intent.putExtra("matchId",competitionList.get(i).getId()+"");
                    startActivity(intent);
                }

                @Override
                public void onItemCollect(int position) {
                    boolean loginFlag = !StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                    if (loginFlag) {
                        if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                            removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                        } else {
                            addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());

                        }
                        competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                        // Redraws the row through whichever adapter matches the current isHor.
                        if(isHor){
                            myHorAdapter.notifyItemChanged(position);
                        }else {
                            myAdapter.notifyItemChanged(position);
                        }
                    } else {
                        toast("You haven't logged in yet, please log in first");
                    }
                }

            });
        }else{  //垂直风格
                myAdapter = new PopularAdapter(MatchListActivity.this,competitionList);
                recyclerView.setAdapter(myAdapter);
                if(myAdapter!=null) myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter,int mpositionada) {

                        marketId=marketIdadapter;
                        recordPosition=Integer.parseInt(leftName);
                        mposition=position;
                        optionType=type;
                        couponUsage=1;
                        unitStake=unitStakea;

                        listItemItemDataTemp.clear();
                        mmposition=mpositionada;
                        wf=wfadapter;

                        recordsDataTemp=(CompetitionListData.DataData.RecordsData)deepClone(competitionList.get(recordPosition));
                        matchId=recordsDataTemp.getId();

                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if(!ListUtils.isEmpty(recordsDataTemp.getMg()))
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if(!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())){
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        marketId=mksDataList.get(mposition).getOp().get(mmposition).getId();

                        if(!ListUtils.isEmpty(recordsDataTemp.getMg())){
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if(!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())){
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                       for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData:recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                           opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                           opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                           opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                       }
                                    }
                                }
                            }
                        }

                        getCouponAvailableList("0",unitStakea,marketId,optionType,odds);

                        batchBetMatchMarketOfJumpLine(type,matchId,marketIdadapter);

                    }
                });
                if(myAdapter!=null) myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {

                            startActivity(new Intent(MatchListActivity.this, FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                    .putExtra("name", competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(position).getId() + "")
                                    .putExtra("beginTime", competitionList.get(position).getBt())
                                    .putExtra("isCollect", competitionList.get(position).isCollect())
                            );
                        } else {
                            try {
                                Intent intent = new Intent(MatchListActivity.this.getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
                                startActivity(intent);
                            }catch (Exception e){

                            }
                        }

                    }

                });
                if(myAdapter!=null){
                    myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int i) {
                            Intent intent = new Intent(MatchListActivity.this.getActivity(), SportDetailActivity.class);
                            intent.putExtra("matchId",competitionList.get(i).getId()+"");
                            startActivity(intent);

                        }

                        @Override
                        public void onItemCollect(int position) {
                            boolean loginFlag = !StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                            if (loginFlag) {
                                if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                    removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                                } else {
                                    addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());

                                }
                                competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                                if(isHor){
                                    myHorAdapter.notifyItemChanged(position);
                                }else {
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
     * Reads the league id, the title and the isAll flag from the intent, binds the views, sets up
     * a vertical list, requests page 1, picks the display style and registers the refresh
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        ButterKnife.bind(this);
        sportId = getIntent().getStringExtra("sportId");
        title = getIntent().getStringExtra("sportName");
        isAll = getIntent().getIntExtra("isAll", 0);

        initView();
        ListenerHelper.bindOnCLickListener(this);

        centerTitle.setText(title);

        navLeftText.setVisibility(View.VISIBLE);
        navLeftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchListActivity.this.finish();
            }
        });


        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(MatchListActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        RecyclerView.ItemDecoration dividerItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds 20 pixels (not dp) of space below each match item.
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(dividerItemDecoration);


        getCompetitionList(sportId);


        // A cached handicapDisplayType of 1, which is also the default, selects the horizontal
        // adapter.
        if(ACache.get(this).getAsInt("handicapDisplayType",1) ==1){
            isHor=true;
        }else{
            isHor=false;
        }


        refresh();
    }


    /**
     * Posts request 555 for the coupons that apply to this amount. It sends the bet scenario, page
     * 1, the current couponUsage, couponId only when couponUsage is 2, and one odds entry. It
     * first posts the bonus calculation for the same amount.
     */
    void getCouponAvailableList(String amount,double unitStake,int marketId, int optionType, double odds){  //静默请求
        isShowDialog=false;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("amount",amount);
        params.put("scenario","bet");
        params.put("current",1);
        params.put("pageSize",pageSize);

        params.put("couponUsage",couponUsage);
        if(couponUsage==2) params.put("couponId",couponId);
        accabonusCalc(amount,unitStake, marketId, optionType, odds);

        List list =new ArrayList<Object>();
        Map<String,Object> paramsList = new HashMap<String,Object>();
        paramsList.put("betOdds",odds);
        paramsList.put("oddsFormat",1);
        list.add(paramsList);
        params.put("odds",list);
        post(555, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);
    }

    /**
     * Posts request 666 for the potential bonus on this amount and these odds. It adds the
     * currency from the cached login data when that data is present.
     */
    void accabonusCalc(String amount,double unitStake,int marketId, int optionType , double odds) {  //静默
        isShowDialog=false;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("amount", amount);
        SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            params.put("currency",selfBean.getCurrency());
        }
        List list =new ArrayList<Object>();
        Map<String,Object> paramsList = new HashMap<String,Object>();
        paramsList.put("betOdds",odds);
        paramsList.put("oddsFormat",1);
        list.add(paramsList);
        params.put("odds",list);
        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }
}
