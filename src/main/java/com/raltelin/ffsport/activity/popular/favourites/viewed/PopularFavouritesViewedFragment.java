/*
 * Shows the signed-in user's recently viewed matches and falls back to a list of upcoming
 * competitions when there are none. It also lets the user stake a single bet on an odds option
 * from that fallback list. Every server call goes through the base class's post() with a numeric
 * request id, and onSuccess routes each response by that id: 10 loads viewed matches, 11 clears
 * them, 1 loads competitions, 3 fetches the market line, 555 and 666 load coupon and bonus data, 4
 * places the bet and 5 polls its status. A tapped option is deep-cloned and flattened into shared
 * fields such as recordsDataTemp, mposition, mmposition, marketId and odds. The keypad dialog and
 * the result popup read those fields later, so an option tap must come before the line fetch, and
 * the line fetch before the keypad opens. After a bet is accepted, a Timer polls order status
 * every three seconds until the status handler stops it.
 */
package com.raltelin.ffsport.activity.popular.favourites.viewed;

import android.content.Context;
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
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.popular.adapter.ClassifyAdapter;
import com.raltelin.ffsport.activity.popular.adapter.CounponAvailableItemAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularFavouritesViewedAdapter;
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
import com.raltelin.ffsport.activity.popular.favourites.viewed.bean.MatchViewedBean;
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
import com.raltelin.ffsport.event.RefreshFavouritesChoiceEvent;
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
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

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
 * Relies on the base class for post(id, url, params, type), for the onSuccess and onFail callbacks
 * that carry the same id, for toast, and for event delivery through onMessageEvent. Nearly all
 * cross-method state is kept in fields, because each step of the betting flow runs in a separate
 * asynchronous callback.
 */
public class PopularFavouritesViewedFragment extends BaseUiFragment {

    /**
     * Shows the competition list with PopularAdapter or PopularHorAdapter, and is only visible
     * while the viewed list is empty.
     */
    private RecyclerView recyclerViewLive;
    /**
     * Shows the viewed matches through popularFavouritesAdapter, which is built over the same
     * `list` instance that the response handlers refill.
     */
    private RecyclerView recyclerView;
    private LinearLayout llTitle;
    private TextView tvTtile;
    private TextView tvClear;
    private LinearLayout llNoData;
    private ImageView ivNoDataIcon;
    private TextView tvNoDataInfo;
    private TextView tvNoDataInfoBottom;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Created once in setView over `list`. Request 10 refills that list in place and then calls
     * setData, so the adapter and the clear action both see the same entries.
     */
    private PopularFavouritesViewedAdapter popularFavouritesAdapter;
    private ClassifyAdapter classifyAdapter;
    private CompetitionListData competitionListData;
    /**
     * Response of request 3 for the option last tapped. The keypad, the bet-slip button, the
     * submit checks and the result popup all read bms[0] from it, so it must be non-null before
     * any of them runs.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    /**
     * Kept in a field so the polling TimerTask can read the order id of the most recent successful
     * bet when it fires.
     */
    SinglePassData singlePassData;
    /**
     * Deep copy of the tapped competition record, so that the mgNm, ss, id and au rewrites done in
     * the option handler never touch the records that the adapter is displaying.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    /**
     * Flat list of every option of every market in recordsDataTemp. It is rebuilt on each option
     * tap and used as a fallback label source in the keypad.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();

    /**
     * Stake used by the result popup for the total and win figures. It is set from the parsed
     * keypad text when the bet is submitted.
     */
    double unitStake;
    /**
     * Index into the flattened market list (all mks of all mg groups in order) for the tapped
     * option.
     */
    private int mposition = 0;
    /**
     * Index of the tapped record in competitionList. It is parsed from the adapter's leftName
     * argument.
     */
    private int recordPosition = 0;
    /**
     * Index of the tapped option inside the market at mposition.
     */
    private int mmposition = 0;
    /**
     * Decimal odds of the current option. Only the request-3 handler updates it, from
     * bms[0].op.od, and it drives the return estimate and the bet payload.
     */
    double odds;
    String ts;
    int marketId;
    int matchId;
    MatchViewedBean matchViewedBean;
    BaseBean baseBean;
    /**
     * Viewed-match entries. Request 10 replaces the contents, the clear dialog empties them, and
     * matchViewedBatchRemove reads their ids.
     */
    ArrayList<MatchViewedBean.DataDTO.ListDTO> list = new ArrayList<>();
    /**
     * Coupons from the latest automatic (couponUsage 1) response. The list shares item objects
     * with couponAvailableListData, so check flags set here are visible through both.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();

    private CouponAvailableListData couponAvailableListData;
    private TextView tvBonus;
    private TextView tvBonusTotal;
    private TextView tvPotentialBonus;
    TextView tv_win_zk, tv_win_zk_info;
    private LinearLayout llSubmit;
    private EditText etCoupon;
    PopularAdapter myAdapter;
    private PopularHorAdapter myHorAdapter;
    /**
     * Updated from RefreshFavouritesChoiceEvent. It is distinct from the `type` argument that the
     * option click handlers receive.
     */
    private int type = 1;
    /**
     * True when the cached handicapDisplayType is 1. It selects PopularHorAdapter over
     * PopularAdapter in showStyle.
     */
    private boolean isHor = false;

    /**
     * Paging values sent with the competition and coupon requests. Nothing in this class changes
     * them, so every request asks for page 1 with 20 rows.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private int sportId = 1;

    private List<CompetitionListData.DataData.RecordsData> competitionList = new ArrayList<>();

    private List<CompetitionListData.DataData.RecordsData.LgData> lgDataList = new ArrayList<>();
    int optionType;
    int relatedId;
    boolean isreserve = false;
    /**
     * Stake parsed from the keypad text. The parsing sites set it to 0 when the text is empty or
     * not a number, and it is passed along with every coupon request.
     */
    private double unitStakea = 0.0;

    /**
     * Value from the adapter for the tapped option. It is copied into the bet-slip data built when
     * the user adds to the slip.
     */
    private String wf = "";
    /**
     * A new Timer is made on every start because a cancelled java.util.Timer cannot schedule more
     * tasks.
     */
    private Timer timerPop = new Timer();
    private TimerTask timerTaskPop;
    private TextView tvStakeReturn;
    /**
     * 1 means the coupon list came from an automatic request and the first coupon may be
     * pre-selected. 2 means the user picked one, so couponId is sent back and the response goes to
     * the manual branch of the 555 handler. Each new option tap resets it to 1.
     */
    private int couponUsage = 1;
    /**
     * These fields are signed together by getSign and also sent, with the signature, inside the
     * relatedId JSON of singlePass. They are filled in by the coupon handlers.
     */
    String userId;
    String couponId;
    String bonusAmount;
    String stakeAmount;
    String couponAmount;
    /**
     * Appended after the sorted key/value pairs in getSign before hashing.
     */
    String Secret = "YOUR_SIGN_SECRET";
    String sign;

