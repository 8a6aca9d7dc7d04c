/*
 * Shows a paged, self-refreshing list of matches for one sport and lets the user place a single
 * bet on an odds cell through a dialog with its own numeric keypad, coupons and bonus estimate.
 * Server calls go through the inherited post with a request id, and replies arrive in onSuccess,
 * which branches on that id (1 match list, 3 market check, 4 bet placement, 5 order status, 6
 * token refresh, 13 and 14 favourites, 555 coupons, 666 bonus), or in onFail. Tapping an odds cell
 * fills the selection fields and fires requests 555 and 3; reply 3 opens the stake dialog, whose
 * submit signs and sends request 4, and reply 4 opens a result dialog that polls request 5 every
 * three seconds. A separate timer refetches the current page every three seconds while the
 * fragment is resumed, and the isTimer flag tells the list reply to replace that page and diff it
 * into the adapter instead of appending it.
 */
package com.raltelin.ffsport.activity.popular.popularclassify;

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

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.AccAbonusCalcData;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.main.MainActivity;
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
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.bean.StakeOrderStatusData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffUtilCallback;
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
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.event.RefreshFavouritesMatchEvent;
import com.raltelin.ffsport.event.RefreshSportIdEvent;
import com.raltelin.ffsport.event.StartTimeLiveEvent;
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
import sylavo.appTools.Logger;
import sylavo.base.DefaultMainData;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * Extends BaseUiFragment, whose post, toast, isShowDialog, onSuccess, onFail and onMessageEvent
 * hooks this class relies on. Selection, stake and coupon state live in plain fields shared by the
 * list callbacks, both dialogs and the reply handler, so they describe one selection at a time and
 * are overwritten by the next odds-cell tap.
 */
