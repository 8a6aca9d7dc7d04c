/*
 * Lists the matches for the sportId passed in the launching Intent, lets the user favourite a
 * match, open its video or detail screen, and place a single bet from a keypad dialog. Every
 * request is posted with a numeric id, and all responses come back through onSuccess, which
 * branches on that id: list 1, odds 3, bet 4, order status 5, token 6, favourites 13 and 14,
 * coupons 555, bonus 666. Tapping an odds cell clones the tapped record, stores the chosen indexes
 * and ids in fields, and requests coupons and odds. The odds response opens the keypad dialog,
 * whose submit signs the coupon fields and places the bet. A successful bet opens a status dialog
 * that polls the order every second until a final state, so the odds response must come before the
 * keypad dialog and the bet response before polling.
 */
package com.raltelin.ffsport.activity.browse.championships.activitylist;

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
    /**
     * Appended after the sorted key/value text in getSign before hashing, so every sign sent
     * inside relatedId depends on it.
     */
    String Secret = "YOUR_SIGN_SECRET";
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private PopularAdapter myAdapter;
    private PopularHorAdapter myHorAdapter;
    /**
     * Last parsed list response. onLoadMore reads its getPageTotal() to decide whether another
     * page exists, and while it is null, paging does nothing.
     */
    private CompetitionListData competitionListData;
    View empty;
    private Toolbar toolbar;
    private TextView navLeftText;
    private TextView centerTitle;
    private TextView navRightTextButton;
    private LinearLayout llBet, layoutRoot;
    /**
     * Views of the keypad dialog, bound again each time showSinglePassPopWindows inflates its
     * layout. Coupon, bonus and stake updates write to whichever layout was bound last, and the
     * coupon branch checks a few of them for null before drawing.
     */
    private TextView tvStakeMoney, tvStakeLimit;
    private TextView tvStake, tvPromo;
    private LinearLayout llStake, llStakeBottom, llPromo, llAddBet, llStakeInfo;
    private EditText etCoupon;
    private LinearLayout llSubmit;
    private TextView tvCouponBet;
    private LinearLayout llNoDataCoupon;
    private RecyclerView recyclerViewCoupon;
    private TextView tvCouponBottomInfo;
    private TextView tvAddBetTxt;
    private TextView tvBalance;
    private LinearLayout llTopAccount;
    private TextView tvCouponBum, tvWin;
    private TextView tvBonus, tvBonusTotal;
    private TextView zero, zerozero, one, two, three, four, five, six, seven, eight, nine, tv50, tv100, tv500,
            tv1000;
    private RelativeLayout llCoupon;
    private TextView done, tvClear;
    private LinearLayout llKeyboard, deleteLayout;
    private TextView deleteBtn;
    private TextView tvStakeReturn;
    /**
     * The keypad dialog. The bet response, the add-to-slip button, the top-up link and the balance
     * dialog all close it.
     */
    SinglePassDialogView dialogView;
    private TextView tvInfo;
    TextView tv_win_zk_info;
    TextView tv_win_zk;
    /**
     * Views of the bet status dialog, bound in showSinglePassSucessPopWindows. The request 5
     * branch writes to them on every poll, so polling must not start before that dialog is built.
     */
    private TextView tvTzState;
    private TextView tvTzFaileName;
    private TextView tvTotalMoney;
    private TextView tvTotalMoneyType;
    private TextView tvWinMoney;
    private TextView tvWinMoneyNum;
    private TextView tvWinMoneyType;
    private TextView tvMoney;
    private TextView tvContinue;
    private TextView tvSubmit;
    private TextView tv_bod_Sucess;
    private TextView tvInfoTeamSucess;
    private TextView tvInfoSucess;
    private TextView tvInfoTeam;
    private TextView tvBod;
    private ImageView ivTzState;
    /**
     * Backing list handed to whichever adapter showStyle creates. Both adapter styles get this
     * same instance, so clearing or appending here and then notifying is how the rows change.
     * Pull-to-refresh empties it, and each page response appends to it.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionList = new ArrayList<>();
    private int competitPosition = 0;
    /**
     * Index into the flattened list of all getMks() entries of recordsDataTemp, as passed by the
     * adapter tap. Together with mmposition it locates the chosen option for the keypad and status
     * dialogs.
     */
    private int mposition = 0;
    /**
     * Index of the chosen entry inside that market's getOp() list.
     */
    private int mmposition = 0;
    /**
     * Index into competitionList of the tapped record, parsed from the adapter's header string.
     * The add-to-slip handler reads team names and begin time from this record.
     */
    private int recordPosition = 0;
    /**
     * Snapshot taken when a response arrives with isTimer set. Each list response also reorders
     * the getMg() lists of the records held here.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionListCopy = new ArrayList<>();
    boolean isreserve = false;
    /**
     * Stake parsed from the keypad text, or 0 when the text does not parse. singlePass sends it as
     * unitStake, and the balance check compares it with the cached balance.
     */
    private double unitStakea = 0;
    /**
     * Wager format of the last tapped cell, copied into the in-memory slip record.
     */
    private String wagerFormat = "";

    /**
     * true selects PopularHorAdapter in showStyle. It is set from the cached handicapDisplayType,
     * where 1 (also the default) means true.
     */
    private boolean isHor = false;

    /**
     * Timer.cancel leaves a Timer unable to schedule again, so the start methods create a fresh
     * Timer after stopping the old one.
     */
    private Timer timer = new Timer();
    private Timer timerPop = new Timer();
    /**
     * When true, a list response replaces competitionList instead of appending to it, and only
     * snapshots it into competitionListCopy without touching the adapter. Load-more and onPause
     * set it to false so that their responses redraw.
     */
    private boolean isTimer = false;
    private boolean isFirst = true;
    private TimerTask timerTask;
    private TimerTask timerTaskPop;

    /**
     * Serialized clone of the tapped record. Option data is rewritten on this clone so the rows on
     * screen keep their own values.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    /**
     * Every option of the cloned record in market order, each stamped with its group's getNm() and
     * its market's getSs(), id and getAu(). The keypad dialog falls back to it for text, and the
     * slip handler reads it by mposition.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();
    /**
     * Odds response for the current selection. Its first getBms() entry supplies the odds, stake
     * limits, sale check and slip flag used by both dialogs and the submit handler.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    BaseBean baseBean;
    /**
     * Id, from 1 to 5, of the latest such response. After a token refresh (request 6), the
     * matching request is sent again using the fields still in place.
     */
    private int requestType = 0;

    /**
     * Latest coupon response, read by setCounponDefault, the coupon tap handler and the refresh
     * branch of request 555.
     */
    private CouponAvailableListData couponAvailableListData;
    /**
     * Coupons shown in the list. Their check flags survive later coupon responses and are copied
     * onto item 0 of a newer response when the ids match.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();
    /**
     * Text copy of the stake that deleteAppendData trims one character at a time. setNum and
     * inputAppendData rewrite it after each key.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false; // true input point; false not input point
    private boolean isShowKeyBoard = false;
    /**
     * Numeric value of the stake. Quick-amount keys add to it, and setllBetBackground compares it
     * with sMin.
     */
    private double inputStringAdd = 0;
    /**
     * true until a key is pressed after the dialog opens or the entry is cleared, so that the
     * first key replaces the text instead of appending to it.
     */
    private boolean firstDigit = true;

    /**
     * 1-based page sent as current. Pull-to-refresh resets it to 1, and load-more raises it up to
     * the response's page total.
     */
    private int currentPage = 1;
    private int pageSize = 50;
    /**
     * 1 on a fresh selection, so the coupon response rebuilds the list and auto-checks a coupon. 2
     * after the user toggles a coupon, so couponId is sent and the response only refreshes
     * amounts.
     */
    private int couponUsage = 1;
    /**
     * Fields signed by getSign and copied into the relatedId JSON by singlePass. They are filled
     * from the coupon response, the cached login record and the submit click.
     */
    String userId;
    String couponId;
    String stakeAmount;
    String bonusAmount;
    String couponAmount;
    String ts;
    String sign;
    private String bonusStr = "";
    private double isWin = 0;
    /**
     * Minimum stake from the first getBms() entry. The submit button is enabled only when the
     * keypad total is at or above it.
     */
    private double sMin = 0;
    int relatedId;
    int optionType;
    int marketId;
    int matchId;
    /**
     * Stake shown by the status dialog, which computes total and win from it. The submit click
     * sets it from the stake text.
     */
    double unitStake;
    /**
     * Odds of the first getBms() entry from the latest odds response. It multiplies the stake for
     * the return preview and is sent with the bet, coupon and bonus requests.
     */
    double odds;
    /**
     * Extra from the launching Intent. Every list request sends it as leagueId, including the
     * refresh, load-more and token replays.
     */
    private String sportId = "";
    private String title = "";
    SinglePassData singlePassData;

    /**
     * Fills the keypad dialog's coupon and bonus views from couponAvailableListData after the
     * first coupon was auto-checked. It reads getItems().get(0) without a size check, so it needs
     * a response with at least one item; the 555 branch calls it only then. The check state lives
     * on itemsDataList, so it is copied onto item 0 first. A checked coupon then shows its value
     * struck through: a fixed amount when getType() is 1, a share of the stake otherwise.
     */
    void setCounponDefault() {
        // The bonus views and bonusAmount change only for a non-empty bonus other than "0".
        // Otherwise they keep their earlier values, including bonusAmount in the sign.
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
            if (!couponAvailableListData.getData().getBonus().equals("0")) {
                tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                bonusAmount = couponAvailableListData.getData().getCostBonus();
            }
        }
        SelfBean selfBean;
        // The cached login record supplies userId for signing. With no login cached, userId keeps
        // whatever it held before.
        selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            userId = "" + selfBean.getId();
        }
        // The stake text at this moment is what gets signed. Each later key press sends a new
        // coupon request, whose response refreshes this value.
        stakeAmount = tvStakeMoney.getText().toString();

        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            // The "#.00" pattern always prints two decimals, so 1250 shows as 1250.00. A value
            // below 1, such as 0.5, has no leading digit and shows as .50.
            DecimalFormat df = new DecimalFormat("#.00");
            String aString = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
            tvWin.setText("Place Bet " + "₦" + aString);
        }
        // Matching by id carries the user's check state over to the fresh item 0. Without a match,
        // the item keeps the flag that came in the response.
        for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
            if (itemsData.getId() == couponAvailableListData.getData().getItems().get(0).getId()) {
                couponAvailableListData.getData().getItems().get(0).setCheck(itemsData.isCheck());
            }
        }
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
            tv_win_zk_info.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId = "" + couponAvailableListData.getData().getItems().get(0).getId();
                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_win_zk.getPaint().setAntiAlias(true);//Drawing Anti-Aliasing

                // getType() 1 shows getMainValue() as a currency amount. Every other type is
                // treated as a percentage of the stake in the branch below.
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    tv_win_zk.setText("₦ " + couponAvailableListData.getData()
                            .getItems().get(0).getMainValue());
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tv_win_zk_info.setText(couponAvailableListData.getData()
                                    .getItems().get(0).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                        } else {
                            tv_win_zk_info.setText(couponAvailableListData.getData()
                                    .getItems().get(0).getMainValue() + " coupons have been used");
                        }
                    } else {
                        tv_win_zk_info.setText(couponAvailableListData.getData()
                                .getItems().get(0).getMainValue() + " coupons have been used");
                    }
                } else {
                    // Percentage coupon: stake times getMainValue() divided by 100, so a 200 stake
                    // with value 10 gives couponAmount "20.0". If either parse throws, the rest of
                    // this block is skipped and the struck-out text stays as it was.
                    try {
                        couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData()
                                .getItems().get(0).getMainValue())/ (double) 100;
                        tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData()
                                .getItems().get(0).getMainValue())/ (double) 100);
                    } catch (Exception ignored){

                    }

                    // The info line mentions bonuses only when the bonus is non-empty and not "0".
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tv_win_zk_info.setText(couponAvailableListData.getData()
                                    .getItems().get(0).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                        } else {
                            tv_win_zk_info.setText(couponAvailableListData.getData()
                                    .getItems().get(0).getMainValue() + "% coupons have been used");
                        }
                    } else {
                        tv_win_zk_info.setText(couponAvailableListData.getData()
                                .getItems().get(0).getMainValue() + "% coupons have been used");
                    }
                }
            }
        } else {
            // No checked coupon: the struck-out amount is blanked and the info line hidden.
            tv_win_zk.setText("");
            tv_win_zk_info.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the MD5 sign for the coupon payload. The fields are copied into a TreeMap, so keys
     * are concatenated in ascending order, each followed directly by its value; Secret is appended
     * and the text hashed in lower case. With userId 7, couponId 3, stakeAmount 100, couponAmount
     * 10.0, ts 123 and no bonus, the hashed text begins
     * couponAmount10.0couponId3stakeAmount100ts123userId7. bonusAmount is left out when empty, and
     * any other null value is appended as the text null. ts and the coupon fields must be set
     * before calling.
     */
    String getSign() throws NoSuchAlgorithmException {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        if (!StringUtils.isEmpty(bonusAmount)) {
            data.put("bonusAmount", bonusAmount);
        }
        data.put("couponAmount", couponAmount);
        data.put("ts", ts);

        // TreeMap orders keys by String.compareTo, where uppercase letters sort before lowercase,
        // so couponAmount comes before couponId.
        TreeMap<String, String> sorted = new TreeMap<>(data);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(Secret);
        String sign = sb + "";
        return MD5Util.toLowerCaseMD5(sign);
    }

    /**
     * Installs the pull-to-refresh and load-more handlers. Both reuse getCompetitionList, and the
     * list response or onFail stops the spinner.
     */
    void refresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and empties the list before sending, so the response
                // fills it again from the first page.
                currentPage = 1;
                competitionList.clear();
                getCompetitionList(sportId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Until a list response has been parsed the page total is unknown, so load-more
                // returns here. The footer keeps loading until a later response or failure calls
                // finishLoadMore.
                if (competitionListData == null || competitionListData.getData() == null) {
                    return;
                }
                // With a page total of 3, pages 2 and 3 are requested from pages 1 and 2. At page
                // 3 the footer switches to no-more-data and a toast reports that everything is
                // loaded.
                if (currentPage < competitionListData.getData().getPageTotal()) {
                    // Clearing isTimer makes the page response append and notify rather than
                    // replace the list.
                    isTimer = false;
                    currentPage++;
                    getCompetitionList(sportId);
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
        int i = v.getId();
    }

    /**
     * Posts request 1 for page currentPage with 50 records. The parameter is sent as leagueId, and
     * every caller passes sportId. Language and odds type come from the cache, odds type
     * defaulting to 1. marketTypes holds the single value "1" and orderBy is 0.
     */
    void getCompetitionList(String leagueId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        String[] marketTypes = new String[]{"1"};
        params.put("marketTypes", marketTypes);
        params.put("leagueId", leagueId);
        params.put("type", "1");
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("current", currentPage);
        params.put("size", pageSize);
        params.put("orderBy", 0);
        params.put("oddsType", ACache.get(this).getAsInt("OddsType", 1));
        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    /**
     * @param optionType betting option type
     * @param matchId    ID of the event
     * @param marketId   ID of the market
     */
    void batchBetMatchMarketOfJumpLine(int optionType, int matchId, int marketId) {
        // Posts request 3 for one selection, sending optionType as type together with the match
        // and market ids. The response sets odds and opens the keypad dialog. isSelectSeries is
        // always false and currencyId is fixed.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        Boolean isSelectSeries = false;
        List listData = new ArrayList();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("type", optionType);
        paramsListData.put("matchId", matchId);
        paramsListData.put("marketId", marketId);
        listData.add(paramsListData);
        params.put("betMatchMarketList", listData);
        params.put("isSelectSeries", isSelectSeries);
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("currencyId", 20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    void getFbUrl() {
        // Posts request 6. Its response caches the token and base URLs and then resends the
        // request recorded in requestType.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }

    /**
     * Single entry point for every response, keyed by the id passed to post. Ids 1 to 5 are stored
     * in requestType before any handling, so a token refresh started from any of them can replay
     * that request.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId >= 1 && requestId <= 5) requestType = requestId;
        if (requestId == 1) {
            // List response: the spinners stop first, so every early return below still ends the
            // refresh or load-more animation.
            competitionListData = (CompetitionListData) result.getDataFormat();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Code 14010 is answered by fetching a token, and this page is dropped. Once request 6
            // succeeds, the list request is sent again with the same page.
            if (competitionListData != null && competitionListData.getCode() == 14010) {
                getFbUrl();
                return;
            }
            // Any other non-zero code with a message is shown and the page is dropped. With code
            // 0, a logged-in user without a cached fbToken also goes through the token request
            // before the list is accepted.
            if (competitionListData != null && competitionListData.getCode() != 0 && !StringUtils.isEmpty(competitionListData.getMessage())) {
                toast(competitionListData.getMessage());
                return;
            } else {
                if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    getFbUrl();
                    return;
                }
            }
            // Responses with isTimer set replace the list rather than extend it.
            if (isTimer) {
                competitionList.clear();
            }
            if (competitionListData != null && competitionListData.getData() != null
                    && competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                // Marks repeats of a league. A record ends up with flag 1 only when the record
                // just before it has the same getLg() id, because the last outer pass that touches
                // index b is a = b - 1. For ids 5, 5, 7 the flags become 1 at index 1 and 0 at
                // index 2, and index 0 is never changed. The nested loops take about n²/2 steps
                // over the whole accumulated list on every page.
                for (int a = 0; a < competitionList.size(); a++) {
                    int id = competitionList.get(a).getLg().getId();
                    for (int b = a + 1; b < competitionList.size(); b++) {
                        int id1 = competitionList.get(b).getLg().getId();
                        if (id == id1) {
                            competitionList.get(b).getLg().setIsShowItem(1);
                        } else {
                            competitionList.get(b).getLg().setIsShowItem(0);
                        }
                    }
                }
            }
            // Favourite state is rebuilt for every record on each response from the
            // application-wide matchList of id strings, so changes made on other screens show up
            // after the next page or refresh.
            for (CompetitionListData.DataData.RecordsData obj : competitionList) {

                obj.setCollect(FfSportApplication.matchList.contains(String.valueOf(obj.getId())));
            }
            // Preferred names handed to ListSort for each record's getMg() list. Over/under
            // appears in both capitalisations.
            List<String> listStr = new ArrayList<>();
            listStr.add("1x2");
            listStr.add("Over/Under");
            listStr.add("Over/under");
            listStr.add("Double Chance");
            for (CompetitionListData.DataData.RecordsData r : competitionList) {
                ListSort.setListOrder(listStr, r.getMg());
            }
            for (CompetitionListData.DataData.RecordsData r : competitionListCopy) {
                ListSort.setListOrder(listStr, r.getMg());
            }
            // From page 2 onward the existing adapter is only notified, because the same list
            // instance was appended to. Page 1, or a missing adapter, builds a new adapter in the
            // current style.
            if (!isTimer) {//If it's not a timer, refresh the UI
                if (currentPage > 1 && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    showStyle(isHor);
                }
            } else {//Timer refresh: keep a deep copy of competitionList in competitionListCopy
                // Snapshot for isTimer responses: a deep copy, so later edits to competitionList
                // do not reach it.
                competitionListCopy.clear();
                competitionListCopy = FunctionUtils.deepCopy(competitionList);
            }

            // The empty view shows whenever the accumulated list has no records, including after a
            // refresh that returned none.
            empty.setVisibility(ListUtils.isEmpty(competitionList) ? View.VISIBLE : View.GONE);
            // After every list response, the listeners on the vertical adapter are set again,
            // replacing those that showStyle installed. The handlers below mirror the ones in
            // showStyle.
            if (myAdapter != null) {
                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {

                    // Odds-cell tap. The tapped record is cloned, the adapter's market index
                    // (position) and option index (positions) are stored, and the marketId field
                    // becomes the id of that option in the flattened getMks() list. Inside this
                    // method the parameter marketId hides the field, so the odds request at the
                    // end still sends the adapter's value. The coupon request goes out with amount
                    // "0". The odds request opens the keypad dialog when it succeeds.
                    @Override
                    public void onItemClick(int position, int itemPosition, int matchIds, int marketId, int optionId,
                                            String headser, String betId, String titles, String infoName, String wagerFormat, int positions) {
                        MatchListActivity.this.marketId = marketId;
                        // headser carries the record's list index as text. A non-numeric value
                        // throws NumberFormatException here.
                        recordPosition = Integer.parseInt(headser);
                        mposition = position;
                        MatchListActivity.this.matchId = matchIds;
                        optionType = itemPosition;
                        // couponUsage 1 makes the next coupon response rebuild the list and
                        // auto-pick a coupon for the new selection.
                        couponUsage = 1;
                        unitStake = unitStakea;
                        listItemItemDataTemp.clear();
                        mmposition = positions;
                        MatchListActivity.this.competitPosition = position;
                        MatchListActivity.this.wagerFormat = wagerFormat;
                        // A serialized copy, so the setMgNm, setId, setSs and setAu calls below
                        // change only the clone. If cloning fails, the clone is an empty record.
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        // The matchId field ends up as the cloned record's id, replacing the
                        // matchIds value stored above.
                        matchId = recordsDataTemp.getId();
                        // Markets of all groups flattened in group order. With groups holding 2
                        // and 3 markets, position 3 means the second market of the second group.
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();

                   
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());

                                }
                            }
                        }

                  
                        // Throws IndexOutOfBoundsException when position or positions fall outside
                        // the flattened list, and the requests below are then never sent.
                        MatchListActivity.this.marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                   
                        // Each option is stamped with its group's getNm() and with its market's
                        // getSs(), id and getAu(), so afterwards an option's id equals its
                        // market's id. The options are collected into listItemItemDataTemp in the
                        // same order, before stamping, as shared references.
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
                        // Both requests read the fields just set. Their responses fill the coupon
                        // list and open the keypad dialog.
                        getCouponAvailableList("0", unitStakea, MatchListActivity.this.marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(itemPosition, MatchListActivity.this.matchId, marketId);
                    }
                });
                // Live tap. When getVs() reports a stream through isHave(), the full-screen player
                // receives the SD M3U8 path, league icon and name, match id, begin time and
                // favourite flag. Otherwise the detail screen opens with the first getAs() entry
                // as urlPath and curMode 2.
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                            startActivity(new Intent(MatchListActivity.this, FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                    .putExtra("name", competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(position).getId() + "")
                                    .putExtra("beginTime", competitionList.get(position).getBt())
                                    .putExtra("isCollect", competitionList.get(position).isCollect()));
                        } else {
                            Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                            intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                            intent.putExtra("curMode", 2);
                            intent.putExtra("matchId", competitionList.get(position).getId() + "");
                            startActivity(intent);
                        }
                    }
                });
                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                    // Row tap opens the detail screen with only the match id as an extra.
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");
                        startActivity(intent);
                    }

                    // Favourite toggle, for logged-in users only, meaning the cached login flag is
                    // non-empty. Whether the id is in matchList decides between the remove and add
                    // requests. The row flips its flag and redraws at once, without waiting for
                    // the response.
                    @Override
                    public void onItemCollect(int position) {
                        boolean loginToken = !StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (loginToken) {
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
        } else if (requestId == 3) {//Batch Odds
            // Odds response. The current matchId is stamped onto it for the slip copy. The keypad
            // dialog opens only when getBms() is non-empty and its first entry's getSs() is not
            // -1; otherwise a toast reports the event as not on sale. A missing token starts
            // request 6 alongside, without holding back the dialog.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            if (StringUtils.isEmpty(ACache.get(FfSportApplication.getInstance().getApplicationContext()).getAsString("fbToken")) && !StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                getFbUrl();
            }
            if (batchBetMatchMarketOfJumpLineData != null) batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms()) && batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() != -1) {
                // odds must be set before the dialog opens, because the keypad multiplies the
                // stake by it for the return preview.
                odds = (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
                showSinglePassPopWindows();
            } else {
                toast("The event is not on sale");
            }
        } else if (requestId == 4) {//singlePass single bet
            // Bet response. Code 0 closes the keypad dialog and opens the status dialog, which
            // starts polling. Code 14010 fetches a token, after which singlePass is resent with
            // the stored fields. Any other response with a message shows that message.
            singlePassData = (SinglePassData) result.getDataFormat();
            if (singlePassData != null && singlePassData.getCode() == 0) {
                if (dialogView != null) {
                    dialogView.dismiss();
                }
                showSinglePassSucessPopWindows(singlePassData);
            } else if (singlePassData != null && singlePassData.getCode() == 14010) {
                getFbUrl();
            } else if (singlePassData != null && !StringUtils.isEmpty(singlePassData.getMessage())) {
                CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == 5) {//getStakeOrderStatus pending list
            // Order status poll; only the first order is read. States 0 and 1 leave polling
            // running. States 2, 3 and 4, and any other value, stop it. The views written here
            // belong to the status dialog. A GotoLoginEvent is posted after every successful poll.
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
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                toast(stakeOrderStatusData.getMessage());
            }
        } else if (requestId == 6) {//Get token
            // Token response, read through getData() rather than getDataFormat(). It caches the
            // virtual URL, base URL and token, then replays the interrupted call with the fields
            // it used. For example, an odds request that got code 14010 is resent with the same
            // optionType, matchId and marketId.
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            if (fbUrlData != null) {
                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                ACache.get(getActivity()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                ACache.get(getActivity()).put("fbToken", fbUrlData.getToken());
                if (requestType == 1) {
                    getCompetitionList(sportId);
                } else if (requestType == 2) {
                    
                } else if (requestType == 3) {
                    batchBetMatchMarketOfJumpLine(optionType, matchId, marketId);
                } else if (requestType == 4) {
                    singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                } else if (requestType == 5) {
                    // Replaying a status poll needs singlePassData from the earlier bet response.
                    getStakeOrderStatus(singlePassData.getData().get(0).getId());
                }

            }
        } else if (requestId == 13) {
            // Favourite added (13). Success posts RefreshFavouritesMatchEvent, and failure shows
            // the message. The row's flag was already flipped on tap and is not reverted here.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null) {
                if (!StringUtils.isEmpty(baseBean.getMessage())) {
                    toast((baseBean.getMessage()));
                }
            }
        } else if (requestId == 14) {
            // Favourite removed (14), with the same handling as request 13.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null) {
                if (!StringUtils.isEmpty(baseBean.getMessage())) {
                    toast((baseBean.getMessage()));
                }
            }
        } else if (requestId == 555) {//CouponAvailableList
            // Coupon response. With couponUsage 1 it rebuilds the coupon list for a new selection.
            // With 2 it only refreshes the amounts, the sign fields and the struck-out coupon view
            // after the user picks a coupon or changes the stake.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponUsage == 1) {
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    // If the keypad dialog never bound its coupon list, the items stay in
                    // itemsDataList but nothing is drawn or auto-picked.
                    if (recyclerViewCoupon == null) return;
                    recyclerViewCoupon.setVisibility(View.VISIBLE);
                    tvCouponBottomInfo.setVisibility(View.VISIBLE);
                    llNoDataCoupon.setVisibility(View.GONE);
                    tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");

                    CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(MatchListActivity.this, itemsDataList);

                    // When no coupon is checked, the first is auto-checked and its amount
                    // prepared. A getType() 1 coupon uses getMainValue() unchanged; any other type
                    // takes that percentage of the stake, so 10 on a 300 stake gives 30.0.
                    int a = 0;
                    for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                        if (itemsData.isCheck()) {
                            a++;
                        }
                    }
                    if (a == 0) {
                        itemsDataList.get(0).setCheck(true);
                        couponId = "" + itemsDataList.get(0).getId();
                        if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                            couponAmount = itemsDataList.get(0).getMainValue();
                        } else {
                            couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / (double) 100;
                        }
                        setCounponDefault();
                    }
                    // Bonus views and bonusAmount are set again here, because the list can be
                    // rebuilt without calling setCounponDefault when a coupon was already checked.
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                            bonusAmount = couponAvailableListData.getData().getCostBonus();
                        }
                    }
                    SelfBean selfBean;
                    selfBean = (SelfBean) ACache.get(MatchListActivity.this).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = "" + selfBean.getId();
                    }
                    stakeAmount = tvStakeMoney.getText().toString();
                    //recycleview
                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(MatchListActivity.this);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                    recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);
                    counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                        // Coupon tap switches to couponUsage 2, so later coupon requests send
                        // couponId. Tapping the checked coupon unchecks it and leaves couponId
                        // empty; tapping another checks only that one. The request is then resent
                        // with the current stake, while the views below are updated from the
                        // previous response until the new one arrives.
                        @Override
                        public void onItemClick(int position) {
                            // Toggle the coupon check box
                            couponUsage = 2;
                            // couponAmount starts as the raw getMainValue(). For a percentage
                            // coupon, the block further down replaces it with the computed share.
                            couponAmount = itemsDataList.get(position).getMainValue();
                            if (itemsDataList.get(position).isCheck()) {
                                itemsDataList.get(position).setCheck(false);
                            } else {
                                for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                    itemsData.setCheck(false);
                                }
                                itemsDataList.get(position).setCheck(true);
                            }
                            int a = 0;
                            for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                if (itemsData.isCheck()) {
                                    a++;
                                }
                            }
                            // Counting checked items distinguishes an uncheck from a switch: zero
                            // checked means no coupon is applied, and an empty couponId keeps
                            // relatedId out of the bet.
                            if (a == 0) {
                                couponId = "";
                            } else
                                couponId = "" + itemsDataList.get(position).getId();
                            // An empty or non-numeric stake is treated as 0.
                            try {
                                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                            } catch (Exception e) {
                                unitStakea = 0;
                            }

                            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);

                          
                            // The Place Bet label shows getAfterAmount() from the previous
                            // response, formatted with two decimals.
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                DecimalFormat df = new DecimalFormat("#.00");
                                String aString = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));

                                tvWin.setText("Place Bet " + "₦" + aString);

                            }
                           
                            counponAvailableItemAdapter.notifyDataSetChanged();
           
                            // The struck-out amount and info line follow the same rules as
                            // setCounponDefault, but use the tapped coupon. An uncheck leaves them
                            // as they are here.
                            if (itemsDataList.get(position).isCheck()) {
                                tv_win_zk.setVisibility(View.VISIBLE);
                                tv_win_zk_info.setVisibility(View.VISIBLE);
                                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_win_zk.getPaint().setAntiAlias(true);//Drawing Anti-Aliasing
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
                                    try {
                                        // Percentage share of the stake: a value of 5 on a 400
                                        // stake gives 20.0.
                                        couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue())/ (double) 100;
                                        tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue())/ (double) 100);
                                    } catch (Exception ignored) {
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
                } else {
                    // No coupons. The coupon fields are blanked, so singlePass omits relatedId,
                    // which it sends only with a non-empty couponId. The views are touched only
                    // when the dialog has bound them.
                    couponId = "";
                    couponAmount = "";
                    if (tvCouponBottomInfo != null) {
                        tvCouponBottomInfo.setVisibility(View.GONE);
                        recyclerViewCoupon.setVisibility(View.GONE);
                        llNoDataCoupon.setVisibility(View.VISIBLE);
                        tvCouponBum.setText("Available Coupon（" + "0" + "）");
                        tv_win_zk.setText("");
                        tv_win_zk_info.setVisibility(View.GONE);
                    }
                }
            } else if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                // Refresh branch (couponUsage 2) with items. The amounts and sign fields are
                // recomputed from item 0 of the new response, and the struck-out view follows the
                // same rules as setCounponDefault.
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    couponAmount = itemsDataList.get(0).getMainValue();
                } else {
                    couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / (double) 100;
                }
                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                    if (!couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                        bonusAmount = couponAvailableListData.getData().getCostBonus();
                    }
                }

                SelfBean selfBean;
                selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                if (selfBean != null) {
                    userId = "" + selfBean.getId();
                }
                stakeAmount = tvStakeMoney.getText().toString();
                if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    String aString = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
                    tvWin.setText("Place Bet " + "₦" + aString);
                }
                // The check state kept in itemsDataList is carried onto item 0 of the new response
                // by id, so a coupon the user unchecked stays unchecked.
                for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                    if (itemsData.getId() == couponAvailableListData.getData().getItems().get(0).getId()) {
                        couponAvailableListData.getData().getItems().get(0).setCheck(itemsData.isCheck());
                    }
                }
                if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
                    tv_win_zk_info.setVisibility(View.VISIBLE);
                    if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                        couponId = "" + couponAvailableListData.getData().getItems().get(0).getId();
                        tv_win_zk.setVisibility(View.VISIBLE);
                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_win_zk.getPaint().setAntiAlias(true);//Drawing Anti-Aliasing
                        if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                            tv_win_zk.setText("₦ " + couponAvailableListData.getData()
                                    .getItems().get(0).getMainValue());
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                    tv_win_zk_info.setText(couponAvailableListData.getData()
                                            .getItems().get(0).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                } else {
                                    tv_win_zk_info.setText(couponAvailableListData.getData()
                                            .getItems().get(0).getMainValue() + " coupons have been used");
                                }
                            } else {
                                tv_win_zk_info.setText(couponAvailableListData.getData()
                                        .getItems().get(0).getMainValue() + " coupons have been used");
                            }
                        } else {
                            try {
                                couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData()
                                        .getItems().get(0).getMainValue())/ (double) 100;
                                tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData()
                                        .getItems().get(0).getMainValue())/ (double) 100);
                            } catch (Exception ignored) {
                            }
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                    tv_win_zk_info.setText(couponAvailableListData.getData()
                                            .getItems().get(0).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                } else {
                                    tv_win_zk_info.setText(couponAvailableListData.getData()
                                            .getItems().get(0).getMainValue() + "% coupons have been used");
                                }
                            } else {
                                tv_win_zk_info.setText(couponAvailableListData.getData()
                                        .getItems().get(0).getMainValue() + "% coupons have been used");
                            }
                        }
                    }
                } else {
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            } else {
                // Refresh branch with no items: the coupon fields are cleared and the info line
                // hidden.
                couponId = "";
                couponAmount = "";
                tv_win_zk.setText("");
                tv_win_zk_info.setVisibility(View.GONE);
            }
        } else if (requestId == 666) {
            // Potential bonus. The amount is formatted to two decimals in the default locale, so
            // 7.5 shows as 7.50, and is kept in bonusStr. Nothing is written until
            // tvPotentialBonus has been set.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null && tvPotentialBonus != null) {
                if (accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                    String amonun = StringUtils.replaceNullToZero(String.format(Locale.getDefault(),
                            "%.2f", Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                    tvPotentialBonus.setText("₦ " + amonun);
                    bonusStr = amonun;
                }
            }
        }
    }

    /**
     * Posts request 13 with the match id and begin time. On success the response posts
     * RefreshFavouritesMatchEvent.
     */
    private void addMatchToFav(String mId, long beginTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", mId);
        params.put("beginTime", beginTime);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * Posts request 14 with the match id. The response is handled the same way as request 13.
     */
    private void removeMatchFav(String mId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", mId);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    
    /**
     * Copies a record by writing it to an in-memory Java serialization stream and reading it back,
     * so every object it reaches must be Serializable. On IOException, which includes
     * NotSerializableException, or on ClassNotFoundException, the stack trace is printed and an
     * empty record is returned. Callers then treat that empty record as the tapped one.
     */
    public Object deepClone(final CompetitionListData.DataData.RecordsData recordsData) {
 
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
           
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(recordsData);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return oi.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new CompetitionListData.DataData.RecordsData();
    }

    /**
     * Stops any running schedule, then runs timerTask every 3 seconds after a 3-second delay.
     * Because stopTimer nulls both fields, a new Timer and a new task are created on every call.
     */
    private void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        // Define timer tasks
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
     * Polls the bet's order status once a second, starting after one second. A new Timer is made
     * each time because the one cancelled by stopTimerPop cannot schedule again. The task runs on
     * the Timer's background thread and reads singlePassData on each run, so that field must hold
     * the bet response.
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
     * Cancels the polling task and its Timer. It is called on final order states and from onPause,
     * and leaves the fields for startTimerPopState to replace.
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
     * Posts request 5 for one order id, sent as a one-element orderIds list.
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
     * Cancels and clears both fields, so startTimer can tell that it must build new ones.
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

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

    }

    /**
     * Binds the list screen's views and gives the refresh layout its classic header and footer. It
     * must run before refresh() and before any list response, both of which use
     * smartRefreshLayout.
     */
    private void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        toolbar = findViewById(R.id.toolbar);
        navLeftText = findViewById(R.id.nav_left_text);
        centerTitle = findViewById(R.id.center_title);
        navRightTextButton = findViewById(R.id.nav_right_text_button);
        layoutRoot = findViewById(R.id.layout_root);
    }

    private TextView tvPotentialBonus;

    /**
     * Builds the bet result dialog from pop_tz_success and binds the views that the request 5
     * branch later updates. After a successful bet it shows the option, odds, team name, balance
     * and the first order's state, fills win and total, and starts polling. Continue posts
     * GotoBetEvent and finishes the screen; the other button posts IsSettledEvent and closes the
     * dialog.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View windowView = layoutInflater.inflate(R.layout.pop_tz_success, null);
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

        // A local dialog, separate from the keypad dialog held in the dialogView field. The
        // request 4 branch closes only the keypad.
        SinglePassDialogView dialogView = null;
        dialogView = new SinglePassDialogView(getActivity(), windowView, false);
        final SinglePassDialogView finalDialogView = dialogView;
        dialogView.show();
        if (singlePassData != null && singlePassData.getData() != null && singlePassData.getCode() == 0) {
            // The option name lookup repeats the flattening done by the tap handler. Any index or
            // null failure just leaves the text unset.
            try {
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();

                
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                }
                tvInfoSucess.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            } catch (Exception e1) {
            }
            // Odds shown here come from the odds response, not from the option in the cloned
            // record.
            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());
            if ((!StringUtils.isEmpty(ACache.get(getActivity()).getAsString("balance")))) {
                tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getActivity()).getAsString("balance"))));
            }
            // Same state labels as the polling branch. States 2 and 3 show the failure icon; 1 and
            // 4 show the success icon.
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


            // Win shows profit, odds times stake minus stake: 100 at 1.85 gives 85.00. Total is
            // the stake itself.
            DecimalFormat df = new DecimalFormat("#.00");

            tvWinMoneyNum.setText(df.format(odds * unitStake - unitStake));
            tvTotalMoney.setText(df.format(unitStake));


            // Polling starts only for a successful bet, and only after the views it writes to are
            // bound.
            startTimerPopState();

        }


        final SinglePassDialogView finalDialogViewx = dialogView;
        // Both buttons use the dialog captured when it was built.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new IsSettledEvent());
                if (finalDialogViewx != null) finalDialogViewx.dismiss();
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GotoBetEvent());
                finish();
                if (finalDialogView != null) finalDialogView.dismiss();
            }
        });
    }

    void addBetShip(String id, int matchId, int marketId, String hTName, String aTName,
                    long beginTime, int marketTag, String marketName) {
        // Posts request 7 with the match, market, team names, begin time and market name. The
        // add-to-slip handler passes optionType as marketTag.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<String, Object>();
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
     * Opens the stake keypad dialog for the current selection. It resets the keypad state,
     * inflates the keyboard layout, binds every view and listener, and fills the option text,
     * odds, team, balance and stake limits from recordsDataTemp and the odds response. It needs
     * batchBetMatchMarketOfJumpLineData with a non-empty getBms(), which the request 3 branch
     * checks before calling.
     */
    private void showSinglePassPopWindows() {

        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View windowView = layoutInflater.inflate(R.layout.keyboard, null);

        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());

        // A new dialog is created only when none is showing. The views below are always bound from
        // the newly inflated layout.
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

        tvInfo = (TextView) windowView.findViewById(R.id.tv_info);
        tvInfoTeam = (TextView) windowView.findViewById(R.id.tv_info_team);
        tvBod = (TextView) windowView.findViewById(R.id.tv_bod);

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

        tv_win_zk = windowView.findViewById(R.id.tv_win_zk);

        // Option name and odds come from the cloned record. On any failure the stamped option list
        // is used instead, indexed by mposition.
        try {
            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();

            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                    }
                }
            }
            tvInfo.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            Double values = mksDataList.get(mposition).getOp().get(mmposition).getOd();
            // String.format without a locale uses the default one, so 1.85 can appear as 1,85
            // where the decimal separator is a comma.
            String od = String.format("%.2f", values);
            tvBod.setText("@" + od);
        } catch (Exception e) {
            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm() + " : " + listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@" + listItemItemDataTemp.get(mposition).getOd());
        }
        tvInfoTeam.setText(recordsDataTemp.getNm());
        if ((!StringUtils.isEmpty(ACache.get(this).getAsString("balance")))) {
            tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(this).getAsString("balance"))));
        }
        // sMin is fixed here for the dialog's lifetime and read by every setllBetBackground call.
        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();

 
        // Top-up link. A logged-in user closes the dialog, posts GotoTopUpAccountEvent and leaves
        // the screen; anyone else is sent to LoginActivity.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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

        // Slip rows saved through LitePal are matched by matchId, so any saved selection from the
        // same match marks the button as already added.
        List<BatchBetMatchMarketOfJumpLineRequestData> list = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }

        // Adding to the slip needs a login, no saved row with this matchId, and getAu() of the
        // first getBms() entry equal to 1. On success it posts request 7, saves a request row plus
        // one BmsData row per getBms() entry, and posts AccumulatorEvent. The dialog closes
        // afterwards, except on the duplicate and failure returns.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    List<BatchBetMatchMarketOfJumpLineRequestData> list = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getMatchId() == matchId) {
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

                            // marketId becomes the flattened market's own id, replacing the option
                            // id set on tap. The saved rows use this value.
                            marketId = mksDataList.get(mposition).getId();

                            // Home and away names are the first two getTs() entries of the tapped
                            // record. Fewer than two entries throws and reports failure.
                            addBetShip(listItemItemDataTemp.get(mposition).getId() + "", matchId, marketId,
                                    competitionList.get(recordPosition).getTs().get(0).getNa(), competitionList.get(recordPosition).getTs().get(1).getNa(),
                                    competitionList.get(recordPosition).getBt(), optionType, mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            toast("Failed to add to bet slip");
                            return;
                        }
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


                   
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wagerFormat);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);
                        List<BmsData> listBmsData = new ArrayList<>();
                        // Each getBms() entry becomes a BmsData row carrying the selection ids,
                        // stake limits and flags. Its OpData copy is saved only when the entry has
                        // a getOp().
                        for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                            BmsData bmsData = new BmsData();
                       
                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            OpData opData = new OpData();
                            bmsData.setOp(opData);
                            bmsData.setCheck(true);
                            bmsData.setMarketId(marketId);
                            bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getAu());
                            bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid());
                            bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getRe());
                            bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmax());
                            bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmin());
                            bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getIp());
                            if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp() != null) {
                                opData.setBod(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getBod());
                                opData.setLi(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getLi());
                                opData.setNa(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNa());
                                opData.setNm(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNm());
                                opData.setOd(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOd());
                                opData.setOdt(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOdt());
                                opData.setTy(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getTy());
                                if (opData != null) {
                                    bmsData.setOp(opData);
                                }
                                opData.save();
                            }


                    
                            bmsData.save();
                        }
                        EventBus.getDefault().post(new AccumulatorEvent());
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

        // Tapping the stake text toggles the keypad; isShowKeyBoard tracks the current visibility.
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
        // Binds the keypad keys and sets the submit state for an empty stake, which stays disabled
        // while sMin is above 0.
        initALLDig();

        // Limits appear as min₦ - max ₦, taken from the first getBms() entry.
        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        }

        // Stake tab: the stake panel shows and the coupon panel hides.
        llStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llStake.setBackground(getDrawable(R.drawable.btn_0cd664_25_bg));
                llPromo.setBackground(getDrawable(R.drawable.btn_f5f6f9_25_bg));
                llCoupon.setVisibility(View.GONE);
                llStakeInfo.setVisibility(View.VISIBLE);
                tvStake.setTextColor(getColor(R.color.white));
                tvPromo.setTextColor(getColor(R.color.color_19263C));
            }
        });
        // The promo tab shows the coupon panel only to a logged-in user; anyone else is sent to
        // LoginActivity.
        llPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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
     * Enables submit only when the keypad total is at least sMin, installing a new click listener
     * each time; below that the button is greyed with an empty listener. inputAppendData updates
     * the total before calling, so with sMin 100, tapping the 100 quick key enables submit.
     */
    void setllBetBackground() {
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ts is Unix time in seconds. It is taken before signing because getSign
                    // includes it.
                    ts = "" + System.currentTimeMillis() / 1000;
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }

                    if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        // Sale state is checked again at submit, because the dialog can stay open
                        // after it was opened.
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast("Not yet on sale");
                            return;
                        }
                        if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                            toast("The bet amount must be greater than 0");
                            return;
                        }
                        try {
                            unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        } catch (Exception e) {
                            unitStakea = 0;
                        }
                        unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        // A stake above the cached balance, where a missing balance counts as 0,
                        // closes the keypad and offers a deposit dialog instead of betting.
                        if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(MatchListActivity.this).getAsString("balance")))) {
                            dialogView.dismiss();
                            new AppDialog.Builder(MatchListActivity.this)
                                    .setContent("Balance Insufficient")
                                    .setContentInfo("Balance in your account insufficient to place this bet.")
                                    .setLeftText("Later")
                                    .setRightText("Deposit")
                                    .setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                            finish();
                                            dialogView.dismiss();
                                        }
                                    })
                                    .setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialogView.dismiss();
                                        }
                                    })
                                    .build()
                                    .show();
                            return;
                        }
                        // The stake must lie between smin and smax of the first getBms() entry,
                        // inclusive: with limits 10 and 5000, both 10 and 5000 pass, while 9.99 is
                        // rejected.
                        if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                            toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                            return;
                        } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                            toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                            return;
                        } else {
                            // singlePass sends unitStakea, the marketId field and the odds from
                            // the latest odds response, along with the signed coupon fields.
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
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Wires every keypad key. Digits and 00 go through setNum, the 50/100/500/1000 keys add their
     * amount through inputAppendData, clear resets the entry, done hides the pad, and both delete
     * views remove one character.
     */
    private void initALLDig() {
        setllBetBackground();
        // Clear resets the text, total, buffer and firstDigit, then asks for coupons with stake 0
        // so the coupon views match the empty entry.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());
                if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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
        // Quick-amount keys add their face value rather than replacing the stake.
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
        // Done only hides the pad; the entered stake stays.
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
     * Quick-amount key: adds the key's number to the running total and shows it without a trailing
     * .0, so 50 then 100 shows 150, while 0.5 plus 50 shows 50.5. The buffer is replaced with the
     * new text and firstDigit cleared, so digits typed next are appended. A logged-in user gets a
     * new coupon request for the amount; anyone else is sent to LoginActivity.
     */
    private void inputAppendData(TextView digBtn) {
        String newValue = "";
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        inputStringAdd += newdata;
        // String.valueOf of a double always includes a fraction, such as 150.0, so the .0 ending
        // is cut off before display.
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }

        DecimalFormat df = new DecimalFormat("#.00");
        String aString = df.format(Double.parseDouble("" + newValue));
        tvStakeMoney.setText("" + newValue);
        tvWin.setText("Place Bet " + "₦" + newValue);
        // The return preview is stake times odds: 150 at 1.85 shows 277.50.
        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + newValue);
        firstDigit = false;
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = Double.valueOf(newValue);
            getCouponAvailableList(newValue, unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

 
    /**
     * Handles a digit, 00 or decimal-point key. The first key after opening or clearing replaces
     * the text, and a point is added only once. After a point at most two decimals are kept, so
     * 12.34 ignores a further 5. While the total is still 0, a lone 0 or 00 is replaced by the
     * next digit, so 0 then 7 gives 7. Afterwards it recomputes unitStakea, asks for coupons,
     * updates the submit state and stores the text as total and buffer.
     */
    public void setNum(TextView n) {
        String strValue = n.getText().toString().trim();
        // A key labelled Done is treated as the decimal point.
        if (strValue.equals("Done")) {
            strValue = ".";
        }
        String newValue = "";

        DecimalFormat df = new DecimalFormat("#.00");

        if (firstDigit) {

            newValue = strValue;
            tvStakeMoney.setText(newValue);
        
            tvWin.setText("Place Bet " + "₦" + newValue);
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));

        } else if (strValue.equals(".")) {
            // A second point is ignored, and the text and previews stay unchanged.
            if (!tvStakeMoney.getText().toString().contains(".")) {
                newValue = tvStakeMoney.getText().toString() + ".";
                tvStakeMoney.setText(newValue);
                tvWin.setText("Place Bet " + "₦" + newValue);
      
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
            }
        } else {
            newValue = tvStakeMoney.getText().toString();
            // Once a total exists, digits append under the two-decimal cap.
            if (inputStringAdd > 0) {//Accumulated input amount
                if ((newValue.contains(".")) && !newValue.endsWith(".")) {//In case of decimals
                    String[] newValues = tvStakeMoney.getText().toString().split("\\.");
                    if (newValues[1].length() < 2) {//Less than 2 decimal places
                        newValue = newValue + strValue;
                    }
                } else {
                    newValue = newValue + strValue;
                }
                tvStakeMoney.setText(newValue + "");
                tvWin.setText("Place Bet " + "₦" + newValue + "");
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
            } else {//Not yet input
                // While the total is still 0 the same cap applies, and a lone 0 or 00 is replaced
                // rather than extended.
                if ((newValue.contains(".")) && !newValue.endsWith(".")) {//In case of decimals
                    String[] newValues = tvStakeMoney.getText().toString().split("\\.");
                    if (newValues[1].length() < 2) {//Less than 2 decimal places
                        newValue = newValue + strValue;
                        tvStakeMoney.setText(newValue + "");
                        tvWin.setText("Place Bet " + "₦" + newValue + "");
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
                    } else {
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
                        tvStakeMoney.setText(newValue);
                        tvWin.setText("Place Bet " + "₦" + newValue);

                    }
                } else {
                    if (newValue.equals("0") || newValue.equals("00")) {
                        newValue = strValue;
                    } else {
                        newValue = newValue + strValue;
                    }
                    tvStakeMoney.setText(newValue + "");
                    tvWin.setText("Place Bet " + "₦" + newValue + "");
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
                }
            }
        }
        // Coupons and bonus are requested again for every key, so the coupon views follow the
        // current stake.
        if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            try {
                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
            } catch (Exception e) {
                unitStakea = 0;
            }
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        // Submit state is computed from the total as it stood before this key; the total is
        // updated just below.
        setllBetBackground();
        firstDigit = false;
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + tvStakeMoney.getText().toString().trim());
    }

    /**
     * Removes the last character from the buffer and shows the rest. An empty result blanks the
     * previews and sets the total to 0; otherwise the total is the parsed remainder, so deleting
     * from 12.5 leaves 12., which parses as 12.0. Coupons are then requested again and the submit
     * state updated.
     */
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet " + "₦" + inputStringValue.toString().trim());

            // With nothing left, both previews go back to their bare labels.
            if (StringUtils.isEmpty(inputStringValue.toString().trim())) {
                tvStakeReturn.setText("₦ ");
                tvWin.setText("Place Bet ");
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));

            }
            if (!inputStringValue.toString().trim().contains("\\.")) {//Judging between decimal points
                isClickPoint = false;
            }
            if (tvStakeMoney.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }
        if (!StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();


    }

    /**
     * Posts request 4 for one single bet. The coupon fields and sign are packed into a JSON string
     * that is sent as relatedId only when couponId is non-empty, so a bet without a coupon carries
     * no sign. Odds go with oddsFormat 1, and oddsChange comes from the cache with a default of 1.
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("oddsChange", ACache.get(this).getAsInt("OddsChange", 1));

        
        // JSONObject.put removes a key whose value is null, so an unset bonusAmount is simply
        // absent from the JSON.
        JSONObject jsonObject = new JSONObject();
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
        String str = jsonObject.toString();

        if (!StringUtils.isEmpty(couponId)) {
            paramsListData.put("relatedId", str);
        }

        paramsListData.put("unitStake", unitStake);
        listData.add(paramsListData);
        List listData1 = new ArrayList();
        Map<String, Object> paramsListData1 = new HashMap<>();
        Map<String, Object> paramsListData2 = new HashMap<>();
        // One option per bet: the option type, market id and odds are nested under betOptionList
        // inside the single singleBetList entry.
        paramsListData1.put("optionType", optionType);
        paramsListData1.put("oddsFormat", 1);

        paramsListData1.put("odds", odds);
        paramsListData1.put("marketId", marketId);
        listData1.add(paramsListData1);
        paramsListData.put("betOptionList", listData1);
        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("currencyId", 20);
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    @Override
    public void onMessageEvent(Object other) {
        super.onMessageEvent(other);
        if (other instanceof SwitchHorEvent) {//Handicap display style changed
 
            if (ACache.get(this).getAsInt("handicapDisplayType", 1) == 1) {
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        }

    }

    /**
     * Creates a new adapter of the chosen style over competitionList and installs its odds-tap,
     * live and favourite handlers. They mirror the handlers set in onSuccess, except that the live
     * handlers here catch any exception thrown while building the detail Intent, such as a record
     * without getAs() entries.
     */
    void showStyle(boolean isHor) {
        if (isHor) {//Cross
            myHorAdapter = new PopularHorAdapter(this, competitionList);
            recyclerView.setAdapter(myHorAdapter);
            if (myHorAdapter != null) {
                myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {
                    // Horizontal odds tap: the same steps as the vertical handler. It clones,
                    // flattens, picks the option id, stamps the options, then requests coupons and
                    // odds.
                    @Override
                    public void onItemClick(int position, int itemPosition, int matchIds, int marketId, int optionId, String headser, String betId, String titles, String infoName, String wagerFormat, int positions) {

                        MatchListActivity.this.marketId = marketId;
                        recordPosition = Integer.parseInt(headser);
                        mposition = position;
                        MatchListActivity.this.matchId = matchIds;
                        MatchListActivity.this.optionType = itemPosition;
                        couponUsage = 1;
                        unitStake = unitStakea;
                        listItemItemDataTemp.clear();
                        mmposition = positions;
                        MatchListActivity.this.wagerFormat = wagerFormat;
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();

              
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }

                        MatchListActivity.this.marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
               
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
                        getCouponAvailableList("0", unitStakea, MatchListActivity.this.marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(itemPosition, MatchListActivity.this.matchId, marketId);
                    }
                });
                // Live tap for the horizontal style. A failure opening the detail screen is caught
                // and nothing opens.
                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {

                            startActivity(new Intent(MatchListActivity.this, FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                    .putExtra("name", competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(position).getId() + "")
                                    .putExtra("beginTime", competitionList.get(position).getBt())
                                    .putExtra("isCollect", competitionList.get(position).isCollect()));
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
                                startActivity(intent);
                            } catch (Exception e) {
                           
                            }
                        }
                    }
                });
                // Row and favourite handlers for the horizontal style. The favourite toggle
                // redraws only the horizontal adapter.
                myHorAdapter.setmOnItemClickListener(new PopularHorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean loginToken = !StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (loginToken) {
                            if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            } else {
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            myHorAdapter.notifyItemChanged(position);

                        } else {
                            toast("You haven't logged in yet, please log in first");
                        }
                    }
                });

            }
        } else {
            // Vertical style. The list response later sets these listeners again on the same
            // adapter.
            myAdapter = new PopularAdapter(this, competitionList);
            recyclerView.setAdapter(myAdapter);
            //Click on data to jump to details page
            if (myAdapter != null) {
                myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {

                    // Vertical odds tap. Unlike the other two copies, it does not store matchIds;
                    // matchId comes only from the cloned record.
                    @Override
                    public void onItemClick(int position, int itemPosition, int matchIds, int marketId, int optionId, String headser, String betId, String titles, String infoName, String wagerFormat, int positions) {
                        MatchListActivity.this.marketId = marketId;
                        recordPosition = Integer.parseInt(headser);
                        mposition = position;
                        optionType = itemPosition;
                        couponUsage = 1;
                        unitStake = unitStakea;
                        listItemItemDataTemp.clear();
                        mmposition = positions;
                        MatchListActivity.this.wagerFormat = wagerFormat;
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();

                 
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }

                        MatchListActivity.this.marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                  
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
                        getCouponAvailableList("0", unitStakea, MatchListActivity.this.marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(itemPosition, MatchListActivity.this.matchId, marketId);
                    }
                });
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {

                            startActivity(new Intent(MatchListActivity.this, FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                    .putExtra("name", competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(position).getId() + "")
                                    .putExtra("beginTime", competitionList.get(position).getBt())
                                    .putExtra("isCollect", competitionList.get(position).isCollect()));
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(position).getAs().get(0) + "");
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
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
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");
                        startActivity(intent);
                    }

                    // Favourite toggle for the vertical style. It reads isHor when tapped to
                    // decide which adapter to notify.
                    @Override
                    public void onItemCollect(int position) {
                        boolean loginToken = !StringUtils.isEmpty(ACache.get(MatchListActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (loginToken) {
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

                        } else {
                            toast("You haven't logged in yet, please log in first");
                        }
                    }
                });

            }
        }
    }

    /**
     * Reads sportId and title from the Intent, binds the views and toolbar (back finishes the
     * screen), and sets a vertical layout with a bottom gap after each row. It then requests page
     * 1 and reads the display style before installing the refresh handlers. The list response
     * calls showStyle with isHor, which creates the first adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_list);
        ButterKnife.bind(this);
        sportId = getIntent().getStringExtra("sportId");
        title = getIntent().getStringExtra("title");
        initView();

        ListenerHelper.bindOnCLickListener(this);
        initToolBar(title, v -> finish());

  
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // outRect values are raw pixels, so the gap looks smaller on denser screens.
                outRect.bottom = 20;//Set spacing to 20 pixels
            }
        };

        recyclerView.addItemDecoration(itemDecoration);
        getCompetitionList(sportId);

  
        if (ACache.get(this).getAsInt("handicapDisplayType", 1) == 1) {
            isHor = true;
        } else {
            isHor = false;
        }
        refresh();

    }


    /**
     * Posts request 555 for coupons usable on a bet of amount at the given odds, and also sends
     * request 666 for the potential bonus. couponId is added only when couponUsage is 2. The odds
     * go as a one-entry list with oddsFormat 1, so the same odds value drives both requests.
     */
    void getCouponAvailableList(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("scenario", "bet");
        params.put("current", 1);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);
        if (couponUsage == 2) {
            params.put("couponId", couponId);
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
     * Posts request 666 with the amount, the cached user's currency when someone is logged in, and
     * one odds entry in format 1. The response writes the formatted amount to tvPotentialBonus and
     * bonusStr.
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        SelfBean selfBean;
        selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            params.put("currency", selfBean.getCurrency());
        }

        List list = new ArrayList();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);
        params.put("odds", list);
        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }


}