    /**
     * 重置优惠金额数据
     */
    void setCounponDefault() {
        // Called only from the 555 handler right after item 0 has been checked, so items is
        // non-empty here. The bonus line is filled only when the bonus is present and not "0", and
        // bonusAmount then holds the cost bonus that getSign includes.
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
            if (!couponAvailableListData.getData().getBonus().equals("0")) {
                tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                bonusAmount = couponAvailableListData.getData().getCostBonus();
            }
        }
        // The cached login bean supplies the userId that goes into the signature. Without a cached
        // login, userId keeps its previous value.
        SelfBean selfBean = ((SelfBean) ACache.get(getContext()).getAsObject("accountLoginData"));
        if (selfBean != null) {
            userId = selfBean.getId() + "";
        }
        stakeAmount = tvStakeMoney.getText().toString();
        // "#.00" always prints two decimals but drops a zero integer part: 1234.5 prints "1234.50"
        // and 0.5 prints ".50".
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            DecimalFormat df = new DecimalFormat("#.00");
            String onePrice = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
            tvWin.setText("Place Bet ₦" + onePrice);

        }


        // The item-0 check flag decides whether the struck-through coupon value and the usage text
        // are shown.
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {

            tv_win_zk_info.setVisibility(View.VISIBLE);


            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                // Type 1 is a fixed coupon value shown as is. Any other type is a percentage of
                // the stake: a stake of 200 with mainValue 10 gives 200 * 10 / 100 = 20.0, shown
                // as "₦ 20.0".
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) { // 固定金额

                    String afterUp = stakeAmount + "";
                    afterUp = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString()))
                            - Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())
                            + "";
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

                } else { // 百分比
                    // In the percentage branch, couponAmount is updated only when the stake text
                    // is non-empty. With an empty stake the display shows 0.0 and couponAmount
                    // keeps its earlier value.
                    if (tvStakeMoney != null) {
                        if (StringUtils.getNotNullString(tvStakeMoney.getText().toString()).length() > 0) {
                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100d + "";
                            tv_win_zk.setText("₦ " + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100d);
                        } else {
                            tv_win_zk.setText("₦ " + Double.parseDouble("0") * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100d);
                        }
                    }
                    // The usage text names the bonus only when a non-"0" bonus came back.
                    // Otherwise it mentions the coupon alone, with a "%" suffix in this percentage
                    // branch.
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
     * Builds the request signature. The six fields go into a TreeMap, so they are joined in key
     * order (bonusAmount, couponAmount, couponId, stakeAmount, ts, userId). Each key is followed
     * directly by its value with no separator, then Secret is appended and the lowercase MD5 is
     * returned. For example, couponAmount "10", couponId "3", stakeAmount "100", ts "123" and
     * userId "7" give "couponAmount10couponId3stakeAmount100ts123userId7" plus Secret. A null
     * field is appended as the text "null". ts must be set before this is called.
     */
    String getSign() throws NoSuchAlgorithmException {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        // bonusAmount is left out of the signed string entirely when it is empty, instead of being
        // signed as an empty value.
        if (!StringUtils.isEmpty(bonusAmount))
            data.put("bonusAmount", bonusAmount);
        data.put("couponAmount", couponAmount);
        data.put("ts", ts);

        TreeMap<String, String> sorted = new TreeMap<>(data);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());

        }
        sb.append(Secret);
        String ss = sb + "";
        return MD5Util.toLowerCaseMD5(ss);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_popular_favourites_viewed;
    }

    /**
     * Views are bound and adapters built before any request, because the response handlers write
     * straight into them. A cached handicapDisplayType of 1 selects the horizontal layout and
     * anything else, including the default 2, the vertical one. The viewed list is then requested.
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
        matchViewedList();
    }


    /**
     * Requests coupons and bonus for a stake amount as request 555, and on every call also posts
     * request 666 for the potential bonus. couponId is sent only in couponUsage mode 2, so
     * automatic requests let the server list all coupons. The odds list holds one entry with
     * oddsFormat 1.
     */
    void getCouponAvailableList(String amount, double unitStake, int marketId, int optionType, double odds) {

        // Cleared before posting, as in the other coupon and bet-slip requests.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();

        params.put("amount", amount);
        params.put("scenario", "bet");
        params.put("current", currentPage);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);
        if (couponUsage == 2) {
            params.put("couponId", couponId);
        }
        // Request 666 is posted before 555. Their responses are handled independently, so either
        // may arrive first.
        accabonusCalc(amount, unitStake, marketId, optionType, odds);
        List list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);


        params.put("odds", list);
        post(555, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);

    }

    /**
     * Asks for the potential bonus of one single selection (request 666). currency is added only
     * when a cached login exists. The handler writes the result into tvPotentialBonus and
     * bonusStr.
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType, double odds) {

        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();

        params.put("amount", amount);
        SelfBean selfBean = ((SelfBean) ACache.get(getContext()).getAsObject("accountLoginData"));
        if (selfBean != null) {
            params.put("currency", selfBean.getCurrency());
        }
        List list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);
        params.put("odds", list);
        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);

    }

    /**
     * tvClear is later reassigned to the keypad's clear button, and that button gets its own
     * listener in initALLDig. This case opens a confirm dialog for clearing the viewed list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvClear:
                ViewedClearDialog dialog = new ViewedClearDialog(requireContext(), "Delete", "Are you sure you want to clear ?", "Delete");
                dialog.setOnSelectListener(new ViewedClearDialog.onSelectListener() {
                    @Override
                    public void onSelect(String str) {
                        // The remove request must be built before list.clear(), because
                        // matchViewedBatchRemove collects the ids from `list`. Clearing first
                        // would send no ids. The UI is emptied at once, without waiting for
                        // response 11.
                        matchViewedBatchRemove();
                        list.clear();
                        changeDataUI();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * With no viewed matches, it hides the title and viewed list, shows the no-data block and the
     * competition list, and requests competitions again. Otherwise it shows the title and viewed
     * list and hides the other two.
     */
    private void changeDataUI() {
        if (ListUtils.isEmpty(list)) {
            llTitle.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            recyclerViewLive.setVisibility(View.VISIBLE);
            // This runs on every empty result, including refreshes and the clear action, so the
            // fallback competition list is reloaded each time.
            getCompetitionList(sportId);
        } else {
            llTitle.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewLive.setVisibility(View.GONE);
            llNoData.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty login flag in the cache counts as signed in. Signed-out users get no request and
     * go straight to the empty state, which loads the competition list, and that response ends any
     * pull-to-refresh in progress.
     */
    void matchViewedList() {
        if (!StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            Map<String, Object> params = new HashMap<>();

            post(10, URLConfig.matchViewedList, params, MatchViewedBean.class);
        } else {
            changeDataUI();
        }
    }

    /**
     * Sends request 11 only when signed in. ids is added only when at least one entry exists, so
     * an empty list sends a request with no ids field.
     */
    void matchViewedBatchRemove() {
        if (!StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            Map<String, Object> params = new HashMap<>();
            List<Integer> ids = new ArrayList<>();

            if (!ListUtils.isEmpty(list)) {
                for (MatchViewedBean.DataDTO.ListDTO obj : list) {
                    ids.add(obj.getId());
                }
            }

            if (!ListUtils.isEmpty(ids)) {
                params.put("ids", ids);
            }
            post(11, URLConfig.matchViewedBatchRemove, params, BaseBean.class);
        }
    }

    /**
     * Requests competitions as request 1 with market type "1", type "1", orderBy 0, the cached
     * language and the cached OddsType (default 1). The handler replaces competitionList and
     * rebuilds the adapter.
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
     * Fetches the live line for one match and market as request 3. The list holds a single entry,
     * series selection is off and currencyId is fixed at 20. The handler stores odds and opens the
     * keypad only if bms[0] is on sale.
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
     * Dispatches on requestId. Ids 1, 3, 4, 5, 10, 11, 13, 14, 555 and 666 are handled, and any
     * other id only ends the refresh animation.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // Any response, even one unrelated to the list, ends the pull-to-refresh and load-more
        // animations. An exception from the layout is printed and ignored.
        if (smartRefreshLayout != null) {
            try {
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 1) {
            competitionListData = (CompetitionListData) result.getDataFormat();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // The list is cleared before the null checks, so a response without records leaves the
            // competition list empty instead of stale.
            competitionList.clear();
            if (competitionListData != null) {
                if (competitionListData.getData() != null) {
                    if (competitionListData.getData().getRecords() != null) {
                        competitionList.addAll(competitionListData.getData().getRecords());

                        //标记同一联赛的后续比赛
                        for (int i = 0; i < competitionList.size(); i++) {


                            int data = competitionList.get(i).getLg().getId(); //联赛id
                            for (int j = i + 1; j < competitionList.size(); j++) {
                                int nextData = competitionList.get(j).getLg().getId();//联赛id

                                if (data == nextData) {
                                    competitionList.get(j).getLg().setIsShowItem(1);
                                } else {
                                    competitionList.get(j).getLg().setIsShowItem(0);
                                }

                            }

                        }

                    }
                }
            }
            // A record counts as collected when its id, as a string, is in the application-wide
            // matchList.
            for (CompetitionListData.DataData.RecordsData obj : competitionList) {

                obj.setCollect(FfSportApplication.matchList.contains(String.valueOf(obj.getId())));

            }
            // This list of market-group names is passed, together with each record's market
            // groups, to ListSort.setListOrder.
            List<String> listStr = new ArrayList<>();
            listStr.add("1x2");
            listStr.add("Over/Under");
            listStr.add("Over/under");
            listStr.add("Double Chance");
            for (CompetitionListData.DataData.RecordsData r : competitionList) {
                ListSort.setListOrder(listStr, r.getMg());
            }
            // The adapter is rebuilt for the current layout after every load, so the listeners
            // always close over the refreshed competitionList.
            showStyle(isHor);
        } else if (requestId == 3) {
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            // The requested matchId is stored on the response, because the bet-slip code later
            // copies it from this object.
            if (batchBetMatchMarketOfJumpLineData != null) batchBetMatchMarketOfJumpLineData.setMatchId(matchId);

            // Only a non-empty bms whose first entry has ss other than -1 opens the keypad. Any
            // other response, including a missing one, shows the not-on-sale toast.
            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null
                    && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())
                    && batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() != -1) {

                // odds is assigned here before the keypad opens, so the return estimate and the
                // bet use the line's current price.
                odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                showSinglePassPopWindows();
            } else {
                toast("The event is not on sale");
            }
        } else if (requestId == 4) { // 单关
            // Code 0 shows the result popup, which also starts status polling. Any other code
            // shows the server message. A null response does nothing.
            singlePassData = (SinglePassData) result.getDataFormat();
            if (singlePassData != null && singlePassData.getCode() == 0) {
                showSinglePassSucessPopWindows(singlePassData);
            } else if (singlePassData != null) {
                CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == 5) { // 查询订单单关状态
            // st 0 (Created) and 1 (Confirming) leave polling running. 2 (Rejected), 3 (Canceled),
            // 4 (placed) and any other value (shown as Settled) stop the timer. These views belong
            // to the latest result popup.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if (stakeOrderStatusData != null && stakeOrderStatusData.getData() != null
                    && stakeOrderStatusData.getCode() == 0) { // 成功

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
                // Posted on every successful status response, including the non-final ones.
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                toast(stakeOrderStatusData.getMessage());
            }
        } else if (requestId == 10) {
            // Code 0 replaces `list` with the returned entries (empty when none came back) and
            // then switches the layout. Other codes show a message if one came back and leave the
            // current list as it is.
            matchViewedBean = (MatchViewedBean) result.getDataFormat();
            if (matchViewedBean != null) {
                if (matchViewedBean.getCode() == 0) {
                    list.clear();
                    if (matchViewedBean.getData() != null) {
                        if (!ListUtils.isEmpty(matchViewedBean.getData().getList())) {
                            list.addAll(matchViewedBean.getData().getList());
                        }
                    }
                    popularFavouritesAdapter.setData(list);
                    changeDataUI();
                } else {
                    if (matchViewedBean != null) {
                        if (!StringUtils.isEmpty(matchViewedBean.getMessage())) {
                            toast(matchViewedBean.getMessage());
                        }
                    }
                }
            }
        } else if (requestId == 11) {
            // Nothing is done on success, because the clear handler already emptied the list and
            // UI. Failures only show the server message.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {

                } else {
                    if (baseBean != null) {
                        if (!StringUtils.isEmpty(baseBean.getMessage())) {
                            toast(baseBean.getMessage());
                        }
                    }
                }
            }
        } else if (requestId == 13) { // 调用添加到收藏
            // The collect flag was already flipped in the adapter callback before this response.
            // Success only posts RefreshFavouritesMatchEvent, and a failure shows the message
            // without flipping the flag back.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {

                    RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                    EventBus.getDefault().post(lgEvent);
                } else {
                    if (baseBean != null) {
                        if (!StringUtils.isEmpty(baseBean.getMessage())) {
                            toast(baseBean.getMessage());
                        }
                    }
                }
            }
        } else if (requestId == 14) { // 调用删除到收藏
            // Mirror of request 13 for removals. Success posts the same refresh event.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null) {
                if (baseBean.getCode() == 0) {
                    RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                    EventBus.getDefault().post(lgEvent);
                } else {
                    if (baseBean != null) {
                        if (!StringUtils.isEmpty(baseBean.getMessage())) {
                            toast(baseBean.getMessage());
                        }
                    }
                }
            }
        } else if (requestId == 555) {
            // couponUsage 1 (automatic) rebuilds the coupon list. Mode 2 only refreshes the
            // amounts for the coupon the user picked.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponUsage == 1) {
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null
                        && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    // The coupon views exist only after the keypad has been inflated. Without them
                    // the data is stored in itemsDataList and the handler stops.
                    if (recyclerViewCoupon == null) return;
                    recyclerViewCoupon.setVisibility(View.VISIBLE);
                    tvCouponBottomInfo.setVisibility(View.VISIBLE);
                    llNoDataCoupon.setVisibility(View.GONE);

                    tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");
                    CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(getContext(), itemsDataList);

                    // Counts the checked coupons. When none is checked, the first is pre-selected
                    // and its amount computed: a fixed type gives mainValue, and a percentage of 5
                    // on a stake of 300 gives 300 * 5 / 100 = 15.0.
                    int size = 0;
                    for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                        if (itemsData.isCheck()) {
                            size++;
                        }
                    }
                    if (size == 0) { // 没选中的时候，默认选中第一个
                        itemsDataList.get(0).setCheck(true);
                        couponId = itemsDataList.get(0).getId() + "";
                        if (couponAvailableListData.getData().getItems().get(0).getType() == 1) { // 固定金额

                            couponAmount = itemsDataList.get(0).getMainValue();

                        } else { // 百分比

                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100d + "";
                        }
                        // setCounponDefault relies on item 0 being checked just above.
                        setCounponDefault();
                    }

                    // The bonus figures are refreshed only when the server returns a bonus other
                    // than "0". Otherwise the previous bonus text and bonusAmount stay as they
                    // were.
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                            bonusAmount = couponAvailableListData.getData().getCostBonus();
                        }
                    }
                    // userId and stakeAmount are captured here for the later signature, so they
                    // match the stake this coupon list was priced for.
                    SelfBean selfBean = ((SelfBean) ACache.get(getContext()).getAsObject("accountLoginData"));
                    if (selfBean != null) {
                        userId = selfBean.getId() + "";
                    }
                    stakeAmount = tvStakeMoney.getText().toString();

                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                    recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);

                    // Switches to couponUsage 2. Tapping a checked coupon unchecks it, and tapping
                    // another unchecks all and checks that one, so at most one coupon is selected.
                    // couponId becomes "" when none is left checked.
                    counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            couponUsage = 2;
                            // couponAmount is first set to the raw mainValue. For a percentage
                            // coupon it is recomputed further down, and only if the tapped item
                            // ends up checked.
                            couponAmount = itemsDataList.get(position).getMainValue();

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
                            if (size == 0) {
                                couponId = "";
                            } else {
                                couponId = itemsDataList.get(position).getId() + "";
                            }


                            // A stake text that is not a number (empty, or just ".") makes the
                            // stake 0 for the refetch.
                            try {
                                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim()).doubleValue();

                            } catch (Exception e) {
                                unitStakea = 0;
                            }
                            // The refetch is asynchronous, so the Place Bet text and labels below
                            // still use the previous couponAvailableListData until response 555
                            // arrives again.
                            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);

                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                DecimalFormat df = new DecimalFormat("#.00");

                                String onePrice = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                                tvWin.setText("Place Bet ₦" + onePrice);

                            }

                            counponAvailableItemAdapter.notifyDataSetChanged();
                            // Labels are updated only when the tapped coupon ended up checked.
                            // Unchecking leaves the previous strike-through text visible.
                            if (itemsDataList.get(position).isCheck()) {
                                tv_win_zk.setVisibility(View.VISIBLE);
                                tv_win_zk_info.setVisibility(View.VISIBLE);
                                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                                if (itemsDataList.get(position).getType() == 1) // 固定金额
                                {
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
                                } else { // 百分比
                                    // Same percentage rule as above. If the stake text cannot be
                                    // parsed, the exception is swallowed and couponAmount and the
                                    // label keep their earlier values.
                                    try {
                                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100d + "";
                                        tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100d);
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
                    // No coupons: the id and amount are cleared so the bet carries no coupon,
                    // because singlePass adds relatedId only for a non-empty couponId. The views
                    // are reset only if the keypad exists.
                    couponId = "";
                    couponAmount = "";
                    // no conpon data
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
                // 调用自主选择优惠数据
                if (couponAvailableListData != null) {
                    // Manual mode recomputes couponAmount from item 0 of the fresh response and
                    // refreshes bonus, userId, stakeAmount and the Place Bet text. The
                    // strike-through label is redrawn only when the server marks item 0 as
                    // checked.
                    if (couponAvailableListData.getData() != null) {
                        if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {

                            if (couponAvailableListData.getData().getItems().get(0).getType() == 1) { // 固定金额
                                // In this branch the fixed value is read from itemsDataList, which
                                // still holds the coupons of the last automatic response.
                                couponAmount = itemsDataList.get(0).getMainValue();
                            } else { // 百分比
                                couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100d + "";
                            }
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                                if (!couponAvailableListData.getData().getBonus().equals("0")) {
                                    tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                                    tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                                    bonusAmount = couponAvailableListData.getData().getCostBonus();
                                }
                            }
                            SelfBean selfBean = ((SelfBean) ACache.get(getContext()).getAsObject("accountLoginData"));
                            if (selfBean != null) {
                                userId = selfBean.getId() + "";
                            }
                            stakeAmount = tvStakeMoney.getText().toString();
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                DecimalFormat df = new DecimalFormat("#.00");

                                String onePrice = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                                tvWin.setText("Place Bet ₦" + onePrice);
                            }

                            if (couponAvailableListData.getData().getItems().get(0).isCheck()) {

                                tv_win_zk_info.setVisibility(View.VISIBLE);


                                if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                                    couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
                                    tv_win_zk.setVisibility(View.VISIBLE);
                                    tv_win_zk_info.setVisibility(View.VISIBLE);
                                    tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                                    if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {// 固定金额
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

                                    } else { // 百分比
                                        try {
                                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100d + "";
                                            tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100d);
                                        } catch (Exception ignored) {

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
                    }

                } else {
                    // A null response clears the coupon selection and hides the usage text.
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            }

        } else if (requestId == 666) {
            // Formats the potential bonus to two decimals with the default locale, so "7.5" shows
            // as "7.50" (a comma may be the separator in some locales). The formatted text is kept
            // in bonusStr.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null) {
                if (tvPotentialBonus != null) {
                    if (accAbonusCalcData.getData() != null) {
                        if (!StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                            String str = StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                            tvPotentialBonus.setText("₦ " + str);
                            bonusStr = str;
                        }
                    }
                }

            }
        }

    }


    /**
     * 深拷贝
     *
     * @param recordsData
     * @return
     */
    public Object deepClone(CompetitionListData.DataData.RecordsData recordsData) {
        /* 将对象写到流里 */
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // Copies the record by writing it to an in-memory ObjectOutputStream and reading it back.
        // The record and all nested types must be Serializable, or an IOException is thrown. The
        // option handlers rely on this copy so that their rewrites of option ids and names never
        // reach the displayed list.
        try {
            ObjectOutputStream oo = null;

            oo = new ObjectOutputStream(bo);
            oo.writeObject(recordsData);

            /* 从流里读出来 */
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = null;

            oi = new ObjectInputStream(bi);

            return (oi.readObject());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // On any failure an empty RecordsData is returned, so callers must cope with null market
        // groups.
        return new CompetitionListData.DataData.RecordsData();
    }

    /**
     * Cancels any earlier timer and schedules a new one: the first status query runs after 1
     * second and then every 3 seconds on the Timer's own thread. The task reads singlePassData
     * when it fires, so it follows the latest accepted bet.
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

        timerPop.schedule(timerTaskPop, 1000l, 3000);
    }

    /**
     * Cancels without clearing the field. A later start must therefore create a fresh Timer, which
     * startTimerPopState does.
     */
    private void stopTimerPop() {
        if (timerPop != null) {
            timerPop.cancel();
        }
    }

    /**
     * Stops polling so no status requests are sent after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        stopTimerPop();
        super.onDestroy();
    }

    /**
     * Wraps the single order id in a list under orderIds and posts it as request 5.
     */
    void getStakeOrderStatus(String orderIds) {
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
        listData.add(orderIds);
        params.put("orderIds", listData);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);

    }

    /**
     * Any failed request still ends the refresh and load-more animations.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    // 单关弹出视图

    private TextView tvTzState;
    /**
     * The fields of the result popup are reassigned each time the popup is inflated, so the
     * request-5 handler always updates the newest one.
     */
    private ImageView ivTzState;
    private TextView tvTzFaileName;
    private TextView tvTotalMoney;
    private TextView tvTotalMoneyType;
    private TextView tvWinMoney;
    private TextView tvWinMoneyNum;
    private TextView tvWinMoneyType;
    private TextView tvContinue;
    private TextView tvSubmit;
    private TextView tv_bod_Sucess;
    private TextView tvInfoTeamSucess;
    private TextView tvInfoSucess;


    /**
     * Inflates a new result popup for an accepted bet. It is shown through a local
     * SinglePassDialogView, which is separate from the keypad's dialogView field. The popup fills
     * in the market, odds, team, balance, status, total stake and win figure, then starts polling.
     * Polling starts only when the response has code 0 and data.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        View windowViewSucess = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_tz_success, null);
        tvTzState = windowViewSucess.findViewById(R.id.tv_tz_state);
        ivTzState = windowViewSucess.findViewById(R.id.iv_tz_state);
        tvTzFaileName = windowViewSucess.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney = windowViewSucess.findViewById(R.id.tv_total_money);
        tvTotalMoneyType = windowViewSucess.findViewById(R.id.tv_total_money_type);
        tvWinMoney = windowViewSucess.findViewById(R.id.tv_win_money);
        tvWinMoneyNum = windowViewSucess.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType = windowViewSucess.findViewById(R.id.tv_win_money_type);
        tvContinue = windowViewSucess.findViewById(R.id.tv_continue);
        tvSubmit = windowViewSucess.findViewById(R.id.tv_submit);
        tv_bod_Sucess = windowViewSucess.findViewById(R.id.tv_bod);
        tvInfoTeamSucess = windowViewSucess.findViewById(R.id.tv_info_team);
        tvInfoSucess = windowViewSucess.findViewById(R.id.tv_info);
        SinglePassDialogView dialogView = new SinglePassDialogView(getContext(), windowViewSucess, false);
        dialogView.show();
        if (singlePassData != null) {
            if (singlePassData.getData() != null) {
                if (singlePassData.getCode() == 0) {

                    try {
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();

                        // Rebuilds the flat market list the same way the option handler does, so
                        // mposition and mmposition still point at the chosen option. Any indexing
                        // failure leaves the info text at its layout default.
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
                    // tvBalance was found in the keypad layout, so this refreshes the keypad's
                    // balance text, not a view in this popup.
                    if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
                        tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance")))+"");
                    }

                    // Shows the status returned with the bet itself. Unlike the polling handler,
                    // nothing is stopped here because the timer has not started yet.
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
                    // Win is stake * odds - stake. A stake of 100 at odds 1.85 gives 185 - 100 =
                    // 85, shown as "85.00", with a total of "100.00".
                    DecimalFormat df = new DecimalFormat("#.00");
                    tvWinMoneyNum.setText(df.format(Double.parseDouble((unitStake * odds - unitStake) + "")));
                    tvTotalMoney.setText(df.format(Double.parseDouble((unitStake + "")) + ""));
                    startTimerPopState();
                }


            }
        }
        // Both buttons stop polling before closing. Continue also posts GotoBetEvent.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopTimerPop();
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });
        tvContinue.setOnClickListener(new View.OnClickListener() {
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
     * Sends a bet-slip add as request 7. The argument named matc becomes matchId, match becomes
     * marketId, and marketTag receives the option type.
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
     * Minimum stake from bms[0].smin. setllBetBackground enables submit only when inputStringAdd
     * is at least this value.
     */
    private double sMin = 0;
    /**
     * The keypad dialog. showSinglePassPopWindows creates it only when it is null or not showing.
     */
    SinglePassDialogView dialogView;
    private LinearLayout llStakeInfo;
    private TextView tvBalance;
    private LinearLayout llAddBet;
    private LinearLayout llKeyboard;
    private TextView tvClearPop;
    private TextView tvMoney;
    private TextView done;
    private TextView one;
    private TextView two;
    private TextView three;
    private TextView zerozero;
    private TextView zero;
    private TextView deleteBtn, tvStakeMoney, tvStake, tvPromo;
    private LinearLayout deleteLayout, llTopAccount;
    private LinearLayout llStake, llPromo;
    private TextView five, tvCouponBum, tvWin, tvCouponBet;
    private TextView four;
    private TextView six;
    private TextView seven;
    private TextView eight;
    private TextView nine;
    private TextView tv50;
    private TextView tv100;
    private TextView tv500;
    private TextView tv1000;
    private TextView tvInfo;
    private TextView tvInfoTeam;
    private TextView tvBod;


    /**
     * When true, the next digit replaces the stake text instead of being appended.
     */
    private boolean firstDigit = true;
    /**
     * Mirror of the stake text used for backspace. Each input path rewrites it after changing
     * tvStakeMoney.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false;
    /**
     * Numeric value of the current stake. It is used for quick-add sums, the zero-prefix rule in
     * setNum and the sMin check.
     */
    private double inputStringAdd = 0;
    private boolean isShowKeyBoard = false;
    private String bonusStr = "";
    private double isWin = 0;
    private LinearLayout llBet, llStakeBottom;
    private TextView tvStakeLimit, tvAddBetTxt;

    /**
     * Resets the keypad state, inflates the keyboard layout and rebinds every keypad field to it.
     * It then fills in the option, team, balance and limits and wires the add-to-slip, top-up, tab
     * and keypad listeners. It needs recordsDataTemp and batchBetMatchMarketOfJumpLineData from
     * the preceding option tap and request 3.
     */
    private void showSinglePassPopWindows() {
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());//清空storage
        View windowView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.keyboard, null);
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());//清空storage
        // A new dialog is created only when none is showing. The fields below always point at the
        // freshly inflated view.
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
        // Reassigns the page's clear-view field to the keypad's clear button, which initALLDig
        // wires to reset the stake.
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


        // Flattens all markets of all groups in order, so mposition selects the market and
        // mmposition its option. The odds are shown with two decimals, so 1.5 becomes "@1.50".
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
            tvBod.setText("@" + String.format("%.2f",mksDataList.get(mposition).getOp().get(mmposition).getOd()));
        }catch (Exception e){

                // If the flat market lookup fails, the label comes from the flattened option list
                // indexed by mposition instead.
                tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm() + " : " + listItemItemDataTemp.get(mposition).getNm());
                tvBod.setText("@" + listItemItemDataTemp.get(mposition).getOd());

        }
        tvInfoTeam.setText(recordsDataTemp.getNm());

        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance")))+"");

        }

        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();
        // Signed-in users close the keypad and go to top-up through an event. Others are sent to
        // login.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {

                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // Marks the button text when a bet-slip row with the same matchId is already stored
        // locally.
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = null;

        lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (lineData != null) {
            if (lineData.size() > 0) {
                for (int i = 0; i < lineData.size(); i++) {
                    if (lineData.get(i).getMatchId() == matchId) {
                        tvAddBetTxt.setText("Already added to bet slip");
                    }
                }
            }
        }
        // Adds the selection to the local bet slip. It requires sign-in, rejects a match that is
        // already stored, and requires bms[0].au to be 1. It then reports the add to the server,
        // saves the rows through LitePal and posts AccumulatorEvent. The dialog is closed
        // afterwards except on the duplicate and exception paths, which return early.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    List<BatchBetMatchMarketOfJumpLineRequestData> lineData = null;

                    lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (lineData != null) {
                        if (lineData.size() > 0) {
                            for (int i = 0; i < lineData.size(); i++) {
                                if (lineData.get(i).getMatchId() == matchId) {
                                    toast("The same event cannot be added repeatedly");
                                    return;
                                }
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
                            // Overwrites the marketId field with the market's own id. Submitting
                            // afterwards uses this value instead of the option id set on tap.
                            marketId = mksDataList.get(mposition).getId();
                            // Team names come from ts[0] and ts[1] of the record at
                            // recordPosition, and the begin time from its bt. Any indexing failure
                            // returns before anything is saved locally.
                            addBetShip(listItemItemDataTemp.get(mposition).getId() + "", matchId, marketId, competitionList.get(recordPosition).getTs().get(0).getNa(), competitionList.get(recordPosition).getTs().get(1).getNa(), competitionList.get(recordPosition).getBt(), optionType, mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            return;
                        }


                        toast("Already added to bet slip");

                        // The request row is saved first, so the duplicate check above finds this
                        // match on the next add.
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
                        List<BmsData> bmsData1 = new ArrayList<>();
                        // One BmsData row is saved per bms entry, all tagged with the current
                        // marketId, matchId and optionType. Each OpData is saved before its parent
                        // row, and only when the line entry has an op.
                        for (int a = 0; a < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); a++) {
                            BmsData bmsData = new BmsData();
                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);

                            OpData opData = new OpData();
                            bmsData.setOp(opData);
                            bmsData.setCheck(true);
                            bmsData.setMarketId(marketId);
                            bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getAu());
                            bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getMid());
                            bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getRe());
                            bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getSmax());
                            bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getSmin());
                            bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getIp());


                            opData = bmsData.getOp();
                            if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp() != null) {
                                opData.setBod(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp().getBod());
                                opData.setLi(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp().getLi());
                                opData.setNa(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp().getNa());
                                opData.setNm(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp().getNm());
                                opData.setOd(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp().getOd());
                                opData.setOdt(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp().getOdt());
                                opData.setTy(batchBetMatchMarketOfJumpLineData.getData().getBms().get(a).getOp().getTy());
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


        // Tapping the stake text toggles the keypad, and isShowKeyBoard tracks its visibility for
        // the next tap.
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

        // Binds the keys and sets the submit button's initial state from the reset stake of 0.
        initALLDig();
        if (ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {

        } else {
            // Shows the allowed stake range, for example "10.0₦ - 5000.0 ₦".
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");

        }

        // The Stake tab shows the stake panel and hides coupons. The Promo tab does the reverse,
        // but only for signed-in users.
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
     * Enables submit when the stake is at least sMin. With sMin 10, a stake of 5 disables it and
     * 10 enables it. The click listener is rebound on every call, so each keypad change refreshes
     * it.
     */
    void setllBetBackground() {
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ts is epoch seconds and is set before getSign, which signs it. The signature
                    // uses the coupon fields captured by the latest coupon response.
                    ts = System.currentTimeMillis() / 1000 + "";
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {

                        // Checks again whether the line is on sale, using the stored response.
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast(getString(R.string.str_NotOnSale));
                        } else {
                            if (!StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {

                                // Checks run in order: balance, then minimum, then maximum. For
                                // example, a balance of 50 with a stake of 80 closes the keypad
                                // and offers a deposit, and with limits 10 to 5000 a stake of 8 is
                                // rejected as too small.
                                unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim()).doubleValue();
                                try {
                                    unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim()).doubleValue();

                                } catch (Exception e) {
                                    unitStakea = 0;
                                }

                                // A missing cached balance counts as 0 through replaceNullToZero,
                                // so any positive stake then fails the balance check.
                                if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(getContext()).getAsString("balance"))).doubleValue()) {

                                    dialogView.dismiss();
                                    new AppDialog.Builder(getContext()).setContent("Balance Insufficient")
                                            .setContentInfo("Balance in your account insufficient to place this bet.").setLeftText("Later").setRightText("Deposit").setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    }).setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                        }
                                    }).build().show();
                                    return;

                                } else {
                                    if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                                        toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                                        return;
                                    } else {
                                        if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                                            toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                                            return;
                                        } else {
                                            // Places the bet with the current marketId, optionType
                                            // and odds fields. The response arrives as request 4.
                                            singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);

                                            dialogView.dismiss();
                                        }
                                    }
                                }
                                dialogView.dismiss();
                            } else {
                                toast("The bet amount must be greater than 0");
                            }
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        } else {
            // The disabled state installs an empty listener, which replaces the earlier submit
            // handler.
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
     * Wires the clear, digit, quick-add, done and delete keys. Every input path ends in
     * setllBetBackground so that the submit state follows the stake.
     */
    private void initALLDig() {
        setllBetBackground();
        // Clearing empties the text and the backspace buffer, sets the stake to 0 and firstDigit
        // to true, and for signed-in users refetches coupons with an empty amount.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());//清空storage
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
        // Quick-add keys add their value to the current stake instead of typing digits.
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
        // Done only hides the keypad and leaves the stake unchanged.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                deleteAppendData();
            }
        });
    }

    /**
     * Adds the button's amount to inputStringAdd and drops a trailing ".0": 100 + 50 = 150.0 shows
     * as "150", while 12.5 + 50 = 62.5 stays "62.5". The return estimate is stake * odds with two
     * decimals, so 150 at 1.85 shows "₦ 277.50". The backspace buffer is then synced and coupons
     * are refetched for signed-in users.
     */
    private void inputAppendData(TextView digBtn) {
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        String newValue;
        inputStringAdd += newdata;
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];
        } else {
            newValue = String.valueOf(inputStringAdd);

        }

        DecimalFormat df = new DecimalFormat("#.00");

        String onePrice = df.format(Double.parseDouble(newValue + ""));
        tvStakeMoney.setText(newValue + "");
        tvWin.setText("Place Bet ₦" + newValue);
        tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(newValue) * odds)));


        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(newValue + "");
        firstDigit = false;
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = Double.valueOf(newValue).doubleValue();

            getCouponAvailableList(newValue + "", unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * Types one key into the stake. The first key replaces the text. A "." is added only when none
     * exists. A digit is appended unless two decimals are already present, so "12.34" + "5" stays
     * "12.34" and "12." + "5" becomes "12.5". When the stake is 0, a "0" or "00" text is replaced,
     * so "0" + "7" becomes "7".
     */
    public void setNum(TextView n) {
        String strValue = n.getText().toString().trim();

        // A key whose text is "Done" inserts the decimal point.
        if (strValue.equals("Done")) {
            strValue = ".";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        if (firstDigit) {

            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦" + strValue);
            tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(strValue) * odds)));


        } else if (strValue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
            String str = tvStakeMoney.getText().toString();
            str += strValue;
            tvStakeMoney.setText(str);
            tvWin.setText("Place Bet ₦" + str);
            tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(str) * odds)));

        } else if (!strValue.equals(".")) {
            String str = tvStakeMoney.getText().toString();
            if (inputStringAdd > 0) {
                if (str.contains(".") && !str.endsWith(".")) {
                    String newValue[] = tvStakeMoney.getText().toString().split("\\.");
                    if (newValue[1].length() < 2) {
                        str += strValue;
                    }
                } else {
                    str += strValue;
                }

                tvStakeMoney.setText(str + "");
                tvWin.setText("Place Bet ₦" + str);
                tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(str) * odds)));

            } else {
                if (str.contains(".") && !str.endsWith(".")) {// 包含“.”并且不以“.”结尾。

                    String newValue[] = tvStakeMoney.getText().toString().split("\\.");
                    if (newValue[1].length() < 2) {
                        str += strValue;
                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦" + str);
                        tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(str) * odds)));
                    } else {
                        tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(str) * odds)));

                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦" + str);
                    }
                } else {
                    if (str.equals("0") || str.equals("00")) {
                        str = strValue;
                    } else {
                        str += strValue;
                    }

                    tvStakeMoney.setText(str);
                    tvWin.setText("Place Bet ₦" + str);
                    tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(str) * odds)));
                }
            }
        }
        // Every keystroke refetches coupons for the new amount when signed in. Signed-out users
        // are sent to login.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            try {
                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim()).doubleValue();

            } catch (Exception e) {
                unitStakea = 0;
            }

            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        firstDigit = false;
        // Keeps inputStringAdd and the backspace buffer in step with the displayed text for the
        // next key.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(tvStakeMoney.getText().toString().trim() + "");
        setllBetBackground();
    }

    /**
     * Removes the last character from the buffer and shows the rest, so "125" becomes "12". When
     * nothing is left, the return and Place Bet texts are blanked and the stake becomes 0. Coupons
     * are refetched with the new amount and the submit state is re-evaluated.
     */
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());

            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet ₦" + inputStringValue.toString().trim());
            if (StringUtils.isEmpty(inputStringValue.toString().trim())) {
                tvStakeReturn.setText("₦ ");
                tvWin.setText("Place Bet ");

            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ " + (df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds)));
            }

            if (!inputStringValue.toString().trim().contains("\\.")) {
                isClickPoint = false;
            }
            if (tvStakeMoney.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }




        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * 单关
     *
     * @param unitStake
     * @param marketId
     * @param optionType
     * @param odds
     * @param relatedId
     * @param isreserve
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {
        // Builds the single-bet request: singleBetList holds one entry with oddsChange (cached,
        // default 1) and unitStake, and a betOptionList with one option carrying optionType,
        // oddsFormat 1, odds and marketId. The coupon JSON, including the MD5 sign, is attached as
        // relatedId only when a coupon is selected. The result arrives as request 4.
        Map<String, Object> params = new HashMap<>();
        List listData = new ArrayList();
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
        if (!StringUtils.isEmpty(couponId)) { // 放入优惠券相关信息
            paramsListData.put("relatedId", jsonString);
        }
        paramsListData.put("unitStake", unitStake);
        listData.add(paramsListData);

        List listData2 = new ArrayList();
        Map<String, Object> paramsListData2 = new HashMap<>();
        Map<String, Object> paramsListData3 = new HashMap<>();
        paramsListData2.put("optionType", optionType);
        paramsListData2.put("oddsFormat", 1);
        paramsListData2.put("odds", odds);
        paramsListData2.put("marketId", marketId);
        listData2.add(paramsListData2);
        paramsListData.put("betOptionList", listData2);
        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        // Uses the same fixed currencyId as the line request.
        params.put("currencyId", 20);

        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }


    /**
     * Coupon views from the keypad layout. They stay null until the keypad is first shown, which
     * is why the 555 handler checks them.
     */
    private RecyclerView recyclerViewCoupon;
    private TextView tvCouponBottomInfo;
    private RelativeLayout llCoupon;
    private LinearLayout llNoDataCoupon;

    /**
     * Finds the page's views. It must run before setView, which configures them.
     */
    private void initView(View view) {
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        llTitle = (LinearLayout) view.findViewById(R.id.ll_title);
        tvTtile = (TextView) view.findViewById(R.id.tvTtile);
        tvClear = (TextView) view.findViewById(R.id.tvClear);
        llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
        ivNoDataIcon = (ImageView) view.findViewById(R.id.ivNoDataIcon);
        tvNoDataInfo = (TextView) view.findViewById(R.id.tvNoDataInfo);
        tvNoDataInfoBottom = (TextView) view.findViewById(R.id.tvNoDataInfoBottom);

        recyclerViewLive = (RecyclerView) view.findViewById(R.id.recyclerViewLive);

    }

    /**
     * Pull-to-refresh reloads the viewed list. Both lists get a 20-pixel bottom gap per item. A
     * viewed entry opens SportDetailActivity with its mId as the string extra "matchId".
     * recyclerViewLive gets its working adapter from showStyle once competitions load.
     */
    private void setView() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            matchViewedList();
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(decoration);
        popularFavouritesAdapter = new PopularFavouritesViewedAdapter(getContext(), list);
        popularFavouritesAdapter.setOnItemsClickListener(new PopularFavouritesViewedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(requireContext(), SportDetailActivity.class).putExtra("matchId",String.valueOf(list.get(position).getMId())));
            }
        });
        recyclerView.setAdapter(popularFavouritesAdapter);



        LinearLayoutManager linearLayoutManagerlive = new LinearLayoutManager(getContext());
        linearLayoutManagerlive.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLive.setLayoutManager(linearLayoutManagerlive);
        RecyclerView.ItemDecoration decorationLive = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerViewLive.addItemDecoration(decorationLive);
        recyclerViewLive.setAdapter(myAdapter);

    }

    //添加到收藏
    private void addMatchToFav(String matchId, long beginTime) {
        // Posts request 13 with the shared gameId, the match id, its begin time and IsVirtual
        // false.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        params.put("beginTime", beginTime);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    //删除收藏
    private void removeMatchFav(String matchId) {
        // Posts request 14 to remove the match from favourites.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("IsVirtual", false);
        params.put("mId", matchId);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // A layout switch event re-reads handicapDisplayType and rebuilds the competition adapter
        // in the new style.
        if (event instanceof RefreshFavouritesChoiceEvent) {
            type = ((RefreshFavouritesChoiceEvent) event).getType();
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
     * Builds a new adapter over competitionList for the chosen layout and wires its odds, live and
     * item listeners. The two branches work the same way, except that the horizontal odds handler
     * also takes matchId from the adapter before cloning.
     */
    void showStyle(boolean isHor) {

        if (isHor) {
            myHorAdapter = new PopularHorAdapter(getContext(), competitionList);
            recyclerViewLive.setAdapter(myHorAdapter);
            if (myHorAdapter != null) {

                myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {

                        // The adapter passes the record index in leftName, the flat market index
                        // in position and the option index in mpositionada. These, the option type
                        // and wf are stored, the coupon mode is reset to 1 and the record is
                        // deep-cloned for the keypad.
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
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition)); // 深拷贝
                        matchId = recordsDataTemp.getId();
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }

                        }
                        // Reads the option's own id before the loop below overwrites every option
                        // id with its market id, so the order of these two steps matters.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {

                                    // Flattens every option of the clone into
                                    // listItemItemDataTemp. Each option gets its group name and
                                    // its market's ss, id and au, and because these objects belong
                                    // to the clone the displayed list is unchanged.
                                    for (int a = 0; a < recordsDataTemp.getMg().get(i).getMks().size(); a++) {
                                        for (int b = 0; b < recordsDataTemp.getMg().get(i).getMks().get(a).getOp().size(); b++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(a).getOp().get(b).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(a).getOp());
                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(a).getOp()) {
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(a).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(a).getId());//marketId
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(a).getAu());
                                        }


                                    }
                                }
                            }
                        }
                        // Prices coupons with amount "0" and the current odds field. That field
                        // still holds the previous line's odds until the line response arrives.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        // The line is requested with the adapter's marketIdadapter, not the option
                        // id computed above. Its response opens the keypad.
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });
                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Records with a video stream open the full-screen player. All others open
                        // match details with the first as entry as urlPath and curMode 2, and any
                        // indexing error there is swallowed.
                        if (competitionList.get(position).getVs() != null) {
                            if (competitionList.get(position).getVs().isHave()) {
                                startActivity(new Intent(requireContext(), FullScreenVideoActivity.class).putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD()).putExtra("icon", competitionList.get(position).getLg().getLurl()).putExtra("name", competitionList.get(position).getLg().getNa()).putExtra("matchId", competitionList.get(position).getId() + "").putExtra("beginTime", competitionList.get(position).getBt()).putExtra("isCollect", competitionList.get(position).isCollect()));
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
                myHorAdapter.setmOnItemClickListener(new PopularHorAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", competitionList.get(position).getId() + "");

                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {

                        // Signed-in users toggle favourite status based on membership in the
                        // application-wide matchList. The row's flag is flipped and redrawn before
                        // the server replies.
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
            myAdapter = new PopularAdapter(getContext(), competitionList);
            recyclerViewLive.setAdapter(myAdapter);
            if (myAdapter != null) {
                // Same odds-tap handling as the horizontal branch: store the indices, clone the
                // record, take the option id, flatten the options, then request coupons and the
                // line.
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
                        recordsDataTemp = (CompetitionListData.DataData.RecordsData) deepClone(competitionList.get(recordPosition)); // 深拷贝
                        matchId = recordsDataTemp.getId();
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }

                        }
                        // As above, the option id must be read before the loop below rewrites each
                        // option id to its market id.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {

                                    for (int a = 0; a < recordsDataTemp.getMg().get(i).getMks().size(); a++) {
                                        for (int b = 0; b < recordsDataTemp.getMg().get(i).getMks().get(a).getOp().size(); b++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(a).getOp().get(b).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(a).getOp());
                                        for (CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(a).getOp()) {
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(a).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(a).getId());//marketId
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(a).getAu());
                                        }


                                    }
                                }
                            }
                        }
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });
                // Same live-click rule: video when a stream exists, otherwise match details in
                // curMode 2.
                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position).getVs() != null) {
                            if (competitionList.get(position).getVs().isHave()) {
                                startActivity(new Intent(requireContext(), FullScreenVideoActivity.class).putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD()).putExtra("icon", competitionList.get(position).getLg().getLurl()).putExtra("name", competitionList.get(position).getLg().getNa()).putExtra("matchId", competitionList.get(position).getId() + "").putExtra("beginTime", competitionList.get(position).getBt()).putExtra("isCollect", competitionList.get(position).isCollect()));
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

                    @Override
                    public void onItemCollect(int position) {

                        // Same optimistic favourite toggle as the horizontal layout. The adapter
                        // to refresh depends on the current isHor value.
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
