/*
 * Shows one league's matches as a paged, pull-to-refresh list and lets the user place a quick
 * single bet on a tapped odd or add that odd to the bet slip. Every request goes through the base
 * class's post with an integer id, and onSuccess dispatches on that id: 1 is the match list, 3 is
 * the odds for the tapped market, 4 places the bet, 5 polls the order status, 6 fetches the access
 * token, 13 and 14 change favourites, 555 loads coupons and 666 computes a bonus. Tapping an odd
 * stores the selection in shared fields (recordPosition, mposition, mmposition, matchId, marketId,
 * optionType) and requests 555 and 3. The request-3 reply opens the keyboard dialog. Keystrokes
 * there re-request 555 and 666, and submitting signs the coupon fields and posts request 4. A
 * successful bet opens a result popup that polls request 5 each second until the order reaches a
 * final state.
 */
package com.raltelin.ffsport.activity.browse.championships.list;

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
import com.raltelin.ffsport.event.SwitchBrowseChampionshipsEvent;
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

/**
 * Serves as a tab page through TabFragmentAdapter.RefeshFragment; the layout comes from getLayout
 * and the views are bound in initItems before anything is loaded.
 */
public class MatchListFragment extends BaseUiFragment implements TabFragmentAdapter.RefeshFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Vertical list adapter; showStyle creates it when isHor is false, and the list response also
     * re-registers its click listeners. Both this adapter and myHorAdapter are built on the
     * competitionList reference itself.
     */
    private PopularAdapter myAdapter;
    /**
     * Horizontal adapter, created by showStyle when isHor is true. Its listeners are set only in
     * showStyle, so they are the ones that stay in force for the horizontal layout.
     */
    private PopularHorAdapter myHorAdapter;
    /**
     * Placeholder view that the list response shows when competitionList is empty and hides
     * otherwise, after the adapter has been updated.
     */
    View empty;
    private TextView centerTitle;
    private Toolbar toolbar;
    private TextView navLeftText;
    private TextView navRightTextButton;
    private LinearLayout layoutRoot;


    /**
     * 键盘
     */
    private TextView five, four, eight, nine, zero, one, two, three, six, seven, tv50, tv100, tv500, tv1000, done,
            zerozero, deleteBtn, tvClear;
    /**
     * Keypad views from the keyboard layout; every keyboard field below is re-bound each time
     * showSinglePassPopWindows inflates that layout, so they hold nothing until the first odds tap
     * succeeds.
     */
    private LinearLayout deleteLayout;
    private LinearLayout llAddBet;
    private LinearLayout llBet;
    private LinearLayout llKeyboard;
    private LinearLayout llStakeInfo;
    private LinearLayout llStakeBottom;
    private TextView tvTotalMoney;
    private TextView tvTzState;
    private ImageView ivTzState;

    private TextView tvTzFaileName;
    private TextView tvWinMoney;
    private TextView tvWinMoneyNum;
    private TextView tvWinMoneyType;
    private TextView tvContinue;
    private TextView tvSubmit;
    private TextView tvBalance;
    private TextView tvMoney;
    private TextView tvBonus;
    private TextView tvBonusTotal;
    private TextView tvInfoTeamSucess;
    private TextView tvInfoSucess;
    private TextView tvBod;
    private TextView tv_bod_Sucess;
    private RelativeLayout llCoupon;
    private LinearLayout llNoDataCoupon;
    private EditText etCoupon;
    private TextView tvCouponBet;
    private LinearLayout llSubmit, llStake, llPromo, llTopAccount;
    private TextView tvStakeMoney; // 金额输入框
    private TextView tvStakeReturn;
    private TextView tvStake;
    private TextView tvPromo;
    private TextView tvInfo;
    private TextView tvStakeLimit;
    private TextView tvWin;
    private TextView tvPotentialBonus;
    private TextView tvInfoTeam;
    private TextView tvTotalMoneyType;
    private TextView tvAddBetTxt;

    /**
     * 优惠券
     */
    private RecyclerView recyclerViewCoupon;
    private TextView tvCouponBum;
    private TextView tvCouponBottomInfo;
    TextView tv_win_zk;
    TextView tv_win_zk_info;


    /**
     * Coupon items from the latest request-555 reply made with couponUsage 1. The coupon adapter
     * is built on this same list, so clearing or refilling it changes what the adapter shows and
     * which item index 0 refers to.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();

    /**
     * Numeric mirror of the stake text. setllBetBackground compares it with sMin, and
     * inputAppendData adds quick amounts to it, so it must be updated after every edit of
     * tvStakeMoney.
     */
    private double inputStringAdd = 0.0; // 输入框中的金额
    /**
     * Text mirror of the stake that deleteAppendData trims one character at a time; setNum and
     * inputAppendData rewrite it from tvStakeMoney after each key.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false; // 小数点标志位，是否可以按下小数点
    private boolean isShowKeyBoard = false;
    /**
     * When true, setNum replaces the stake text instead of appending, so the first key press
     * overwrites whatever the field showed; it is reset each time the keyboard dialog opens or
     * Clear is pressed.
     */
    private boolean firstDigit = true; // 判断是否第一次输入值

    /**
     * One-based page number sent as "current"; pull-down sets it back to 1 and load-more
     * increments it only while it is below the server's pageTotal.
     */
    private int currentPage = 1;
    /**
     * Page size for the match list, also reused as the coupon list's pageSize.
     */
    private int pageSize = 50;
    /**
     * Sent to the list request as "leagueId"; initItems fills it from the "sportId" argument, with
     * "1" when the bundle has no such key.
     */
    private String sportId = "";


    /**
     * Last list reply; load-more reads its pageTotal, so it must hold a reply before paging can
     * start.
     */
    private CompetitionListData competitionListData;
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    private CouponAvailableListData couponAvailableListData;
    SinglePassData singlePassData;

    /**
     * All records loaded so far, in server order, across pages. Refresh clears it before page 1 is
     * fetched, and the list handler appends each page to it, so adapter positions are indexes into
     * this list.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionList = new ArrayList<>();

    /**
     * Market index of the last tap from the listener registered in onSuccess; only that listener
     * sets it.
     */
    private int competitPosition = 0;


    /**
     * Index of the tapped market within the record's flattened market list (all groups' markets
     * joined in order).
     */
    private int mposition = 0;
    /**
     * Index of the tapped option within that market's option list.
     */
    private int mmposition = 0;
    /**
     * Index in competitionList of the tapped record, parsed from the adapter's leftName string.
     */
    private int recordPosition = 0;
    /**
     * Deep copy of competitionList taken when a list response arrives with isTimer set; its market
     * groups are reordered together with the live list.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionListCopy = new ArrayList<>();

    boolean isreserve = false;

    /**
     * Stake as last parsed from the keyboard, set to 0 when parsing fails; singlePass sends it as
     * unitStake and the coupon and bonus requests send it along.
     */
    private double unitStakea = 0.0;
    /**
     * Minimum stake from the first bms entry of the request-3 reply; setllBetBackground enables
     * submit only when inputStringAdd reaches it.
     */
    private double sMin = 0.0;
    private double isWin = 0.0;

    /**
     * Selection label from the adapter; stored on the bet-slip record built when the odd is added
     * to the slip.
     */
    private String wf = "";


    /**
     * True when the cached handicapDisplayType is 1 (which is also the default), selecting the
     * horizontal adapter in showStyle.
     */
    private boolean isHor = false;

    /**
     * Poll timer for startTimer; stopTimer cancels and nulls it, and startTimer makes a new one
     * because a cancelled Timer cannot be scheduled again.
     */
    private Timer timer = new Timer();
    /**
     * Timer that polls the order status after a bet; startTimerPopState replaces it each time for
     * the same reason.
     */
    private Timer timerPop = new Timer();
    private TimerTask timerTask;
    /**
     * When true, a list response first clears competitionList and then refreshes
     * competitionListCopy instead of redrawing; load-more and onPause set it back to false.
     */
    private boolean isTimer = false; // 轮询刷新，第一次直接清空
    private boolean isFirst = true;
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();

    /**
     * The id-6 handler reads this to replay the call that needed a token; onSuccess sets it from
     * every response id except 6.
     */
    private int requestType = 0; // 用于token过期后拉去token自动重新发起上一个请求调用
    /**
     * Keyboard dialog for the current selection. showSinglePassPopWindows reuses it while it is
     * still showing, and a successful bet dismisses it.
     */
    SinglePassDialogView dialogView;

    private String title = "";
    BaseBean baseBean;


    /**
     * 单注
     */
    double unitStake;
    /**
     * Price of the selected option, taken from bms[0].op.od in the request-3 reply; the return and
     * win figures and the coupon, bonus and bet requests all use it.
     */
    double odds;
    /**
     * Holds the tapped option's id after a tap, but the add-to-bet-slip handler overwrites it with
     * the market's id; singlePass sends whichever value it holds at submit time.
     */
    int marketId;
    int matchId; //赛事id
    int optionType; //玩法选项类型
    int relatedId;
    /**
     * Deep copy of the tapped record. Its options are stamped with the group name and the market's
     * ss, id and au, so the dialogs read this copy and not the displayed record.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;

    /**
     * 优惠券
     */
    private int couponUsage = 1; //是否使用 优惠券 1 不使用 2 使用
    String couponId;
    String userId;
    String stakeAmount;
    String ts;


    /**
     * Appended to the sorted key/value string in getSign before hashing; it is not put into the
     * map itself.
     */
    String Secret = "YOUR_SIGN_SECRET";
    String couponAmount; //优惠券的金额
    String bonusAmount;
    private String bonusStr = "";
    /**
     * Signature computed at submit time from the coupon fields above; singlePass sends it inside
     * the relatedId JSON.
     */
    String sign; // 签名串

    // 算出 如果选择了优惠券则 账单优惠券的金额
    void setCounponDefault() {
        // The bonus lines are written only when the bonus is non-empty and not "0"; tvBonus shows
        // costBonus as a minus amount and tvBonusTotal shows the full bonus. bonusAmount keeps
        // costBonus so getSign can include it.
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
            tvBonus.setText("-" + "₦ " + couponAvailableListData.getData().getCostBonus());
            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
            bonusAmount = couponAvailableListData.getData().getCostBonus();

        }
        // The user id for signing comes from the cached login object; if none is cached, userId
        // keeps whatever it held before.
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            userId = selfBean.getId() + "";
        }

        // The stake is kept as the raw field text, not the parsed number, because getSign and
        // singlePass send this exact string.
        stakeAmount = tvStakeMoney.getText().toString();

        // 金额
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            // "#.00" always prints two decimals and drops a leading zero, so an afterAmount of
            // 1234.5 shows "Place Bet ₦1234.50" and 0.5 shows "Place Bet ₦.50".
            DecimalFormat df = new DecimalFormat("#.00");
            String s = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
            tvWin.setText("Place Bet ₦" + s);
        }

        // The discount views are changed only when item 0 is checked, that is, when it is the
        // coupon in use.
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
            tv_win_zk_info.setVisibility(View.VISIBLE);

            // 优惠券
            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";

                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);

                // The discount amount is drawn struck through; setFlags replaces the paint's
                // existing flags, which is why anti-aliasing is switched back on right after.
                tv_win_zk.getPaint()
                        .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_win_zk.getPaint()
                        .setAntiAlias(true);

                // Type 1 items show mainValue as the discount itself. Other types treat mainValue
                // as a percentage of the stake, so a stake of 200 with mainValue 10 gives 200 × 10
                // / 100 = 20.0 and shows "₦ 20.0".
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    double winNumDouble = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) - Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue());
                    String s = winNumDouble + "";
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
                    // Any parse failure in this block is swallowed, leaving whichever of
                    // couponAmount and tv_win_zk had not yet been assigned with its previous
                    // value.
                    try {
                        double winNumDouble = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                        couponAmount = (winNumDouble) + "";
                        double winNumDouble2 = Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                        String s = winNumDouble2 + "";
                        tv_win_zk.setText("₦ " + winNumDouble2);


                    } catch (Exception e) {

                    }

                    // The info line adds the bonus only when one is present and not "0";
                    // percentage coupons get a "%" after the value.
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
     * Builds the request signature. Every field goes into a map, the keys are sorted, each key is
     * joined directly with its value, the secret is appended, and the whole string is hashed with
     * MD5Util.toLowerCaseMD5. With userId 7, couponId 3, stakeAmount 100, couponAmount 10, ts 1000
     * and no bonus, the input is "couponAmount10couponId3stakeAmount100ts1000userId7" followed by
     * the secret. A null value is appended as the text "null".
     */
    String getSign() throws NoSuchAlgorithmException {

        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("couponId", couponId);
        map.put("stakeAmount", stakeAmount);
        // bonusAmount is signed only when it is non-empty, so it drops out of the string entirely
        // rather than appearing with an empty value.
        if (!StringUtils.isEmpty(bonusAmount)) {
            map.put("bonusAmount", bonusAmount);
        }
        map.put("couponAmount", couponAmount);
        map.put("ts", ts);

        // 自动根据key排序(重中之重)
        TreeMap<String, String> stringStringTreeMap = new TreeMap<>(map);

        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : stringStringTreeMap.entrySet())
        {
            //拼接字符串，参数名+参数值
            stringBuilder.append(entry.getKey())
                    .append(entry.getValue());
        }

        stringBuilder.append(Secret);
        String s = stringBuilder + "";
        return MD5Util.toLowerCaseMD5(s);
    }

    /**
     * Registers the pull-down and load-more handlers; initItems calls it once, after the first
     * page has been requested.
     */
    void refresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting the page and clearing the list first means the handler's addAll starts
                // from an empty list, so page 1 replaces everything that was loaded before.
                currentPage = 1;
                competitionList.clear();
                getCompetitionList(sportId);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more does nothing until a list reply has arrived, because pageTotal is not
                // known before that.
                if (competitionListData == null ||
                        competitionListData.getData() == null) {
                    return;
                }
                // With a pageTotal of 3, pages 2 and 3 are fetched on two pulls; the third pull
                // finds currentPage equal to 3 and reports that no more data exists.
                if (currentPage < competitionListData.getData().getPageTotal()) {
                    // Clearing isTimer makes the reply append to competitionList instead of
                    // replacing it.
                    isTimer = false;
                    currentPage++;
                    getCompetitionList(sportId);
                    // The footer is closed right away, and again in onSuccess and onFail, so it
                    // does not wait for the reply.
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    toast("All data has been loaded");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    /**
     * Requests one page of matches for the league as request 1. It sends the cached language and
     * odds type (default 1), the current page and size, and order 0. The reply is handled in the
     * id-1 branch of onSuccess.
     */
    void getCompetitionList(String sportId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        String[] marketTypes = {
                "1"
        };
        params.put("marketTypes", marketTypes);
        params.put("leagueId", sportId);
        params.put("type", "1");
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("current", currentPage);
        params.put("size", pageSize);
        params.put("orderBy", 0);
        params.put("oddsType", ACache.get(getContext()).getAsInt("OddsType", 1));
        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }


    /**
     * Requests live odds and stake limits for one market of one match as request 3. The reply
     * either opens the keyboard dialog or reports the event as not on sale.
     */
    void batchBetMatchMarketOfJumpLine(int type, int matchId, int marketId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<Map> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("type", type);
        paramsListData.put("matchId", matchId);
        paramsListData.put("marketId", marketId);

        listData.add(paramsListData);
        params.put("betMatchMarketList", listData);
        params.put("isSelectSeries", false);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);

    }


    /**
     * Requests the access data as request 6. The reply caches the base URL, virtual URL and token,
     * then replays the call recorded in requestType.
     */
    void getFbUrl() {
        isShowDialog = false;

        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }

    /**
     * Dispatches every reply by the id it was posted with. Each branch casts
     * result.getDataFormat(), except id 6, which uses result.getData(), to the type given to post.
     * Several branches read or write the shared selection fields set by the odds-tap listeners.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);

        // Id 6 is excluded so the token reply does not overwrite the id of the call it must
        // replay.
        if (requestId != 6) this.requestType = requestId;

        if (requestId == 1) {
            competitionListData = (CompetitionListData) result.getDataFormat();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();

            // A code of 14010 makes the handler fetch a new token instead of showing the page;
            // because requestType is already 1, the id-6 branch then re-requests the list.
            if (competitionListData != null && competitionListData.getCode() == 14010) {
                getFbUrl();
                return;
            }

            // A non-zero code stops processing only when it carries a message to show; a non-zero
            // code without a message falls through and is handled like a normal page.
            if (competitionListData != null && competitionListData.getCode() != 0) {
                if (!StringUtils.isEmpty(competitionListData.getMessage())) {
                    toast(competitionListData.getMessage());
                    return;
                }
            }

            // 判断是否有token 有就不需要重新拉
            if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    getFbUrl();
                    return;
                }
            }

            if (isTimer) {
                competitionList.clear();
            }
            if (competitionListData != null && competitionListData.getData() != null &&
                    competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                // Marks each record whose league equals that of the record just before it. For
                // each j, the last i to write it is j − 1, so that comparison decides the flag.
                // With league ids [5, 5, 8, 5], the flags end as [unset, 1, 0, 0]. The loop is
                // quadratic in the list size, and item 0 is never written.
                for (int i = 0; i < competitionList.size(); i++) {
                    int data = competitionList.get(i).getLg().getId();
                    for (int j = i + 1; j < competitionList.size(); j++) {
                        int nextData = competitionList.get(j).getLg().getId();
                        if (data == nextData) {
                            competitionList.get(j)
                                    .getLg()
                                    .setIsShowItem(1);
                        } else {
                            competitionList.get(j)
                                    .getLg()
                                    .setIsShowItem(0);
                        }
                    }
                }
            }

            // The favourite flag is re-derived for the whole list from the application-wide
            // matchList of id strings, so favourites changed elsewhere show up after any reload.
            for (CompetitionListData.DataData.RecordsData RecordsData : competitionList) {
                RecordsData.setCollect(FfSportApplication.matchList.contains(String.valueOf(RecordsData.getId())));
            }

            // Display order for market groups, passed to ListSort.setListOrder for each record;
            // both spellings of the over/under name are listed.
            List<String> list = new ArrayList<>();
            list.add("1x2");
            list.add("Over/Under");
            list.add("Over/under");
            list.add("Double Chance");

            for (CompetitionListData.DataData.RecordsData recordsData : competitionList) {
                ListSort.setListOrder(list, recordsData.getMg());
            }
            for (CompetitionListData.DataData.RecordsData recordsData : competitionListCopy) {
                ListSort.setListOrder(list, recordsData.getMg());
            }
            // On later pages the adapter is notified in place. Page 1, or the case where no
            // adapter is set yet, rebuilds it through showStyle, which also applies the current
            // layout choice.
            if (!isTimer) {
                if (currentPage > 1 && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    showStyle(isHor);
                }
            } else {
                // When polling, the view is not redrawn; only the deep-copied snapshot is
                // replaced.
                competitionListCopy.clear();
                competitionListCopy = FunctionUtils.deepCopy(competitionList);
            }


            empty.setVisibility(ListUtils.isEmpty(competitionList) ? View.VISIBLE : View.GONE);

            // Re-registered after every list reply, these listeners replace the ones showStyle set
            // on myAdapter; the horizontal adapter keeps the listeners from showStyle.
            if (myAdapter != null) {
                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {

                    // Handles a tap on an odd. It records the selection in the shared fields,
                    // deep-copies the tapped record, resolves the option id and prepares the
                    // copy's options, then requests coupons (555) and odds (3). Position is the
                    // market index, leftName the record index as text, and mpositionada the option
                    // index.
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {


                        marketId = marketIdadapter;
                        recordPosition = Integer.parseInt(leftName);
                        mposition = position;
                        matchId = matchIdadapter;
                        optionType = type;
                        // Each new selection starts without a chosen coupon, so the next 555 reply
                        // rebuilds the coupon list.
                        couponUsage = 1;
                        unitStake = unitStakea;
                        listItemItemDataTemp.clear();
                        mmposition = mpositionada;
                        competitPosition = position;
                        wf = wfadapter;
                        // Later code rewrites option names and ids on this record, so it works on
                        // a serialized copy and the row on screen keeps its own data.
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();
                        // Joins every group's markets into one list. If group 0 has two markets
                        // and group 1 has one, flattened indexes 0 and 1 come from group 0 and
                        // index 2 from group 1; mposition indexes this list.
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg()
                                    .size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                        .get(i)
                                        .getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg()
                                            .get(i)
                                            .getMks());
                                }
                            }
                        }

                        // This read must come before the loop below, which overwrites every
                        // option's id with its market's id.
                        marketId = mksDataList
                                .get(mposition)
                                .getOp()
                                .get(mmposition)
                                .getId();


                        // For each market, every option gets its group's name and its market's ss,
                        // id and au, and the options are collected into listItemItemDataTemp.
                        // addAll shares the option objects, so the changes made after it are
                        // visible through that list too.
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg()
                                    .size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                        .get(i)
                                        .getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg()
                                            .get(i)
                                            .getMks()
                                            .size(); j++) {

                                        for (int z = 0; z < recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp()
                                                .size(); z++) {
                                            recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getOp()
                                                    .get(z)
                                                    .setMgNm(recordsDataTemp.getMg()
                                                            .get(i)
                                                            .getNm());

                                        }

                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp());
                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp()) {
                                            opData.setSs(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getSs());
                                            opData.setId(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getId());
                                            opData.setAu(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getAu());
                                        }

                                    }
                                }
                            }
                        }
                        // The amount is "0" because no stake has been typed yet. odds still holds
                        // the previous selection's price here, since the new one only arrives with
                        // the request-3 reply.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);

                        // The odds request uses the market id from the adapter, not the option id
                        // stored in marketId above.
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);

                    }
                });
                // A live tap opens the full-screen video when the record has a stream flagged as
                // available; otherwise it opens the detail screen with the record's first "as"
                // entry as urlPath and curMode 2.
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position)
                                .getVs() != null && competitionList.get(position)
                                .getVs()
                                .isHave()) {
                            startActivity(new Intent(getContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position)
                                            .getVs()
                                            .getM3u8SD())
                                    .putExtra("icon", competitionList.get(position)
                                            .getLg()
                                            .getLurl())
                                    .putExtra("name", competitionList.get(position)
                                            .getLg()
                                            .getNa())
                                    .putExtra("matchId", competitionList.get(position)
                                            .getId() + "")
                                    .putExtra("beginTime", competitionList.get(position)
                                            .getBt())
                                    .putExtra("isCollect", competitionList.get(position)
                                            .isCollect()));

                        } else {
                            Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                            intent.putExtra("urlPath", competitionList.get(position)
                                    .getAs()
                                    .get(0) + "");
                            intent.putExtra("curMode", 2);
                            intent.putExtra("matchId", competitionList.get(position)
                                    .getId() + "");
                            startActivity(intent);
                        }
                    }
                });
                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position)
                                .getId() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        // loginFlag is true when the cached login flag is empty, so the branch
                        // below runs only for logged-in users.
                        boolean loginFlag = StringUtils.isEmpty(ACache.get(getContext())
                                .getAsString(Constants.KEY_LOGIN_FLAG));
                        if (!loginFlag) {
                            // The favourites request is chosen from the application-wide
                            // matchList, not from the row's own collect flag.
                            if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            } else {
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());
                            }

                            // The row is flipped at once, before request 13 or 14 answers, and the
                            // reply does not undo the flip.
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            myAdapter.notifyItemChanged(position);
                        } else toast(getString(R.string.string_notLoggedIn));
                    }
                });
            }
        } else if (requestId == 3) {
            // Request 3 reply: keeps the market data that the keyboard dialog and the bet-slip
            // code read later.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();


            // 判断是否有token 有就不需要重新拉
            if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken"))) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    getFbUrl();
                }
            }

            if (batchBetMatchMarketOfJumpLineData != null) {
                // The match id is stored on the reply so that the bet-slip record built from it
                // can carry the match.
                batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            }
            // The dialog opens only when the first bms entry exists and its ss is not -1;
            // otherwise the event is reported as not on sale.
            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null
                    && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())
                    && batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() != -1) {
                odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                showSinglePassPopWindows();
            } else {
                toast("The event is not on sale");
            }
        } else if (requestId == 4) {
            // Request 4 reply: on success the keyboard dialog is closed and the result popup opens
            // and starts polling. On 14010 a token is fetched, and because requestType is 4 the
            // id-6 branch resubmits the bet with the same fields.
            singlePassData = (SinglePassData) result.getDataFormat();

            if (singlePassData != null &&
                    singlePassData.getCode() == 0 ) {
                if (dialogView != null){
                    dialogView.dismiss();
                }
                showSinglePassSucessPopWindows(singlePassData);
            } else if(singlePassData != null &&
                    singlePassData.getCode() == 14010 ){
                getFbUrl();
            }else {

                if (singlePassData != null && !StringUtils.isEmpty(singlePassData.getMessage())) {
                    CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT)
                            .show();
                }


            }
        } else if (requestId == 5) {
            // Request 5 reply, from the one-second poll: only the first order is read. States 2 to
            // 5 stop the poll, while states 0 and 1 leave it running.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if (stakeOrderStatusData != null && stakeOrderStatusData.getData() != null && stakeOrderStatusData.getCode() == 0) {
                if (stakeOrderStatusData.getData()
                        .get(0)
                        .getSt() == 0) {// 投注状态 0己创建 1确认中 2己拒绝 3己撤消 4投注成功 5己结算
                    tvTzState.setText("Created...");
                } else if (stakeOrderStatusData.getData()
                        .get(0)
                        .getSt() == 1) {// 投注状态 0己创建 1确认中 2己拒绝 3己撤消 4投注成功 5己结算
                    tvTzState.setText("Confirming...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                } else if (stakeOrderStatusData.getData()
                        .get(0)
                        .getSt() == 2) {
                    tvTzState.setText("Rejected...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData()
                        .get(0)
                        .getSt() == 3) {
                    tvTzState.setText("Canceled...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData()
                        .get(0)
                        .getSt() == 4) {
                    tvTzState.setText("Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
                } else {
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                // A GotoLoginEvent is posted after every successful status reply, so subscribers
                // receive it once per poll tick until the poll stops.
                EventBus.getDefault()
                        .post(new GotoLoginEvent());


            } else {
                if (stakeOrderStatusData != null) {
                    toast(stakeOrderStatusData.getMessage());
                }

            }

        } else if (requestId == 6) {
            // Request 6 reply: the base URL, virtual URL and token are cached before any replay,
            // so the replayed request can use the new token.
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            if (fbUrlData != null) {
                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                ACache.get(getActivity()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                ACache.get(getActivity()).put("fbToken", fbUrlData.getToken());

                // Replays the call recorded in requestType with the current shared fields. A
                // requestType of 2 does nothing, and 5 needs singlePassData with at least one
                // order.
                if (requestType == 1) { // 赛事列表初次请求
                    getCompetitionList(sportId);
                    return;
                } else if (requestType == 2) { // 轮询

                } else if (requestType == 3) { // 赔率

                    batchBetMatchMarketOfJumpLine(optionType, matchId, marketId);
                } else if (requestType == 4) { // 快速投注

                    singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                } else if (requestType == 5) { // 快速投注状态

                    getStakeOrderStatus(singlePassData.getData()
                            .get(0)
                            .getId());
                }
            }
        }
        else if (requestId == 13) {
            // Requests 13 and 14 share this handling: success posts RefreshFavouritesMatchEvent,
            // and any other code shows the server message if there is one.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null) {
                if (!StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 14) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null) {
                if (!StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 555) {
            // Request 555 reply. With couponUsage 1 the coupon list and its adapter are rebuilt
            // and the first coupon is selected when none is. With couponUsage 2 (after a coupon
            // tap) only the amounts and texts are recomputed. Empty replies clear the coupon
            // fields.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponUsage == 1) {
                itemsDataList.clear();
                if (couponAvailableListData != null &&
                        couponAvailableListData.getData() != null &&
                        !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {

                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    // If the keyboard dialog was never inflated, the coupon views do not exist
                    // yet; itemsDataList is filled anyway and the view work is skipped.
                    if (recyclerViewCoupon == null) return;
                    recyclerViewCoupon.setVisibility(View.VISIBLE);
                    tvCouponBottomInfo.setVisibility(View.VISIBLE);

                    llNoDataCoupon.setVisibility(View.GONE);

                    tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");
                    final CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(getContext(), itemsDataList);

                    // Counts the checked items; when none is checked, item 0 becomes the selected
                    // coupon and its id is kept for signing.
                    int bj = 0;
                    for (CouponAvailableListData.DataData.ItemsData item : itemsDataList) {
                        if (item.isCheck()) {
                            bj = bj + 1;
                        }
                    }

                    if (bj ==  0) {
                        itemsDataList.get(0)
                                .setCheck(true);
                        couponId = itemsDataList.get(0)
                                .getId() + "";

                        // 算出金额
                        if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                            couponAmount = itemsDataList.get(0)
                                    .getMainValue();
                        } else {

                            double winNumDouble = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                            couponAmount = (winNumDouble) + "";

                        }
                        setCounponDefault();
                    }


                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-" + "₦ " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                        bonusAmount = couponAvailableListData.getData().getCostBonus();
                    }
                    SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = selfBean.getId() + "";
                    }
                    stakeAmount = tvStakeMoney.getText().toString();

                    // A new layout manager and adapter are attached on every such reply, so the
                    // list always shows the freshly filled itemsDataList.
                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                    recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);

                    // Tapping a coupon makes the selection single-choice: tapping the checked item
                    // unchecks it and leaves couponId empty, and tapping another unchecks all and
                    // checks that one. The list is then requested again with couponUsage 2 so that
                    // the server sees the chosen couponId.
                    counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            couponUsage = 2;
                            // couponAmount takes the raw mainValue first; for percentage coupons
                            // the block further down replaces it with the computed amount when the
                            // stake parses.
                            couponAmount = itemsDataList.get(position)
                                    .getMainValue();
                            if (itemsDataList.get(position)
                                    .isCheck()) {
                                itemsDataList.get(position)
                                        .setCheck(false);
                            } else {
                                for (CouponAvailableListData.DataData.ItemsData data : itemsDataList) {
                                    data.setCheck(false);
                                }

                                itemsDataList.get(position)
                                        .setCheck(true);
                            }

                            int bjj = 0;
                            for (CouponAvailableListData.DataData.ItemsData item : itemsDataList) {
                                if (item.isCheck()) {
                                    bjj = bjj + 1;
                                }
                            }

                            if (bjj == 0) {
                                couponId = "";
                            } else {
                                couponId = itemsDataList.get(position)
                                        .getId() + "";
                            }

                            // A stake text that does not parse is sent as 0 rather than aborting
                            // the tap.
                            try {
                                unitStakea = Double.valueOf(tvStakeMoney.getText()
                                        .toString()
                                        .trim());
                            } catch (Exception e) {
                                unitStakea = 0;
                            }
                            getCouponAvailableList(tvStakeMoney.getText()
                                    .toString()
                                    .trim(), unitStakea, marketId, optionType, odds);

                            // afterAmount is read from the reply already held, because the request
                            // just posted has not answered yet; its reply goes to the couponUsage
                            // 2 branch.
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                DecimalFormat df = new DecimalFormat("#.00");
                                String s = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                                tvWin.setText("Place Bet ₦" + s);
                            }

                            counponAvailableItemAdapter.notifyDataSetChanged();

                            if (itemsDataList.get(position)
                                    .isCheck()) {
                                tv_win_zk.setVisibility(View.VISIBLE);
                                tv_win_zk_info.setVisibility(View.VISIBLE);

                                tv_win_zk.getPaint()
                                        .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_win_zk.getPaint()
                                        .setAntiAlias(true);

                                if (itemsDataList.get(position)
                                        .getType() == 1) {
                                    tv_win_zk.setText("₦ " + itemsDataList.get(position)
                                            .getMainValue());
                                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                            tv_win_zk_info.setText(itemsDataList.get(position)
                                                    .getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                        } else {
                                            tv_win_zk_info.setText(itemsDataList.get(position)
                                                    .getMainValue() + " coupons have been used");
                                        }
                                    } else {
                                        tv_win_zk_info.setText(itemsDataList.get(position)
                                                .getMainValue() + " coupons have been used");
                                    }
                                } else {
                                    try {
                                        double winNumDouble = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100;
                                        couponAmount = (winNumDouble) + "";

                                        double winNumDouble2 = Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100;
                                        String s = winNumDouble2 + "";
                                        tv_win_zk.setText("₦ " + winNumDouble2);


                                    } catch (Exception e) {

                                    }
                                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                            tv_win_zk_info.setText(itemsDataList.get(position)
                                                    .getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                        } else {
                                            tv_win_zk_info.setText(itemsDataList.get(position)
                                                    .getMainValue() + "% coupons have been used");
                                        }
                                    } else {
                                        tv_win_zk_info.setText(itemsDataList.get(position)
                                                .getMainValue() + "% coupons have been used");
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // No coupons: the id and amount are cleared so that neither is signed or sent.
                    // The views are touched only if the keyboard layout has been bound.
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

            } else if (couponAvailableListData != null &&
                    couponAvailableListData.getData() != null &&
                    !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                // 算出金额
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    // This branch takes item 0's value from itemsDataList, the list kept from the
                    // last rebuild, while its type and percentage come from the new reply.
                    couponAmount = itemsDataList.get(0)
                            .getMainValue();
                } else {

                    double winNumDouble = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                    couponAmount = (winNumDouble) + "";

                }

                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                    tvBonus.setText("-" + "₦ " + couponAvailableListData.getData().getCostBonus());
                    tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                    bonusAmount = couponAvailableListData.getData().getCostBonus();
                }
                SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                if (selfBean != null) {
                    userId = selfBean.getId() + "";
                }
                stakeAmount = tvStakeMoney.getText().toString();

                if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    String s = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                    tvWin.setText("Place Bet ₦" + s);
                }

                if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
                    tv_win_zk_info.setVisibility(View.VISIBLE);

                    // 优惠券
                    if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                        couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";

                        tv_win_zk.setVisibility(View.VISIBLE);
                        tv_win_zk_info.setVisibility(View.VISIBLE);

                        tv_win_zk.getPaint()
                                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_win_zk.getPaint()
                                .setAntiAlias(true);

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
                                double winNumDouble = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                                couponAmount = (winNumDouble) + "";

                                double winNumDouble2 = Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                                String s = winNumDouble2 + "";
                                tv_win_zk.setText("₦ " + winNumDouble2);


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
                // Nothing usable came back, so the coupon id and amount are cleared and the
                // discount info is hidden.
                couponId = "";
                couponAmount = "";
                tv_win_zk.setText("");
                tv_win_zk_info.setVisibility(View.GONE);
            }
        } else if (requestId == 666) {
            // Request 666 reply: the bonus amount is shown with two decimals in the default locale
            // (for example "7.5" becomes "7.50") and kept in bonusStr.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null && tvPotentialBonus != null &&
                    accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                String amount = StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f",
                        Double.valueOf(Double.parseDouble(accAbonusCalcData.getData().getAmount()))));
                tvPotentialBonus.setText("₦ " + amount);
                bonusStr = amount;
            }
        }
    }
        /**
         * Posts request 13 to add a match to the favourites with its begin time; the reply only
         * posts the refresh event or shows an error.
         */
        private void addMatchToFav(String matchId, long beginTime) {
            Map<String, Object> params = new HashMap<>();
            params.put("gameId", MatchStringUtils.gameId);
            params.put("mId", matchId);
            params.put("beginTime", beginTime);
            post(13, URLConfig.addMatchToFav, params, BaseBean.class);
        }

        /**
         * Posts request 14 to remove a match from the favourites.
         */
        private void removeMatchFav(String matchId) {
            Map<String, Object> params = new HashMap<>();
            params.put("gameId", MatchStringUtils.gameId);
            params.put("mId", matchId);
            post(14, URLConfig.removeMatchFav, params, BaseBean.class);
        }

    /**
     * Deep-copies a record by writing it with Java serialization and reading it back, so the
     * record and everything it references must be Serializable. On any I/O or class error it
     * returns a new, empty RecordsData instead of null, and the caller then reads that empty
     * object's id.
     */
    public Object deepClone(CompetitionListData.DataData.RecordsData recordsData) {
        ByteArrayOutputStream bo;
        try {
            // 将对象写到流里
            bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(recordsData);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            // 从流里读出来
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
     * stopTimer nulls both fields first, so each call builds a new Timer and task, scheduled at a
     * 3-second delay and period. The task body is empty.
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

    private TimerTask timerTaskPop;

    /**
     * Polls the order status once per second, starting after one second, on the Timer's own
     * thread. singlePassData must already hold at least one order when this runs. The previous
     * poll is cancelled first, and a new Timer is created because a cancelled one cannot be
     * reused.
     */
    private void startTimerPopState() {
        stopTimerPop();
        timerPop = new Timer();
        timerTaskPop = new TimerTask() {
            @Override
            public void run() {
                getStakeOrderStatus(singlePassData.getData()
                        .get(0)
                        .getId());

            }
        };
        timerPop.schedule(timerTaskPop, 1000, 1000);
    }

    /**
     * Cancels the status poll but keeps the references; startTimerPopState replaces them on its
     * next run.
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
     * Posts request 5 for a single order id, wrapped in a one-element list as the "orderIds"
     * parameter.
     */
    void getStakeOrderStatus(String orderIds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<String> listData = new ArrayList<>();
        listData.add(orderIds);

        params.put("orderIds", listData);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }

    /**
     * Nulling both references is what lets startTimer build fresh ones on its next call.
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
     * Leaving the page stops both polls; the order-status poll is not restarted when the page
     * returns.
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
        // The two writes leave isFirst false after every resume.
        isFirst = true;
        isFirst = false;
    }


    /**
     * A failed call only ends the refresh and load-more animations; no request is replayed and no
     * message is shown here.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Binds the list, refresh and toolbar views. It must run before the first list reply, because
     * onSuccess calls smartRefreshLayout and empty directly.
     */
    private void initView(View mView) {
        smartRefreshLayout = mView.findViewById(R.id.smart_refresh_layout);
        recyclerView = mView.findViewById(R.id.recyclerView);
        empty = mView.findViewById(R.id.empty);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        //底部加载
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        navLeftText = (TextView) mView.findViewById(R.id.nav_left_text);
        centerTitle = (TextView) mView.findViewById(R.id.center_title);
        navRightTextButton = (TextView) mView.findViewById(R.id.nav_right_text_button);
        layoutRoot = (LinearLayout) mView.findViewById(R.id.layout_root);
    }

    /**
     * Shows the bet result popup and starts the status poll. It rebinds tvTzState, ivTzState and
     * tvTzFaileName to this popup, and the request-5 handler then updates those views. The local
     * dialogView shadows the field, so the buttons here dismiss only the popup.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_tz_success, null);

        tvTzState = view.findViewById(R.id.tv_tz_state);
        ivTzState = view.findViewById(R.id.iv_tz_state);
        tvTzFaileName = view.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney = view.findViewById(R.id.tv_total_money);
        tvTotalMoneyType = view.findViewById(R.id.tv_total_money_type);
        tvWinMoney = view.findViewById(R.id.tv_win_money);
        tvWinMoneyNum = view.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType = view.findViewById(R.id.tv_win_money_type);
        tvContinue = view.findViewById(R.id.tv_continue);
        tvSubmit = view.findViewById(R.id.tv_submit);
        tv_bod_Sucess = view.findViewById(R.id.tv_bod);
        tvInfoTeamSucess = view.findViewById(R.id.tv_info_team);
        tvInfoSucess = view.findViewById(R.id.tv_info);

        final SinglePassDialogView dialogView = new SinglePassDialogView(getActivity(), view, false);
        dialogView.show();

        if (singlePassData != null &&
                singlePassData.getData() != null &&
                singlePassData.getCode() == 0 ) {


            // Rebuilds the flattened market list from the saved record copy to show "group :
            // option"; any index error is swallowed and the info line keeps its layout text.
            try {
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg()
                            .size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                .get(i)
                                .getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg()
                                    .get(i)
                                    .getMks());
                        }
                    }
                }
                if (mksDataList != null) {
                    String infoStr = "";
                    infoStr = mksDataList.get(mposition)
                            .getMgNm() + " : " + mksDataList.get(mposition)
                            .getOp()
                            .get(mmposition)
                            .getNm();
                    tvInfoSucess.setText(infoStr);
                }
            } catch (Exception e) {

            }
            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData()
                    .getBms()
                    .get(0)
                    .getOp()
                    .getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());
            if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("balance"))) {
                tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getActivity()).getAsString("balance"))) + "");

            }


            // Shows the state returned with the bet itself; the poll started below takes over from
            // there.
            if (singlePassData.getData()
                    .get(0)
                    .getSt() == 0) {// 投注状态 0己创建 1确认中 2己拒绝 3己撤消 4投注成功 5己结算
                tvTzState.setText("Created...");
            } else if (singlePassData.getData()
                    .get(0)
                    .getSt() == 1) {// 投注状态 0己创建 1确认中 2己拒绝 3己撤消 4投注成功 5己结算
                tvTzState.setText("Confirming...");
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
            } else if (singlePassData.getData()
                    .get(0)
                    .getSt() == 2) {
                tvTzState.setText("Rejected...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData()
                    .get(0)
                    .getSt() == 3) {
                tvTzState.setText("Canceled...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData()
                    .get(0)
                    .getSt() == 4) {
                tvTzState.setText("Bet Placed successfully");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getActivity().getDrawable(R.drawable.tz_succes_icon));
            } else {
                tvTzState.setText("Settled...");
            }


            DecimalFormat df = new DecimalFormat("#.00");
            // Win is the stake times the odds minus the stake. Odds of 2.5 on a stake of 100 shows
            // 150.00 won and 100.00 staked. unitStake here is the value parsed at submit.
            tvWinMoneyNum.setText(df.format((odds * unitStake) - unitStake));
            tvTotalMoney.setText(df.format(unitStake));


            startTimerPopState();

        }

        // Both buttons only post an event and close the popup; the status poll keeps running until
        // a final state or onPause.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault()
                        .post(new IsSettledEvent());

                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault()
                        .post(new GotoBetEvent());

                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });
    }

    /**
     * Posts request 7 to add one market to the server-side bet slip. The parameter named matc is
     * sent as matchId and the one named match as marketId, and the name, team names, begin time,
     * tag and market name are sent as given.
     */
    void addBetShip(String gameId, int matc, int match, String hTName, String aTName, long beginTime, int marketTag, String marketName) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        params.put("matchId", matc);
        params.put("marketId", match);
        params.put("hTName", hTName);
        params.put("aTName", aTName);
        params.put("beginTime", beginTime);
        params.put("marketTag", marketTag);
        params.put("marketName", marketName);

        post(7, URLConfig.betSlipAdd, params, StakeOrderStatusData.class);
    }


    /**
     * Opens the stake keyboard for the current selection. It clears the stake state, inflates the
     * keyboard layout, binds every keyboard field to it, fills the selection, balance and limit
     * texts, and wires the add-to-slip, top-up, keypad and tab handlers. It reads
     * batchBetMatchMarketOfJumpLineData and recordsDataTemp, so it must run after the request-3
     * reply and the tap that set them.
     */
    private void showSinglePassPopWindows() {
        inputStringAdd = 0.0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.keyboard, null);
        inputStringAdd = 0.0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        // A new dialog is created only when none is showing.
        if (dialogView == null || !dialogView.isShowing()) {
            dialogView = new SinglePassDialogView(getContext(), view, false);
            dialogView.show();
        }
        llAddBet = (LinearLayout) view.findViewById(R.id.llAddBet); // 添加投注
        tvStakeReturn = view.findViewById(R.id.tvStakeReturn);


        llKeyboard = (LinearLayout) view.findViewById(R.id.llKeyboard); // 键盘

        one = (TextView) view.findViewById(R.id.one);
        two = (TextView) view.findViewById(R.id.two);
        three = (TextView) view.findViewById(R.id.three);
        four = (TextView) view.findViewById(R.id.four);
        five = (TextView) view.findViewById(R.id.five);
        deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        deleteBtn = (TextView) view.findViewById(R.id.delete_btn);
        six = (TextView) view.findViewById(R.id.six);
        seven = (TextView) view.findViewById(R.id.seven);
        eight = (TextView) view.findViewById(R.id.eight);
        nine = (TextView) view.findViewById(R.id.nine);
        zero = (TextView) view.findViewById(R.id.zero);
        zerozero = (TextView) view.findViewById(R.id.zerozero);
        tv50 = (TextView) view.findViewById(R.id.tv_50);
        tv100 = (TextView) view.findViewById(R.id.tv_100);
        tv500 = (TextView) view.findViewById(R.id.tv_500);
        tv1000 = (TextView) view.findViewById(R.id.tv_1000);
        tvClear = (TextView) view.findViewById(R.id.tvClear);
        done = (TextView) view.findViewById(R.id.done);

        tvInfo = view.findViewById(R.id.tv_info);
        tvInfoTeam = view.findViewById(R.id.tv_info_team);

        tvBod = view.findViewById(R.id.tv_bod);
        llStake = view.findViewById(R.id.ll_stake);
        llPromo = view.findViewById(R.id.ll_promo);
        tvBalance = view.findViewById(R.id.tvBalance);
        llTopAccount = view.findViewById(R.id.llTopAccount);
        tvCouponBottomInfo = view.findViewById(R.id.tvCouponBottomInfo);
        llCoupon = view.findViewById(R.id.llCoupon);
        llNoDataCoupon = view.findViewById(R.id.llNoDataCoupon);
        recyclerViewCoupon = view.findViewById(R.id.recyclerViewCoupon);
        llStakeInfo = view.findViewById(R.id.llStakeInfo);
        etCoupon = view.findViewById(R.id.etCoupon);
        tvCouponBet = view.findViewById(R.id.tvCouponBet);
        llBet = view.findViewById(R.id.ll_bet);


        tvStakeMoney = view.findViewById(R.id.tvStakeMoney);
        tvStakeLimit = view.findViewById(R.id.tvStakeLimit);
        tvStake = view.findViewById(R.id.tvStake);
        tvPromo = view.findViewById(R.id.tvPromo);

        llStakeBottom = view.findViewById(R.id.llStakeBottom);
        llAddBet = view.findViewById(R.id.llAddBet);
        tvAddBetTxt = view.findViewById(R.id.tvAddBetTxt);
        llSubmit = view.findViewById(R.id.ll_submit);

        tvCouponBum = view.findViewById(R.id.tvCouponBum);
        tvWin = view.findViewById(R.id.tv_win);
        tvBonus = view.findViewById(R.id.tvBonus);
        tvBonusTotal = view.findViewById(R.id.tvBonusTotal);

        tv_win_zk_info = view.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = view.findViewById(R.id.tv_win_zk);
        // The title and price come from the flattened market list. If the indexes do not fit, the
        // fallback reads listItemItemDataTemp, using mposition as an option index.
        try {
            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                for (int i = 0; i < recordsDataTemp.getMg()
                        .size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                            .get(i)
                            .getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg()
                                .get(i)
                                .getMks());
                    }
                }
            }


            tvInfo.setText(mksDataList.get(mposition)
                    .getMgNm() + " : " + mksDataList.get(mposition)
                    .getOp()
                    .get(mmposition)
                    .getNm());
            // "%.2f" formats with the default locale and two decimals, so odds of 1.5 show
            // "@1.50".
            tvBod.setText("@" + String.format("%.2f", mksDataList.get(mposition)
                    .getOp()
                    .get(mmposition)
                    .getOd()));
        } catch (Exception e) {
            tvInfo.setText(listItemItemDataTemp.get(mposition)
                    .getMgNm() + " : " + listItemItemDataTemp.get(mposition)
                    .getNm());
            tvBod.setText("@" + listItemItemDataTemp.get(mposition)
                    .getOd());
        }

        tvInfoTeam.setText(recordsDataTemp.getNm());


        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))) + "");

        }


        // sMin comes from the first bms entry, which is the one setllBetBackground compares
        // against.
        sMin = batchBetMatchMarketOfJumpLineData.getData()
                .getBms()
                .get(0)
                .getSmin();
        // Top-up closes the dialog and asks for the deposit screen through an event when logged
        // in; otherwise it opens the login screen.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                    EventBus.getDefault()
                            .post(new GotoTopUpAccountEvent());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // 判断是否已经添加到串关了
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (lineData != null && lineData.size() > 0) {
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i)
                        .getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }
        // Adds the selection to the bet slip. It requires a login, refuses a match already stored
        // locally, and requires au == 1 on the first bms entry. It then posts request 7 and saves
        // the selection and its bms entries with LitePal. The dialog is closed at the end, except
        // on the two early returns.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    // 判断是否已经添加到串关了
                    List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (lineData != null && lineData.size() > 0) {
                        for (int i = 0; i < lineData.size(); i++) {
                            if (lineData.get(i)
                                    .getMatchId() == matchId) {
                                toast("The same event cannot be added repeatedly");
                                return;
                            }
                        }
                    }

                    if (batchBetMatchMarketOfJumpLineData.getData()
                            .getBms()
                            .get(0)
                            .getAu() == 1) {

                        try {
                            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                for (int i = 0; i < recordsDataTemp.getMg()
                                        .size(); i++) {
                                    if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                            .get(i)
                                            .getMks())) {
                                        mksDataList.addAll(recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks());
                                    }
                                }
                            }
                            // marketId is set to the market's own id here, and it keeps that value
                            // for any later submit from this dialog.
                            marketId = mksDataList.get(mposition)
                                    .getId();
                            // The first argument is the option's id from listItemItemDataTemp,
                            // which the tap handler had already set to its market's id.
                            addBetShip(listItemItemDataTemp.get(mposition)
                                    .getId() + "", matchId, marketId, competitionList.get(recordPosition)
                                    .getTs()
                                    .get(0)
                                    .getNa(), competitionList.get(recordPosition)
                                    .getTs()
                                    .get(1)
                                    .getNa(), competitionList.get(recordPosition)
                                    .getBt(), optionType, mksDataList.get(mposition)
                                    .getMgNm());
                        } catch (Exception e) {
                            // A failed lookup leaves the slip unchanged, and the dialog stays
                            // open.
                            return;
                        }


                        // The confirmation is shown and the rows are saved without waiting for the
                        // request-7 reply.
                        toast("Already added to bet slip");
                        BatchBetMatchMarketOfJumpLineRequestData batchBetMatchMarketOfJumpLineRequestData = new BatchBetMatchMarketOfJumpLineRequestData();


                        batchBetMatchMarketOfJumpLineRequestData.setMarketId(marketId);
                        batchBetMatchMarketOfJumpLineRequestData.setMatchId(matchId);
                        batchBetMatchMarketOfJumpLineRequestData.setCheck(true);
                        batchBetMatchMarketOfJumpLineRequestData.setOptionType(optionType);
                        batchBetMatchMarketOfJumpLineRequestData.save();

                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineDataSql = new BatchBetMatchMarketOfJumpLineData();

                        DataData dataData = new DataData();

                        batchBetMatchMarketOfJumpLineDataSql.setMatchId(batchBetMatchMarketOfJumpLineData.getMatchId());
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wf);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);

                        // One BmsData row is saved per bms entry, carrying the selection's market,
                        // match and option type with the entry's own limits and flags; its op
                        // values are copied only when the entry has an op.
                        List<BmsData> bmsDataList = new ArrayList<>();
                        for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData()
                                .getBms()
                                .size(); i++) {
                            BmsData bmsData = new BmsData();

                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            OpData opData1 = new OpData();
                            bmsData.setOp(opData1);

                            bmsData.setCheck(true);
                            bmsData.setMarketId(marketId);
                            bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(i)
                                    .getAu());
                            bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(i)
                                    .getMid());
                            bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(i)
                                    .getRe());
                            bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(i)
                                    .getSmax());
                            bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(i)
                                    .getSmin());
                            bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(i)
                                    .getIp());


                            OpData opData = bmsData.getOp();
                            if (batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(i)
                                    .getOp() != null) {
                                opData.setBod(batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(i)
                                        .getOp()
                                        .getBod());
                                opData.setLi(batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(i)
                                        .getOp()
                                        .getLi());
                                opData.setNa(batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(i)
                                        .getOp()
                                        .getNa());
                                opData.setNm(batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(i)
                                        .getOp()
                                        .getNm());
                                opData.setOd(batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(i)
                                        .getOp()
                                        .getOd());
                                opData.setOdt(batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(i)
                                        .getOp()
                                        .getOdt());
                                opData.setTy(batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(i)
                                        .getOp()
                                        .getTy());
                                bmsData.setOp(opData);
                                opData.save();
                            }
                            bmsData.save();
                        }

                        // 下注通知 +1
                        EventBus.getDefault()
                                .post(new AccumulatorEvent());
                    } else {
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

        // Tapping the stake field toggles the keypad; isShowKeyBoard mirrors its visibility.
        tvStakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowKeyBoard) {
                    isShowKeyBoard = true;
                    llKeyboard.setVisibility(View.VISIBLE);
                } else {
                    isShowKeyBoard = false;
                    llKeyboard.setVisibility(View.GONE);
                }
            }
        });

        // Binds the keys and sets the submit state from the cleared stake, so submit starts
        // disabled unless sMin is 0 or less.
        initALLDig();

        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData()
                .getBms())) {
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData()
                    .getBms()
                    .get(0)
                    .getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData()
                    .getBms()
                    .get(0)
                    .getSmax() + " ₦");
        }


        /**
         * 切换单关  优惠券
         */
        llStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llStake.setBackground(getContext().getDrawable(R.drawable.btn_0cd664_25_bg));
                llPromo.setBackground(getContext().getDrawable(R.drawable.btn_f5f6f9_25_bg));
                llCoupon.setVisibility(View.GONE);
                llStakeInfo.setVisibility(View.VISIBLE);
                tvStake.setTextColor(getColor(R.color.white));
                tvPromo.setTextColor(getColor(R.color.color_19263C));
            }
        });

        llPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 没登陆过 跳转到登陆页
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
            }
        });
    }

    /**
     * Enables submit when the stake reaches sMin. With sMin 100, a stake of 50 leaves the button
     * grey and a stake of 100 enables it. A new click listener is attached on every call, so it
     * runs after each keystroke.
     */
    void setllBetBackground() {
        if (inputStringAdd >= sMin) {// 输入框中的金额
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ts is in whole seconds, so 1234567 ms gives "1234". The signature is taken
                    // here, before the checks below, from stakeAmount and couponAmount as the last
                    // coupon reply left them.
                    ts = System.currentTimeMillis() / 1000 + "";
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }


                    if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        // The checks run in order: not on sale, empty stake, balance, minimum,
                        // maximum. The first failing check shows its message and stops.
                        if (batchBetMatchMarketOfJumpLineData.getData()
                                .getBms()
                                .get(0)
                                .getSs() == -1) {
                            toast(getString(R.string.str_NotOnSale));
                            return;
                        }
                        if (StringUtils.isEmpty(tvStakeMoney.getText()
                                .toString()
                                .trim())) {
                            toast("The bet amount must be greater than 0");
                            return;
                        } else {
                            unitStake = Double.valueOf(tvStakeMoney.getText()
                                    .toString()
                                    .trim());
                        }

                        try {
                            unitStakea = Double.valueOf(tvStakeMoney.getText()
                                    .toString()
                                    .trim());
                        } catch (Exception e) {
                            unitStakea = 0;
                        }
                        // The stake is compared with the cached balance string. If it is larger,
                        // the keyboard dialog closes and a deposit prompt opens whose Deposit
                        // button posts GotoTopUpAccountEvent.
                        if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(getContext()).getAsString("balance")))) {//余额不足
                            dialogView.dismiss();
                            AppDialog.Builder builder = new AppDialog.Builder(getContext());
                            builder.setContent("Balance Insufficient")
                                    .setContentInfo("Balance in your account insufficient to place this bet.")
                                    .setLeftText("Later")
                                    .setRightText("Deposit")
                                    .setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            EventBus.getDefault()
                                                    .post(new GotoTopUpAccountEvent());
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
                        if (Double.parseDouble(tvStakeMoney.getText()
                                        .toString()
                                        .trim()) < batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(0)
                                        .getSmin()) {
                            toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(0)
                                    .getSmin());
                            return;
                        } else if (Double.parseDouble(tvStakeMoney.getText()
                                        .toString()
                                        .trim()) > batchBetMatchMarketOfJumpLineData.getData()
                                        .getBms()
                                        .get(0)
                                        .getSmax()) {
                            toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData()
                                    .getBms()
                                    .get(0)
                                    .getSmax());
                            return;

                        } else {
                            // The bet uses unitStakea, the marketId field, and the odds from the
                            // request-3 reply; the request-4 reply decides what is shown next.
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
            // setOnClickListener makes the view clickable again, but the listener is empty, so
            // taps do nothing while the stake is below sMin.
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
     * Wires the keypad. Digit keys go to setNum, which edits the typed text. The quick-amount keys
     * go to inputAppendData, which adds their value to the current stake. Clear resets the stake
     * and requests coupons for an empty amount, done hides the keypad, and both delete views
     * remove one character.
     */
    private void initALLDig() {
        setllBetBackground();
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets the numeric and text mirrors together so the next key starts a new
                // stake; logged-out users are sent to login instead of a coupon request.
                inputStringAdd = 0.0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");

                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    unitStakea = 0;
                    getCouponAvailableList(tvStakeMoney.getText()
                            .toString()
                            .trim(), unitStakea, marketId, optionType, odds);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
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
            public void onClick(View v) {
                setNum(eight);
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(nine);
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(four);
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(five);
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(six);
            }
        });
        tv50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAppendData(tv50);
            }
        });
        tv100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAppendData(tv100);
            }
        });
        tv500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAppendData(tv500);
            }
        });
        tv1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAppendData(tv1000);
            }
        });
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(one);
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(two);
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(three);
            }
        });
        tv100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputAppendData(tv100);
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(zero);
            }
        });

        zerozero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(zerozero);
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isShowKeyBoard = false;
                llKeyboard.setVisibility(View.GONE);
            }
        });


        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAppendData();
            }
        });

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAppendData();
            }
        });
    }


    /**
     * 设置快速输入按钮设置金额数据
     */
    private void inputAppendData(TextView digBtn) {
        // Adds a quick-amount key's value to the stake. The sum is printed without a trailing
        // ".0", so 150 + 100 gives 250.0 and shows "250", while 12.5 + 50 shows "62.5". The return
        // is the value times the odds with "#.00", so 250 at 1.8 shows "₦ 450.00".
        String value = digBtn.getText()
                .toString()
                .trim();
        double newdata = Double.parseDouble(value);
        inputStringAdd += newdata;
        String newValue;
        if (String.valueOf(inputStringAdd)
                .endsWith(".00") || String.valueOf(inputStringAdd)
                .endsWith(".0")) {
            String[] newValue2 = String.valueOf(inputStringAdd)
                    .split("\\.");
            newValue = newValue2[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String s = df.format(Double.parseDouble(newValue + ""));
        tvStakeMoney.setText(newValue + "");

        tvWin.setText("Place Bet ₦" + newValue);
        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
        // Both mirrors now hold the new stake, and firstDigit is cleared so the next digit key
        // appends to it.
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(newValue + "");
        firstDigit = false;

        // Logged-in users get new coupon and bonus figures for the new amount; logged-out users
        // are sent to the login screen on every press.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = Double.valueOf(newValue);
            getCouponAvailableList(newValue, unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    //	 数字输入
    public void setNum(TextView n) {
        String strValue = n.getText()
                .toString()
                .trim();

        // A key whose label reads "Done" is treated as the decimal point.
        if (strValue.equals("Done")) {
            strValue = ".";
        }


        // The first key replaces the field, and the place-bet and return texts follow it at once.
        if (firstDigit) { //第一位
            tvStakeMoney.setText(strValue);

            tvWin.setText("Place Bet ₦" + strValue);
            DecimalFormat df = new DecimalFormat("#.00");
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(strValue) * odds));
        } else {
            //不是第一位
            if (strValue.equals(".") && tvStakeMoney.getText()
                    .toString()
                    .contains(".")) { //判断是否是小数点，如果是 且tvStakeMoney里是否已经存在了点点
            } else if (strValue.equals(".") && !tvStakeMoney.getText()
                    .toString()
                    .contains(".")) { //判断是否是点点 且tvStakeMoney里面没有小数点
                String str = tvStakeMoney.getText()
                        .toString();
                str += ".";
                tvStakeMoney.setText(str + "");

                tvWin.setText("Place Bet ₦" + str);
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
            } else if (!strValue.equals(".")) {//不是小数点
                String str = tvStakeMoney.getText()
                        .toString();

                // At most two decimals are accepted: "12.5" plus "3" gives "12.53", and "12.53"
                // plus "4" stays "12.53". A trailing point accepts any digit, so "12." plus "4"
                // gives "12.4".
                if (inputStringAdd > 0.0) {
                    if (str.contains(".") && !str.endsWith(".")) {
                        String[] newValue = tvStakeMoney.getText()
                                .toString()
                                .split("\\.");
                        if (newValue[1].length() < 2) {// 有点 并且点后面没有两位数是可以输入数字的
                            str += strValue;
                        }
                    } else {
                        str += strValue;
                    }
                    tvStakeMoney.setText(str + "");

                    tvWin.setText("Place Bet ₦" + str);
                    DecimalFormat df = new DecimalFormat("#.00");
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                } else {// 不大于 0
                    if (str.contains(".") && !str.endsWith(".")) {// 含有小数点
                        String[] newValue = tvStakeMoney.getText()
                                .toString()
                                .split("\\.");
                        if (newValue[1].length() < 2) {// 有点 并且点后面没有两位数是可以输入数字的
                            str += strValue;
                            tvStakeMoney.setText(str + "");

                            tvWin.setText("Place Bet ₦" + str);
                            DecimalFormat df = new DecimalFormat("#.00");
                            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                        } else {
                            DecimalFormat df = new DecimalFormat("#.00");
                            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                            tvStakeMoney.setText(str + "");

                            tvWin.setText("Place Bet ₦" + str);
                        }
                    } else {
                        // While the stake is still zero, a field reading "0" or "00" is replaced
                        // rather than extended, so "0" then "7" gives "7" instead of "07".
                        if (str.equals("0") || str.equals("00")) {
                            str = strValue;
                        } else {
                            str += strValue;
                        }

                        tvStakeMoney.setText(str + "");

                        tvWin.setText("Place Bet ₦" + str);
                        DecimalFormat df = new DecimalFormat("#.00");
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                    }
                }
            }
        }

        // After each key the coupon and bonus figures are refreshed for the new text, and a stake
        // that does not parse is sent as 0.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            try {
                unitStakea = Double.valueOf(tvStakeMoney.getText()
                        .toString()
                        .trim());
            } catch (Exception e) {
                unitStakea = 0;
            }
            getCouponAvailableList(tvStakeMoney.getText()
                    .toString()
                    .trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        setllBetBackground();
        firstDigit = false;
        // The mirrors are resynced from the field, so inputStringAdd, inputStringValue and
        // tvStakeMoney agree before the next key.
        inputStringAdd = (Double.parseDouble(tvStakeMoney.getText()
                .toString()
                .trim()));
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(tvStakeMoney.getText()
                .toString()
                .trim() + "");
    }

    /**
     * Removes the last typed character, for example "12.5" becomes "12." and the return becomes 12
     * times the odds. An emptied field resets the texts to their placeholders and the stake to 0.
     * Coupons are requested and the submit state refreshed even when there was nothing to delete.
     */
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString()
                    .trim());

            tvWin.setText("Place Bet ₦" + inputStringValue.toString()
                    .trim());

            if (StringUtils.isEmpty(inputStringValue.toString()
                    .trim())) {
                tvStakeReturn.setText("₦ ");
                tvWin.setText("Place Bet ");
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputStringValue.toString()
                        .trim()) * odds));
            }

            if (!inputStringValue.toString()
                    .trim()
                    .contains("\\.")) {
                isClickPoint = false;
            }

            if (tvStakeMoney.getText()
                    .toString()
                    .trim()
                    .isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText()
                        .toString()
                        .trim());
            }
        }

        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText()
                    .toString()
                    .trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        setllBetBackground();
    }


    /**
     * Posts request 4 for a single bet: one singleBetList entry with the odds-change setting, the
     * stake and one betOptionList item giving the option type, odds format 1, the odds and the
     * market id. The coupon fields and the signature go into a JSON string sent as relatedId, and
     * only when a coupon is selected.
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<Map> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("oddsChange", ACache.get(getContext()).getAsInt("OddsChange", 1));
        JSONObject jsonObject = new JSONObject();// 创建一个包含原始json串的json对象

        // org.json's put removes a key when its value is null, so unset coupon fields are left out
        // of the JSON rather than sent as null.
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("couponId", couponId);
            jsonObject.put("stakeAmount", stakeAmount);
            jsonObject.put("bonusAmount", bonusAmount);
            jsonObject.put("couponAmount", couponAmount);
            jsonObject.put("ts", ts);
            jsonObject.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        if (!StringUtils.isEmpty(couponId)) {
            paramsListData.put("relatedId", s);
        }
        paramsListData.put("unitStake", unitStake);

        listData.add(paramsListData);

        List<Map> params2 = new ArrayList<>();
        Map<String, Object> paramsListData2 = new HashMap<>();
        Map<String, String> paramsListData2YuShe = new HashMap<>();

        paramsListData2.put("optionType", optionType);
        paramsListData2.put("oddsFormat", 1);
        paramsListData2.put("odds", odds);
        paramsListData2.put("marketId", marketId);
        params2.add(paramsListData2);

        paramsListData.put("betOptionList", params2);
        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    /**
     * On a SwitchHorEvent the layout choice is re-read from the cached handicapDisplayType and the
     * adapter is rebuilt, even if the choice did not change.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof SwitchHorEvent) {
            if (ACache.get(getContext()).getAsInt("handicapDisplayType", 1) == 1) {
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        }
    }


    /**
     * Creates a new adapter of the chosen style on competitionList itself, so later addAll calls
     * followed by notifyDataSetChanged reach it. It wires the odds-tap, live and item listeners.
     * The tap flow matches the one registered in onSuccess: copy the record, resolve the option
     * id, prepare the options, then request coupons and odds.
     */
    void showStyle(boolean isHor) {
        if (isHor) {
            myHorAdapter = new PopularHorAdapter(getContext(), competitionList);
            recyclerView.setAdapter(myHorAdapter);
            if (myHorAdapter != null) {
                myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {

                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda
                            , String wfadapter, int mpositionada
                    ) {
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
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg()
                                    .size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                        .get(i)
                                        .getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg()
                                            .get(i)
                                            .getMks());
                                }
                            }
                        }
                        // As in the onSuccess listener, the option id has to be read before the
                        // loop below overwrites option ids with market ids.
                        marketId = mksDataList
                                .get(mposition)
                                .getOp()
                                .get(mmposition)
                                .getId();

                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg()
                                    .size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                        .get(i)
                                        .getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg()
                                            .get(i)
                                            .getMks()
                                            .size(); j++) {

                                        for (int z = 0; z < recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp()
                                                .size(); z++) {
                                            recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getOp()
                                                    .get(z)
                                                    .setMgNm(recordsDataTemp.getMg()
                                                            .get(i)
                                                            .getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp());

                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp()) {
                                            opData.setSs(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getSs());
                                            opData.setId(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getId());
                                            opData.setAu(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getAu());
                                        }

                                    }
                                }
                            }
                        }
                        // Coupons are requested with amount "0" before the odds request; the
                        // keyboard dialog opens only after the request-3 reply.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });

                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position)
                                .getVs() != null && competitionList.get(position)
                                .getVs()
                                .isHave()) {
                            startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position)
                                            .getVs()
                                            .getM3u8SD())
                                    .putExtra("icon", competitionList.get(position)
                                            .getLg()
                                            .getLurl())
                                    .putExtra("name", competitionList.get(position)
                                            .getLg()
                                            .getNa())
                                    .putExtra("matchId", competitionList.get(position)
                                            .getId() + "")
                                    .putExtra("beginTime", competitionList.get(position)
                                            .getBt())
                                    .putExtra("isCollect", competitionList.get(position)
                                            .isCollect())
                            );

                        } else {
                            // A record with no "as" entries throws here, and the tap is then
                            // dropped without opening anything.
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(position)
                                        .getAs()
                                        .get(0) + "");
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(position)
                                        .getId() + "");
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    }
                });

                myHorAdapter.setmOnItemClickListener(new PopularHorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position)
                                .getId() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean loginFlag = StringUtils.isEmpty(ACache.get(requireContext())
                                .getAsString(Constants.KEY_LOGIN_FLAG));
                        if (!loginFlag) {
                            if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            } else {
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());
                            }

                            // The row is flipped at once and the adapter that is currently shown
                            // is notified, chosen by isHor.
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());

                            if (isHor) {
                                myHorAdapter.notifyItemChanged(position);
                            } else {
                                myAdapter.notifyItemChanged(position);
                            }
                        } else toast("You haven't logged in yet, please log in first");
                    }

                });
            }
        } else {
            // The vertical adapter is built here. onSuccess sets its listeners again after each
            // list reply, replacing the ones below.
            myAdapter = new PopularAdapter(getContext(), competitionList);
            recyclerView.setAdapter(myAdapter);
            if (myAdapter != null) {
                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {

                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda
                            , String wfadapter, int mpositionada
                    ) {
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
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg()
                                    .size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                        .get(i)
                                        .getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg()
                                            .get(i)
                                            .getMks());
                                }
                            }
                        }
                        marketId = mksDataList
                                .get(mposition)
                                .getOp()
                                .get(mmposition)
                                .getId();

                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg()
                                    .size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg()
                                        .get(i)
                                        .getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg()
                                            .get(i)
                                            .getMks()
                                            .size(); j++) {

                                        for (int z = 0; z < recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp()
                                                .size(); z++) {
                                            recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getOp()
                                                    .get(z)
                                                    .setMgNm(recordsDataTemp.getMg()
                                                            .get(i)
                                                            .getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp());

                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg()
                                                .get(i)
                                                .getMks()
                                                .get(j)
                                                .getOp()) {
                                            opData.setSs(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getSs());
                                            opData.setId(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getId());
                                            opData.setAu(recordsDataTemp.getMg()
                                                    .get(i)
                                                    .getMks()
                                                    .get(j)
                                                    .getAu());
                                        }

                                    }
                                }
                            }
                        }
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);


                    }
                });
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position)
                                .getVs() != null && competitionList.get(position)
                                .getVs()
                                .isHave()) {
                            startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position)
                                            .getVs()
                                            .getM3u8SD())
                                    .putExtra("icon", competitionList.get(position)
                                            .getLg()
                                            .getLurl())
                                    .putExtra("name", competitionList.get(position)
                                            .getLg()
                                            .getNa())
                                    .putExtra("matchId", competitionList.get(position)
                                            .getId() + "")
                                    .putExtra("beginTime", competitionList.get(position)
                                            .getBt())
                                    .putExtra("isCollect", competitionList.get(position)
                                            .isCollect())
                            );

                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(position)
                                        .getAs()
                                        .get(0) + "");
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(position)
                                        .getId() + "");
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    }
                });

                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position)
                                .getId() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean loginFlag = StringUtils.isEmpty(ACache.get(requireContext())
                                .getAsString(Constants.KEY_LOGIN_FLAG));
                        if (!loginFlag) {
                            if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            } else {
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());
                            }

                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            if (isHor) {
                                myHorAdapter.notifyItemChanged(position);
                            } else {
                                myAdapter.notifyItemChanged(position);
                            }
                        } else toast("You haven't logged in yet, please log in first");
                    }

                });
            }
        }
    }

    /**
     * Layout inflated by the base fragment before initItems receives its root view.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_match_list;
    }

    /**
     * Sets up the page: reads the league id and title from the arguments, binds the views, wires
     * the back text to switch to the championships view, prepares the list, requests page 1, picks
     * the layout style and wires refresh. showStyle in the list reply reads isHor, which is set
     * here from the cached handicapDisplayType.
     */
    @Override
    public void initItems(View mView) {
        ButterKnife.bind(this, mView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            sportId = bundle.getString("sportId", "1");
            title = bundle.getString("sportName");
        }

        initView(mView);
        ListenerHelper.bindOnCLickListener(this);
        centerTitle.setText(title);

        navLeftText.setVisibility(View.VISIBLE);

        navLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault()
                        .post(new SwitchBrowseChampionshipsEvent());
            }
        });

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each row gets 20 px of bottom spacing; the value is raw pixels, not scaled by density.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);


        getCompetitionList(sportId);
        if (ACache.get(getContext()).getAsInt("handicapDisplayType", 1) == 1) {
            isHor = true;
        } else {
            isHor = false;
        }

        refresh();
    }

    /**
     * Posts request 555 for the coupons usable with this amount and odds, and first posts request
     * 666 for the bonus on the same amount. couponId is sent only when couponUsage is 2, which
     * makes the reply go to the recompute branch.
     */
    void getCouponAvailableList(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("scenario", "bet"); // 投注
        params.put("current", 1);
        params.put("pageSize", pageSize);

        params.put("couponUsage", couponUsage); // 优惠券
        if (couponUsage == 2) {
            params.put("couponId", couponId); // 优惠券
        }

        accabonusCalc(amount, unitStake, marketId, optionType, odds);
        List<Map> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();

        paramsListData.put("betOdds", odds);
        paramsListData.put("oddsFormat", 1);
        listData.add(paramsListData);
        params.put("odds", listData);

        post(555, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);
    }


    /**
     * Posts request 666 with the amount, the odds and format 1, and the user's currency when a
     * login object is cached.
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);

        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            params.put("currency", selfBean.getCurrency());
        }

        List<Map> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();

        paramsListData.put("betOdds", odds);
        paramsListData.put("oddsFormat", 1);
        listData.add(paramsListData);
        params.put("odds", listData);

        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }
}
