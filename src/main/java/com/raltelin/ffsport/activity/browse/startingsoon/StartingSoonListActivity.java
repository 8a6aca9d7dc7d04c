/*
 * Shows a pageable list of matches that start between now and one hour from now, and lets the user
 * place a single bet on one option through a stake keypad popup. onCreate sends three requests:
 * navigation classes, sport statistics and the first page of matches. Each reply arrives in
 * onSuccess, which switches on the request id and fills either the sport chips or the match list.
 * Tapping an odds cell clones the match, records which market and option were chosen, and asks for
 * coupons and for that option's limits; the limits reply opens the popup, and each keystroke there
 * re-queries coupons and the potential bonus. Submitting posts the bet and then polls the order
 * status every second, and a token failure (code 14010, or no cached fbToken while logged in)
 * fetches a new token and replays the last request by its id.
 */
package com.raltelin.ffsport.activity.browse.startingsoon;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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

/**
 * 即将开始
 */
public class StartingSoonListActivity extends BaseUiActivity implements TabFragmentAdapter.RefeshFragment {
    private Toolbar toolbar;
    private TextView navLeftText, centerTitle, navRightTextButton;
    private LinearLayout layoutRoot;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewFL;
    /**
     * Empty-state view; the list reply shows it when competitionList holds no records after
     * merging, and hides it otherwise.
     */
    View empty;
    /**
     * Adapter for the horizontal sport chips; setData builds a new one each time the statistics
     * reply is handled.
     */
    private ClassifyAdapter classifyAdapter;
    /**
     * Most recent match-list reply; the load-more listener reads its pageTotal to decide whether
     * another page is requested.
     */
    private CompetitionListData competitionListData;
    /**
     * Most recent statistics reply, kept so setFlData can filter its groups by ty and rebuild the
     * chips from them.
     */
    private StatisticalData statisticalData;
    /**
     * Vertical-layout and horizontal-layout adapters; showStyle creates whichever one isHor
     * selects, and both are backed by competitionList itself, so rows appended later only need a
     * notify.
     */
    private PopularAdapter myAdapter;
    private PopularHorAdapter myHorAdapter;

    private LinearLayout llAddBet;
    private TextView tvAddBetTxt;

    private LinearLayout llTopAccount;
    private TextView tvBalance;
    /**
     * Latest market-limits reply. Its first bms entry supplies the odds, the minimum and maximum
     * stake, the sale state (ss of -1 means not on sale) and the au flag checked before adding to
     * the bet slip.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    /**
     * Serialized copy of the tapped match, so the group-name and id rewrites done in the selection
     * handler never touch the rows the adapter draws.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    /**
     * Stake popup; showSinglePassPopWindows creates a new one only when none is showing, and the
     * bet reply dismisses it before the confirmation popup appears.
     */
    SinglePassDialogView dialogView;
    /**
     * Latest bet reply; the status poll and a token replay both read the id of its first order.
     */
    SinglePassData singlePassData;

    private LinearLayout llStakeBottom;
    private LinearLayout llStake;//投注金额
    private LinearLayout llPromo;//优惠券/赠品
    private TextView tvStake;
    private LinearLayout llSubmit;//投注
    private LinearLayout llBet;
    private TextView tvPromo;
    private TextView tvInfo, tvInfoTeam, tvBod, tvInfoSucess, tvTzState, tvTzFaileName, tvTotalMoney, tvTotalMoneyType, tvWinMoney, tvWinMoneyNum, tvWinMoneyType;
    private TextView tvStakeMoney;//投注内容
    private TextView tvStakeLimit;//投注限额
    private TextView tvContinue, tvSubmit, tv_bod_Sucess, tvInfoTeamSucess;
    private ImageView ivTzState;//成功失败图标
    private TextView tvMoney;
    private TextView tvPotentialBonus;

    private TextView tvStakeReturn;
    /**
     * Stake used for the confirmation figures; it is copied from unitStakea when a market is
     * tapped and parsed from the keypad text on submit.
     */
    double unitStake;
    /**
     * Stake parsed from the keypad text after each key, or 0 when the text does not parse; it is
     * the unitStake value that singlePass sends.
     */
    private double unitStakea = 0;
    /**
     * Keypad container; tapping the stake amount toggles it and Done hides it.
     */
    private LinearLayout llKeyboard;
    private TextView one, two, three, four, five, deleteBtn, six, seven, eight, nine, zero, zerozero, done, tv50, tv100, tv500, tv1000, tvClear;
    private LinearLayout deleteLayout;

    /***优惠券begin***/
    private RelativeLayout llCoupon;
    private LinearLayout llNoDataCoupon;
    private RecyclerView recyclerViewCoupon;
    private EditText etCoupon;
    private TextView tvCouponBet, tvWin, tvBonus, tvBonusTotal;
    TextView tv_win_zk_info, tv_win_zk;
    private TextView tvCouponBottomInfo, tvCouponBum;
    private LinearLayout llStakeInfo;
    private CouponAvailableListData couponAvailableListData;
    /**
     * Values that getSign signs and singlePass sends inside relatedId. The coupon reply and the
     * coupon click handler fill couponId, couponAmount, bonusAmount, userId and stakeAmount, and
     * the submit handler fills ts and sign just before the bet.
     */
    String couponId;
    String couponAmount;
    String bonusAmount;
    String stakeAmount;
    String userId;
    String ts;
    String sign;
    /**
     * Appended after the sorted key/value pairs in getSign, before hashing.
     */
    String Secret = "YOUR_SIGN_SECRET";
    /**
     * Potential bonus from the last 666 reply, already formatted to two decimals.
     */
    private String bonusStr = "";
    /***优惠券end***/
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();


    /**
     * Text mirror of the stake shown in tvStakeMoney; deleteAppendData trims its last character
     * and writes the rest back to the view.
     */
    private StringBuffer inputStringValue = new StringBuffer();// 输入的字符串
    private boolean isClickPoint = false;// 是否点击了小数点
    private boolean isShowKeyBoard = false;// 是否显示键盘
    /**
     * Numeric value of the current stake. setllBetBackground compares it with sMin, and the preset
     * buttons add to it; for example, tapping 50 and then 100 leaves 150.0.
     */
    private double inputStringAdd = 0; // 输入的完整的字符串 添加金额用需要转换成double类型
    /**
     * While true, the next keypad digit replaces the stake text instead of being appended; it is
     * set again when the popup opens or Clear is tapped.
     */
    private boolean firstDigit = true;//是否是第一位

    /***联赛加载更多begin***/
    private int currentPage = 1;// 页码
    /**
     * Serves both as the match page size and as the page size of the coupon query.
     */
    private int pageSize = 50;// 每页条数
    /**
     * Sport filter for the list request. onCreate takes it from the intent (default "1"), and a
     * chip tap or the default chip selection overwrites it.
     */
    private String sportId = "";

    /***联赛加载更多end***/
    private List<CompetitionListData.DataData.RecordsData> competitionList = new ArrayList<>();

    private int competitPosition = 0;// 竞技
    /**
     * Index into the flattened list of all markets of the tapped match (every mks of every mg, in
     * order). Example: with two markets in the first group and three in the second, 3 picks the
     * second market of the second group.
     */
    private int mposition = 0;// 盘口位置
    /**
     * Index of the tapped option within that market's op list; together with mposition it locates
     * the option whose id becomes marketId.
     */
    private int mmposition = 0;// 选项位置

    /**
     * Row of the tapped match in competitionList, parsed from the adapter's leftName text; it
     * picks the record to clone and the team names sent to the bet slip.
     */
    private int recordPosition = 0;// 赛事位置
    /**
     * Deep copy of competitionList taken in the isTimer branch of the list reply; every list reply
     * re-sorts its market groups together with the live list.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionListCopy = new ArrayList<>();
    boolean isreserve;
    private String wf = "";
    /**
     * True selects the horizontal adapter. It is read from the cached handicapDisplayType (1 means
     * horizontal) in onCreate and again on a SwitchHorEvent.
     */
    private boolean isHor;
    /**
     * A cancelled java.util.Timer cannot schedule again, so the stop methods cancel the timer and
     * the start methods build a new one.
     */
    private Timer timer = new Timer();
    /**
     * Drives the once-per-second order-status poll that starts after a bet is accepted; its task
     * runs on the timer's own thread.
     */
    private Timer timerPop = new Timer();
    private TimerTask timerTask;
    private TimerTask timerTaskPop;
    /**
     * When set, the next list reply replaces the list instead of appending to it, and refreshes
     * competitionListCopy instead of the adapter; load-more and onPause clear it.
     */
    private boolean isTimer = false;
    private boolean isFirst = true;
    /**
     * Every option of the tapped match in group-then-market order, each stamped with its group
     * name and with its market's ss, id and au. It supplies the label fallback when the flattened
     * lookup fails and the id passed to addBetShip.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();

    /**
     * Id of the last non-token request that succeeded; when a token reply arrives, the request
     * with this id is sent again.
     */
    private int requestType = 0;
    private String title = "";
    /**
     * Statistics group type used for the chips. setFlData keeps only sl entries whose ty equals
     * it, and a chip tap reloads the list only while it is 4.
     */
    private int ty = 4;
    BaseBean baseBean;

