/*
 * Lists the user's favourite leagues. When there are none, it lists competitions with odds, from
 * which a single bet is placed through a popup keypad with coupons. Each request is posted with a
 * numeric id, and onSuccess dispatches on that id: 6 favourites, 1 competitions, 3 the tapped
 * market, 555 and 666 coupons and potential bonus, 4 the bet, 5 its status. An odds tap stores the
 * selection in fields and requests coupons and the market; the market response opens the keypad.
 * Coupon responses fill the fields that getSign and singlePass read at submit, and a successful
 * bet starts a timer that polls the bet's status.
 */
package com.raltelin.ffsport.activity.popular.favourites.other;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.AccAbonusCalcData;
import com.raltelin.ffsport.activity.browse.championships.activitylist.MatchListActivity;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.popular.adapter.ClassifyAdapter;
import com.raltelin.ffsport.activity.popular.adapter.CounponAvailableItemAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularFavouritesChampionshipsAdapter;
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
import com.raltelin.ffsport.activity.popular.favourites.dialog.ViewedClearDialog;
import com.raltelin.ffsport.activity.popular.favourites.other.bean.FavouriteLgBean;
import com.raltelin.ffsport.activity.sport.live.SportDetailActivity;
import com.raltelin.ffsport.activity.sport.live.bean.LeagueBean;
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
import com.raltelin.ffsport.event.RefreshFavouritesChoiceEvent;
import com.raltelin.ffsport.event.RefreshFavouritesLgEvent;
import com.raltelin.ffsport.event.RefreshFavouritesMatchEvent;
import com.raltelin.ffsport.event.SwitchHorEvent;
import com.raltelin.ffsport.utils.ListSort;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.MD5Util;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.view.SinglePassDialogView;
import com.raltelin.ffsport.widget.CustomToast;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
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
 * Most state lives in fields shared between network callbacks, adapter listeners and popup
 * listeners, so the order in which these run decides which values a later step sees.
 */
public class PopularFavouritesOtherFragment extends BaseUiFragment {
    private TextView tvClear;
    private ClassifyAdapter classifyAdapter;
    /**
     * Favourite leagues from the request-6 response. It backs championshipsAdapter and supplies
     * the ids for the batch remove, and its emptiness decides what changeDataUI shows.
     */
    List<LeagueBean> leagueList = new ArrayList<>();
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Adapter for the favourites list in recyclerView. It is built in setView and given leagueList
     * whenever a request-6 response succeeds.
     */
    PopularFavouritesChampionshipsAdapter championshipsAdapter;
    private LinearLayout llNoData, llTitle;
    private TextView tvTtile, tvNoDataInfo, tvNoDataInfoBottom;
    private ImageView ivNoDataIcon;
    private RecyclerView recyclerViewLive;
    private PopularFavouritesChampionshipsAdapter popularFavouritesAdapter;
    /**
     * Last favourites response; kept only so onSuccess can read its code, data and message.
     */
    FavouriteLgBean favouriteLgBean;
    private CompetitionListData competitionListData;
    /**
     * Most of these views are looked up from the keypad or result popup layouts each time one of
     * those popups is built. They are null until the first popup and afterwards point at the most
     * recently inflated layout.
     */
    private TextView one, two, three, four, five, six, seven, eight, nine, zero, deleteBtn, zerozero, done, tv50, tv100, tv500, tv1000, tvClearPop, tvInfo, tvInfoTeam, tvBod,
            tvStake, tvPromo, tvAddBetTxt, tvCouponBum, tvBalance, tvBonus, tvWinMoney, tvWinMoneyType, tvWinMoneyNum,
            tvWin, tvTzState, tvTzFaileName, tvTotalMoney, tvTotalMoneyType,
            tvStakeLimit, tvStakeReturn, tvContinue, tvSubmit, tvStakeMoney, tv_bod_Sucess, tvInfoSucess, tvInfoTeamSucess, tvBonusTotal, tvCouponBet, tvCouponBottomInfo,
            tvMoney, tvPotentialBonus;
    /**
     * Struck-through coupon value and its caption in the keypad popup. They are filled by
     * setCounponDefault and by the coupon branches of onSuccess.
     */
    TextView tv_win_zk, tv_win_zk_info;
    private LinearLayout deleteLayout, llStake;
    private LinearLayout llKeyboard, llNoDataCoupon;
    /**
     * Adapter for recyclerViewLive in vertical mode. A new one is created in setView and again on
     * each showStyle(false) call.
     */
    PopularAdapter myAdapter;
    private LinearLayout llAddBet, llPromo, llStakeBottom, llSubmit, llBet, llStakeInfo, llTopAccount;
    private EditText etCoupon;
    /**
     * Adapter for recyclerViewLive in horizontal mode, created anew on each showStyle(true) call.
     */
    private PopularHorAdapter myHorAdapter;
    /**
     * Keypad popup. showSinglePassPopWindows reuses it while it is showing and otherwise replaces
     * it with a new one.
     */
    SinglePassDialogView dialogView;
    // 记录点击获得的数字和单击清除等按钮所产生的字符串
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false; // 是否已点击"."
    /**
     * Numeric value of the stake. Quick-amount buttons add to it, setNum and deleteAppendData
     * re-parse it from the stake text, and setllBetBackground compares it with sMin.
     */
    private double inputStringAdd = 0;
    /**
     * True right after the keypad opens, so the first key pressed replaces the stake text instead
     * of appending to it.
     */
    private boolean firstDigit = true;
    private ImageView ivTzState;
    private RecyclerView recyclerViewCoupon;
    private RelativeLayout llCoupon;
    private CouponAvailableListData couponAvailableListData;
    /**
     * Coupons shown in the keypad. Their check flags hold the selection, and the item listener
     * keeps at most one of them checked.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();
    /**
     * Whether the keypad rows are visible. The stake text toggles it and the done key clears it.
     */
    private boolean isShowKeyBoard = false;
    BaseBean baseBean;
    /**
     * Indices captured on an odds tap. recordPosition points into competitionList, mposition into
     * the record's markets flattened across all groups, and mmposition into that market's options.
     */
    private int mposition = 0, mmposition = 0, recordPosition = 0;
    /**
     * Every option of the tapped record, flattened in group, market and option order and annotated
     * with group name and market status. It is the fallback source for the keypad labels and is
     * read when adding to the bet slip.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();

    /**
     * Last value carried by a RefreshFavouritesChoiceEvent.
     */
    private int type = 1;
    /**
     * True when the cached handicapDisplayType is 1. It selects PopularHorAdapter over
     * PopularAdapter in showStyle.
     */
    private boolean isHor = false;
    /**
     * Sent as the page number on the competition and coupon requests.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private int sportId = 1;
    /**
     * Competition records from the request-1 response. Both list adapters are built from this
     * list, and record positions from adapter callbacks index into it.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionList = new ArrayList<>();
    private List<CompetitionListData.DataData.RecordsData.LgData> lgDataList = new ArrayList<>();
    /**
     * Latest request-3 response. Its first bms entry supplies the odds, the stake limits smin and
     * smax, the sale status ss and the au flag used for the bet slip.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    boolean isreserve = false;
    /**
     * Stake parsed from the stake text, or 0 when the text does not parse. It is passed to coupon
     * requests and to singlePass.
     */
    private double unitStakea = 0;
    SinglePassData singlePassData;
    /**
     * Deep copy of the tapped record. Its options are rewritten when tapped, so copying keeps the
     * rows shown in competitionList unchanged.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    /**
     * Value from the adapter callback, stored with bet-slip rows as wf.
     */
    private String wf = "";
    /**
     * Timer that polls the bet status. A cancelled java.util.Timer cannot schedule again, so
     * startTimerPopState replaces it each time.
     */
    private Timer timerPop = new Timer();
    private TimerTask timerTaskPop;
    /**
     * Current selection. marketId holds the option id set on tap until adding to the bet slip
     * replaces it with the market's id; matchId is the tapped record's id.
     */
    int marketId, matchId, optionType, relatedId;
    /**
     * 1 when the coupon list should be rebuilt and its first coupon auto-selected. A coupon tap
     * sets it to 2, which sends couponId on the next coupon request and takes the other branch of
     * the 555 handler; a new odds tap resets it to 1.
     */
    private int couponUsage = 1;
    /**
     * odds comes from the first bms entry of the market response and drives the return labels and
     * the bet. unitStake is set from the stake text at submit.
     */
    double unitStake, odds;
    /**
     * sign is the hash getSign returns. Secret is appended after the sorted key-value pairs before
     * hashing.
     */
    String sign, Secret = "YOUR_SIGN_SECRET";
    /**
     * Submit time in whole seconds since the epoch, as a string. It is included in both the
     * signature and the coupon JSON.
     */
    String ts;
    /**
     * Fields copied into the signed coupon JSON. The 555 handler and setCounponDefault fill them
     * from the latest coupon response and the stake text.
     */
    String couponId, couponAmount, stakeAmount, userId, bonusAmount;
    /**
     * Potential bonus from the request-666 response, formatted to two decimals.
     */
    private String bonusStr = "";
    private double isWin = 0;