public class PopularHighlightFragment extends BaseUiFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Appended after the sorted key and value pairs to the string that getSign hashes, so every
     * sign sent with a coupon bet depends on it.
     */
    String Secret = "YOUR_SIGN_SECRET";
    /**
     * Placeholder rows shown over recyclerView from initItems until showStyle installs a real
     * adapter and calls hide.
     */
    SkeletonScreen skeletonScreen;
    int relatedId;
    private PopularAdapter myAdapter;
    private PopularHorAdapter myHorAdapter;
    private LinearLayout llBet, llStake, llPromo, llStakeInfo;
    private RelativeLayout llCoupon;
    private TextView tvStakeMoney, tvStakeLimit, tvStake, tvPromo, tvAddBetTxt;
    /**
     * Reply of request 3 for the tapped odds cell. Its first bms entry supplies odds, ss, au, smin
     * and smax for the stake dialog and the submit checks, and its entries are copied into the
     * local store when the selection is added to the bet slip.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    private LinearLayout llTopAccount;
    private TextView tvBalance, tvClear, tvCouponBet;
    private LinearLayout llStakeBottom, llSubmit, llAddBet, llNoDataCoupon;
    private RecyclerView recyclerViewCoupon;
    private TextView tvBonus, tvBonusTotal, tvWin, tv_win_zk_info, tv_win_zk, tvCouponBum, tvCouponBottomInfo;
    /**
     * Last diff computed on the pool thread in diffUpdate; the dispatch itself uses the local
     * result captured in that run.
     */
    DiffUtil.DiffResult diffResult;
    private EditText etCoupon;
    /**
     * Inputs of getSign and of the relatedId JSON in singlePass, filled at different times:
     * userId, stakeAmount, bonusAmount and couponAmount by the coupon replies and
     * setCounponDefault, couponId by coupon selection, ts just before signing, and sign by getSign
     * on submit.
     */
    String userId, stakeAmount, couponAmount, bonusAmount, ts, sign, couponId;
    SinglePassDialogView dialogView;
    /**
     * Created lazily on the first diffUpdate and reused for every later diff.
     */
    DiffMainThreadExecutor diffMainThreadExecutor;
    private String bonusStr = "";
    /**
     * Coupons from the last couponUsage 1 reply, shown by the coupon adapter. Their check flags
     * hold the user's selection and are copied by id onto item 0 of later couponUsage 2 replies.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();
    /**
     * Deep clone of the match whose odds cell was tapped. The click handler writes group names and
     * market ids into its ops, which leaves the record shown in the list unchanged.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    /**
     * Every op of recordsDataTemp, flattened in group, market, op order; the stake dialog reads
     * labels from it when the flattened market list cannot be indexed.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();
    /**
     * Odds of the current selection, taken from the first bms op in reply 3; multiplied by the
     * stake for the return label and sent with the coupon, bonus and bet requests.
     */
    double odds;
    /**
     * mposition indexes the flattened market list of recordsDataTemp, mmposition the op inside
     * that market, and recordPosition the match in competitionList; all three are set by the
     * odds-cell click.
     */
    private int mposition = 0, mmposition = 0, recordPosition = 0;
    /**
     * Id of the selected match; compared with stored bet-slip rows so the same match cannot be
     * added twice.
     */
    int matchId;
    /**
     * Pool that runs DiffUtil off the main thread; created on first use in diffUpdate and shut
     * down in onDestroy.
     */
    ExecutorService background;
    BaseBean baseBean;
    SinglePassData singlePassData;
    /**
     * Keypad state: inputStringValue mirrors the stake text for backspace, inputStringAdd is its
     * numeric value (the base that quick-amount keys add to and the value compared with sMin), and
     * firstDigit makes the next key replace the text instead of appending to it.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false;
    private double inputStringAdd = 0;
    private boolean firstDigit = true;
    /**
     * Toggled by tapping the stake text and cleared by the Done key; it tracks whether llKeyboard
     * is visible.
     */
    private boolean isShowKeyBoard = false;
    /**
     * currentPage is 1-based and sent as current; pageSize is both the request size and the stride
     * used to find where a page starts in competitionList; sportId comes from the arguments or a
     * RefreshSportIdEvent.
     */
    private int currentPage = 1, pageSize = 50, sportId = 1;
    /**
     * marketId ends up as the id of the tapped op and goes to the coupon, slip and bet requests;
     * optionType is the type the adapter reports for the tapped cell.
     */
    int marketId;
    int optionType;
    private LinearLayout deleteLayout, llKeyboard;
    private TextView deleteBtn, tvInfo, tvBod, tvInfoTeam, one, two, three, four, five, six, seven, eight, nine, zero, zerozero, tv50, tv100, tv500, tv1000, done;
    private TextView tvInfoSucess, tv_bod_Sucess, tvInfoTeamSucess, tvTzState, tvTzFaileName, tvTotalMoney, tvTotalMoneyType, tvWinMoney, tvWinMoneyNum, tvWinMoneyType, tvContinue, tvSubmit;
    private ImageView ivTzState;
    /**
     * All loaded records across pages in page order; the adapters are built on this list, and the
     * click and favourite handlers index it by adapter position.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionList = new ArrayList<>();
    private List<CompetitionListData.DataData.RecordsData.LgData> lgDataList = new ArrayList<>();
    private TextView tvStakeReturn;
    /**
     * Last list reply; load-more reads its pageTotal to decide whether another page exists.
     */
    private CompetitionListData competitionListData;
    private TextView tvPotentialBonus;
    boolean isreserve = false;
    /**
     * unitStake is the stake taken on submit and used for the result dialog's totals; unitStakea
     * is the latest parsed stake, 0.0 when the text does not parse.
     */
    double unitStake;
    private double unitStakea = 0;
    /**
     * Value reported by the adapter for the tapped cell; copied into the bet-slip record built
     * when the selection is added to the slip.
     */
    private String wf = "";
    /**
     * Polls order status after a bet. startTimerPopState replaces it with a new Timer each time,
     * because a cancelled java.util.Timer cannot schedule tasks again.
     */
    private Timer timerPop = new Timer();
    /**
     * true selects PopularHorAdapter and the horizontal item layout, false PopularAdapter; read
     * from cached handicapDisplayType, where 1 means horizontal.
     */
    private boolean isHor = false;
    private Timer timer = new Timer();
    /**
     * Set true by the refresh timer before each automatic fetch and cleared by load-more, sport
     * change, display switch and pause. While true, reply 1 replaces the page at currentPage and
     * diffs it instead of appending.
     */
    private boolean isTimer = false;
    /**
     * Deep copy of competitionList taken on each timed reply and passed to diffUpdate as the new
     * list, so the diff works on objects separate from the list that is mutated in place.
     */
    private List<CompetitionListData.DataData.RecordsData> competitionListCopy = new ArrayList<>();
    private boolean isFirst = true;
    /**
     * startTimer replaces this task with a new one; stopTimer cancels and clears whichever task is
     * held.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            isTimer = true;
        }
    };
    private TimerTask timerTaskPop;
    /**
     * 1 asks for the coupon list and lets reply 555 rebuild it; 2, set once the user taps a
     * coupon, sends couponId and makes reply 555 only refresh amounts from its first item. Reset
     * to 1 on each odds-cell tap.
     */
    private int couponUsage = 1;
    private CouponAvailableListData couponAvailableListData;
    /**
     * Empty-state view; visible whenever competitionList is empty after a list reply.
     */
    View empty;
    private double isWin = 0;

    /**
     * Layout inflated by the base fragment; it must contain smart_refresh_layout, recyclerView and
     * empty, which initView looks up.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_popular_hightlight;
    }

    /**
     * Runs once the layout is inflated: reads sportId (default 1) from the arguments, binds views,
     * picks the row style, covers the list with a ten-row skeleton, requests page 1 and wires
     * pull-to-refresh and load-more. The skeleton adapter is a throwaway instance; showStyle later
     * replaces it with one built on competitionList.
     */
    @Override
    public void initItems(View view) {

        ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            sportId = bundle.getInt("sportId", 1);
        }

        initView(view);

        ListenerHelper.bindOnCLickListener(this);

        // A missing handicapDisplayType reads as 1, so the horizontal style is the default.
        if (ACache.get(getContext()).getAsInt("handicapDisplayType", 1) == 1) {
            isHor = true;
        } else {
            isHor = false;
        }

        // The same layout manager serves both styles; only the adapter and the placeholder layout
        // differ.
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The placeholder layout matches the chosen style, sport_item_hor for horizontal and
        // sport_item otherwise, so the skeleton rows look like the rows that replace them.
        if (isHor) {
            PopularHorAdapter adapter = new PopularHorAdapter();

            //骨架屏
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .color(R.color.color_E0E0E0)
                    .shimmer(true)
                    .angle(20)
                    .frozen(false)
                    .duration(1200)
                    .count(10)
                    .load(R.layout.sport_item_hor)
                    .show();
        } else {
            PopularAdapter adapter = new PopularAdapter();

            //骨架屏
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .shimmer(true)
                    .angle(20)
                    .color(R.color.color_E0E0E0)
                    .frozen(false)
                    .duration(1200)
                    .count(10)
                    .load(R.layout.sport_item)
                    .show();
        }


        // Added once here; showStyle swaps adapters later but never adds another decoration, so
        // the spacing is not doubled.
        RecyclerView.ItemDecoration divider = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;  //每个Item底部20的距离
            }

        };
        recyclerView.addItemDecoration(divider);
        // The first page is requested before the refresh listeners are attached; its reply also
        // ends any refresh or load-more animation.
        getCompetitionList(sportId);
        refresh(view);
    }

    /**
     * Applies the first coupon of couponAvailableListData to the stake dialog after reply 555
     * selects it automatically: copies the bonus, user id and stake into the signing fields, shows
     * the after-coupon amount on the Place Bet button, and shows the struck-through discount with
     * its description. Item 0 is read directly, so it relies on the caller having seen a non-empty
     * items list, as reply 555 does.
     */
    void setCounponDefault() {
        // An empty bonus or a bonus of "0" leaves tvBonus, tvBonusTotal and bonusAmount as they
        // were.
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) &&
                !couponAvailableListData.getData().getBonus().equals("0")
        ) {
            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
            bonusAmount = couponAvailableListData.getData().getCostBonus();
        }
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            userId = "" + selfBean.getId();
        }
        // stakeAmount is the raw stake text, so it is signed and sent exactly as shown, for
        // example "12." or "150".
        stakeAmount = tvStakeMoney.getText().toString();
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            // The pattern #.00 always prints two decimals but drops a zero integer part: 250
            // prints 250.00 and 0.5 prints .50.
            DecimalFormat df = new DecimalFormat("#.00");
            String str_stake_return;
            str_stake_return = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
            tvWin.setText("Place Bet ₦" + str_stake_return);
        }
        // Carries the user's check flag from the displayed list onto item 0 of this reply by
        // matching id; when no id matches, item 0 keeps the flag the reply gave it.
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
                // setFlags replaces every paint flag with strike-through, which also clears
                // anti-aliasing, so it is switched back on right after.
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_win_zk.getPaint().setAntiAlias(true);
                // Type 1 coupons are a fixed amount: mainValue itself is both the discount shown
                // and couponAmount.
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    couponAmount = couponAvailableListData.getData().getItems().get(0).getMainValue();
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
                    // Other types are a percentage of the stake: stake 200 with mainValue 10 gives
                    // 200 * 10 / 100 = 20.0 as couponAmount. With empty stake text the label shows
                    // ₦ 0.0 and couponAmount keeps its previous value.
                    if (tvStakeMoney != null) {
                        if (StringUtils.getNotNullString(tvStakeMoney.getText().toString()).length() > 0) {
                            couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                            tv_win_zk.setText("₦ " + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                        } else {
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
        } else {
            // When item 0 is not selected the discount text is cleared and its description hidden;
            // couponId is left as it was.
            tv_win_zk.setText("");
            tv_win_zk_info.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the signature for coupon bets. The fields go into a TreeMap so keys come out in
     * ascending string order, each key is followed directly by its value with no separators,
     * Secret is appended and the lower-case MD5 of the result is returned. Example without bonus:
     * userId 7, couponId 12, stakeAmount 100, couponAmount 10, ts 1000 gives
     * couponAmount10couponId12stakeAmount100ts1000userId7 followed by Secret. A null field is
     * appended as the text null, as StringBuilder renders it.
     */
    String getSign() throws NoSuchAlgorithmException {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        // bonusAmount is left out of the signed string when empty; when present it sorts first,
        // ahead of couponAmount.
        if (!StringUtils.isEmpty(bonusAmount)) {
            data.put("bonusAmount", bonusAmount);
        }
        data.put("couponAmount", couponAmount);
        data.put("ts", ts);
        TreeMap<String, String> sorted = new TreeMap<>(data);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(Secret);
        String ss = "" + sb;
        return MD5Util.toLowerCaseMD5(ss);
    }

    /**
     * Asks for the coupons and bonus usable with the given stake and single odds as request 555,
     * and fires the bonus estimate (request 666) each time as well. couponUsage decides whether
     * couponId is sent and how reply 555 is handled. The odds list always holds one entry with
     * oddsFormat 1, matching the single bet this page builds.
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
        // unitStake, marketId and optionType are passed on, but accabonusCalc sends only amount,
        // currency and odds.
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
     * Requests the potential bonus for the stake and odds as request 666; currency is added only
     * when a cached login record exists.
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType, double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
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
     * Wires the swipe gestures. Pull resets to page 1 and clears the list, so the reply rebuilds
     * it from scratch; load-more waits 2000 ms on the view's handler, then asks for the next page
     * only while currentPage is below the last reply's pageTotal.
     */
    void refresh(final View view) {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                currentPage = 1;
                competitionList.clear();
                getCompetitionList(sportId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (competitionListData != null && competitionListData.getData() != null) {
                            // Example: pageTotal 3 with currentPage 2 fetches page 3; at
                            // currentPage 3 the footer switches to no-more-data. isTimer is
                            // cleared so the reply appends the page instead of replacing one.
                            if (currentPage < competitionListData.getData().getPageTotal()) {
                                isTimer = false;
                                currentPage++;
                                getCompetitionList(sportId);
                                // The footer is closed at once; the reply calls finishLoadMore
                                // again when the page arrives.
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                toast("All data has been loaded");
                            }
                        } else {
                            // Without a previous reply there is no pageTotal to compare, so the
                            // footer is just closed.
                            smartRefreshLayout.finishLoadMore();
                        }
                    }
                }, 2000);
            }
        });
    }

    /**
     * No view ids are handled here; the dialog and keypad buttons each set their own listener, and
     * the switch only lets clicks reach the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /** The odds server's list type of this page's matches. */
    protected String getMatchType() {
        return "3";
    }

    /**
     * Requests one page of matches for sportId as request 1: market type 1 only, orderBy 0, cached
     * language and odds type (default 1). The page and size come from currentPage and pageSize, so
     * callers set currentPage first. Used by the first load, pull, load-more, sport change, token
     * refresh and the three-second timer.
     */
    void getCompetitionList(int sportId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        String[] marketTypes = new String[]{"1"};
        params.put("marketTypes", marketTypes);
        params.put("sportId", sportId);
        params.put("type", getMatchType());
        params.put("languageType", ACache.get(requireContext()).getAsString("Language"));
        params.put("current", currentPage);
        params.put("size", pageSize);
        params.put("orderBy", 0);
        params.put("oddsType", ACache.get(getContext()).getAsInt("OddsType", 1));
        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    /**
     * Checks one match market before betting, as request 3: a one-entry betMatchMarketList of
     * type, matchId and marketId, sent without series, in the cached language and with currencyId
     * 20. Reply 3 either opens the stake dialog or reports that the event is not on sale.
     */
    void batchBetMatchMarketOfJumpLine(int type, int matchId, int marketId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("type", type);
        paramsList.put("matchId", matchId);
        paramsList.put("marketId", marketId);
        list.add(paramsList);
        params.put("betMatchMarketList", list);
        params.put("isSelectSeries", false);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    /**
     * Asks the app server for access data as request 6; reply 6 caches the returned base URL,
     * virtual URL and token and then reloads the match list. Called when reply 1 carries code
     * 14010.
     */
    void getFbUrl() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", "1");
        post(6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }

    /**
     * Adds a match to favourites as request 13 with the shared gameId, the match id as text and
     * its begin time; reply 13 posts RefreshFavouritesMatchEvent on code 0 or toasts the server
     * message.
     */
    private void addMatchToFav(String matchId, long beginTime) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("beginTime", beginTime);
        params.put("IsVirtual", false);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * Counterpart of addMatchToFav, sent as request 14 without a begin time.
     */
    private void removeMatchFav(String matchId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * Dispatches each reply by the request id given to post. The coupon branch checks
     * recyclerViewCoupon and tvCouponBottomInfo for null because reply 555 can arrive before the
     * first stake dialog exists: the first odds tap sends 555 together with 3, and only reply 3
     * builds that dialog.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            // Both animations end whatever the reply holds, so a failed page does not leave the
            // spinner running.
            competitionListData = (CompetitionListData) result.getDataFormat();
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Code 14010 starts a token fetch (request 6); the rest of this branch still runs with
            // whatever records the reply held.
            if (competitionListData != null && competitionListData.getCode() == 14010) {
                getFbUrl();
            }

            // On a timed refresh the current page is replaced: with currentPage 2, pageSize 50 and
            // 100 loaded records, indices 50 to 99 are cleared before page 2 is added again.
            // Math.min keeps the start in range when fewer records are loaded; 30 loaded gives an
            // empty subList(30, 30).
            if (isTimer) {
                competitionList.subList(Math.min((currentPage - 1) * pageSize, competitionList.size()), competitionList.size()).clear();
            }
            if (competitionListData != null && competitionListData.getData() != null && competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                // Marks league headers. For each record j the last pass to touch it compares it
                // with record j-1, so isShowItem ends as 1 when j shares its predecessor's league
                // id and 0 otherwise; record 0 is not set here. Leagues A, A, B give unset, 1, 0.
                // The nested loop grows with the square of the loaded count.
                for (int i = 0; i < competitionList.size(); i++) {
                    int lgId = competitionList.get(i).getLg().getId();
                    for (int j = i + 1; j < competitionList.size(); j++) {
                        int nextLgId = competitionList.get(j).getLg().getId();
                        if (lgId == nextLgId) {
                            competitionList.get(j).getLg().setIsShowItem(1);
                        } else {
                            competitionList.get(j).getLg().setIsShowItem(0);
                        }
                    }
                }
            }
            // Favourite flags are recomputed for every loaded record from the app-wide
            // FfSportApplication.matchList, matched on the id as text.
            for (CompetitionListData.DataData.RecordsData obj : competitionList) {
                obj.setCollect(FfSportApplication.matchList.contains(String.valueOf(obj.getId())));
            }

            // Only timed replies refresh the copy; outside the timer the previous copy stays, and
            // showStyle does not read it then because it diffs only while isTimer is true.
            if (isTimer) {
                competitionListCopy.clear();
                competitionListCopy = FunctionUtils.deepCopy(competitionList);
            }
            // Market groups of each record are reordered by these names through ListSort, in the
            // live list and in the copy alike, so the copy handed to the diff is ordered like the
            // live list. Both spellings of Over/Under are listed.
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
            // A load-more page (not timed, page above 1) only notifies the existing adapter built
            // on competitionList; every other case goes through showStyle, which either diffs the
            // copy or builds a new adapter.
            if (!isTimer && currentPage > 1 && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                showStyle(isHor);
            }
            empty.setVisibility(ListUtils.isEmpty(competitionList) ? View.VISIBLE : View.GONE);
        } else if (requestId == 3) {
            // matchId is stamped onto the reply so the bet-slip copy made from it later carries
            // the match.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            if (batchBetMatchMarketOfJumpLineData != null) batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            // The stake dialog opens only when the first bms entry exists and its ss is not -1;
            // otherwise the toast says the event is not on sale and no dialog appears.
            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null
                    && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())
                    && batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() != -1) {
                // odds for the stake, return and bet requests comes from this fresh reply rather
                // than from the list cell.
                odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                showSinglePassPopWindows();
            } else {
                toast("The event is not on sale");
            }
        } else if (requestId == 4) {
            // Code 0 opens the result dialog, which starts order-status polling; any other code
            // only shows the server message.
            singlePassData = (SinglePassData) result.getDataFormat();
            if (singlePassData != null && singlePassData.getCode() == 0) {
                showSinglePassSucessPopWindows(singlePassData);
            } else if (singlePassData != null) {
                CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == 5) {
            // Only the first order is read. States 2, 3, 4 and anything above 4 stop the polling;
            // 0 and 1 leave it running, so the next poll three seconds later asks again. tvTzState
            // and its siblings belong to the last result dialog built.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if (stakeOrderStatusData != null && stakeOrderStatusData.getData() != null && stakeOrderStatusData.getCode() == 0) {
                if (stakeOrderStatusData.getData().get(0).getSt() == 0) {//0校验中  1已确认  2已拒绝  3已取消  4未结算   5已结算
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
                // GotoLoginEvent is posted after every status reply with code 0, whatever the
                // state.
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                // A non-zero code shows the server message and leaves polling running.
                toast(stakeOrderStatusData.getMessage());
            }
        } else if (requestId == 6) {
            // Codes 1100 to 1119 are treated as a lost session: login, profile, balance and token
            // entries are blanked in the cache, language and odds-change go back to ENG and 1, and
            // LogOutEvent is posted. Of the two handicapDisplayType writes, the later one, 2, is
            // what stays cached.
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
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("handicapDisplayType", 2);
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("balance", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("fbToken", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("balance", "");
                EventBus.getDefault().post(new LogOutEvent());
            } else {
                // On success the new base URL, virtual URL and token are cached before the list is
                // requested again, so they are in place for that retry.
                if (fbUrlData != null) {
                    ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                    ACache.get(getContext()).put("fbBaseUrl", fbUrlData.getBaseUrl());
                    ACache.get(getContext()).put("fbToken", fbUrlData.getToken());
                    getCompetitionList(sportId);
                }
            }
        } else if (requestId == 13) {
            // Code 0 lets other screens refresh their favourites through the event; a failure
            // shows the server message when one is given.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 14) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent lgEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(lgEvent);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 555) {
            // couponUsage 1 rebuilds the coupon list from this reply; couponUsage 2 only
            // recalculates amounts for the chosen coupon, which the request sent as couponId and
            // which this branch reads as item 0.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponUsage == 1) {
                // The list is cleared first, so an empty reply leaves none of the previous
                // selection's coupons behind.
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    if (recyclerViewCoupon != null) {
                        recyclerViewCoupon.setVisibility(View.VISIBLE);
                        tvCouponBottomInfo.setVisibility(View.VISIBLE);
                        llNoDataCoupon.setVisibility(View.GONE);
                        tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");
                        // A new coupon adapter is built for every reply and set on
                        // recyclerViewCoupon below, along with a new layout manager.
                        CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(getContext(), itemsDataList);
                        // If the server marked no coupon as checked, the first one is selected
                        // automatically and applied through setCounponDefault; a coupon the server
                        // already checked is kept without calling setCounponDefault.
                        int couponNum = 0;
                        for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                            if (itemsData.isCheck()) {
                                couponNum++;
                            }
                        }
                        if (couponNum == 0) {
                            itemsDataList.get(0).setCheck(true);
                            couponId = "" + itemsDataList.get(0).getId();
                            setCounponDefault();
                        }

                        // The bonus, user id and stake are refreshed even when a coupon was
                        // already checked, so getSign works from current values.
                        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) &&
                                !couponAvailableListData.getData().getBonus().equals("0")
                        ) {
                            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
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
                        // Tapping a coupon switches to couponUsage 2. A tap on the selected coupon
                        // clears it; a tap on another clears all and selects that one, so at most
                        // one is checked. With none checked couponId becomes empty, and singlePass
                        // then sends no relatedId.
                        counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                couponUsage = 2;
                                // couponAmount starts as the raw mainValue; for a checked
                                // percentage coupon it is recomputed further down once the
                                // selection is known.
                                couponAmount = itemsDataList.get(position).getMainValue();
                                if (itemsDataList.get(position).isCheck()) {
                                    itemsDataList.get(position).setCheck(false);
                                } else {
                                    for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                        itemsData.setCheck(false);
                                    }
                                    itemsDataList.get(position).setCheck(true);
                                }
                                int couponNum = 0;
                                for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                    if (itemsData.isCheck()) {
                                        couponNum++;
                                    }
                                }
                                if (couponNum == 0) {
                                    couponId = "";
                                } else {
                                    couponId = "" + itemsDataList.get(position).getId();
                                }

                                // A stake that does not parse, such as empty text, counts as 0.0.
                                try {
                                    unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                                } catch (Exception e) {
                                    unitStakea = 0.0;
                                }
                                // The new request is asynchronous: the Place Bet label below still
                                // uses the reply already held, and the couponUsage 2 reply updates
                                // it again when it arrives.
                                getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    String str_stake_return;
                                    str_stake_return = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
                                    tvWin.setText("Place Bet ₦" + str_stake_return);
                                }
                                counponAvailableItemAdapter.notifyDataSetChanged();
                                // The discount display follows the same rules as
                                // setCounponDefault, but for the tapped coupon instead of item 0.
                                if (itemsDataList.get(position).isCheck()) {
                                    tv_win_zk.setVisibility(View.VISIBLE);
                                    tv_win_zk_info.setVisibility(View.VISIBLE);
                                    tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    tv_win_zk.getPaint().setAntiAlias(true);
                                    if (itemsDataList.get(position).getType() == 1) {
                                        couponAmount = "" + itemsDataList.get(position).getMainValue();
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
                                        // Percentage example: stake 150 and mainValue 20 give
                                        // couponAmount 150 * 20 / 100 = 30.0; the struck-through
                                        // label shows the same figure, or ₦ 0.0 when the stake
                                        // text does not parse.
                                        couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100;
                                        try {
                                            tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(itemsDataList.get(position).getMainValue()) / 100);
                                        } catch (Exception ex) {
                                            tv_win_zk.setText("₦ 0.0");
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
                    // No coupons: couponId and couponAmount are emptied so getSign and singlePass
                    // carry no coupon; the view updates are skipped if the stake dialog was never
                    // built.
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
                // couponUsage 2: item 0 of this reply is the coupon whose amounts are applied.
                // couponAmount is mainValue for type 1 and stake * mainValue / 100 otherwise;
                // stake 80 with 25 gives 20.0.
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                        couponAmount = couponAvailableListData.getData().getItems().get(0).getMainValue();
                    } else {
                        couponAmount = "" + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
                    }
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) &&
                            !couponAvailableListData.getData().getBonus().equals("0")
                    ) {
                        tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                        bonusAmount = couponAvailableListData.getData().getCostBonus();
                    }
                    SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = "" + selfBean.getId();
                    }
                    stakeAmount = tvStakeMoney.getText().toString();
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String str_stake_return;
                        str_stake_return = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
                        tvWin.setText("Place Bet ₦" + str_stake_return);
                    }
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
                            tv_win_zk.getPaint().setAntiAlias(true);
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
                                // An empty stake makes parseDouble throw; the empty catch keeps
                                // the previous couponAmount and label.
                                try {
                                    couponAmount = "" + Double.parseDouble(StringUtils.getNotNullString(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100;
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
                    } else {
                        tv_win_zk.setText("");
                        tv_win_zk_info.setVisibility(View.GONE);
                    }
                } else {
                    // No coupon in the reply clears couponId and couponAmount, so the bet goes out
                    // without coupon data.
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            }
        } else if (requestId == 666) {
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null && tvPotentialBonus != null &&
                    accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                String str = StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f",
                        Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                tvPotentialBonus.setText("₦ " + str);
                bonusStr = str;
            }
        }
    }

    /**
     * Copies a record by a Java serialization round trip: it is written to a byte array and read
     * back, giving an object graph that shares nothing with the original. RecordsData and
     * everything it references must be Serializable; on an IO or class error the trace is printed
     * and an empty RecordsData is returned.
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
     * Starts order-status polling for the first order in singlePassData: the first poll after 1000
     * ms, then every 3000 ms on the Timer's own thread, so getStakeOrderStatus and post run off
     * the main thread. Any running poll is cancelled first, and a fresh Timer is made because a
     * cancelled one takes no new tasks.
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
        timerPop.schedule(timerTaskPop, 1000, 3000);
    }

    /**
     * Called on a final status, by both result-dialog buttons, in onDestroy and before each
     * restart. timerPop is not cleared, so a repeated call just cancels an already cancelled
     * Timer, which has no effect.
     */
    private void stopTimerPop() {
        if (timerPop != null) {
            timerPop.cancel();
        }
    }

    /**
     * Stops polling and shuts down the diff pool before the base class tears down; the list
     * refresh timer is handled in onPause instead.
     */
    @Override
    public void onDestroy() {
        stopTimerPop();
        if (background != null) {
            background.shutdown();
            background = null;
        }
        super.onDestroy();
    }

    /**
     * Requests the status of one order id as request 5, wrapped in a one-element orderIds list.
     */
    void getStakeOrderStatus(String orderIds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        list.add(orderIds);
        params.put("orderIds", list);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }

    /**
     * isTimer is cleared and the refresh Timer cancelled while the fragment is paused; onResume
     * calls startTimer, whose stopTimer drops the cancelled Timer before a new one is made.
     */
    @Override
    public void onPause() {
        super.onPause();
        isTimer = false;
        timer.cancel();
    }

    /**
     * Handles failed requests of every id. The raw response is parsed with Gson; codes 1100 to
     * 1119 clear the cached session and post LogOutEvent, then return without touching the refresh
     * layout. Any other failure, or a body that Gson maps to null, only ends the refresh and
     * load-more animations.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        DefaultMainData dataPacer = new Gson().fromJson(result.getResponseJson(), DefaultMainData.class);
        if (dataPacer != null) {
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
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("handicapDisplayType", 2);
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("balance", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("fbToken", "");
                ACache.get(FfSportApplication.getInstance().getApplicationContext()).put("balance", "");
                EventBus.getDefault().post(new LogOutEvent());
                return;
            }
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Looks up the three views the list needs and gives the refresh layout a classic header and
     * footer; it runs before anything that uses smartRefreshLayout or recyclerView.
     */
    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        empty = view.findViewById(R.id.empty);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
    }

    /**
     * Builds and shows the bet-result dialog for a placed order, keeping its views in fields so
     * reply 5 can update the state text and icon later. With code 0 it fills the selection label
     * from recordsDataTemp, the odds from reply 3, the first order's status, the stake and the
     * potential profit, then starts polling. Continue posts GotoBetEvent before closing; both
     * buttons stop polling.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View windowView = inflater.inflate(R.layout.pop_tz_success, null);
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

        // This dialog is held in a local that shadows the dialogView field, so the field keeps
        // pointing at the stake dialog.
        SinglePassDialogView dialogView = new SinglePassDialogView(getContext(), windowView, false);
        dialogView.show();

        if (singlePassData != null && singlePassData.getData() != null && singlePassData.getCode() == 0) {
            try {
                List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                }
                // Same flattening of market groups as in the stake dialog; an index out of range
                // leaves the label empty because the exception is swallowed.
                tvInfoSucess.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            } catch (Exception e) {
            }
            tv_bod_Sucess.setText("@" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
                tvBalance.setText(""
                        + String.format(Locale.getDefault(), "%.2f",
                        Double.parseDouble(
                                ACache.get(getContext())
                                        .getAsString("balance"))));
            }

            // This first display only sets the text and icon; polling starts below whatever the
            // state is, and reply 5 decides when to stop it.
            if (singlePassData.getData().get(0).getSt() == 0) {//0校验中  1已确认  2已拒绝  3已取消  4未结算   5已结算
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
            // Profit is odds times stake minus stake: odds 2.5 and stake 100 give 150.00; the
            // total shows the stake itself with two decimals.
            DecimalFormat df = new DecimalFormat("#.00");
            tvWinMoneyNum.setText(df.format(Double.parseDouble(String.valueOf((odds * unitStake - unitStake)))));
            tvTotalMoney.setText(df.format(Double.parseDouble(String.valueOf(unitStake))));
            startTimerPopState();
        }

        // Submit only closes; Continue also posts GotoBetEvent before closing.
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
     * Registers the selection in the server bet slip as request 7: matc goes out as matchId and
     * match as marketId, with both team names, the begin time, the tag and market name, and
     * marketType taken from the optionType field rather than a parameter.
     */
    void addBetShip(String gameId, int matc, int match,
                    String hTName, String aTName, long beginTime,
                    int marketTag, String marketName) {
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
        params.put("marketType", optionType);
        post(7, URLConfig.betSlipAdd, params, StakeOrderStatusData.class);
    }

    /**
     * Builds the stake dialog for the current selection after reply 3: resets keypad state,
     * inflates the keyboard layout, looks up its views into fields, fills selection, odds, balance
     * and stake limits, and wires the top-up, add-to-slip, keypad and tab buttons. A new dialog is
     * created only when no stake dialog is showing.
     */
    private void showSinglePassPopWindows() {
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View windowView = inflater.inflate(R.layout.keyboard, null);

        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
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
        tvBonus = windowView.findViewById(R.id.tvBonus);
        tvBonusTotal = windowView.findViewById(R.id.tvBonusTotal);
        tvWin = windowView.findViewById(R.id.tv_win);
        tv_win_zk_info = windowView.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = windowView.findViewById(R.id.tv_win_zk);
        try {
            List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                    }
                }
            }
            // The odds label uses the op's odds with two decimals through String.format in the
            // default locale; on any lookup error the flattened op list fills both labels instead.
            tvInfo.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            tvBod.setText("@" + String.format("%.2f", mksDataList.get(mposition).getOp().get(mmposition).getOd()));
        } catch (Exception e) {
            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm() + " : " + listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@" + listItemItemDataTemp.get(mposition).getOd());
        }
        tvInfoTeam.setText(recordsDataTemp.getNm());
        // Balance is shown with two decimals only when the cache holds a value; otherwise the
        // layout's own text stays.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            tvBalance.setText(""
                    + String.format(Locale.getDefault(), "%.2f",
                    Double.parseDouble(
                            ACache.get(getContext())
                                    .getAsString("balance"))));
        }
        // sMin comes from the first bms entry of reply 3 and must be set before initALLDig calls
        // setllBetBackground, which compares the stake with it.
        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();
        // Top-up: a logged-in user gets the dialog closed and GotoTopUpAccountEvent posted;
        // otherwise the login screen opens over the dialog.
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
        // LitePal.findAll with eager loading returns the stored slip rows; any row with this
        // matchId switches the label to already added.
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (lineData != null && lineData.size() > 0) {
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }
        // Add to slip: requires login, refuses a match already stored, and requires au 1 on the
        // first bms entry. It then sends request 7, stores a request row and one BmsData row with
        // an OpData copy per bms entry, and posts AccumulatorEvent. The dialog closes on every
        // path except the early returns.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                            // marketId here becomes the market's own id at mposition, replacing
                            // the op id set by the list tap. Any index or null failure returns
                            // before anything is stored.
                            marketId = mksDataList.get(mposition).getId();
                            addBetShip("" + listItemItemDataTemp.get(mposition).getId(), matchId, marketId, competitionList.get(recordPosition).getTs().get(0).getNa(),
                                    competitionList.get(recordPosition).getTs().get(1).getNa(),
                                    competitionList.get(recordPosition).getBt(), optionType, mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            return;
                        }

                        // The toast appears as soon as request 7 is sent, before its reply.
                        toast("Already added to bet slip");
                        BatchBetMatchMarketOfJumpLineRequestData batchBetMatchMarketOfJumpLineRequestData = new BatchBetMatchMarketOfJumpLineRequestData();
                        batchBetMatchMarketOfJumpLineRequestData.setMarketId(marketId);
                        batchBetMatchMarketOfJumpLineRequestData.setMatchId(matchId);
                        batchBetMatchMarketOfJumpLineRequestData.setCheck(true);
                        batchBetMatchMarketOfJumpLineRequestData.setOptionType(optionType);
                        // The duplicate check above reads these request rows, so saving one blocks
                        // a second add of the same match.
                        batchBetMatchMarketOfJumpLineRequestData.save();
                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineDataSql = new BatchBetMatchMarketOfJumpLineData();
                        DataData dataData = new DataData();
                        batchBetMatchMarketOfJumpLineDataSql.setMatchId(batchBetMatchMarketOfJumpLineData.getMatchId());
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wf);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);
                        List<BmsData> bmsDataList = new ArrayList<>();
                        // Each stored BmsData gets the selection's match, market and option type
                        // plus the server's au, mid, re, limits and ip; its OpData copy is saved
                        // before the BmsData itself.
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
        // Tapping the stake text toggles the keypad; Done also hides it and resets the flag.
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

        // Shows the limits of the first bms entry as smin₦ - smax ₦.
        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        }
        // The Stake tab shows the stake panel and hides coupons; the Promo tab does the reverse
        // but only for a logged-in user, otherwise it opens the login screen.
        llStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
     * Enables the submit button when the keypad value inputStringAdd reaches sMin (with sMin 10,
     * 10 enables and 9.99 does not) and otherwise disables it with a no-op listener. Called after
     * every keypad change, so the submit listener is rebuilt each time.
     */
    void setllBetBackground() {
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ts is Unix time in seconds, set just before signing so sign and the
                    // relatedId JSON carry the same value. If MD5 is unavailable sign keeps its
                    // previous value.
                    ts = "" + System.currentTimeMillis() / 1000;
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        // Checks run in order: login, sale state of the first bms entry, non-empty
                        // stake, balance, then the smin and smax range; only after all of them is
                        // the bet sent.
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast(getString(R.string.str_NotOnSale));
                        } else if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                            toast("The bet amount must be greater than 0");
                        } else {
                            unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());
                            try {
                                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                            } catch (Exception e) {
                                unitStakea = 0.0;
                            }
                            // A stake above the cached balance (a missing balance counts as 0)
                            // closes the stake dialog and offers a deposit through
                            // GotoTopUpAccountEvent.
                            if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(getContext()).getAsString("balance")))) {
                                dialogView.dismiss();
                                AppDialog.Builder builder = new AppDialog.Builder(getContext());
                                AppDialog dialog =
                                        builder.setContent("Balance Insufficient")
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
                                                .build();
                                dialog.show();
                            } else {
                                // Range check, for example smin 10 and smax 5000: 9 and 5001 are
                                // refused with a toast and the dialog stays open; 10 to 5000 are
                                // sent.
                                if (Double.parseDouble(tvStakeMoney.getText().toString().trim())
                                        < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                                    toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                                    return;
                                } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim())
                                        > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                                    toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                                    return;
                                } else {
                                    // singlePass gets unitStakea and the odds from reply 3; the
                                    // stake dialog is dismissed once the request is sent.
                                    singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                                    if (dialogView != null) {
                                        dialogView.dismiss();
                                    }
                                }
                                if (dialogView != null) {
                                    dialogView.dismiss();
                                }
                            }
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
     * Minimum stake of the current selection, from reply 3; 0 until the first stake dialog is
     * built.
     */
    private double sMin = 0;

    /**
     * Wires the keypad: digit keys go to setNum, the 50, 100, 500 and 1000 keys add to the stake
     * through inputAppendData, Clear resets it, Done hides the keypad, and both delete views
     * remove one character. It first sets the submit state for the current value.
     */
    private void initALLDig() {
        setllBetBackground();
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the stake and asks for coupons with an empty amount and a 0.0
                // stake, so coupon and bonus figures follow the reset; the next key replaces the
                // text.
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    unitStakea = 0.0;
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
     * Adds a quick-amount key's value to the current stake and shows the sum without a trailing
     * .0: 50 then 100 gives 150.0, shown as 150, while 12.5 plus 50 shows 62.5. The return label
     * is the sum times odds with #.00. The text becomes the new backspace buffer so later digits
     * append to it, and coupons and bonus are requested for the new amount when logged in.
     */
    private void inputAppendData(TextView digBtn) {
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        inputStringAdd += newdata;
        String newValue;
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String str_stake_return;
        str_stake_return = df.format(Double.parseDouble("" + newValue));

        tvStakeMoney.setText("" + newValue);
        tvWin.setText("Place Bet ₦" + newValue);
        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));

        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + newValue);
        firstDigit = false;
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = Double.valueOf(newValue);
            getCouponAvailableList(newValue, unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * Applies one digit, 00 or decimal-point key. After each key the shown text is parsed back
     * into inputStringAdd and copied into inputStringValue, so keypad, backspace and quick-amount
     * keys share one value, and coupons are requested for it when logged in.
     */
    public void setNum(TextView n) {
        String strValue = n.getText().toString().trim();

        // A key labelled Done is treated as the decimal point.
        if (strValue.equals("Done")) {
            strValue = ".";
        }
        String inputString;
        DecimalFormat df = new DecimalFormat("#.00");
        // The first key after the dialog opens, or after Clear, replaces the text: 5 shows 5.
        if (firstDigit) {
            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦" + strValue);
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(strValue) * odds));
        } else {

            // The point is added only once: 12 becomes 12., and a second point is ignored.
            if (strValue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
                inputString = tvStakeMoney.getText().toString();
                inputString += ".";
                tvStakeMoney.setText(inputString);
                tvWin.setText("Place Bet ₦" + inputString);
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputString) * odds));
            } else if (!strValue.equals(".")) {
                inputString = tvStakeMoney.getText().toString();
                // Digits after the point are limited to two: 12.3 then 4 gives 12.34, and a
                // further 5 is dropped.
                if (inputStringAdd > 0) {
                    if (inputString.contains(".") && !inputString.endsWith(".")) {
                        String[] newValue = tvStakeMoney.getText().toString().split("\\.");
                        if (newValue[1].length() < 2) {
                            inputString += strValue;
                        }
                    } else {
                        inputString += strValue;
                    }
                    tvStakeMoney.setText("" + inputString);
                    tvWin.setText("Place Bet ₦" + inputString);
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputString) * odds));
                } else {
                    if (inputString.contains(".") && !inputString.endsWith(".")) {
                        String[] newValue = tvStakeMoney.getText().toString().split("\\.");
                        if (newValue[1].length() < 2) {
                            inputString += strValue;
                            tvStakeMoney.setText(inputString);
                            tvWin.setText("Place Bet ₦" + inputString);
                            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputString) * odds));
                        } else {
                            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputString) * odds));
                            tvStakeMoney.setText(inputString);
                            tvWin.setText("Place Bet ₦" + inputString);
                        }
                    } else {
                        // A leading 0 or 00 is replaced rather than extended, so 0 then 7 gives 7,
                        // not 07.
                        if (inputString.equals("0") || inputString.equals("00")) {
                            inputString = strValue;
                        } else {
                            inputString += strValue;
                        }
                        tvStakeMoney.setText(inputString);
                        tvWin.setText("Place Bet ₦" + inputString);
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputString) * odds));
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            try {
                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
            } catch (Exception e) {
                unitStakea = 0.0;
            }
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        firstDigit = false;
        // inputStringAdd follows the text, so a typed 25 followed by the 100 key gives 125.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + tvStakeMoney.getText().toString().trim());
        setllBetBackground();
    }

    /**
     * Removes the last character of the stake buffer and shows the rest: 12.5 becomes 12. and then
     * 12. An emptied buffer resets both labels and sets inputStringAdd to 0. Coupons are requested
     * again for the new value and the submit state is rechecked, even when the buffer was already
     * empty.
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
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));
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
     * Places a single bet as request 4: one singleBetList entry with the cached odds-change
     * setting (default 1), the stake and a one-option betOptionList of option type, oddsFormat 1,
     * odds and market. When a coupon is chosen the signed coupon fields go in as a JSON string
     * under relatedId; without couponId the bet carries no coupon data.
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("oddsChange", ACache.get(getContext()).getAsInt("OddsChange", 1));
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
        String s = jsonObject.toString();
        if (!StringUtils.isEmpty(couponId)) {
            paramsList.put("relatedId", s);
        }
        paramsList.put("unitStake", unitStake);
        list.add(paramsList);
        List list1 = new ArrayList<>();
        Map<String, Object> paramsList1 = new HashMap<>();
        Map<String, Object> paramsExt = new HashMap<>();

        paramsList1.put("optionType", optionType);
        paramsList1.put("oddsFormat", 1);
        paramsList1.put("odds", odds);
        paramsList1.put("marketId", marketId);
        list1.add(paramsList1);
        paramsList.put("betOptionList", list1);

        params.put("singleBetList", list);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    /**
     * Puts competitionList on screen in the chosen style and attaches the row callbacks. With an
     * adapter of that style present and isTimer set, the new data goes in through diffUpdate;
     * otherwise a new adapter is built on competitionList and the skeleton is hidden. The
     * callbacks are attached on every call, replacing those set before.
     */
    void showStyle(boolean isHor) {
        if (isHor) {
            if (myHorAdapter != null) {
                if (isTimer) {
                    diffUpdate(competitionListCopy);
                } else {
                    skeletonScreen.hide();
                    myHorAdapter = new PopularHorAdapter(getContext(), competitionList);
                    recyclerView.setAdapter(myHorAdapter);
                }
            } else {
                skeletonScreen.hide();
                myHorAdapter = new PopularHorAdapter(getContext(), competitionList);
                recyclerView.setAdapter(myHorAdapter);
            }
            if (myHorAdapter != null) {
                myHorAdapter.setOnItemSCClickListener(new PopularHorAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {
                        marketId = marketIdadapter;
                        // leftName carries the match's index in competitionList as text.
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
                        // Markets from all groups are flattened in order: groups with 2 and 1
                        // markets give indexes 0 and 1 for the first group and 2 for the second,
                        // and mposition indexes this list.
                        List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }
                        // marketId becomes the id of op mmposition within that market.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int k = 0; k < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); k++) {
                                            // Each op gets its group name for labels and its
                                            // market's ss, id and au. The ops were already added
                                            // to listItemItemDataTemp, but as the same objects
                                            // they carry these values too.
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
                        // Coupons are requested with amount 0 since no stake has been entered;
                        // couponUsage was reset to 1 so reply 555 rebuilds the list. The market
                        // check goes out with the adapter's market id, not the op id found above.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });
                // A match with a stream opens the full-screen player with its stream, league icon
                // and name, id, begin time and favourite flag; otherwise the first getAs entry
                // opens the detail screen in mode 2, and any lookup error there is ignored.
                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                            startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                    .putExtra("name", competitionList.get(position).getLg().getNa())
                                    .putExtra("matchId", "" + competitionList.get(position).getId())
                                    .putExtra("beginTime", competitionList.get(position).getBt())
                                    .putExtra("isCollect", competitionList.get(position).isCollect())
                            );
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", "" + competitionList.get(position).getAs().get(0));
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", "" + competitionList.get(position).getId());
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
                        intent.putExtra("matchId", "" + competitionList.get(position).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        // Requires login. The server call follows FfSportApplication.matchList,
                        // while the row flag is flipped locally and redrawn at once, without
                        // waiting for reply 13 or 14.
                        boolean isLogin = !StringUtils.isEmpty(
                                ACache.get(requireContext()).getAsString(
                                        Constants.KEY_LOGIN_FLAG));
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
            // Vertical style: same choice between diffing and building a new adapter as above,
            // with PopularAdapter.
            if (myAdapter != null) {
                if (isTimer) {
                    diffUpdate(competitionListCopy);
                } else {
                    skeletonScreen.hide();
                    myAdapter = new PopularAdapter(getContext(), competitionList);
                    recyclerView.setAdapter(myAdapter);
                }
            } else {
                skeletonScreen.hide();
                myAdapter = new PopularAdapter(getContext(), competitionList);
                recyclerView.setAdapter(myAdapter);
            }

            myAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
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
                    wf = wfadapter;
                    getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                    batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                }
            });

            myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (competitionList.get(position).getVs() != null && competitionList.get(position).getVs().isHave()) {
                        startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                .putExtra("streamPath", competitionList.get(position).getVs().getM3u8SD())
                                .putExtra("icon", competitionList.get(position).getLg().getLurl())
                                .putExtra("name", competitionList.get(position).getLg().getNa())
                                .putExtra("matchId", "" + competitionList.get(position).getId())
                                .putExtra("beginTime", competitionList.get(position).getBt())
                                .putExtra("isCollect", competitionList.get(position).isCollect())
                        );
                    } else {
                        try {
                            Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                            intent.putExtra("urlPath", "" + competitionList.get(position).getAs().get(0));
                            intent.putExtra("curMode", 2);
                            intent.putExtra("matchId", "" + competitionList.get(position).getId());
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
            });

            myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // An empty list skips opening the detail screen.
                    if (!ListUtils.isEmpty(competitionList)) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", "" + competitionList.get(position).getId());
                        startActivity(intent);
                    }
                }

                @Override
                public void onItemCollect(int position) {
                    // Same toggle as the horizontal handler; isHor picks which adapter redraws the
                    // row.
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
                }
            });
        }
    }

    /**
     * Reacts to app events: RefreshSportIdEvent switches sport, clears the list and reloads;
     * StartTimeLiveEvent restarts the three-second refresh; SwitchHorEvent rereads the display
     * setting and redraws with isTimer cleared, so showStyle builds a fresh adapter of the new
     * style.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof RefreshSportIdEvent) {
            isTimer = false;
            sportId = ((RefreshSportIdEvent) event).getSportId();
            competitionList.clear();
            getCompetitionList(sportId);
        } else if (event instanceof StartTimeLiveEvent) {
            isFirst = true;
            isFirst = false;
            startTimer();
        } else if (event instanceof SelfData) {
            SelfData selfData = (SelfData) event;
            if (selfData != null) {
                selfData.getCode();
            }
        } else if (event instanceof SwitchHorEvent) {
            isTimer = false;
            if (ACache.get(getContext()).getAsInt("handicapDisplayType", 1) == 1) {
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        }
    }

    /**
     * Diffs the adapter's current list against newCoderList on the background pool, then hands
     * cloneData and dispatchUpdatesTo to diffMainThreadExecutor, so the adapter takes the new data
     * and the row changes together. isHor picks the adapter both when the callback is built and
     * when the result is dispatched.
     */
    public void diffUpdate(List<CompetitionListData.DataData.RecordsData> newCoderList) {
        MyDiffUtilCallback diffUtilCallback;
        if (isHor) {
            diffUtilCallback = new MyDiffUtilCallback(myHorAdapter.getMlist(), newCoderList);
        } else {
            diffUtilCallback = new MyDiffUtilCallback(myAdapter.getMlist(), newCoderList);
        }
        if (background == null) {
            // The pool is created once and reused for every diff; onDestroy shuts it down and
            // clears the field.
            background = Executors.newFixedThreadPool(100);
        }
        background.execute(new Runnable() {
            @Override
            public void run() {
                DiffUtil.DiffResult diff = DiffUtil.calculateDiff(diffUtilCallback);
                diffResult = diff;
                if (diffMainThreadExecutor == null) {
                    diffMainThreadExecutor = new DiffMainThreadExecutor();
                }
                diffMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isHor) {
                            if (myHorAdapter != null) {
                                myHorAdapter.cloneData(newCoderList);
                                diff.dispatchUpdatesTo(myHorAdapter);
                            }
                        } else {
                            if (myAdapter != null) {
                                myAdapter.cloneData(newCoderList);
                                diff.dispatchUpdatesTo(myAdapter);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Restarts the list refresh: stops the old timer, makes a new Timer and task, and fetches
     * every 3000 ms after a first 3000 ms delay. Each tick sets isTimer before requesting, so the
     * reply replaces and diffs the current page, and ticks fetch only while MainActivity.mCurIndex
     * is 1.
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
                    isTimer = true;
                    if (MainActivity.mCurIndex == 1) {
                        getCompetitionList(sportId);
                    }
                }
            };
            timer.schedule(timerTask, 3000, 3000);
        }
    }

    /**
     * Cancels and clears both task and Timer so startTimer builds fresh ones; a cancelled Timer
     * could not be scheduled again.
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
     * Each resume restarts the three-second refresh; onPause cancels it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.i("thomas", "liveFragment---> onResume");
        isFirst = true;
        isFirst = false;
        startTimer();
    }


}