    /**
     * Navigation entries from the 777 reply; setFlData copies their images onto the chips by sport
     * id.
     */
    private List<NavClassAllData.DataData.AllData> sslDataList = new ArrayList<>();
    /**
     * Chips shown in recyclerViewFL, rebuilt from the statistics reply by setFlData.
     */
    private List<StatisticalData.DataData.SlData.SslData> sslDataListFb = new ArrayList<>();
    /**
     * Sport ids in navigation order, used by setListOrder as the sort key; setFlData appends to it
     * on every call and never clears it.
     */
    private List<Integer> integerList = new ArrayList<>();

    private int couponUsage = 1;//1不使用优惠券 2使用优惠券
    private double isWin = 0;
    /**
     * Minimum stake from bms[0]; the submit button is enabled only while inputStringAdd is at
     * least this value.
     */
    private double sMin = 0;

    /**
     * 赛事id
     */
    int matchId;
    /**
     * 玩法id
     */
    int marketId;
    /***赔率 datasource.optionType***/
    int optionType;
    int relatedId;
    /**
     * Decimal odds of the chosen option, set from bms[0].op.od by the limits reply; the keypad
     * multiplies the stake by it to show the return.
     */
    double odds;//赔率

    /**
     * Fills the promo panel when the coupon reply found nothing checked and auto-checked the first
     * coupon. The bonus labels and bonusAmount change only when bonus is present and not "0";
     * userId comes from the cached login object and stakeAmount from the keypad text. The
     * struck-through label shows the saving: a type 1 coupon's mainValue as is, otherwise
     * mainValue percent of the stake.
     */
    void setCounponDefault() {
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
            bonusAmount = couponAvailableListData.getData().getCostBonus();
        }
        // The cached login object may be absent; userId then keeps its previous value, which may
        // still be null.
        SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            userId = selfBean.getId() + "";
        }
        // stakeAmount is whatever text is shown at this moment; getSign later signs exactly this
        // text.
        stakeAmount = tvStakeMoney.getText().toString();

        //可赢 afterAmount
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            // The "#.00" pattern keeps two decimals and drops a leading zero, so an afterAmount of
            // 1250.5 shows as "Place Bet ₦1250.50" and 0.5 as "₦.50".
            DecimalFormat df = new DecimalFormat("#.00");
            String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
            tvWin.setText("Place Bet ₦" + str);
        }

        // The reply handler checks itemsDataList.get(0), which holds the same object as items[0],
        // just before calling this, so this branch runs for that call.
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {//默认选中第一条
            tv_win_zk_info.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                // A type 1 coupon is a fixed naira amount; the else branch treats mainValue as a
                // percentage of the stake.
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    tv_win_zk.setText("₦ " + couponAvailableListData.getData().getItems().get(0).getMainValue());

                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                        } else {
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                        }
                    } else {
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                    }
                } else {
                    if (tvStakeMoney != null) {
                        if (StringUtils.getNotNullString(tvStakeMoney.getText().toString()).length() > 0) {
                            // The saving is kept as a double's text. Example: stake "200" and
                            // mainValue "10" give couponAmount "20.0" and the label "₦ 20.0".
                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                            tv_win_zk.setText("₦ " + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                        } else {//未输入投注金额
                            // With no stake entered, the saving shows as "₦ 0.0".
                            tv_win_zk.setText("₦ " + Double.parseDouble("0") * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                        }
                    }
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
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
     * Builds the request signature. The fields are copied into a TreeMap so the keys come out in
     * ascending order (bonusAmount, couponAmount, couponId, stakeAmount, ts, userId); each key is
     * joined directly to its value, Secret is appended, and the whole string is hashed with
     * MD5Util.toLowerCaseMD5. Example: userId "7", couponId "3", stakeAmount "100", couponAmount
     * "10", ts "123" and no bonus give couponAmount10couponId3stakeAmount100ts123userId7 followed
     * by Secret.
     */
    String getSign() throws NoSuchAlgorithmException {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId); //优惠卷关联id
        data.put("stakeAmount", stakeAmount);//投注金额
        // A null or empty bonus leaves the bonusAmount key out of the signed string entirely.
        if (!StringUtils.isEmpty(bonusAmount)) {
            data.put("bonusAmount", bonusAmount); //优惠金额
        }
        data.put("couponAmount", couponAmount);  //优惠券优惠金额
        data.put("ts", ts);  //时间戳
        TreeMap<String, String> sorted = new TreeMap<>();
        sorted.putAll(data);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // StringBuilder writes a null value as the text "null", so a field that is still unset
            // at this point is signed as that word.
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(Secret);
        String ss = sb + "";
        String sign = MD5Util.toLowerCaseMD5(ss);
        return sign;
    }

    /**
     * Wires the pull gestures. Pulling down restarts from page 1 with an empty list; pulling up
     * asks for the next page only while currentPage is below the last reply's pageTotal, and
     * otherwise marks the footer as having no more data.
     */
    void refresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {  //刷新
                // Resetting the page before clearing ensures the reply is treated as a first page
                // and rebuilds the adapter.
                currentPage = 1;
                competitionList.clear();
                getCompetitionList(sportId);
            }
        });


        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {  //加载更多
                if (competitionListData != null && competitionListData.getData() != null) {
                    if (currentPage < competitionListData.getData().getPageTotal()) {
                        // Clearing isTimer makes the reply append the new page and notify the
                        // adapter.
                        isTimer = false;
                        currentPage++;
                        getCompetitionList(sportId);
                        // The footer is closed right after the request is sent, without waiting
                        // for the reply; the list reply closes it again.
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        // 隐藏底部
                        toast("All data has been loaded");
                    }
                }
            }
        });
    }

    /**
     * No view ids are handled here, so clicks get only the base-class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Requests one page of matches for sportId, limited to market type 1, for the window from now
     * to one hour from now. The local names are crossed: begin holds now plus one hour and end
     * holds now, so beginTime is sent as the current time and endTime as one hour later. Example:
     * at 14:00 the window runs from 14:00 to 15:00.
     */
    void getCompetitionList(String sportId) {
        isShowDialog = false;
        Calendar cal1 = Calendar.getInstance();
        long startTime = cal1.getTimeInMillis();

        //获取1小时后的时间Calendar
        Calendar calBegin = Calendar.getInstance();
        // Calendar.add carries past midnight and month ends, so the window is always one hour
        // long.
        calBegin.add(Calendar.HOUR_OF_DAY, 1);
        Date begin = new Date(calBegin.getTimeInMillis());

        //当前时间
        Calendar cal = Calendar.getInstance();

        Date end = new Date(cal.getTimeInMillis());
        long endTime = end.getTime();
        long beginTime = begin.getTime();

        Map<String, Object> params = new HashMap<>();

        String[] marketTypes = {"1"};
        params.put("marketTypes", marketTypes);
        params.put("endTime", beginTime);
        params.put("beginTime", endTime);
        params.put("sportId", sportId);
        params.put("type", "2");
        // Language and odds style come from the local cache; the odds style defaults to 1 when it
        // was never saved.
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("current", currentPage);//开始页数
        params.put("size", pageSize);//每页条数
        params.put("orderBy", 0);//排序方式
        params.put("oddsType", ACache.get(this).getAsInt("OddsType", 1));//赔率样式
        // Request id 1; onSuccess also records this id in requestType so that a token refresh can
        // repeat the request.
        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    /**
     * Asks for the current sale state, odds and stake limits of one option, sent as a
     * single-element betMatchMarketList with isSelectSeries false. The reply (id 3) sets odds and
     * opens the stake popup.
     */
    void batchBetMatchMarketOfJumpLine(int type, int matchId, int marketId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        Map<String, Object> paramsListData = new HashMap<>();

        paramsListData.put("type", type);
        paramsListData.put("matchId", matchId);
        paramsListData.put("marketId", marketId);

        listData.add(paramsListData);

        params.put("betMatchMarketList", listData);
        params.put("isSelectSeries", false);
        params.put("languageType", ACache.get(this).getAsString("Language"));

        // Sent with the same currencyId of 20 that singlePass uses.
        params.put("currencyId", 20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    /**
     * Fetches a new fbToken and base URLs (request id 6) when a reply reports code 14010 or when a
     * logged-in user has no cached token. The reply caches them and repeats the request named by
     * requestType.
     */
    void getFbUrl() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }

    /**
     * Single dispatcher for every reply, keyed by the id passed to post: 1 match list, 2
     * statistics, 3 market limits, 4 bet placed, 5 order status, 6 token, 13 and 14 favourite add
     * and remove, 555 coupons, 666 potential bonus, 777 navigation classes. Replies with any other
     * id fall through without effect.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // The token reply is excluded so that requestType still names the request to replay once
        // it arrives.
        if (requestId != 6) {
            requestType = requestId;
        }
        if (requestId == 1) { //所有体育数据(联赛)
            competitionListData = (CompetitionListData) result.getDataFormat();
            // The refresh and load-more indicators are closed before any early return below, so an
            // error reply cannot leave them spinning.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Code 14010 means the token was refused. A new one is fetched, and the token reply
            // requests this page again, so the list is left untouched here.
            if (competitionListData != null && competitionListData.getCode() == 14010) {
                getFbUrl();
                return;
            } else if (competitionListData != null && competitionListData.getCode() != 0 && !StringUtils.isEmpty(competitionListData.getMessage())) {
                toast(competitionListData.getMessage());
                return;
            }
            // A logged-in user with no cached fbToken also triggers a token fetch, and the list is
            // not updated until the replayed request returns.
            if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                getFbUrl();
                return;
            }

            if (isTimer) {
                competitionList.clear();
            }
            // The inner loop overwrites isShowItem on every outer pass, so the value that sticks
            // for row j comes from comparing it with row j - 1: 1 (league header hidden) when both
            // share a league id, 0 otherwise. Example: leagues A, A, B, A give rows 1 to 3 the
            // values 1, 0, 0, and row 0 is never set here. The whole list is rescanned after each
            // append, so a league that spans a page boundary still shows only one header.
            if (competitionListData != null && competitionListData.getData() != null && competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                for (int i = 0; i < competitionList.size(); i++) {
                    int data = competitionList.get(i).getLg().getId();
                    for (int j = i + 1; j < competitionList.size(); j++) {
                        int nextData = competitionList.get(j).getLg().getId();
                        if (data == nextData) {
                            competitionList.get(j).getLg().setIsShowItem(1);// 重复的数据-不显示
                        } else {
                            competitionList.get(j).getLg().setIsShowItem(0);// 不重复的数据-显示
                        }
                    }
                }
            }

            /***收藏状态begin***/
            for (CompetitionListData.DataData.RecordsData obj : competitionList) {
                // Favourite state is rebuilt from the app-wide matchList, which holds match ids as
                // text, so the id is converted before the lookup.
                obj.setCollect(FfSportApplication.matchList.contains(obj.getId() + ""));
            }
            /***收藏状态end***/

            List<String> listStr = new ArrayList<>();
            // These market-group names are passed in this order to ListSort.setListOrder together
            // with each record's groups; both spellings of Over/Under are listed.
            listStr.add("1x2");
            listStr.add("Over/Under");
            listStr.add("Over/under");
            listStr.add("Double Chance");

            for (CompetitionListData.DataData.RecordsData r : competitionList) {
                ListSort.setListOrder(listStr, r.getMg());
            }


            // The copy is reordered as well so its groups line up with the live list.
            for (CompetitionListData.DataData.RecordsData r : competitionListCopy) {
                ListSort.setListOrder(listStr, r.getMg());
            }
            // On later pages the existing adapter already points at competitionList, so a notify
            // is enough. The first page, or a missing adapter, builds the adapter for the current
            // layout.
            if (!isTimer) {
                if (currentPage > 1 && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    showStyle(isHor);//页面加载
                }
            } else {
                competitionListCopy.clear();
                competitionListCopy = FunctionUtils.deepCopy(competitionList);
            }

            empty.setVisibility(ListUtils.isEmpty(competitionList) ? View.VISIBLE : View.GONE);
            // When a vertical adapter exists, its listeners are set again here on every list
            // reply, replacing the ones set in showStyle.
            if (myAdapter != null) {
                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
                    // Runs when an odds cell is tapped. It records the row, market and option
                    // positions, resets the coupon mode to 1 and the confirmation stake, clones
                    // the match, and resolves the option id into marketId. It then asks for
                    // coupons and for the market limits, whose reply opens the stake popup.
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {
                        marketId = marketIdadapter;

                        // leftName carries the row index of the match as text.
                        recordPosition = Integer.parseInt(leftName);
                        mposition = position;

                        matchId = matchIdadapter;
                        optionType = type;
                        couponUsage = 1;
                        unitStake = unitStakea;

                        listItemItemDataTemp.clear();
                        mmposition = mpositionada;
                        competitPosition = position;
                        wf = wfadapter;

                        // deepClone serializes the record and reads it back; if serialization
                        // fails it returns an empty record, whose empty mg leaves mksDataList
                        // empty.
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));

                        matchId = recordsDataTemp.getId();

                        // mksDataList holds every market of every group, flattened in order, so
                        // mposition indexes across groups.
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList();//子赔率列表
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }

                        // marketId is replaced with the chosen option's id; the adapter's
                        // marketIdadapter is still the one sent in the limits request below.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();

                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int k = 0; k < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); k++) {
                                            // Each option is stamped with its group name so the
                                            // popup can label it as "group : option".
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(k).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                        // These setters change the same option objects that were
                                        // just added to listItemItemDataTemp, so that list also
                                        // carries the market's ss, id and au. From here on each
                                        // option's id is the market id; marketId was read above,
                                        // before this overwrite.
                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                        }

                                    }
                                }
                            }
                        }
                        // The coupon query starts with amount "0" because nothing has been typed
                        // yet; it also sends the potential-bonus request.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });
                //播放
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A match with an available stream opens the full-screen player with its
                        // SD m3u8 path, league icon and name. Otherwise the detail screen opens in
                        // mode 2, with the first entry of as as its url path.
                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                            startActivity(new Intent(StartingSoonListActivity.this, FullScreenVideoActivity.class).putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD()).putExtra("icon", competitionList.get(position).getLg().getLurl()).putExtra("name", competitionList.get(position).getLg().getNa()).putExtra("matchId", competitionList.get(position).getId() + "").putExtra("beginTime", competitionList.get(position).getBt()).putExtra("isCollect", competitionList.get(position).isCollect()));
                        } else {
                            Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                            intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                            intent.putExtra("curMode", 2);//直播
                            intent.putExtra("matchId", competitionList.get(position).getId() + "");
                            startActivity(intent);
                        }
                    }
                });
                //转详情
                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Tapping the row itself opens the detail screen with only the match id.
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        // Favourites need a login. The toggle calls add or remove depending on
                        // current matchList membership, flips the row's flag at once and redraws
                        // only that row, without waiting for the 13 or 14 reply.
                        boolean loginFlag = !StringUtils.isEmpty(ACache.get(StartingSoonListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));

                        if (loginFlag) {
                            if (FfSportApplication.matchList.contains(competitionList.get(position).getId() + "")) {//取消收藏
                                 removeMatchFav(competitionList.get(position).getId() + "");
                            } else {//添加收藏
                                addMatchToFav(competitionList.get(position).getId() + "",competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            myAdapter.notifyItemChanged(position);
                        } else {
                            toast(getString(R.string.string_notLoggedIn));
                        }
                    }
                });
            }
        } else if (requestId == 2) {
            statisticalData = (StatisticalData) result.getDataFormat();

            // Code 14010 requests a new token here and, because it is not 0, also falls into the
            // else branch below.
            if (statisticalData != null && statisticalData.getCode() == 14010) {
                getFbUrl();
            }
            // Only a code 0 reply with data rebuilds the chips. Any other reply drops the cached
            // fbToken and fbBaseUrl, which makes the next list reply fetch a new token for a
            // logged-in user.
            if (statisticalData != null && statisticalData.getData() != null && statisticalData.getCode() == 0) {
                if (statisticalData != null && statisticalData.getData() != null && !ListUtils.isEmpty(statisticalData.getData().getSl())) {
                    sslDataListFb.clear();
                    for (StatisticalData.DataData.SlData sl : statisticalData.getData().getSl()) {
                    }
                }
                // The field ty is 4 here, so only the starting-soon statistics groups become
                // chips.
                setFlData(ty);
            } else {
                ACache.get(this).remove("fbToken");
                ACache.get(this).remove("fbBaseUrl");
                toast("Your account has been logged out, Retrying in progress");
            }

        } else if (requestId == 3) {
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            // A logged-in user without a cached token triggers a token fetch, but this reply is
            // still processed.
            if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                 getFbUrl();
            }

            // The tapped match's id is attached to the reply; the add-to-slip handler copies it
            // into the stored slip record.
            if (batchBetMatchMarketOfJumpLineData != null) batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            // No data, no bms entries, or a first entry with ss of -1 all count as not on sale,
            // and the popup does not open.
            if (batchBetMatchMarketOfJumpLineData == null || batchBetMatchMarketOfJumpLineData.getData() == null || ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms()) || batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {//未开售
                toast("The event is not on sale");
                return;
            }
            // Only the first bms entry supplies the odds; the popup reads its limits from the same
            // entry.
            odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
            showSinglePassPopWindows();
        } else if (requestId == 4) {//单关下注
            singlePassData = (SinglePassData) result.getDataFormat();
            // On success the stake popup is closed before the confirmation popup, which starts the
            // status poll. A 14010 reply fetches a token instead, and the token reply sends the
            // bet again with the same stake and option.
            if (singlePassData != null && singlePassData.getCode() == 0) {// 单关下注成功
                if (dialogView != null) {
                    dialogView.dismiss();
                }
                showSinglePassSucessPopWindows(singlePassData);
            } else {
                if (singlePassData != null && singlePassData.getCode() == 14010) {
                    getFbUrl();
                } else if (singlePassData != null && !StringUtils.isEmpty(singlePassData.getMessage())) {
                    CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestId == 5) {//订单状态
            // Status codes: 0 created, 1 confirming, 2 rejected, 3 canceled, 4 placed, and any
            // other value settled. Codes 0 and 1 leave the one-second poll running; every other
            // code stops it.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if (stakeOrderStatusData != null && stakeOrderStatusData.getData() != null && stakeOrderStatusData.getCode() == 0) {
                if (stakeOrderStatusData.getData().get(0).getSt() == 0) {
                    tvTzState.setText("Created...");
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 1) {
                    tvTzState.setText("Confirming...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 2) {
                    tvTzState.setText("Rejected...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 3) {
                    tvTzState.setText("Canceled...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 4) {
                    tvTzState.setText("Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                } else {
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                // GotoLoginEvent is posted after every successful status reply, including the ones
                // that keep the poll running.
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                toast(stakeOrderStatusData.getMessage());
            }
        } else if (requestId == 6) {//Fbtoken获取
            // The token reply is read with getData, not getDataFormat as the other replies are.
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            if (fbUrlData != null) {
                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                ACache.get(getActivity()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                // fbToken is the key that the missing-token checks in this class look for.
                ACache.get(getActivity()).put("fbToken", fbUrlData.getToken());

                // Replays by the last recorded id: 1 reloads the current page, 3 asks for the
                // limits again, 4 resends the bet with unitStakea, and 5 polls the first order
                // again. Id 2 has no replay.
                if (requestType == 1) {
                    getCompetitionList(sportId);
                } else if (requestType == 2) {
                } else if (requestType == 3) {
                    batchBetMatchMarketOfJumpLine(optionType, matchId, marketId);
                } else if (requestType == 4) {
                    singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                } else if (requestType == 5) {
                    getStakeOrderStatus(singlePassData.getData().get(0).getId());
                }
            }
        } else if (requestId == 13) {//添加收藏
             baseBean = (BaseBean) result.getDataFormat();
            // On success a RefreshFavouritesMatchEvent is posted on the EventBus. The row's flag
            // was already flipped when it was tapped, so a failure only shows the message.
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 14) {//取消收藏
             baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 555) {//券集合
            // couponUsage 1, set when a market is tapped, rebuilds the coupon list. Once the user
            // taps a coupon it becomes 2, and from then on each reply only recomputes the amounts
            // from the first item.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();

            if (couponUsage == 1) {
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    // recyclerViewCoupon exists only after the stake popup has been inflated, so a
                    // reply that arrives earlier updates itemsDataList but not the panel.
                    if (recyclerViewCoupon != null) {
                        recyclerViewCoupon.setVisibility(View.VISIBLE);
                        tvCouponBottomInfo.setVisibility(View.VISIBLE);
                        llNoDataCoupon.setVisibility(View.GONE);
                        tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");
                        // The adapter shares itemsDataList, so the check flags changed below
                        // appear after a notify.
                        CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(this, itemsDataList);
                        //全部选中的张数
                        int size = 0;
                        for (CouponAvailableListData.DataData.ItemsData item : itemsDataList) {
                            if (item.isCheck()) {
                                size++;
                            }
                        }
                        // With nothing checked, the first coupon is selected automatically and its
                        // saving computed: the mainValue for type 1, otherwise that percentage of
                        // the stake text.
                        if (size == 0) {
                            itemsDataList.get(0).setCheck(true);
                            couponId = itemsDataList.get(0).getId() + "";
                            if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                                couponAmount = itemsDataList.get(0).getMainValue();
                            } else {
                                couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                            }
                            setCounponDefault();
                        }

                        // The bonus labels update only for a bonus that is present and not "0";
                        // otherwise bonusAmount keeps its previous value.
                        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                            bonusAmount = couponAvailableListData.getData().getCostBonus();
                        }
                        SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                        if (selfBean != null) {
                            userId = selfBean.getId() + "";
                        }
                        // stakeAmount is the typed text at the time of the reply, and it is what
                        // getSign signs.
                        stakeAmount = tvStakeMoney.getText().toString();

                        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
                        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                        recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                        recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);
                        // Tapping a coupon switches to mode 2 and keeps at most one coupon
                        // checked: tapping the checked one unchecks it, and tapping another first
                        // clears all of them. couponId becomes empty when none is left checked,
                        // and the coupon query is sent again with the typed amount and the new
                        // couponId.
                        counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                couponUsage = 2;
                                // couponAmount starts as the raw mainValue; below, non-type-1
                                // coupons replace it with the percentage result.
                                couponAmount = itemsDataList.get(position).getMainValue();
                                if (itemsDataList.get(position).isCheck()) {
                                    itemsDataList.get(position).setCheck(false);
                                } else {
                                    for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                        itemsData.setCheck(false);
                                    }
                                    itemsDataList.get(position).setCheck(true);
                                }
                                //全部选中的张数
                                int size = 0;
                                for (CouponAvailableListData.DataData.ItemsData item : itemsDataList) {
                                    if (item.isCheck()) {
                                        size++;
                                    }
                                }
                                if (size == 0) {
                                    couponId = "";
                                } else {
                                    couponId = itemsDataList.get(position).getId() + "";
                                }
                                // A stake text that does not parse counts as 0 for the new query.
                                try {
                                    unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                                } catch (Exception e) {
                                    unitStakea = 0.0;
                                }
                                getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);

                                //可赢 afterAmount
                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                                    tvWin.setText("Place Bet ₦" + str);
                                }

                                counponAvailableItemAdapter.notifyDataSetChanged();

                                // The struck-through label and the usage text follow the same type
                                // 1 versus percentage rule as setCounponDefault, applied here to
                                // the tapped item.
                                if (itemsDataList.get(position).isCheck()) {
                                    tv_win_zk.setVisibility(View.VISIBLE);
                                    tv_win_zk_info.setVisibility(View.VISIBLE);
                                    tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                                    if (itemsDataList.get(position).getType() == 1) {
                                        tv_win_zk.setText("₦ " + itemsDataList.get(position).getMainValue());
                                        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                            if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                                tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                            } else {
                                                tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons have been used");
                                            }
                                        } else {
                                            tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons have been used");
                                        }
                                    } else {
                                        // Parse errors are swallowed, which leaves whatever was
                                        // set before the failing statement.
                                        try {
                                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100 + "";
                                            tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100);
                                        } catch (Exception e) {
                                        }


                                        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                            if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                                tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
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
                    }
                } else {
                    // No coupons: couponId and couponAmount are cleared so that singlePass leaves
                    // relatedId out, and the panel, once inflated, shows its empty state.
                    couponId = "";
                    couponAmount = "";
                    if (tvCouponBottomInfo != null) {
                        tvCouponBottomInfo.setVisibility(View.GONE);
                        recyclerViewCoupon.setVisibility(View.GONE);
                        llNoDataCoupon.setVisibility(View.VISIBLE);
                        tvCouponBum.setText("Available Coupon（0）");
                        tv_win_zk.setText("");
                        tv_win_zk_info.setVisibility(View.GONE);
                    }
                }
            } else {
                // In mode 2 the amounts are recomputed from the first returned item, and the
                // selection label is redrawn only if that item comes back checked.
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                        couponAmount = itemsDataList.get(0).getMainValue();
                    } else {
                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                    }
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                        bonusAmount = couponAvailableListData.getData().getCostBonus();
                    }

                    SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = selfBean.getId() + "";
                    }
                    stakeAmount = tvStakeMoney.getText().toString();

                    //可赢
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                        tvWin.setText("Place Bet ₦" + str);
                    }

                    if (couponAvailableListData.getData().getItems().get(0).isCheck()) {//默认选中第一条
                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                            couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
                            tv_win_zk.setVisibility(View.VISIBLE);
                            tv_win_zk_info.setVisibility(View.VISIBLE);
                            tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                            if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                                tv_win_zk.setText("₦ " + couponAvailableListData.getData().getItems().get(0).getMainValue());
                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                    if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                    } else {
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                                    }
                                } else {
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                                }
                            } else {
                                try {
                                    couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                                    tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                                } catch (Exception e) {
                                }
                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                    if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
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
                    // An empty reply clears the coupon fields, so the bet is sent without
                    // relatedId.
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            }
        } else if (requestId == 666) {//赢得预测
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();

            // The amount is formatted to two decimals with the device locale, so in locales that
            // use a decimal comma the text contains a comma.
            if (accAbonusCalcData != null && tvPotentialBonus != null && accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                String str = StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                tvPotentialBonus.setText("₦ " + str);
                bonusStr = str;
            }
        } else if (requestId == 777) {
            // Replaces the navigation list; this affects the chips only the next time setFlData
            // runs, when a statistics reply arrives.
            NavClassAllData navClassAllData = (NavClassAllData) result.getDataFormat();
            if (navClassAllData != null && navClassAllData.getData() != null && !ListUtils.isEmpty(navClassAllData.getData().getAll())) {
                sslDataList.clear();
                sslDataList.addAll(navClassAllData.getData().getAll());

            }
        }

    }

    /**
     * Requests the navigation classes of the given type (request 777); onCreate asks for type 2.
     */
    void getNavClassAll(int navType) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("navType", navType);
        post(777, URLConfig.navClassAll, params, NavClassAllData.class);
    }

    /**
     * Rebuilds the sport chips from the statistics reply. It keeps the sl groups whose ty equals
     * the argument, gives each navigation entry the sport id of its first game, copies navigation
     * images onto chips with the same sport id, sorts the chips into navigation order and passes
     * them to setData. If the 777 reply has not arrived yet, sslDataList is empty: no images are
     * copied, integerList gains nothing, and the chips keep the server order.
     */
    void setFlData(int ty) {
        if (statisticalData != null && statisticalData.getData() != null && !ListUtils.isEmpty(statisticalData.getData().getSl())) {
            sslDataListFb.clear();
            for (StatisticalData.DataData.SlData sl : statisticalData.getData().getSl()) {
                // Several groups with the same ty are joined in reply order.
                if (sl.getTy() == ty) {
                    sslDataListFb.addAll(sl.getSsl());
                }
            }

        }
        for (NavClassAllData.DataData.AllData all : sslDataList) {
            if (!ListUtils.isEmpty(all.getGames())) {
                // Entries without games get no sport id and add nothing to the sort order.
                all.setSportId(all.getGames().get(0).getSportId());
                integerList.add(all.getGames().get(0).getSportId());
            }
        }

        if (statisticalData != null && statisticalData.getData() != null && !ListUtils.isEmpty(statisticalData.getData().getSl())) {
            for (StatisticalData.DataData.SlData sl : statisticalData.getData().getSl()) {
                for (NavClassAllData.DataData.AllData ssl : sslDataList) {
                    for (StatisticalData.DataData.SlData.SslData fbData : sl.getSsl()) {
                        // Images are copied onto the chips of every sl group, not only the ones
                        // kept above; sslDataListFb holds the same objects, so the kept chips
                        // receive them.
                        if (fbData.getSid() == ssl.getSportId()) {
                            fbData.setImage(ssl.getImage());
                            fbData.setImageHighlight(ssl.getImageHighlight());
                        }
                    }
                }
            }
        }
        setListOrder(integerList, sslDataListFb);
        setData();
    }

    /**
     * Sorts orderRegulation by each sid's position in targetList. A found id scores size minus its
     * index, an absent id scores -1, and higher scores come first, so ids keep navigation order
     * and unknown ids go last. Example: targetList 5, 1, 3 scores sid 5 as 3, sid 1 as 2, sid 3 as
     * 1 and sid 9 as -1, giving 5, 1, 3, 9. indexOf uses the first occurrence, so ids appended
     * again later do not change the order, and Collections.sort is stable, so ties keep their
     * previous order.
     */
    public static void setListOrder(List<Integer> targetList, List<StatisticalData.DataData.SlData.SslData> orderRegulation) {
        Collections.sort(orderRegulation, (o1, o2) -> {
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
     * Ensures one chip is selected: if none is marked, the first one is, and sportId takes its sid
     * without reloading the list. A new adapter is then attached with a horizontal layout.
     */
    void setData() {
        boolean isSelect = false;
        for (int i = 0; i < sslDataListFb.size(); i++) {
            if (sslDataListFb.get(i).isClick()) {
                isSelect = true;
            }
        }
        if (!isSelect && !ListUtils.isEmpty(sslDataListFb)) {
            sslDataListFb.get(0).setClick(true);
            sportId = sslDataListFb.get(0).getSid() + "";
        }

        classifyAdapter = new ClassifyAdapter(this, sslDataListFb);
        recyclerViewFL.setAdapter(classifyAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewFL.setLayoutManager(layoutManager);
        // A chip tap moves the selection, stores its sport id and, while ty is 4, clears the rows
        // and requests matches for that sport.
        classifyAdapter.setOnItemsClickListener(new ClassifyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (StatisticalData.DataData.SlData.SslData mFData : sslDataListFb) {
                    mFData.setClick(false);
                }
                sportId = sslDataListFb.get(position).getSid() + "";
                if (ty == 4) {//即将开始
                    competitionList.clear();
                    getCompetitionList(sportId);
                }
                sslDataListFb.get(position).setClick(true);
                classifyAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加赛事到我的
     */
    private void addMatchToFav(String matchId,long beginTime) {
        // Sent as request 13, with the match id as text and its start time taken from bt.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("beginTime",beginTime);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * 移除收藏
     */
    private void removeMatchFav(String matchId) {
        // Sent as request 14; removing needs only the game id and the match id.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * Copies the record by writing it to an in-memory ObjectOutputStream and reading it back,
     * which requires the record and everything it references to be Serializable. An IO or class
     * error is printed and a new empty record is returned instead, so callers get an object with
     * no markets rather than an exception.
     */
    public Object deepClone(CompetitionListData.DataData.RecordsData recordsData) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(recordsData);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (oi.readObject());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new CompetitionListData.DataData.RecordsData();
    }

    /**
     * Restarts the 3-second timer. stopTimer nulls both fields, so a new Timer is built and the
     * task is scheduled after a 3 s delay and then every 3 s.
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
            timer.schedule(timerTask, 3 * 1000, 3 * 1000);
        }
    }

    /**
     * Restarts the order-status poll: any running poll is cancelled and a new Timer is created,
     * because a cancelled one cannot be reused. getStakeOrderStatus is then called for the first
     * order of the latest bet reply after 1 s and every second after that, from the timer's
     * background thread.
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
        timerPop.schedule(timerTaskPop, 1 * 1000, 1 * 1000);// 1s后执行task
    }

    /**
     * Cancels the poll task and its Timer but leaves both fields set; startTimerPopState replaces
     * them with new ones.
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
     * Asks for the status of one order (request id 5), wrapped in a single-element orderIds list.
     */
    void getStakeOrderStatus(String orderIds) {
        isShowDialog = false;

        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        listData.add(orderIds);
        params.put("orderIds", listData);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }

    /**
     * Cancels and clears the 3-second timer; nulling the fields is what lets startTimer build a
     * new Timer.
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
     * Leaving the screen stops both timers, so the order-status poll does not keep running in the
     * background, and nothing here restarts it on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        isTimer = false;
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
     * A failed request closes both refresh indicators so the pull gestures do not stay spinning;
     * no other state is reset.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

    }

    /**
     * Binds the list and toolbar views from the activity layout and gives the refresh layout its
     * header and footer; onCreate calls it before using any of these views.
     */
    private void initView() {
        recyclerViewFL = findViewById(R.id.recyclerViewFL);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);


        // The classic header and footer show the pull and load-more states that the list reply and
        // onFail close.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));


        toolbar = findViewById(R.id.toolbar);
        navLeftText = findViewById(R.id.nav_left_text);
        centerTitle = findViewById(R.id.center_title);
        navRightTextButton = findViewById(R.id.nav_right_text_button);
        layoutRoot = findViewById(R.id.layout_root);

    }


    /**
     * Shows the confirmation popup for an accepted bet and starts the status poll. The local
     * dialogView shadows the field, so this popup's buttons dismiss it and not the stake popup.
     * Winnings are odds times stake minus stake: odds 1.85 and stake 100 show 85.00, with a total
     * of 100.00.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        View windowView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_tz_success, null);

        tvTzState = windowView.findViewById(R.id.tv_tz_state);
        ivTzState = windowView.findViewById(R.id.iv_tz_state);
        tvTzFaileName = windowView.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney = windowView.findViewById(R.id.tv_total_money);
        tvTotalMoneyType = windowView.findViewById(R.id.tv_total_money_type);
        tvWinMoney = windowView.findViewById(R.id.tv_win_money);
        tvWinMoneyNum = windowView.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType = windowView.findViewById(R.id.tv_win_money_type);

        tvContinue = windowView.findViewById(R.id.tv_continue);
        tvSubmit = windowView.findViewById(R.id.tv_submit);

        tv_bod_Sucess = windowView.findViewById(R.id.tv_bod);
        tvInfoTeamSucess = windowView.findViewById(R.id.tv_info_team);
        tvInfoSucess = windowView.findViewById(R.id.tv_info);


        SinglePassDialogView dialogView = new SinglePassDialogView(getActivity(), windowView, false);
        dialogView.show();

        if (singlePassData != null && singlePassData.getData() != null && singlePassData.getCode() == 0) {
            try {
                // The option label is rebuilt from the cloned match through the same flattened
                // lookup; any error leaves the label unchanged.
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList();//子赔率列表
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                }
                tvInfoSucess.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            } catch (Exception e) {

            }
            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());

            // tvBalance still refers to the view in the stake popup's layout, and that is the view
            // updated here.
            if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("balance"))) {
                tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getActivity()).getAsString("balance"))) + "");
            }

            // The initial state uses the same codes as the status poll reply: 0 created, 1
            // confirming, 2 rejected, 3 canceled, 4 placed, anything else settled.
            if (singlePassData.getData().get(0).getSt() == 0) {
                tvTzState.setText("Created...");
            } else if (singlePassData.getData().get(0).getSt() == 1) {
                tvTzState.setText("Confirming...");
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
            } else if (singlePassData.getData().get(0).getSt() == 2) {
                tvTzState.setText("Rejected...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData().get(0).getSt() == 3) {
                tvTzState.setText("Canceled...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData().get(0).getSt() == 4) {
                tvTzState.setText("Bet Placed successfully");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
            } else {
                tvTzState.setText("Settled...");
            }
            DecimalFormat df = new DecimalFormat("#.00");
            tvWinMoneyNum.setText(df.format((odds * unitStake) - unitStake));
            tvTotalMoney.setText(df.format(unitStake));
            // The poll starts only for a successful reply that carries data.
            startTimerPopState();
        }

        // View Bets posts IsSettledEvent and closes the popup, staying on this screen.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new IsSettledEvent());
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });
        // Continue posts GotoBetEvent and also finishes this screen.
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
     * Adds the chosen market to the server-side bet slip as request 7, with both team names, the
     * start time, the option type as marketTag and the group name as marketName. gameId is sent as
     * "1" whatever value is passed.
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
     * 单关下注弹框
     */
    private void showSinglePassPopWindows() {
        // 初始化数据
        inputStringAdd = 0;
        firstDigit = true;// 达到初始位置
        inputStringValue.delete(0, inputStringValue.length());

        // Opens the stake keypad popup for the tapped option. It resets the keypad state, inflates
        // the keyboard layout and binds its views into fields that the keypad, coupon and submit
        // handlers use later. It then fills the option label, odds, team and balance, and wires
        // the top-up, add-to-slip, keypad-toggle and stake/promo tab listeners. It relies on
        // recordsDataTemp, mposition and mmposition from the selection handler, and on the limits
        // reply for sMin and the stake limits.
        View windowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboard, null);

        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());

        // A new dialog is created only when none is currently showing.
        if (dialogView == null || !dialogView.isShowing()) {
            dialogView = new SinglePassDialogView(this, windowView, false);
            dialogView.show();
        }
        llAddBet = windowView.findViewById(R.id.llAddBet);
        tvStakeReturn = windowView.findViewById(R.id.tvStakeReturn);

        llKeyboard = windowView.findViewById(R.id.llKeyboard);
        one = windowView.findViewById(R.id.one);
        two = windowView.findViewById(R.id.two);
        three = windowView.findViewById(R.id.three);
        four = windowView.findViewById(R.id.four);
        five = windowView.findViewById(R.id.five);
        deleteLayout = windowView.findViewById(R.id.delete_layout);
        deleteBtn = windowView.findViewById(R.id.delete_btn);
        six = windowView.findViewById(R.id.six);
        seven = windowView.findViewById(R.id.seven);
        eight = windowView.findViewById(R.id.eight);
        nine = windowView.findViewById(R.id.nine);
        zero = windowView.findViewById(R.id.zero);
        zerozero = windowView.findViewById(R.id.zerozero);

        tv50 = windowView.findViewById(R.id.tv_50);
        tv100 = windowView.findViewById(R.id.tv_100);
        tv500 = windowView.findViewById(R.id.tv_500);
        tv1000 = windowView.findViewById(R.id.tv_1000);
        tvClear = windowView.findViewById(R.id.tvClear);
        done = windowView.findViewById(R.id.done);

        /**********************
         * 单关弹框数据
         ***************************/

        tvInfo = windowView.findViewById(R.id.tv_info);
        tvInfoTeam = windowView.findViewById(R.id.tv_info_team);
        tvBod = windowView.findViewById(R.id.tv_bod);
        llStake = windowView.findViewById(R.id.ll_stake);
        llPromo = windowView.findViewById(R.id.ll_promo);
        tvBalance = windowView.findViewById(R.id.tvBalance);
        llTopAccount = windowView.findViewById(R.id.llTopAccount);
        tvCouponBottomInfo = windowView.findViewById(R.id.tvCouponBottomInfo);
        llCoupon = windowView.findViewById(R.id.llCoupon);
        llNoDataCoupon = windowView.findViewById(R.id.llNoDataCoupon);
        recyclerViewCoupon = windowView.findViewById(R.id.recyclerViewCoupon);
        llStakeInfo = windowView.findViewById(R.id.llStakeInfo);
        etCoupon = windowView.findViewById(R.id.etCoupon);

        tvCouponBet = windowView.findViewById(R.id.tvCouponBet);
        llBet = windowView.findViewById(R.id.ll_bet);
        tvStakeMoney = windowView.findViewById(R.id.tvStakeMoney);

        tvStakeLimit = windowView.findViewById(R.id.tvStakeLimit);
        tvStake = windowView.findViewById(R.id.tvStake);
        tvPromo = windowView.findViewById(R.id.tvPromo);
        llStakeBottom = windowView.findViewById(R.id.llStakeBottom);
        llAddBet = windowView.findViewById(R.id.llAddBet);
        tvAddBetTxt = windowView.findViewById(R.id.tvAddBetTxt);

        llSubmit = windowView.findViewById(R.id.ll_submit);


        tvCouponBum = windowView.findViewById(R.id.tvCouponBum);
        tvWin = windowView.findViewById(R.id.tv_win);
        tvBonus = windowView.findViewById(R.id.tvBonus);
        tvBonusTotal = windowView.findViewById(R.id.tvBonusTotal);

        tv_win_zk_info = windowView.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = windowView.findViewById(R.id.tv_win_zk);//优惠

        // The label comes from the flattened market lookup, with odds formatted to two places; if
        // that throws, the option at mposition in listItemItemDataTemp is used with its
        // unformatted odds.
        try {
            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList();//子赔率列表
            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                    }
                }
            }
            tvInfo.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            tvBod.setText("@" + String.format("%.2f", Double.valueOf(mksDataList.get(mposition).getOp().get(mmposition).getOd())));
        } catch (Exception e) {

            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm() + " : " + listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@" + listItemItemDataTemp.get(mposition).getOd());
        }
        tvInfoTeam.setText(recordsDataTemp.getNm());
        // The balance is read from the local cache as text and shown to two decimals; with no
        // cached balance the label is left as inflated.
        if (!StringUtils.isEmpty(ACache.get(this).getAsString("balance"))) {
            tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(this).getAsString("balance"))) + "");
        }


        // sMin drives the submit button state that initALLDig sets below.
        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();

        // Top-up: a logged-in user closes the popup, posts GotoTopUpAccountEvent and leaves this
        // screen; anyone else is sent to login.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(StartingSoonListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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

        // LitePal.findAll with eager loading reads every locally stored slip request; any with
        // this match id changes the button text to already added.
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (lineData != null && lineData.size() > 0) {
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }


        // Adding to the slip requires login, rejects a match already stored locally, and requires
        // au of 1 on the first bms entry. marketId is switched to the market's own id, the server
        // add is sent, and a local copy of the request and of each bms entry with its odds is
        // saved before AccumulatorEvent is posted. The popup is dismissed whichever branch runs.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (lineData != null && lineData.size() > 0) {
                        for (int i = 0; i < lineData.size(); i++) {
                            if (lineData.get(i).getMatchId() == matchId) {
                                toast("The same event cannot be added repeatedly");
                                return;
                            }
                        }
                    }
                    if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getAu() == 1) {
                        try {
                            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList();//子赔率列表

                            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                    }
                                }
                            }
                            // marketId becomes the id of the market rather than of the option, and
                            // the local records store this value.
                            marketId = mksDataList.get(mposition).getId();
                            addBetShip(listItemItemDataTemp.get(mposition).getId() + "",
                                    matchId,
                                    marketId,
                                    competitionList.get(recordPosition).getTs().get(0).getNa(),
                                    competitionList.get(recordPosition).getTs().get(1).getNa(),
                                    competitionList.get(recordPosition).getBt(),
                                    optionType,
                                    mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // The success toast appears as soon as the request is sent, before any
                        // reply.
                        toast("Already added to bet slip");
                        BatchBetMatchMarketOfJumpLineRequestData batchBetMatchMarketOfJumpLineRequestData = new BatchBetMatchMarketOfJumpLineRequestData();
                        batchBetMatchMarketOfJumpLineRequestData.setMarketId(marketId);
                        batchBetMatchMarketOfJumpLineRequestData.setMatchId(matchId);
                        batchBetMatchMarketOfJumpLineRequestData.setCheck(true);
                        batchBetMatchMarketOfJumpLineRequestData.setOptionType(optionType);
                        batchBetMatchMarketOfJumpLineRequestData.save();

                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineDataSql = new BatchBetMatchMarketOfJumpLineData();
                        DataData dataDataSql = new DataData();

                        batchBetMatchMarketOfJumpLineDataSql.setMatchId(batchBetMatchMarketOfJumpLineData.getMatchId());
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wf);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);
                        List<BmsData> mBmsDataListSql = new ArrayList();
                        // One local BmsData is saved for each bms entry, each tagged with the same
                        // match, market and option type and checked by default; its OpData is
                        // saved before it.
                        for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                            BmsData bmsData = new BmsData();
                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            bmsData.setOp(new OpData());
                            bmsData.setCheck(true);
                            bmsData.setMarketId(marketId);
                            bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getAu());
                            bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid());
                            bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getRe());

                            bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmax());
                            bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmin());
                            bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getIp());
                            OpData op = bmsData.getOp();
                            if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp() != null) {
                                op.setBod(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getBod());
                                op.setLi(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getLi());
                                op.setNa(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNa());
                                op.setNm(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNm());
                                op.setOd(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOd());
                                op.setOdt(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOdt());
                                op.setTy(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getTy());
                                bmsData.setOp(op);
                                op.save();
                            }
                            bmsData.save();
                        }
                        EventBus.getDefault().post(new AccumulatorEvent());
                    } else {
                        // An au value other than 1 leaves the slip unchanged and only shows this
                        // message.
                        toast("Joining cross-border customs is not supported");
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });

        //投注金额键盘按钮
        tvStakeMoney.setOnClickListener(new View.OnClickListener() {
            // Tapping the amount toggles the keypad; isShowKeyBoard tracks its visibility, and
            // Done also resets it.
            @Override
            public void onClick(View v) {
                //判断是否显示数字键盘
                if (isShowKeyBoard == false) {
                    isShowKeyBoard = true;
                    llKeyboard.setVisibility(View.VISIBLE);
                } else {
                    isShowKeyBoard = false;
                    llKeyboard.setVisibility(View.GONE);
                }
            }
        });

        // initALLDig also sets the submit button from the current stake, which is 0 at this point,
        // so the button starts disabled unless sMin is 0 or below.
        initALLDig();

        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
            // Limits are shown as "min₦ - max ₦" from the first bms entry.
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        }


        // The Stake and Promo tabs swap the stake panel and the coupon panel; Promo requires
        // login.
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
        llPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(StartingSoonListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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

    //设置立即下注的背景
    void setllBetBackground() {
        // Runs again after every keypad change. A stake of at least sMin enables the submit button
        // and attaches the bet handler; below it the button is greyed and its handler does
        // nothing. Example: with sMin 10, a stake of 5 leaves it disabled, and typing 0 to make 50
        // enables it.
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ts is the current time in whole seconds. It and the signature are computed
                    // before the login check, using the coupon fields from the last coupon reply.
                    ts = System.currentTimeMillis() / 1000 + "";
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(ACache.get(StartingSoonListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {

                        // The checks run in order: not on sale, empty amount, balance, minimum,
                        // maximum. The first failure shows a message and stops.
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast(getString(R.string.str_NotOnSale));
                            return;
                        }
                        if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                            toast("The bet amount must be greater than 0");
                            return;
                        }
                        // Both stakes come from the same text: unitStake feeds the confirmation
                        // figures, and unitStakea is the amount sent with the bet.
                        unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        try {
                            unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        } catch (Exception e) {
                            unitStakea = 0;
                        }

                        // A stake above the cached balance (a missing balance counts as 0) closes
                        // the popup and offers a deposit, which posts GotoTopUpAccountEvent.
                        if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(StartingSoonListActivity.this).getAsString("balance")))) {
                            dialogView.dismiss();
                            new AppDialog.Builder(StartingSoonListActivity.this).setContent("Balance Insufficient").setContentInfo("Balance in your account insufficient to place this bet.").setLeftText("Later").setRightText("Deposit").setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                }
                            }).setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).build().show();
                            return;
                        }
                        // The typed amount is compared with smin and smax of the first bms entry;
                        // an amount equal to either limit passes.
                        if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                            toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                            return;
                        } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                            toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                            return;
                        } else {
                            // The bet is sent as request 4 with unitStakea and the odds and
                            // marketId chosen for this popup.
                            singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                            if (dialogView != null) {
                                dialogView.dismiss();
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
        } else {
            llSubmit.setBackgroundResource(R.drawable.bg_bet_unclickable);
            llSubmit.setClickable(false);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }

    }


    //键盘按钮事件
    private void initALLDig() {
        // Sets the initial submit state and wires the keypad: digits go through setNum, the
        // 50/100/500/1000 buttons through inputAppendData, and both delete keys through
        // deleteAppendData. When the user is logged in, each of these sends the coupon query
        // again, which also sends the potential-bonus request, so every key press costs two
        // requests.
        setllBetBackground();

        // Clear empties the amount, the return and the keypad state, sets the stake to 0, and
        // queries coupons again with an empty amount.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 初始化数据
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;// 达到初始位置
                inputStringValue.delete(0, inputStringValue.length());
                if (!StringUtils.isEmpty(ACache.get(StartingSoonListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    unitStakea = 0;
                    getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                setllBetBackground();
            }
        });


        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // This second listener on tv100 replaces the first one and performs the same action.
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

        // Done only hides the keypad; it does not submit.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //点击完成按钮后，隐藏数字键盘布局
                isShowKeyBoard = false;
                llKeyboard.setVisibility(View.GONE);
            }
        });

        // The delete button and the layout around it both remove the last character.
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteAppendData();
            }
        });

        // 回退删除
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteAppendData();
            }
        });
    }

    /**
     * 金额快捷选择投注
     *
     * @param digBtn TextView
     */
    private void inputAppendData(TextView digBtn) {
        // Adds the tapped preset to the running stake instead of replacing it, and drops a
        // trailing .0. Example: with odds 1.85, tapping 50 and then 100 gives 150.0, shown as
        // "150" with a return of "₦ 277.50". The new value also seeds inputStringValue and clears
        // firstDigit, so the next digit key is appended.
        String newValue = "";
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());// 得到新的点击
        inputStringAdd += newdata;
        // 整数去掉小数部分
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];

        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        df.format(Double.parseDouble(newValue + ""));
        tvStakeMoney.setText(newValue + "");
        tvWin.setText("Place Bet ₦" + newValue);
        // The return is stake times odds, formatted with "#.00".
        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(newValue + "");
        firstDigit = false;//是否为第一位
        // Logged-in users get a coupon and bonus query for the new amount; others are sent to
        // login, and the amount still changes.
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = Double.valueOf(newValue);
            getCouponAvailableList(newValue, unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        setllBetBackground();
    }

    /**
     * 键盘录入
     *
     * @param numView TextView
     */
    public void setNum(TextView numView) {
        // Appends one key to the stake text, allowing at most two decimals, and rebuilds the
        // labels. The first key after opening or Clear replaces the text; a point is added only if
        // none exists; a digit after two decimals is ignored; while the value is 0, a lone "0" or
        // "00" is replaced rather than extended. Example: "12.3" plus 4 gives "12.34", a further 5
        // leaves "12.34", and "0" plus 7 gives "7".
        String strValue = numView.getText().toString().trim();
        // A key labelled Done is read as the decimal point.
        if (strValue.equals("Done")) {
            strValue = ".";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        if (firstDigit) {//是否为第一位
            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦" + strValue);
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(strValue) * odds));

        } else if (strValue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
            String str = tvStakeMoney.getText().toString();
            str += ".";
            tvStakeMoney.setText(str);
            tvWin.setText("Place Bet ₦" + str);
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));

        } else if (!strValue.equals(".")) {
            String str = tvStakeMoney.getText().toString();
            // inputStringAdd still holds the value from before this key, so it tells whether the
            // current amount is zero.
            if (inputStringAdd > 0) {
                if (str.contains(".") && !str.endsWith(".")) {
                    String[] newValue = tvStakeMoney.getText().toString().split("\\.");

                    if (newValue[1].length() < 2) {
                        str += strValue;
                    }
                } else {
                    str += strValue;
                }
                tvStakeMoney.setText(str + "");
                tvWin.setText("Place Bet ₦" + str);
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));

            } else {
                if (str.contains(".") && !str.endsWith(".")) {
                    String[] newValue = tvStakeMoney.getText().toString().split("\\.");

                    if (newValue[1].length() < 2) {
                        str += strValue;

                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦" + str);
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));

                    } else {
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦" + str);
                    }
                } else {
                    // Replacing "0" or "00" keeps the amount free of leading zeros.
                    if (str.equals("0") || str.equals("00")) {
                        str = strValue;
                    } else {
                        str += strValue;
                    }
                    tvStakeMoney.setText(str);
                    tvWin.setText("Place Bet ₦" + str);
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));

                }

            }
        }
        // After the text changes, the stake is parsed again (0 if it does not parse), and coupons
        // and the potential bonus are requested for it.
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            try {
                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
            } catch (Exception e) {
                unitStakea = 0;
            }
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        setllBetBackground();


        // The state is synced last: firstDigit is turned off, and inputStringAdd and
        // inputStringValue are taken from the shown text.
        firstDigit = false;
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(tvStakeMoney.getText().toString().trim());

    }

    /**
     * 回退删除
     */
    private void deleteAppendData() {
        // Removes the last typed character from inputStringValue and shows the rest. An emptied
        // amount clears the return, resets the button text and sets inputStringAdd to 0. Example:
        // "12.34" becomes "12.3", with a return of 12.3 times odds. The coupon query and the
        // submit state are refreshed even when there was nothing to delete.
        if (inputStringValue.length() > 0) {
            // 删除最后一位
            inputStringValue.delete(inputStringValue.length() - 1,
                    inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet ₦" + inputStringValue.toString().trim());

            if (StringUtils.isEmpty(inputStringValue.toString().trim())) {
                tvStakeReturn.setText("₦ ");
                tvWin.setText("Place Bet ");
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));

            }

            //不包括小数点
            if (!inputStringValue.toString().trim().contains("\\.")) {
                isClickPoint = false;
            }
            // 设置添加值
            if (tvStakeMoney.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText()
                        .toString().trim());
            }
        }
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        setllBetBackground();
    }


    /**
     * 单关下注
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {
        // Places one single bet (request 4). The body is a singleBetList with one entry, holding
        // the cached oddsChange preference (default 1), unitStake, and a betOptionList with one
        // option: optionType, odds format 1, odds and marketId. relatedId, a JSON string of the
        // signed coupon fields, is added only when couponId is not empty.
        isShowDialog = false;

        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        Map<String, Object> paramsListData = new HashMap<>();

        ACache cache = ACache.get(this);
        paramsListData.put("oddsChange", cache.getAsInt("OddsChange", 1));

        // Android's JSONObject drops a key whose value is null, so coupon fields that were never
        // set are absent from relatedId rather than sent as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("couponId", couponId); //优惠卷关联id
            jsonObject.put("stakeAmount", stakeAmount);//投注金额
            jsonObject.put("bonusAmount", bonusAmount); //优惠金额
            jsonObject.put("couponAmount", couponAmount);  //优惠券优惠金额
            jsonObject.put("ts", ts);  //时间戳
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();

        if (!StringUtils.isEmpty(couponId)) {
            paramsListData.put("relatedId", jsonString);
        }
        paramsListData.put("unitStake", unitStake);
        listData.add(paramsListData);

        List listData2 = new ArrayList();
        Map<String, Object> paramsListData2 = new HashMap<>();
        Map<String, Object> mapType7 = new HashMap<>();

        paramsListData2.put("optionType", optionType);
        paramsListData2.put("oddsFormat", 1);
        paramsListData2.put("odds", odds);
        paramsListData2.put("marketId", marketId);//betOptionList.marketId
        listData2.add(paramsListData2);

        paramsListData.put("betOptionList", listData2);

        params.put("singleBetList", listData);


        params.put("languageType", ACache.get(this).getAsString("Language"));

        // The same currency id as the limits request.
        params.put("currencyId", 20);
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }


    /**
     * Reacts to a SwitchHorEvent by reading handicapDisplayType again (1 horizontal, anything else
     * vertical) and rebuilding the list adapter in that layout; other events go only to the base
     * class.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof SwitchHorEvent) {
            if (ACache.get(this).getAsInt("handicapDisplayType", 1) == 1) {//1横向 2 竖向
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        }
    }


    /**
     * Attaches a new adapter of the chosen layout over competitionList itself, so later page
     * appends need only notifyDataSetChanged. It also wires that adapter's odds-selection, live
     * and detail/favourite listeners, each following the same flow as the ones set in the list
     * reply.
     */
    void showStyle(boolean isHor) {
        if (isHor) {
            myHorAdapter = new PopularHorAdapter(this, competitionList);
            recyclerView.setAdapter(myHorAdapter);
            if (myHorAdapter != null) {
                myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {
                        marketId = marketIdadapter;

                        recordPosition = Integer.parseInt(leftName);
                        mposition = position;
                        matchId = matchIdadapter;
                        optionType = type;
                        couponUsage = 1;
                        unitStake = unitStakea;
                        listItemItemDataTemp.clear();
                        mmposition = mpositionada;
                        wf = wfadapter;
                        // The clone protects the displayed row from the option rewrites below, as
                        // in the list-reply handler.
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList();//子赔率列表
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }

                        // As in the other selection handlers, the option id found through
                        // mposition and mmposition becomes marketId, and the limits request still
                        // uses marketIdadapter.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int k = 0; k < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); k++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(k).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                        }

                                    }
                                }
                            }
                        }
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);

                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });

                //播放
                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                            startActivity(new Intent(StartingSoonListActivity.this, FullScreenVideoActivity.class).putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD()).putExtra("icon", competitionList.get(position).getLg().getLurl()).putExtra("name", competitionList.get(position).getLg().getNa()).putExtra("matchId", competitionList.get(position).getId() + "").putExtra("beginTime", competitionList.get(position).getBt()).putExtra("isCollect", competitionList.get(position).isCollect()));
                        } else {
                            // An error while opening the detail screen, such as a missing as
                            // entry, is swallowed here.
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                                intent.putExtra("curMode", 2);//直播
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    }
                });
                //转详情
                myHorAdapter.setmOnItemClickListener(new PopularHorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean loginFlag = !StringUtils.isEmpty(ACache.get(StartingSoonListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));

                        if (loginFlag) {
                            if (FfSportApplication.matchList.contains(competitionList.get(position).getId() + "")) {//取消收藏
                                 removeMatchFav(competitionList.get(position).getId() + "");
                            } else {//添加收藏
                                addMatchToFav(competitionList.get(position).getId() + "",competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            // The favourite toggle redraws the row in whichever adapter isHor
                            // currently selects.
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
            myAdapter = new PopularAdapter(this, competitionList);
            recyclerView.setAdapter(myAdapter);
            if (myAdapter != null) {
                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {
                        marketId = marketIdadapter;
                        recordPosition = Integer.parseInt(leftName);
                        mposition = position;
                        optionType = type;
                        couponUsage = 1;
                        unitStake = unitStakea;
                        listItemItemDataTemp.clear();
                        mmposition = mpositionada;
                        wf = wfadapter;
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList();//子赔率列表
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }

                        // Same option lookup as the horizontal handler; matchId comes from the
                        // clone, not from the adapter argument.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int k = 0; k < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); k++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(k).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                        }

                                    }
                                }
                            }
                        }
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });

                //播放
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                            startActivity(new Intent(StartingSoonListActivity.this, FullScreenVideoActivity.class).putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD()).putExtra("icon", competitionList.get(position).getLg().getLurl()).putExtra("name", competitionList.get(position).getLg().getNa()).putExtra("matchId", competitionList.get(position).getId() + "").putExtra("beginTime", competitionList.get(position).getBt()).putExtra("isCollect", competitionList.get(position).isCollect()));
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                                intent.putExtra("curMode", 2);//直播
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    }
                });
                //转详情
                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean loginFlag = !StringUtils.isEmpty(ACache.get(StartingSoonListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));

                        if (loginFlag) {
                            if (FfSportApplication.matchList.contains(competitionList.get(position).getId() + "")) {//取消收藏
                                 removeMatchFav(competitionList.get(position).getId() + "");
                            } else {//添加收藏
                                addMatchToFav(competitionList.get(position).getId() + "",competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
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
     * 首页-即将开始
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen and sends its three initial requests, whose replies onSuccess handles
        // separately. sportId and title come from the intent, defaulting to "1" and "Starting
        // Soon"; chips get a 20 px right gap and match rows a 20 px bottom gap. isHor is read from
        // the cached handicapDisplayType, and the pull listeners are wired last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_event_list);
        ButterKnife.bind(this);
        sportId = getIntent().getStringExtra("sportId");
        if (StringUtils.isEmpty(sportId)) {
            sportId = "1";
        }
        title = getIntent().getStringExtra("title");
        initView();
        ListenerHelper.bindOnCLickListener(this);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
            }
        };
        recyclerViewFL.addItemDecoration(decoration);
        if (!StringUtils.isEmpty(title)) {
            centerTitle.setText(title);
        } else {
            centerTitle.setText("Starting Soon");
        }
        navLeftText.setVisibility(View.VISIBLE);
        navLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        RecyclerView.ItemDecoration decorationfl = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Both branches give a 20 px bottom gap, so the first row is spaced like all the
                // others.
                if (0 == parent.getChildAdapterPosition(view)) {
                    outRect.bottom = 20;
                } else {
                    outRect.bottom = 20;
                }
            }
        };
        recyclerView.addItemDecoration(decorationfl);

        // Navigation classes are requested before the statistics so their images and order can be
        // applied when the chips are built, if that reply arrives first.
        getNavClassAll(2);//即将开始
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
     * Asks for usable coupons and bonus for a bet of amount at the given odds (request 555), after
     * first sending the potential-bonus request. In mode 2 the chosen couponId is added. The
     * unitStake, marketId and optionType arguments are only passed on to accabonusCalc.
     */
    void getCouponAvailableList(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("scenario", "bet");//场景
        params.put("current", 1);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);
        if (couponUsage==2){
            params.put("couponId",couponId);
        }
         accabonusCalc(amount, unitStake, marketId, optionType, odds);

        List list = new ArrayList();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);
        params.put("odds", list);
        post(555, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);
    }

    /**
     * 赢得预测
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType, double odds) {
        // Requests the potential bonus for amount at the given odds (request 666); the currency is
        // added only when a cached login object exists. The reply fills tvPotentialBonus and
        // bonusStr.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);

        SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            params.put("currency", selfBean.getCurrency());
        }
        List list = new ArrayList();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);// 单关的欧盘赔率
        paramsList.put("oddsFormat", 1);// 赔率格式
        list.add(paramsList);
        params.put("odds", list);

        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }

    /**
     * Requests the statistics list (request 2) in the cached language; its reply builds the sport
     * chips through setFlData.
     */
    void getStatisticalList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("languageType", ACache.get(this).getAsString("Language"));
        post(2, FBURLConfig.getStatisticalList, params, StatisticalData.class);
    }

}