    /**
     * Applies the auto-selected first coupon to the keypad. It sets the bonus labels, userId,
     * stakeAmount and the Place Bet label, and when the first coupon is checked it shows its
     * struck-through value. Callers must hold a response with a non-empty item list, because item
     * 0 is read without a size check.
     */
    void setCounponDefault() {

        // An empty bonus or "0" means no bonus. Otherwise costBonus is shown as a deduction and
        // kept as bonusAmount, which getSign then includes.
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
            tvBonus.setText("-\u20A6 " + couponAvailableListData.getData().getCostBonus());
            tvBonusTotal.setText("\u20A6 " + couponAvailableListData.getData().getBonus());
            bonusAmount = couponAvailableListData.getData().getCostBonus();
        }
        // userId comes from the cached login object. If no object is cached, userId keeps its
        // previous value.
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            userId = "" + selfBean.getId();
        }
        // The raw stake text is stored, so the signature and the JSON carry exactly the text
        // shown.
        stakeAmount = tvStakeMoney.getText().toString();
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            // The "#.00" pattern forces two decimals and omits a zero integer part, so 1234.5
            // becomes "1234.50" and 0.5 becomes ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
            tvWin.setText("Place Bet \u20A6" + str);
        }

        // Only the first coupon is inspected here; the 555 handler checks it before calling this
        // method.
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {

            tv_win_zk_info.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);
                // setFlags replaces every paint flag with strike-through, which drops
                // anti-aliasing, so the next line turns anti-aliasing back on.
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_win_zk.getPaint().setAntiAlias(true);
                // Type 1 coupons carry a fixed amount shown as is. Other types carry a percentage
                // of the stake.
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    tv_win_zk.setText("\u20A6 " + couponAvailableListData.getData().getItems().get(0).getMainValue());
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                    } else {
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");
                    }
                } else {
                    if (tvStakeMoney != null) {
                        if (StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()).length() > 0) {
                            // A percentage coupon is worth stake times mainValue over 100. For
                            // example, a stake of "200" with mainValue "10" gives couponAmount
                            // "20.0", since the double is concatenated to a string.
                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                            tv_win_zk.setText("\u20A6 " + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                        } else {
                            // With no stake text the value shown is 0 times the percentage, so the
                            // label reads "₦ 0.0".
                            tv_win_zk.setText("\u20A6 " + Double.parseDouble("0") * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                        }
                    }
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                    } else {
                        tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons have been used");
                    }
                }
            }
        }
    }

    /**
     * Builds the lowercase MD5 signature for the coupon fields. It puts userId, couponId,
     * stakeAmount, couponAmount, ts and bonusAmount (only when non-empty) in a map, sorts them by
     * key, concatenates each key followed by its value, then appends Secret. For example,
     * couponAmount 20.0, couponId 7, stakeAmount 200, ts 1000 and userId 42 give
     * "couponAmount20.0couponId7stakeAmount200ts1000userId42" followed by Secret.
     */
    String getSign() throws NoSuchAlgorithmException {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        // Without a bonus the key is left out altogether, so it adds nothing to the signed string.
        if (!StringUtils.isEmpty(bonusAmount)) {
            data.put("bonusAmount", bonusAmount);
        }
        data.put("couponAmount", couponAmount);
        data.put("ts", ts);
        //按照第一个参数排序
        TreeMap<String, String> sorted = new TreeMap<>(data);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // A null value is appended as the text "null", because StringBuilder.append does that
            // with null strings.
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(Secret);
        String source = sb + "";
        String res = MD5Util.toLowerCaseMD5(source);
        return res;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_popular_favourites_other;
    }

    /**
     * Runs when the fragment view is created. initView must come before setView because setView
     * configures the views it looks up. The cached handicapDisplayType, defaulting to 2, sets
     * isHor before the first load.
     */
    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        initView(view);
        setView();
        ListenerHelper.bindOnCLickListener(this, tvClear);
        if (ACache.get(getContext()).getAsInt("handicapDisplayType", 2) == 1) {
            isHor = true;
        } else {
            isHor = false;
        }
        getFavoriteLeagueList();
    }

    /**
     * Posts request 555 for the coupons and bonus available for a bet of the given amount. Each
     * call also fires the potential-bonus request through accabonusCalc. couponId is added only
     * when couponUsage is 2. The odds go as a one-entry list with oddsFormat 1.
     */
    void getCouponAvailableList(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("scenario", "bet");
        params.put("current", currentPage);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);

        // In mode 2 the chosen coupon is sent so the server computes the amounts for that coupon.
        if (couponUsage == 2) {
            params.put("couponId", couponId);
        }
        accabonusCalc(amount, unitStake, marketId, optionType, odds);
        List list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);
        params.put("odds", list);
        post(555,
                URLConfig.availableAndBonusList,
                params,
                CouponAvailableListData.class);
    }

    /**
     * Posts request 666 for the potential bonus of this stake and these odds. The currency is
     * added only when a login object is cached, and the reply updates tvPotentialBonus and
     * bonusStr.
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null) {params.put("currency", selfBean.getCurrency());}
        List list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);
        params.put("odds", list);
        post(666,
                URLConfig.accabonusCalc,
                params,
                AccAbonusCalcData.class);
    }

    /**
     * Handles the header clear button. Confirming in the dialog removes every favourite league on
     * the server, empties the local list and redraws the page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvClear:
                ViewedClearDialog dialog = new ViewedClearDialog(requireContext(), "Delete", "Are you sure you want to clear ?", "Delete");
                {
                    dialog.setOnSelectListener(new ViewedClearDialog.onSelectListener() {
                        @Override
                        public void onSelect(String str) {
                            // leagueBatchRemove reads its ids from leagueList, so it must run
                            // before the clear below; the other order would send no ids.
                            leagueBatchRemove();
                            leagueList.clear();
                            // With the list now empty, changeDataUI switches to the competition
                            // list and requests it.
                            changeDataUI();

                        }
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts request 11 with the ids of every favourite league. When there are none, the "ids" key
     * is left out and an empty map is posted.
     */
    void leagueBatchRemove() {
        Map<String, Object> params = new HashMap<>();
        List<Integer> ids = new ArrayList<>();
        if (!ListUtils.isEmpty(leagueList)) {
            for (LeagueBean obj : leagueList) {
                ids.add(obj.getId());
            }
        }
        if (!ListUtils.isEmpty(ids)) {
            params.put("ids", ids);
        }
        post(11, URLConfig.leagueBatchRemove, params, BaseBean.class);
    }


    /**
     * Switches between the favourites list and the fallback competition list. The empty case also
     * fetches competitions, so the fallback fills itself whenever favourites are absent.
     */
    private void changeDataUI() {

        if (ListUtils.isEmpty(leagueList)) {
            llTitle.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerViewLive.setVisibility(View.VISIBLE);
            ivNoDataIcon.setBackground(getContext().getDrawable(R.drawable.icon_empty_other));
            tvNoDataInfo.setText("Your list of favorite games is empty ");
            tvNoDataInfoBottom.setText("No data of interest is currently accessible");
            getCompetitionList(sportId);

        } else {
            tvTtile.setText("Championships");
            llTitle.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewLive.setVisibility(View.GONE);
        }
    }

    /**
     * Loads favourites only when the cached login flag is non-empty, posting request 6 and leaving
     * the redraw to its response. Otherwise it redraws at once from the current leagueList, which
     * shows the competition list while that list is empty.
     */
    void getFavoriteLeagueList() {
        if (!StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            Map<String, Object> params = new HashMap<>();
            post(6, URLConfig.getFavoriteLeagueList, params, FavouriteLgBean.class);
            return;
        }

        changeDataUI();
    }

    /**
     * Posts request 1 for competitions. It sends market type "1", type "1", the cached language,
     * the paging fields, orderBy 0 and the cached OddsType (default 1). The sportId argument is
     * not used in the request.
     */
    void getCompetitionList(int sportId) {

        Map<String, Object> params = new HashMap<>();
        String[] marketTypes = {"1"};
        params.put("marketTypes", marketTypes);
        params.put("type", "1");
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("current", currentPage);
        params.put("size", pageSize);
        params.put("orderBy", 0);
        params.put("oddsType", ACache.get(getContext()).getAsInt("OddsType", 1));
        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    /**
     * Posts request 3 for the details of one match and market. The reply supplies odds, stake
     * limits and sale status and opens the keypad, so this is the last step of an odds tap.
     */
    void batchBetMatchMarketOfJumpLine(int type, int matchId, int marketId) {
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList<>();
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
     * Dispatches every successful response by the id it was posted with. The refresh and load-more
     * animations are stopped first, whatever the request was.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (smartRefreshLayout != null) {
            try {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // Request 1: replaces competitionList with the returned records, marks repeated leagues,
        // syncs the collect flags, orders each record's market groups and rebuilds the list
        // adapter.
        if (requestId == 1) {
            competitionListData = (CompetitionListData) result.getDataFormat();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            competitionList.clear();
            if (competitionListData != null && competitionListData.getData() != null && competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                // Each later record j is written once for every earlier i, and the last write
                // comes from i = j - 1. So a record ends up flagged 1 exactly when the record just
                // before it is from the same league. For example, leagues A, A, B, A give flags 1,
                // 0, 0 for positions 1 to 3; position 0 is never written.
                for (int i = 0; i < competitionList.size(); i++) {
                    int data = competitionList.get(i).getLg().getId();
                    for (int j = i + 1; j < competitionList.size(); j++) {
                        int nextData = competitionList.get(j).getLg().getId();
                        if (data == nextData) {
                            competitionList.get(j).getLg().setIsShowItem(1);
                        } else {
                            competitionList.get(j).getLg().setIsShowItem(0);
                        }
                    }
                }
            }
            for (CompetitionListData.DataData.RecordsData obj : competitionList) {
                // The collect flag is true when the match id, as a string, is in the
                // application-wide FfSportApplication.matchList.
                obj.setCollect(FfSportApplication.matchList.contains(String.valueOf(obj.getId())));
            }
            // Market group names given to ListSort.setListOrder for each record. Both
            // capitalisations of over/under are listed.
            List<String> listStr = new ArrayList<>();
            listStr.add("1x2");
            listStr.add("Over/Under");
            listStr.add("Over/under");
            listStr.add("Double Chance");
            for (CompetitionListData.DataData.RecordsData r : competitionList) {
                ListSort.setListOrder(listStr, r.getMg());
            }
            // The adapter is rebuilt in the current display mode so the new records and flags are
            // shown.
            showStyle(isHor);
        } else if (requestId == 3) {
            // Request 3: stamps the response with the tapped matchId. A first bms entry whose ss
            // is -1 counts as not on sale. Otherwise its odds become the odds field and the keypad
            // opens.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            if (batchBetMatchMarketOfJumpLineData != null) {
                batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            }
            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms()) && batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() != -1) {
                odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                showSinglePassPopWindows();
            } else {
                toast("The event is not on sale");
            }

        } else if (requestId == 4) {
            //单注
            singlePassData = (SinglePassData) result.getDataFormat();
            if (singlePassData != null && singlePassData.getCode() == 0) {
                showSinglePassSucessPopWindows(singlePassData);
            } else if (singlePassData != null) {
                CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == 5) {
            //根据单号查询订单状态
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if (stakeOrderStatusData != null && stakeOrderStatusData.getData() != null && stakeOrderStatusData.getCode() == 0) {
                if (stakeOrderStatusData.getData().get(0).getSt() == 0) {
                    tvTzState.setText("Created...");
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 1) {
                    tvTzState.setText("Confirming...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 2) {
                    tvTzState.setText("Rejected...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));

                } else if (stakeOrderStatusData.getData().get(0).getSt() == 3) {
                    tvTzState.setText("Canceled...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 4) {
                    tvTzState.setText("Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
                } else {
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                // Posted after every successful status reply, so once per poll while polling
                // lasts.
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                toast(stakeOrderStatusData.getMessage());
            }


        } else if (requestId == 6) {
            // Request 6: on code 0 the local list is replaced, the adapter is given it and the
            // page is redrawn. A null or empty list leaves leagueList empty, which switches to the
            // competition list.
            favouriteLgBean = (FavouriteLgBean) result.getDataFormat();
            if (favouriteLgBean != null && favouriteLgBean.getCode() == 0) {
                leagueList.clear();
                if (favouriteLgBean.getData() != null) {
                    if (!ListUtils.isEmpty(favouriteLgBean.getData().getList())) {
                        leagueList.addAll(favouriteLgBean.getData().getList());
                    }
                }
                championshipsAdapter.setNewData(leagueList);
                changeDataUI();
                return;

            } else if (favouriteLgBean != null && !StringUtils.isEmpty(favouriteLgBean.getMessage())) {
                toast(favouriteLgBean.getMessage());
            }

        } else if (requestId == 7) {
            // Request 7, removing one league: on success the favourites are reloaded and a
            // RefreshFavouritesLgEvent is broadcast.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                getFavoriteLeagueList();
                RefreshFavouritesLgEvent lgEvent = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(lgEvent);
                return;

            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }

        } else if (requestId == 11) {
            // Request 11, batch remove: the local list was already cleared in the dialog, so only
            // the event is broadcast.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesLgEvent lgEvent = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(lgEvent);

            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }

        } else if (requestId == 13) {
            // Requests 13 and 14, adding or removing a match favourite: on success a
            // RefreshFavouritesMatchEvent is broadcast. The row's collect flag was flipped before
            // the request was sent.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 14) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 555) {
            // Request 555: the coupon response. Mode 1 rebuilds the coupon list and auto-selects
            // the first coupon; mode 2 recomputes amounts for the selected coupon.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            int size = 0;
            if (couponUsage == 1) {
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    // An odds tap requests coupons before any keypad exists. In that case only the
                    // data is kept and the views are left alone until a popup has been built.
                    if (recyclerViewCoupon == null) {
                        return;
                    }
                    recyclerViewCoupon.setVisibility(View.VISIBLE);
                    tvCouponBottomInfo.setVisibility(View.VISIBLE);
                    llNoDataCoupon.setVisibility(View.GONE);
                    tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");
                    // A new coupon adapter is built for every response, and the click listener
                    // below is attached to it.
                    CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(getContext(), itemsDataList);

                    for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                        if (itemsData.isCheck()) {
                            size++;
                        }
                    }
                    // When the server marks no coupon as checked, the first one is selected
                    // locally and its id and amount are set before setCounponDefault draws it.
                    if (size == 0) {
                        itemsDataList.get(0).setCheck(true);
                        couponId = itemsDataList.get(0).getId() + "";
                        // Fixed coupons use mainValue as the amount. Percentage coupons use stake
                        // times mainValue over 100, so a stake of 300 at 5 gives "15.0".
                        if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                            couponAmount = itemsDataList.get(0).getMainValue();
                        } else {
                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                        }
                        setCounponDefault();
                    }
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-\u20A6 " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("\u20A6 " + couponAvailableListData.getData().getBonus());
                        bonusAmount = couponAvailableListData.getData().getCostBonus();
                    }

                    SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = "" + selfBean.getId();
                    }
                    stakeAmount = tvStakeMoney.getText().toString();
                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                    recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);
                    // A coupon tap switches to mode 2 and then refreshes both the server amounts
                    // and the local labels.
                    counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            couponUsage = 2;
                            // Set to the raw mainValue first; for percentage coupons the branch
                            // below replaces it with the computed amount.
                            couponAmount = itemsDataList.get(position).getMainValue();

                            // Tapping the checked coupon unchecks it. Tapping another clears every
                            // check and checks only that one, so at most one stays selected.
                            if (itemsDataList.get(position).isCheck()) {
                                itemsDataList.get(position).setCheck(false);

                            } else {
                                for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                    itemsData.setCheck(false);
                                }
                                itemsDataList.get(position).setCheck(true);
                            }
                            int size = 0;

                            for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                if (itemsData.isCheck()) {
                                    size++;
                                }
                            }

                            // With nothing checked couponId becomes empty, so singlePass leaves
                            // relatedId out of the bet.
                            if (size == 0) {
                                couponId = "";
                            } else {
                                couponId = itemsDataList.get(position).getId() + "";
                            }
                            // Empty or partial stake text that does not parse counts as 0.
                            try {
                                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                            } catch (Exception ex) {
                                unitStakea = 0;
                            }
                            // Re-requests coupons in mode 2 for the tapped coupon. The Place Bet
                            // label below is set from whatever response couponAvailableListData
                            // holds at this point.
                            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                DecimalFormat df = new DecimalFormat("#.00");
                                String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                                tvWin.setText("Place Bet \u20A6" + str);
                            }

                            counponAvailableItemAdapter.notifyDataSetChanged();
                            if (itemsDataList.get(position).isCheck()) {

                                tv_win_zk.setVisibility(View.VISIBLE);
                                tv_win_zk_info.setVisibility(View.VISIBLE);

                                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                                tv_win_zk.getPaint().setAntiAlias(true);

                                if (itemsDataList.get(position).getType() == 1) {

                                    tv_win_zk.setText("\u20A6 " + itemsDataList.get(position).getMainValue());
                                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");

                                    } else {
                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + " coupons have been used");

                                    }


                                } else {
                                    try {
                                        // For percentage coupons the amount is the stake times the
                                        // percentage over 100. The label line parses the raw stake
                                        // text, so an empty stake throws there and the empty catch
                                        // leaves the label as it was.
                                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100 + "";

                                        tv_win_zk.setText("\u20A6 " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100);
                                    } catch (Exception ex) {

                                    }


                                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {

                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                    } else {
                                        tv_win_zk_info.setText(itemsDataList.get(position).getMainValue() + "% coupons have been used");

                                    }

                                }

                            }
                        }
                    });

                } else {
                    // No coupons: the coupon fields are emptied so neither the signature nor the
                    // bet carries one. The views are touched only once a popup has bound them.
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
                // Mode 2: the response is expected to lead with the selected coupon. Its amount is
                // recomputed from the current stake and the same labels as in setCounponDefault
                // are refreshed.
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {


                    if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                        couponAmount = itemsDataList.get(0).getMainValue();
                    } else {
                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";

                    }


                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-\u20A6 " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("\u20A6 " + couponAvailableListData.getData().getBonus());
                        bonusAmount = couponAvailableListData.getData().getCostBonus();
                    }

                    SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = "" + selfBean.getId();
                    }
                    stakeAmount = tvStakeMoney.getText().toString();
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String str = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                        tvWin.setText("Place Bet \u20A6" + str);
                    }

                    // couponId is set only when the server reports the first coupon as checked.
                    // Otherwise couponId keeps the value the item tap gave it.
                    if (couponAvailableListData.getData().getItems().get(0).isCheck()) {

                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                            couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
                            tv_win_zk.setVisibility(View.VISIBLE);
                            tv_win_zk_info.setVisibility(View.VISIBLE);
                            tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_win_zk.getPaint().setAntiAlias(true);

                            if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                                tv_win_zk.setText("\u20A6 " + couponAvailableListData.getData().getItems().get(0).getMainValue());
                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");

                                } else {
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + " coupons have been used");

                                }
                            } else {
                                try {
                                    couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";

                                    tv_win_zk.setText("\u20A6 " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                                } catch (Exception ex) {

                                }

                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {

                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons and " + couponAvailableListData.getData().getBonus() + "bonuses have been used");
                                } else {
                                    tv_win_zk_info.setText(couponAvailableListData.getData().getItems().get(0).getMainValue() + "% coupons have been used");

                                }
                            }

                        }
                    }

                } else {
                    // No coupon data in mode 2: the coupon fields and the discount labels are
                    // cleared.
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            }
        } else if (requestId == 666) {
            // Request 666: the amount is formatted to two decimals with the default locale, so
            // "12.3" shows as 12.30, or 12,30 where a comma is the decimal mark.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null && tvPotentialBonus != null && accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                String str = String.format(Locale.getDefault(), "%.2f", Double.valueOf(Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                str = StringUtils.replaceNullToZero(str);
                tvPotentialBonus.setText("\u20A6 " + str);
                bonusStr = str;
            }
        }

    }

    /**
     * Copies a record through Java serialization: it writes it to a byte array and reads it back,
     * which gives a fully separate object graph. Every nested type must be Serializable. On an
     * IOException or ClassNotFoundException the trace is printed and an empty RecordsData is
     * returned.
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
     * Starts polling the first order in singlePassData: the first poll comes after 1 second, then
     * one every 3 seconds. TimerTask.run executes on the Timer's own background thread.
     */
    private void startTimerPopState() {
        // Any running timer is cancelled first so two pollers never overlap.
        stopTimerPop();
        timerPop = new Timer();
        timerTaskPop = new TimerTask() {
            @Override
            public void run() {
                getStakeOrderStatus(singlePassData.getData().get(0).getId());
            }
        };
        timerPop.schedule(timerTaskPop, 1 * 1000, 3 * 1000);

    }

    /**
     * Stops polling before the fragment goes, so the timer stops posting status requests.
     */
    @Override
    public void onDestroy() {
        stopTimerPop();
        super.onDestroy();
    }

    /**
     * Cancels the timer but keeps the reference. A cancelled Timer rejects new tasks, which is why
     * startTimerPopState creates a fresh one.
     */
    private void stopTimerPop() {
        if (timerPop != null) {
            timerPop.cancel();
        }
    }

    /**
     * Posts request 5 with a one-element orderIds list. The timer calls it.
     */
    void getStakeOrderStatus(String orderIds) {
        Map<String, Object> params = new HashMap<>();
        List<String> listData = new ArrayList<>();
        listData.add(orderIds);
        params.put("orderIds", listData);
        post(5,
                FBURLConfig.getStakeOrderStatus,
                params,
                StakeOrderStatusData.class);
    }

    /**
     * Stops the refresh animations after any failed request, so the pull-to-refresh spinner never
     * stays stuck.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }


    /**
     * Shows the result popup after a bet is accepted. It rebinds the status fields to this layout,
     * so the request-5 handler updates this popup. The bet line, odds and team name are filled in,
     * and polling starts when the response code is 0.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        View windowView = ((LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_tz_success, null);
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
        // This local dialog shadows the keypad field, so the two buttons below dismiss the result
        // popup, not the keypad.
        SinglePassDialogView dialogView = new SinglePassDialogView(getContext(), windowView, false);
        dialogView.show();
        if (singlePassData != null && singlePassData.getData() != null && singlePassData.getCode() == 0) {
            try {
                // Markets are flattened across all groups so that mposition picks the tapped
                // market and mmposition its option. Any index or null error is swallowed and the
                // label stays empty.
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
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

            // The odds shown are the ones from the market response, which the bet was placed with.
            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
                String balance = String.format(Locale.getDefault(), "%.2f", Double.valueOf(Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
                tvBalance.setText(balance + "");
            }
            // Same status mapping as the polling handler. The timer is not stopped here because it
            // has not started yet.
            if (singlePassData.getData().get(0).getSt() == 0) {
                tvTzState.setText("Created...");
            } else if (singlePassData.getData().get(0).getSt() == 1) {
                tvTzState.setText("Confirming...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
            } else if (singlePassData.getData().get(0).getSt() == 2) {
                tvTzState.setText("Rejected...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));

            } else if (singlePassData.getData().get(0).getSt() == 3) {
                tvTzState.setText("Canceled...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData().get(0).getSt() == 4) {
                tvTzState.setText("Bet Placed successfully");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
            } else {
                tvTzState.setText("Settled...");
            }
            DecimalFormat df = new DecimalFormat("#.00");
            // Net winnings are odds times stake minus stake. For example, odds 2.5 and stake 100
            // show 150.00, with 100.00 as the total.
            tvWinMoneyNum.setText(df.format(Double.parseDouble(odds * unitStake - unitStake + "")));
            tvTotalMoney.setText((df.format(Double.parseDouble(unitStake + ""))));
            startTimerPopState();
        }
        // Closing the popup also stops polling, so no more status requests go out.
        tvSubmit.setOnClickListener(new View.OnClickListener() {// 增加事件监听
            @Override
            public void onClick(View v) {
                stopTimerPop();
                // 在这调用dismiss()
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });

        // Continue posts a GotoBetEvent, stops polling and closes the popup.
        tvContinue.setOnClickListener(new View.OnClickListener() {// 增加事件监听
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GotoBetEvent());
                stopTimerPop();
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });
    }

    /**
     * Posts request 8, which adds a selection to the bet slip on the server. The gameId sent is
     * always "1"; matc goes out as matchId, match as marketId, and marketTag and marketName
     * describe the market.
     */
    void addBetShip(String gameId, int matc, int match, String hTName, String aTName, long beginTime, int marketTag, String marketName) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        //通过matchId 进行网络请求
        params.put("gameId", "1");
        params.put("matchId", matc);
        params.put("marketId", match);
        params.put("hTName", hTName);
        params.put("aTName", aTName);
        params.put("beginTime", beginTime);
        params.put("marketTag", marketTag);
        params.put("marketName", marketName);
        post(8,
                URLConfig.betSlipAdd,
                params,
                StakeOrderStatusData.class);
    }

    /**
     * Builds and shows the stake keypad for the stored selection. It resets the typed stake, binds
     * all popup views to fields, fills the bet labels and balance, and wires the add-to-slip,
     * top-up, tab and keypad buttons. batchBetMatchMarketOfJumpLineData and recordsDataTemp must
     * already be set, which the request-3 handler guarantees.
     */
    private void showSinglePassPopWindows() {
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        View windowView = ((LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboard, null);
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        // A keypad already on screen is kept. Otherwise a new dialog wraps this layout.
        if (dialogView == null || !dialogView.isShowing()) {
            dialogView = new SinglePassDialogView(getContext(), windowView, false);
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
        // From here on tvClear refers to the keypad's clear key, and initALLDig gives it the reset
        // listener.
        tvClear = windowView.findViewById(R.id.tvClear);
        done = windowView.findViewById(R.id.done);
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
        tv_win_zk = windowView.findViewById(R.id.tv_win_zk);

        // Labels come from the flattened markets first. If that throws, they fall back to the
        // flattened option list, indexed by the same mposition.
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
            // Odds are shown with two decimals, so 1.8 shows as "@1.80".
            tvBod.setText("@" + String.format("%.2f", mksDataList.get(mposition).getOp().get(mmposition).getOd()));
        } catch (Exception e) {
            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm() + " : " + listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@" + listItemItemDataTemp.get(mposition).getOd());
        }
        tvInfoTeam.setText(recordsDataTemp.getNm());
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            String balance = String.format(Locale.getDefault(), "%.2f", Double.valueOf(Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));

            tvBalance.setText(balance + "");
        }
        // Minimum stake from the market response. setllBetBackground enables the submit button
        // only at or above it.
        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();
        // Logged-in users close the keypad and are sent to top-up through an event; others go to
        // the login screen.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    // 在这调用dismiss()
                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });


        // The label changes when a saved bet-slip row in LitePal already has this matchId.
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (lineData != null && lineData.size() > 0) {
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }
        // Adds the selection to the bet slip. It requires login, refuses a match already saved and
        // needs au == 1. It then posts request 8, saves a request row and one BmsData copy per
        // market entry, and broadcasts an AccumulatorEvent. Except for the early returns, the
        // keypad is dismissed afterwards.
        llAddBet.setOnClickListener(new View.OnClickListener() {// 投注事件监听
            @Override
            public void onClick(View view) {

                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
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
                            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                    }
                                }
                            }
                            // marketId changes from the option id set on tap to the market's own
                            // id. singlePass later sends this value if the user submits
                            // afterwards.
                            marketId = mksDataList.get(mposition).getId();
                            // The home and away names come from the first two ts entries and the
                            // begin time from bt. optionType is sent as the market tag and the
                            // group name as the market name.
                            addBetShip(listItemItemDataTemp.get(mposition).getId() + "", matchId, marketId, competitionList.get(recordPosition).getTs().get(0).getNa(), competitionList.get(recordPosition).getTs().get(1).getNa(), competitionList.get(recordPosition).getBt(), optionType, mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }


                        // The toast is shown right after posting, before the server replies.
                        toast("Already added to bet slip");
                        BatchBetMatchMarketOfJumpLineRequestData batchBetMatchMarketOfJumpLineRequestData = new BatchBetMatchMarketOfJumpLineRequestData();
                        batchBetMatchMarketOfJumpLineRequestData.setMarketId(marketId);
                        batchBetMatchMarketOfJumpLineRequestData.setMatchId(matchId);
                        batchBetMatchMarketOfJumpLineRequestData.setCheck(true);
                        batchBetMatchMarketOfJumpLineRequestData.setOptionType(optionType);
                        batchBetMatchMarketOfJumpLineRequestData.save();

                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineDataSql = new BatchBetMatchMarketOfJumpLineData();
                        DataData dataData = new DataData();
                        batchBetMatchMarketOfJumpLineDataSql.setMatchId(batchBetMatchMarketOfJumpLineData.getMatchId());//matchId
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wf);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);
                        List<BmsData> sqlBmsDatas = new ArrayList<>();
                        // Each market entry is copied into a new BmsData carrying the stored
                        // marketId, matchId and optionType and the response's limits and flags.
                        // Its option fields are copied into an OpData that is saved before the
                        // BmsData.
                        for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                            BmsData bmsData = new BmsData();
                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            OpData opSql = new OpData();
                            bmsData.setOp(opSql);
                            bmsData.setCheck(true);
                            bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getAu());
                            bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid());
                            bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getRe());
                            bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmax());
                            bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmin());
                            bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getIp());
                            OpData opData = bmsData.getOp();
                            if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp() != null) {
                                opData.setBod(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getBod());
                                opData.setLi(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getLi());
                                opData.setNa(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNa());
                                opData.setNm(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNm());
                                opData.setOd(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOd());
                                opData.setOdt(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOdt());
                                opData.setTy(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getTy());
                                bmsData.setOp(opData);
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
        // Tapping the stake amount shows or hides the keypad rows.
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
        // Wires every key and sets the initial enabled state of the submit button.
        initALLDig();
        // Shows the stake limits as "smin₦ - smax ₦".
        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "\u20A6 - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " \u20A6");
        }
        // The stake tab shows the stake section and hides the coupon section.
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
        // The promo tab shows the coupons and needs login; without login the user is sent to the
        // login screen.
        llPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Minimum stake of the current market, set each time the keypad opens.
     */
    private double sMin = 0;

    /**
     * Enables or disables the submit button from the current stake. For example, with sMin 10 a
     * stake of 5 disables it and 10 enables it. The handler rechecks login, sale status, empty
     * stake, balance and both limits before posting the bet.
     */
    void setllBetBackground() {
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {// 投注事件监听
                @Override
                public void onClick(View v) {

                    // ts is set before signing so the signature and the coupon JSON carry the same
                    // timestamp.
                    ts = System.currentTimeMillis() / 1000 + "";
                    try {
                        // The signature is built from the coupon fields as the latest coupon
                        // response left them.
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast(getString(R.string.str_NotOnSale));
                            return;
                        }
                        if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                            PopularFavouritesOtherFragment.this.toast("The bet amount must be greater than 0");
                            return;
                        }

                        // Double.valueOf accepts text with a trailing dot, so "12." counts as
                        // 12.0.
                        unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());

                        try {
                            unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        } catch (Exception ex) {
                            unitStakea = 0;
                        }

                        // A stake above the cached balance closes the keypad and offers a deposit
                        // instead of placing the bet.
                        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance")) && unitStakea > Double.valueOf(ACache.get(getContext()).getAsString("balance"))) {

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
                        // Stakes under smin or over smax only show a message. A stake within the
                        // limits posts the bet and closes the keypad.
                        if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                            PopularFavouritesOtherFragment.this.toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                        } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                            PopularFavouritesOtherFragment.this.toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                        } else {
                            singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                            dialogView.dismiss();
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        } else {
            // The disabled state also replaces the listener with an empty one, so no earlier
            // submit handler stays attached.
            llSubmit.setBackgroundResource(R.drawable.bg_bet_unclickable);
            llSubmit.setClickable(false);//禁止点击事件

            llSubmit.setOnClickListener(new View.OnClickListener() {// 投注事件监听
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    // 初始化数字按钮
    private void initALLDig() {
        // Sets the submit state first so the button matches the freshly reset stake of 0.
        setllBetBackground();
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the stake to empty and re-requests coupons with an empty amount for
                // a logged-in user.
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                // 重置输入的字符串
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());//清空

                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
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
        // Quick-amount keys add their value to the current stake rather than typing digits.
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
        // Done only hides the keypad rows; it does not submit.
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
     * Adds a quick amount to the stake and redraws the amount, the button and the return. A whole
     * result drops its ".0", so 50 then 100 gives 150.0 and shows "150", while 12.5 plus 50 shows
     * "62.5". The return is stake times odds with two decimals, so 150 at odds 1.8 shows "270.00".
     */
    private void inputAppendData(TextView digBtn) {
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        String newValue;
        inputStringAdd += newdata;
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String str = String.valueOf(inputStringAdd);
            String s[] = str.split("\\.");
            newValue = s[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String strReal = df.format(Double.parseDouble(newValue + ""));
        tvStakeMoney.setText(newValue + "");

        tvWin.setText("Place Bet \u20A6" + newValue);

        tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(newValue + "") * odds));

        // The text mirror is rewritten so deleteAppendData removes digits from the new total.
        inputStringValue.delete(0, inputStringValue.length());//清空之前的数据
        inputStringValue.append(newValue + "");
        // 是否是第一次按数字
        firstDigit = false;

        // Logged-in users get the coupons and bonus recomputed for the new stake.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = Double.valueOf(newValue);
            getCouponAvailableList(newValue, unitStakea, marketId, optionType, odds);

        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * Handles a digit key, "00", or a key labelled "Done", which counts as the decimal point. The
     * first key after opening replaces the text. A point is added only once. After a point, digits
     * are added only while fewer than two decimals exist, so "12.3" then 4 gives "12.34" and a
     * further 5 changes nothing. A lone "0" or "00" is replaced, so "0" then 5 gives "5".
     */
    public void setNum(TextView n) {
        String str = n.getText().toString().trim();
        if (str.equals("Done"))
            str = ".";
        DecimalFormat df = new DecimalFormat("#.00");
        if (firstDigit) {
            tvStakeMoney.setText(str);
            tvWin.setText("Place Bet \u20A6" + str);
            tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(str) * odds));

        } else if (str.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
            String s = tvStakeMoney.getText().toString();
            s += ".";

            tvStakeMoney.setText(s);

            tvWin.setText("Place Bet \u20A6" + s);
            tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(s) * odds));

        } else if (!str.equals(".")) {
            String str1 = tvStakeMoney.getText().toString();

            // A positive stake appends the digit unless it already has two decimals.
            if (inputStringAdd > 0) {
                if (str1.contains(".") && !str1.endsWith(".")) {
                    String[] newValue = tvStakeMoney.getText().toString().split("\\.");
                    if (newValue[1].length() < 2) {
                        str1 += str;
                    }
                } else {
                    str1 += str;
                }

                tvStakeMoney.setText(str1 + "");
                tvWin.setText("Place Bet \u20A6" + str1);
                tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(str1) * odds));

            } else if (str1.contains(".") && !str1.endsWith(".")) {
                String[] newValue1 = tvStakeMoney.getText().toString().split("\\.");
                if (newValue1[1].length() < 2) {
                    str1 += str;
                    tvStakeMoney.setText(str1);
                    tvWin.setText("Place Bet \u20A6" + str1);
                    tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(str1) * odds));

                } else {
                    tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(str1) * odds));
                    tvStakeMoney.setText(str1);
                    tvWin.setText("Place Bet \u20A6" + str1);
                }
            } else if (!str1.equals("0") && !str1.equals("00")) {
                str1 += str;
                tvStakeMoney.setText(str1);
                tvWin.setText("Place Bet \u20A6" + str1);
                tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(str1) * odds));
            } else {
                str1 = str;
                tvStakeMoney.setText(str1);
                tvWin.setText("Place Bet \u20A6" + str1);
                tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(str1) * odds));
            }
        }

        // Re-requests the coupons for the new stake, using 0 when the text does not parse.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            try {
                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
            } catch (Exception ex) {
                unitStakea = 0;
            }
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        // 是否是第一次按数字
        firstDigit = false;
        // The numeric stake and the text mirror are re-derived from the shown text so all three
        // agree. "12." parses to 12.0.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());//清空之前的数据
        inputStringValue.append(tvStakeMoney.getText().toString().trim() + "");
        setllBetBackground();
    }

    // 删除最近添加的
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet \u20A6" + inputStringValue.toString().trim());
            if (StringUtils.isEmpty(inputStringValue.toString().trim())) {
                tvStakeReturn.setText("\u20A6 ");
                tvWin.setText("Place Bet ");
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));
            }
            if (!inputStringValue.toString().trim().contains("\\."))
                isClickPoint = false;
            if (tvStakeMoney.getText().toString().trim().isEmpty())
                inputStringAdd = Double.parseDouble("0");
            else
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());

        }
        // Coupons are refreshed even when nothing was deleted, using the current stake.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * Posts request 4 with one single bet: the oddsChange preference (default 1), the stake and
     * one option giving optionType, oddsFormat 1, odds and marketId. The coupon JSON goes in as
     * relatedId only when couponId is non-empty. Putting a null value into org.json's JSONObject
     * drops that key, so unset coupon fields are left out of the JSON.
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {

        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("oddsChange", ACache.get(getContext()).getAsInt("OddsChange", 1));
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

        String jsonString = jsonObject.toString();
        if (!StringUtils.isEmpty(couponId)) {
            paramsListData.put("relatedId", jsonString);
        }

        paramsListData.put("unitStake", unitStake);
        listData.add(paramsListData);
        List listData2 = new ArrayList<>();
        Map<String, Object> paramsListData2 = new HashMap<>();
        Map<String, Object> hashMap = new HashMap<>();
        paramsListData2.put("optionType", optionType);
        paramsListData2.put("oddsFormat", 1);
        paramsListData2.put("odds", odds);
        paramsListData2.put("marketId", marketId);
        listData2.add(paramsListData2);
        paramsListData.put("betOptionList", listData2);
        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);
        post(4,
                FBURLConfig.singlePass,
                params,
                SinglePassData.class);

    }

    /**
     * Looks up the views of the fragment layout. setView and changeDataUI need them.
     */
    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        llTitle = view.findViewById(R.id.ll_title);
        tvTtile = view.findViewById(R.id.tvTtile);
        tvClear = view.findViewById(R.id.tvClear);
        llNoData = view.findViewById(R.id.llNoData);
        ivNoDataIcon = view.findViewById(R.id.ivNoDataIcon);
        tvNoDataInfo = view.findViewById(R.id.tvNoDataInfo);
        tvNoDataInfoBottom = view.findViewById(R.id.tvNoDataInfoBottom);
        recyclerViewLive = view.findViewById(R.id.recyclerViewLive);
    }

    /**
     * Pull-to-refresh reloads the favourites. Both lists get a 20-pixel gap under each item. A
     * championship tap opens its match list with the league's lId sent as "sportId". Cancelling a
     * favourite posts request 7 for that league.
     */
    private void setView() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFavoriteLeagueList();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        championshipsAdapter = new PopularFavouritesChampionshipsAdapter(requireContext());
        championshipsAdapter.setItemClickListener(new PopularFavouritesChampionshipsAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent(getActivity(), MatchListActivity.class);
                intent.putExtra("sportId", "" + leagueList.get(position).getLId());
                intent.putExtra("title", leagueList.get(position).getName());
                startActivity(intent);

            }

            @Override
            public void cancelCollect(int position) {
                leagueRemove(String.valueOf(leagueList.get(position).getLId()));
            }
        });
        recyclerView.setAdapter(championshipsAdapter);


        LinearLayoutManager linearLayoutManagerLive = new LinearLayoutManager(getContext());
        linearLayoutManagerLive.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLive.setLayoutManager(linearLayoutManagerLive);
        RecyclerView.ItemDecoration itemDecorationLive = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerViewLive.addItemDecoration(itemDecorationLive);
        // The competition list starts with a vertical adapter; showStyle replaces it once data
        // arrives.
        myAdapter = new PopularAdapter(getContext(), competitionList);
        recyclerViewLive.setAdapter(myAdapter);
    }

    /**
     * Posts request 13, which adds a match favourite with its begin time; the row was already
     * flipped locally.
     */
    private void addMatchToFav(String matchId, long beginTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        //通过matchId 进行网络请求
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        params.put("beginTime", beginTime);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * Posts request 14, which removes a match favourite.
     */
    private void removeMatchFav(String matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * A SwitchHorEvent re-reads the cached display mode and rebuilds the list, so the same data is
     * shown in the other layout.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof RefreshFavouritesChoiceEvent) {
            type = (((RefreshFavouritesChoiceEvent) event).getType());

        } else if (event instanceof SwitchHorEvent) {

            if (ACache.get(getContext()).getAsInt("handicapDisplayType", 2) == 1) {
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        }
    }

    /**
     * Posts request 7, which removes one favourite league; its response reloads the list.
     */
    private void leagueRemove(String lId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("lId", lId);

        post(7, URLConfig.leagueRemove, params, BaseBean.class);
    }

    /**
     * Rebuilds the competition list adapter for the chosen mode and attaches its three listeners.
     * The listeners handle an odds tap, a live or video tap, and a row tap or collect toggle. The
     * two branches handle these the same way apart from the adapter type.
     */
    void showStyle(boolean isHor) {
        if (isHor) {
            myHorAdapter = new PopularHorAdapter(getContext(), competitionList);
            recyclerViewLive.setAdapter(myHorAdapter);
            if (myHorAdapter != null) {
                myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {

                        // The adapter passes the record position as the string leftName and the
                        // flattened market index as position.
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
                        // The record is deep-copied because its options are annotated below, and
                        // the shown rows must keep their own values.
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
                        // Markets are flattened across groups before indexing. For example, groups
                        // with markets [M0, M1] and [M2] give [M0, M1, M2], so mposition 2 picks
                        // M2 and mmposition picks its option. marketId is read here, before the
                        // loop below overwrites every option id with its market id.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                            // Each option gets its group's name, its market's
                                            // status, id and au flag, and is appended to
                                            // listItemItemDataTemp in group, market and option
                                            // order.
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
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
                        // Coupons are requested for a zero stake before the keypad exists. The
                        // coupon handler keeps the data and draws nothing until a popup has bound
                        // its views.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);

                        // The market request uses the adapter's market id, and its response opens
                        // the keypad.
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });

                // A live tap plays the stream full screen when the match has video. Otherwise it
                // opens the detail screen with the first entry of as as the path; an empty or
                // missing list throws and is swallowed.
                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //根据matchId进行跳转

                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                            startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                    .putExtra("name", competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(position).getId() + "")
                                    .putExtra("beginTime", competitionList.get(position).getBt())
                                    .putExtra("isCollect", competitionList.get(position).isCollect())
                            );
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", "" + competitionList.get(position).getAs().get(0));
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(position).getId() + "");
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
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");
                        startActivity(intent);

                    }

                    // Needs login. The server add or remove is chosen by whether the id is in
                    // FfSportApplication.matchList. The local collect flag is flipped at once and
                    // the row is redrawn in whichever adapter is active.
                    @Override
                    public void onItemCollect(int position) {
                        boolean isLogin = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (isLogin) {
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
        } else {
            // Vertical mode: the same listeners as above, built on a new PopularAdapter. matchId
            // comes from the copied record instead of the adapter's argument.
            myAdapter = new PopularAdapter(getContext(), competitionList);
            recyclerViewLive.setAdapter(myAdapter);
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
                        // The copy keeps the annotations below off the shown record, as in the
                        // horizontal branch.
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
                        // The option id is read before the loop below replaces option ids with
                        // their market's id.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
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
                        // The zero-stake coupon request and the market request follow, as in the
                        // horizontal branch; the market response opens the keypad.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);

                    }
                });
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //根据matchId进行跳转
                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                            startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                    .putExtra("name", competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(position).getId() + "")
                                    .putExtra("beginTime", competitionList.get(position).getBt())
                                    .putExtra("isCollect", competitionList.get(position).isCollect())
                            );
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", "" + competitionList.get(position).getAs().get(0));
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

                    // Same login check, optimistic flag flip and row redraw as the horizontal
                    // collect handler.
                    @Override
                    public void onItemCollect(int position) {
                        boolean isLogin = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (isLogin) {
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
}
