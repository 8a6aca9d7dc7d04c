/*
 * Runs the accumulator bet slip screen. It loads the stored selections, keeps their live odds
 * fresh, and lets a logged-in user type a stake, pick a coupon and place either a combined bet or
 * a single bet. Every server call goes through the inherited post(id, url, params, type), and
 * onSuccess handles each reply by that numeric id, so each request method pairs with one branch of
 * onSuccess. Selections live both in the LitePal tables and in the in-memory bmsData list; most
 * handlers edit the list and then write the change back. Two timers run: one re-queries odds every
 * five seconds while this tab is current, and one polls a placed order every three seconds until
 * the reply carries a status other than 0 or 1.
 */
package com.raltelin.ffsport.activity.betslip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.adapter.BonusInfoAdapter;
import com.raltelin.ffsport.activity.betslip.adapter.CrosstalkAdapter;
import com.raltelin.ffsport.activity.betslip.adapter.SingleBetAdapter;
import com.raltelin.ffsport.activity.betslip.bean.AccAbonusCalcData;
import com.raltelin.ffsport.activity.betslip.bean.AccaBonusLIstData;
import com.raltelin.ffsport.activity.betslip.bean.AccaBonusStatusData;
import com.raltelin.ffsport.activity.betslip.bean.WardTaskReqData;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.main.MainActivity;
import com.raltelin.ffsport.activity.popular.adapter.CounponAvailableItemAdapter;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineData;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineRequestData;
import com.raltelin.ffsport.activity.popular.bean.BetSlipListData;
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.activity.popular.bean.CouponAvailableListData;
import com.raltelin.ffsport.activity.popular.bean.OpData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.bean.StakeOrderStatusData;
import com.raltelin.ffsport.activity.webview.WebViewForBonusActivity;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.AccumulatorEvent;
import com.raltelin.ffsport.event.AccumulatorShowPopEvent;
import com.raltelin.ffsport.event.GotoBetEvent;
import com.raltelin.ffsport.event.GotoLoginEvent;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.event.IsSettledEvent;
import com.raltelin.ffsport.event.RefreshAccumulatorEvent;
import com.raltelin.ffsport.event.RefreshCrosstalStatekEvent;
import com.raltelin.ffsport.event.RefreshLoginEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.MD5Util;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.view.BetInfoDialogView;
import com.raltelin.ffsport.view.SinglePassDialogView;
import com.raltelin.ffsport.widget.BottomDrawerLayout;
import com.raltelin.ffsport.widget.CustomToast;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.appTools.Logger;
import sylavo.dialog.AppDialog;
import sylavo.http.Result;

import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

import yyydjk.com.library.CouponView;

/**
 * Fields are declared next to the code that uses them rather than at the top. The stake, coupon
 * and signing fields further down are shared between the bet popup, the keypad handlers and the
 * coupon replies handled in onSuccess.
 */
public class AccumulatorFragment extends BaseUiFragment {


    private TextView tvBonusTips;
    private LinearLayout llBonusTips;
    private LinearLayout llCrl;
    private FrameLayout flHaveData;
    private View viewTop;
    private RecyclerView recyclerView;
    private LinearLayout llBottom;
    private LinearLayout llEventsBottomn;
    private ImageView ivCgBottomn;
    private TextView tvCgNumBottomn;
    private TextView tvTitleInfoBottomn;
    private TextView tvOdBottomn;
    private TextView tvCouponBottom;
    private LinearLayout llRefresh;
    private TextView tvCrl;
    /**
     * Stake bounds of the current bet. They are copied from the first combined option
     * (getMi/getMx) or from an on-sale selection (getSmin/getSmax). sMin alone decides whether
     * setllBetBackground enables the submit button.
     */
    private double sMin = 0, sMax = 0;
    /**
     * Last server copy of the bet slip (request 7). onSuccess uses its rows, matched by market id,
     * to fill team names, start times and ids into the odds reply, and to find slip markets the
     * odds reply no longer returns.
     */
    BetSlipListData betSlipListData;
    /**
     * Rows of the stored odds-request table. After every odds reply and every tap, their check
     * flag and getSs() value are set to match the selection with the same market id.
     */
    private List<BatchBetMatchMarketOfJumpLineRequestData> lineRequestData;
    private CrosstalkAdapter crosstalkAdapter;
    private SingleBetAdapter singleBetAdapter;
    /**
     * Working list of selections, loaded from LitePal together with their associated rows. The
     * adapters' listeners edit it in place, and every request builder in this class reads it. A
     * selection counts toward a bet only while isCheck() is true.
     */
    private List<BmsData> bmsData;
    /**
     * Bonus tier list from request 100. Only showBonusInfoPop reads it, and only when its code is
     * 0.
     */
    private AccaBonusLIstData accaBonusLIstData;
    private List<BmsData> bmsDataList;
    /**
     * Reply of request 99. Besides driving the tip on the slip, its code and status decide whether
     * the bet popup shows the question icon.
     */
    private AccaBonusStatusData accaBonusStatusData;
    /**
     * Guide popup. It is kept in a field so that a second call while it is showing returns early
     * instead of stacking another window.
     */
    PopupWindow beginnerGuidePop;
    private BottomDrawerLayout bottom_drawer_layout;
    private float density;

    @Override
    public int getLayout() {
        return R.layout.activity_accumulator;
    }


    @Override
    public void initItems(View view) {
        initView(view);
        ButterKnife.bind(this, view);
        // Routes taps on these three views to onClick. tvCouponBottom's listener is later replaced
        // outright by settvCouponBottomBackground, so its case in onClick is never reached once an
        // odds reply has arrived.
        ListenerHelper.bindOnCLickListener(this, llBottom, tvCouponBottom, llCrl);
        // Both requests are sent once when the view is built. Request 77 fills wardTaskReqData,
        // which gates the daily reward popup. Request 100 fills the bonus tier list shown from the
        // bet popup.
        wardTaskReq();
        accaBonusList();
        // Vertical list of slip rows. The decoration below gives each row a 20 px bottom gap.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //设置下边距为20，处理间隔
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen starts over with a plain coupon query (couponUsage 1, so no
        // couponId is sent). It also marks the next odds reply as the first, so that reply is not
        // stored in the old/new odds snapshots.
        couponUsage = 1;
        isFirst = true;
        // Reloads both tables. Passing true to findAll loads each BmsData with its associated
        // rows, so getOp() is filled for the odds lists built later.
        lineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class);
        bmsData = LitePal.findAll(BmsData.class, true);
        // Request 7. Its reply reconciles the stored selections with the server slip and, in every
        // branch that keeps selections, starts the odds timer.
        betSlipList();
        // Shows the slip or the empty view from what is stored locally, before the server reply
        // arrives.
        if (!ListUtils.isEmpty(bmsData)) {
            iterator = bmsData.iterator();
            llRefresh.setVisibility(View.GONE);
            try {
                flHaveData.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
            //发送事件刷新发
            RefreshCrosstalStatekEvent refreshCrosstalStatekEvent = new RefreshCrosstalStatekEvent();
            // The event type depends on how many selections are stored, not how many are checked.
            // For example, three stored selections give type 2 even when only one is checked.
            if (bmsData.size() > 1) {
                refreshCrosstalStatekEvent.setType(2);
            } else {
                refreshCrosstalStatekEvent.setType(1);
            }
            EventBus.getDefault().post(refreshCrosstalStatekEvent);
        } else {
            flHaveData.setVisibility(View.GONE);
            llRefresh.setVisibility(View.VISIBLE);
        }
        // A login is detected as a non-empty KEY_LOGIN_FLAG in the cache. The amount "0" is sent
        // because no stake has been typed on this screen yet.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getCouponAvailableList("0");
        }
    }

    BetInfoDialogView bonusInfoPop;
    BonusInfoAdapter bonusInfoAdapter;

    /**
     * Opens the bonus tier dialog from the bet popup's question icon. It also clears the keypad
     * state (running total, first-digit flag and text buffer), so the next key press in the bet
     * popup starts a new stake.
     */
    void showBonusInfoPop(ViewGroup viewGroup) {
        View popupView = ((LayoutInflater) (getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE))).inflate(R.layout.pop_bet_bonus_info, null);
        // These three resets are the same ones showSinglePassPopWindows and the Clear key perform.
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        // A new dialog is created only when none is showing, so repeated taps on the icon do not
        // stack dialogs.
        if (bonusInfoPop == null || !bonusInfoPop.isShowing()) {

            bonusInfoPop = new BetInfoDialogView(getContext(), popupView, false);
            bonusInfoPop.show();
        }
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        ImageView close = popupView.findViewById(R.id.ivClose);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Rows are filled only after request 100 has answered with code 0. Otherwise the dialog
        // opens with an empty list.
        if (accaBonusLIstData != null && accaBonusLIstData.getCode() == 0) {
            bonusInfoAdapter = new BonusInfoAdapter(getContext(), accaBonusLIstData.getData().getItems());
            recyclerView.setAdapter(bonusInfoAdapter);
        }
        close.setOnClickListener(v -> {
            bonusInfoPop.dismiss();
        });
    }

    /**
     * Shows the full-screen reward popup. The early return stops a second call from replacing a
     * popup that is already visible.
     */
    void showBonusPop() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_bouns_main, null);
        // A popup that is showing keeps its window. Only a missing or dismissed one is rebuilt.
        if (bonusPop != null && bonusPop.isShowing()) {
            return;
        }
        // MATCH_PARENT in both directions covers the whole window. The last argument makes the
        // popup focusable, so it takes touches and the back key.
        bonusPop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        LinearLayout llContent = popupView.findViewById(R.id.llContent);
        ImageView close = popupView.findViewById(R.id.close);
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward page opens only while request 77 has answered code 0 with status 1.
                // Its name becomes the title and getLinkH5() the url handed to
                // WebViewForBonusActivity. Any other state leaves the popup open and does nothing.
                if (wardTaskReqData != null && wardTaskReqData.getCode() == 0 && wardTaskReqData.getData().getStatus() == 1) {
                    startActivity(new Intent(requireContext(), WebViewForBonusActivity.class).putExtra("title", wardTaskReqData.getData().getName()).putExtra("url", wardTaskReqData.getData().getLinkH5()));
                    bonusPop.dismiss();
                }
            }
        });
        close.setOnClickListener(v -> {
            bonusPop.dismiss();
        });
        // Dims the host window to 60 percent while the popup is up. The dismiss listener set below
        // restores full opacity, so the close button and any other dismissal both undo the dim.
        backgroundAlpha(0.6F);
        // Touches outside the popup do not close it; only the close icon, a content tap with an
        // active task, or the back key do.
        bonusPop.setOutsideTouchable(false);
        bonusPop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        bonusPop.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    PopupWindow bonusPop;
    private WardTaskReqData wardTaskReqData;

    /**
     * Request 77 with the fixed id 4. The reply is only stored; showBonusPop, showBeginnerGuidePop
     * and the AccumulatorShowPopEvent handler read it later.
     */
    void wardTaskReq() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("id", 4);
        post(77, URLConfig.wardTaskReq, params, WardTaskReqData.class);
    }

    /**
     * Asks for live odds (request 3) of every checked selection; unchecked ones are left out of
     * betMatchMarketList. It is called by the odds timer, after each tap and deletion, after a
     * failed bet, and again whenever a reply carries code 14010. Nothing is posted when bmsData is
     * empty or nothing is checked, so the screen keeps its last odds.
     */
    void batchBetMatchMarketOfJumpLine() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> listData = new ArrayList<>();
        // Re-reads the request table, so the sync loop in onSuccess works on the rows as they are
        // now stored.
        lineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class);
        boolean isSelectSeries = false;
        int si = 0;
        if (!ListUtils.isEmpty(bmsData)) {
            for (BmsData data : bmsData) {
                Logger.e("klko", data.getSs() + "----ss---first");
                if (data.isCheck()) {
                    si = si + 1;
                    Map<String, Object> paramsListData = new HashMap<>();
                    paramsListData.put("type", data.getOptionType());
                    paramsListData.put("matchId", data.getMatchId());
                    paramsListData.put("marketId", data.getMid());
                    listData.add(paramsListData);
                }
            }
            // isSelectSeries is true only for two or more checked selections. For example, three
            // checked give true and one checked gives false.
            if (si > 1) {
                params.put("isSelectSeries", true);
            } else {
                params.put("isSelectSeries", isSelectSeries);
            }
            params.put("betMatchMarketList", listData);
            params.put("languageType", ACache.get(getContext()).getAsString("Language"));
            params.put("currencyId", 20);
            if (!ListUtils.isEmpty(listData)) {
                post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
            }
        }

    }

    //优惠券列表
    void getCouponAvailableList(String amount) {
        // Asks for the coupons usable with this stake (request 22). Before that, accabonusCalc
        // asks for the bonus on the same stake (request 33). Paging is fixed at page 1 with up to
        // 200 items.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("scenario", "bet");
        params.put("current", currentPage);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);
        // couponId is sent only in couponUsage 2, which the coupon tap handler sets. With
        // couponUsage 1 the reply rebuilds the whole coupon list instead of pricing one coupon.
        if (couponUsage == 2) {
            params.put("couponId", couponId);
        }
        // Sent first with the same amount, so the potential bonus and the coupon list follow each
        // stake change together.
        accabonusCalc(amount);
        List list = new ArrayList();
        // Each checked selection that has odds and whose getSs() is not -1 adds one {betOdds,
        // oddsFormat 1} entry. For example, two such selections at 1.50 and 2.10 send two entries.
        for (int i = 0; i < bmsData.size(); i++) {
            Map<String, Object> paramsList = new HashMap<>();
            if (bmsData.get(i).isCheck()
                    && bmsData.get(i).getOp() != null
                    && bmsData.get(i).getSs() != -1) {
                paramsList.put("betOdds", bmsData.get(i).getOp().getOd());
                paramsList.put("oddsFormat", 1);
                list.add(paramsList);
            }
        }
        params.put("odds", list);
        post(22, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);
    }

    //计算Accumulator交易赔率奖金
    void accabonusCalc(String amount) {
        // Requests the accumulator bonus for a stake (request 33), over the same odds list
        // getCouponAvailableList sends. The reply is shown as the potential bonus and kept in
        // bonusStr for the success popup.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        // The currency is added only when a cached login profile exists. Without one, the request
        // goes out without it.
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            params.put("currency", selfBean.getCurrency());
        }
        List list = new ArrayList();
        for (int i = 0; i < bmsData.size(); i++) {
            Map<String, Object> paramsList = new HashMap<>();
            if (bmsData.get(i).isCheck()
                    && bmsData.get(i).getOp() != null
                    && bmsData.get(i).getSs() != -1) {
                paramsList.put("betOdds", bmsData.get(i).getOp().getOd());
                paramsList.put("oddsFormat", 1);
                list.add(paramsList);
            }
        }
        params.put("odds", list);
        post(33, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }

    //Accumulator奖金提示状态接口
    void accaBonusStatus() {
        // Sends the plain odds values of every checked selection that has odds to request 99,
        // including ones whose getSs() is -1. With no such selection nothing is sent, and the tip
        // keeps its last state.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List list = new ArrayList();
        for (int i = 0; i < bmsData.size(); i++) {
            Map<String, Object> paramsList = new HashMap<>();
            if (bmsData.get(i).isCheck()
                    && bmsData.get(i).getOp() != null) {
                list.add(bmsData.get(i).getOp().getOd());
            }
        }
        if (!ListUtils.isEmpty(list)) {
            params.put("odds", list);
            post(99, URLConfig.accaBonusStatus, params, AccaBonusStatusData.class);
        }

    }

    /**
     * Same request as batchBetMatchMarketOfJumpLine, but lineRequestData is not re-read and the
     * post goes out even when nothing is checked. The coupon-bottom button calls it after setting
     * isSHowPop, so its reply opens the bet popup.
     */
    void batchBetMatchMarketOfJumpLineCheck() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> listData = new ArrayList<>();
        boolean isSelectSeries = false;
        int si = 0;
        if (!ListUtils.isEmpty(bmsData)) {
            for (BmsData data : bmsData) {
                if (data.isCheck()) {
                    si = si + 1;
                    Map<String, Object> paramsListData = new HashMap<>();
                    paramsListData.put("type", data.getOptionType());
                    paramsListData.put("matchId", data.getMatchId());
                    paramsListData.put("marketId", data.getMid());
                    listData.add(paramsListData);
                }
            }
            if (si > 1) {
                params.put("isSelectSeries", true);
            } else {
                params.put("isSelectSeries", isSelectSeries);
            }
            params.put("betMatchMarketList", listData);
            params.put("languageType", ACache.get(getContext()).getAsString("Language"));
            params.put("currencyId", 20);
            post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
        }
    }

    /**
     * Request 7 with no parameters. Its reply is the server's copy of the slip.
     */
    void betSlipList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(7, URLConfig.betSlipList, params, BetSlipListData.class);
    }

    /**
     * Removes one market from the server slip (request 8). The confirm handler that calls it
     * deletes the same market from both local tables right after. The branches of onSuccess here
     * do not read request 8.
     */
    void betSlipRemove(int gameId, int matc, int mark) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("matchId", matc);
        params.put("marketId", mark);
        post(8, URLConfig.betSlipRemove, params, BetSlipListData.class);
    }


    //每5秒刷新数据
    private void startTimer() {
        // Stops any running schedule first, so the repeated calls from each slip reply leave
        // exactly one schedule. stopTimer nulls both fields, which is why fresh objects are
        // created below.
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread. It acts only while an activity is
                    // attached and MainActivity.mCurIndex is 2, and it moves to the UI thread
                    // before touching fields or views. Setting isFirst to false lets the coming
                    // reply be stored as an odds snapshot.
                    final Activity activity = getActivity();
                    if (MainActivity.mCurIndex == 2 && activity != null) {
                        activity.runOnUiThread(() -> {
                            isFirst = false;
                            isTimer = true;
                            batchBetMatchMarketOfJumpLine();
                        });
                    }
                }
            };
            //延迟3秒，之后每5秒执行task
            timer.schedule(timerTask, 3000, 5000);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule tasks again, so both references are cleared and
     * startTimer builds new ones.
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
        // Odds polling stops whenever the fragment leaves the foreground. onResume restarts it
        // through the slip reply.
        stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Order-status polling is stopped here and when a reply other than status 0 or 1 arrives.
        // onPause leaves it running.
        stopTimerPop();
    }

    /**
     * Request 100 with no parameters. The reply is stored and read only by showBonusInfoPop.
     */
    void accaBonusList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(100, URLConfig.accaBonusList, params, AccaBonusLIstData.class);
    }

    /**
     * Clears the whole server slip (request 8). It is used when the last remaining selection is
     * deleted.
     */
    void betSlipBatchRemove() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        post(8, URLConfig.betSlipBatchRemove, params, BetSlipListData.class);
    }


    /**
     * Binds the slip's own views. The bet popup's views are bound separately by initPopView each
     * time that popup is inflated.
     */
    private void initView(View view) {
        tvBonusTips = view.findViewById(R.id.tvBonusTips);
        llBonusTips = view.findViewById(R.id.llBonusTips);
        llCrl = view.findViewById(R.id.ll_crl);
        flHaveData = view.findViewById(R.id.flHaveData);
        viewTop = view.findViewById(R.id.viewTop);
        recyclerView = view.findViewById(R.id.recyclerView);
        llBottom = view.findViewById(R.id.llBottom);
        llEventsBottomn = view.findViewById(R.id.llEventsBottomn);
        ivCgBottomn = view.findViewById(R.id.ivCgBottomn);
        tvCgNumBottomn = view.findViewById(R.id.tvCgNumBottomn);
        tvTitleInfoBottomn = view.findViewById(R.id.tv_title_infoBottomn);
        tvOdBottomn = view.findViewById(R.id.tv_odBottomn);
        tvCouponBottom = view.findViewById(R.id.tvCouponBottom);
        llRefresh = view.findViewById(R.id.ll_refresh);
        tvCrl = view.findViewById(R.id.tv_crl);
        viewBg = view.findViewById(R.id.viewBg);
    }

    /**
     * Last odds reply (request 3). The bet popup, the submit handler and the success popup read
     * its combined options (getSos) and selections (getBms) for odds and stake limits.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    /**
     * Two alternating snapshots of the latest odds replies. Only the odds values extracted into
     * opDataListOld and opDataListNew are compared, by isSame.
     */
    private List<BmsData> batchBetMatchMarketOfJumpLineDataListOld = new ArrayList<>();
    private List<BmsData> batchBetMatchMarketOfJumpLineDataListNew = new ArrayList<>();
    private List<Double> opDataListOld = new ArrayList<>();
    private List<Double> opDataListNew = new ArrayList<>();
    private double isWin = 0;//收益
    private double unitStake = 0;//本金

    /**
     * Stake parsed from the stake text when submit is pressed. The success popup shows it as the
     * total and multiplies it by the odds for the possible win.
     */
    private double unitStakea = 0;//本金

    private boolean isTimer = false;//是否定时刷新
    /**
     * True right after a reload. While it is true, replies are counted by numTime but not stored
     * as snapshots; only timer-driven replies are stored.
     */
    private boolean isFirst = true;
    /**
     * Each reply that carries selections raises the count by one; an even value stores into the
     * new lists and an odd one into the old. Starting from 1, the replies go 2 to new, 3 to old, 4
     * to new, and so on.
     */
    private int numTime = 1;//刷新次数，用于交替保存新旧赔率
    /**
     * Odds polling timer. startTimer always replaces it with a fresh instance.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;

    /**
     * Order-status polling timer. startTimerPopState always replaces it with a fresh instance.
     */
    private Timer timerPop = new Timer();
    private TimerTask timerTaskPop;
    /**
     * Set by the coupon-bottom button. The next odds reply opens the bet popup and clears the
     * flag, so the popup opens with odds no older than that reply.
     */
    private boolean isSHowPop = false;
    private Iterator<BmsData> iterator;


    /**
     * Handles each reply by the id passed to post: 3 live odds, 4 single bet, 5 order status, 1
     * combined bet, 7 slip list, 22 coupons, 33 bonus amount, 77 reward task, 99 bonus tip, 100
     * bonus tiers.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 3) //查询赛事实时赔率接口
        {
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            // Code 14010 sends the odds request again at once. The rest of this branch still runs
            // on whatever data this reply carries.
            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getCode() == 14010) {
                batchBetMatchMarketOfJumpLine();
            }
            // All slip updates below need at least one selection in the reply. A reply without
            // selections changes nothing on screen.
            if (batchBetMatchMarketOfJumpLineData != null
                    && batchBetMatchMarketOfJumpLineData.getData() != null
                    && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
                // Counts every reply with selections, whether or not it is stored as a snapshot.
                numTime = numTime + 1;
                // Clearing the new list first means that, on an odd count, the new snapshot is
                // empty until the next reply.
                if (!isFirst) {
                    batchBetMatchMarketOfJumpLineDataListNew.clear();
                    if (numTime % 2 == 0) {
                        batchBetMatchMarketOfJumpLineDataListNew.clear();
                        batchBetMatchMarketOfJumpLineDataListNew.addAll(batchBetMatchMarketOfJumpLineData.getData().getBms());
                        opDataListNew.clear();
                        for (BmsData bmsData : batchBetMatchMarketOfJumpLineDataListNew) {
                            if (bmsData.getOp() != null) {
                                opDataListNew.add(bmsData.getOp().getOd());
                            }
                        }
                    } else {
                        batchBetMatchMarketOfJumpLineDataListOld.clear();
                        batchBetMatchMarketOfJumpLineDataListOld.addAll(batchBetMatchMarketOfJumpLineData.getData().getBms());
                        opDataListOld.clear();
                        for (BmsData bmsData : batchBetMatchMarketOfJumpLineDataListOld) {
                            if (bmsData.getOp() != null) {
                                opDataListOld.add(bmsData.getOp().getOd());
                            }
                        }
                    }
                }
                // Any difference between the two snapshots refreshes the bonus tip (request 99).
                // For example, old [1.50, 2.00] and new [1.50, 2.20] differ, so accaBonusStatus
                // runs. While one snapshot is empty the sizes differ, so the first stored reply
                // also triggers it.
                boolean isSame = isSame(opDataListOld, opDataListNew);
                Logger.e("okc", "-----isSame---->" + isSame);
                if (!isSame) {
                    accaBonusStatus();
                }

                bmsDataList = new ArrayList<>();
                List listId = new ArrayList();
                // Collects the market id of each returned selection in listId. After the loop,
                // slip entries missing from it are deleted from both tables.
                for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                    listId.add(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid());
                    // Fills names, start time and ids into the reply entry from the slip row with
                    // the same market id. The loop below then copies these on to the stored
                    // selection.
                    if (betSlipListData != null &&
                            betSlipListData.getData() != null &&
                            !ListUtils.isEmpty(betSlipListData.getData().getList())) {
                        for (BetSlipListData.DataData.ListData listData : betSlipListData.getData().getList()) {
                            if (listData.getMarketId() == batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid()) {
                                batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setaTName(listData.getATName());
                                batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).sethTName(listData.getHTName());
                                batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setBeginTime(listData.getBeginTime());
                                batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setMarketId(listData.getMarketId());
                                batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setGameId(listData.getGameId());
                                batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setMatchId(listData.getMatchId());
                                batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setMarketName(listData.getMarketName());
                            }
                        }
                    } else {
                        // An empty server slip wipes both local tables and switches the screen to
                        // the empty view.
                        LitePal.deleteAll(BmsData.class);
                        LitePal.deleteAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                        flHaveData.setVisibility(View.GONE);
                        llRefresh.setVisibility(View.VISIBLE);
                    }

                    // Copies the live fields of the matching reply entry (odds, getSs(), stake
                    // limits, names and start time) into the stored selection and persists it with
                    // update(getMid()). The reply entry takes the stored check flag, so a
                    // selection the user unchecked stays unchecked.
                    for (BmsData data : bmsData) {
                        if (data.getMid() == batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid()) {
                            data.setGameId(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getGameId());
                            data.setaTName(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getaTName());
                            data.sethTName(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).gethTName());
                            data.setMarketName(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMarketName());
                            data.setBeginTime(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getBeginTime());
                            data.setOp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp());
                            data.setSs(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSs());
                            data.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmax());
                            data.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmin());
                            batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setCheck(data.isCheck());
                            data.update(data.getMid());
                        } else {
                            // A stored selection that is not this reply entry gets names, ids and
                            // marketTag refreshed from the slip row with its own market id.
                            if (betSlipListData != null &&
                                    betSlipListData.getData() != null &&
                                    !ListUtils.isEmpty(betSlipListData.getData().getList())) {
                                for (BetSlipListData.DataData.ListData listData : betSlipListData.getData().getList()) {
                                    if (listData.getMarketId() == data.getMid()) {
                                        data.setaTName(listData.getATName());
                                        data.sethTName(listData.getHTName());
                                        data.setBeginTime(listData.getBeginTime());
                                        data.setMarketId(listData.getMarketId());
                                        data.setGameId(listData.getGameId());
                                        data.setMatchId(listData.getMatchId());
                                        data.setMarketName(listData.getMarketName());
                                        data.setMarketTag(listData.getMarketTag());
                                        data.update(data.getMid());
                                    }
                                }
                            }
                            batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).setCheck(true);
                        }
                    }
                }
                // Any slip market the odds reply did not return is deleted from both LitePal
                // tables. For example, slip markets 11, 12 and 13 with a reply for 11 and 13 drop
                // 12.
                if (betSlipListData != null &&
                        betSlipListData.getData() != null &&
                        !ListUtils.isEmpty(betSlipListData.getData().getList())) {
                    for (BetSlipListData.DataData.ListData listData : betSlipListData.getData().getList()) {
                        if (!listId.contains(listData.getMarketId())) {
                            LitePal.deleteAll(BmsData.class, "marketId = ?", listData.getMarketId() + "");
                            LitePal.deleteAll(BatchBetMatchMarketOfJumpLineRequestData.class, "marketId = ?", listData.getMarketId() + "");
                        }
                    }
                }
                // The coupon-bottom button set isSHowPop, so the bet popup is opened now with this
                // reply's odds, and the coupon list is rebuilt from a fresh couponUsage 1 query.
                if (isSHowPop) {
                    couponUsage = 1;
                    itemsDataList.clear();
                    showSinglePassPopWindows();
                    isSHowPop = false;
                }
                // While a popup has been built, its odds and stake range follow each reply. They
                // come from the first combined option when there is one; otherwise from the
                // selections whose getSs() is not -1, with the last of them winning.
                if (dialogView != null) {
                    // US symbols keep the dot as the decimal separator, so Double.parseDouble can
                    // read the formatted text back whatever the device locale. For example, 4.567
                    // shows as @4.57, and 2.50 is parsed back to 2.5 and shows as @2.5.
                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    if (batchBetMatchMarketOfJumpLineData != null
                            && batchBetMatchMarketOfJumpLineData.getData() != null
                            && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getSos())
                    ) {
                        odds = Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd()));
                        tvOd.setText("@" + Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd())));
                        tvStakeLimit.setText("₦ " + batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMi() + " - ₦ " + batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMx());
                        sMin = batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMi();
                        sMax = batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMx();
                    } else {
                        if (batchBetMatchMarketOfJumpLineData != null
                                && batchBetMatchMarketOfJumpLineData.getData() != null
                        ) {
                            for (BmsData bmsData : batchBetMatchMarketOfJumpLineData.getData().getBms()) {
                                if (bmsData.getSs() != -1) {
                                    odds = Double.parseDouble(df.format(bmsData.getOp().getOd()));
                                    tvOd.setText("@" + Double.parseDouble(df.format(bmsData.getOp().getOd())));
                                    tvStakeLimit.setText("₦ " + bmsData.getSmin() + " - ₦ " + bmsData.getSmax());
                                    sMin = bmsData.getSmin();
                                    sMax = bmsData.getSmax();
                                }
                            }
                        }
                    }
                }

                // An empty in-memory list means every selection was deleted. Both tables are
                // cleared and the empty view is shown.
                if (ListUtils.isEmpty(bmsData)) {
                    LitePal.deleteAll(BmsData.class);
                    LitePal.deleteAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                    flHaveData.setVisibility(View.GONE);
                    llRefresh.setVisibility(View.VISIBLE);
                } else {
                    // Writes each selection's check flag and getSs() into the request row of the
                    // same market. The rows are then reloaded, so lineRequestData matches the
                    // table.
                    for (BmsData bmsData : bmsData) {
                        for (BatchBetMatchMarketOfJumpLineRequestData data : lineRequestData) {
                            if (data.getMarketId() == bmsData.getMid()) {
                                data.setCheck(bmsData.isCheck());
                                data.setSs(bmsData.getSs());
                                data.update(bmsData.getMid());
                            }
                        }
                    }
                    lineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                    // One selection gets the single-bet adapter. Two or more get the crosstalk
                    // adapter, which also receives the combined options from getSos().
                    if (bmsData.size() == 1) {
                        singleBetAdapter = new SingleBetAdapter(getContext(),
                                bmsData);
                        recyclerView.setAdapter(singleBetAdapter);
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        try {
                            // Bottom odds of the single selection. If the selection has no odds
                            // object yet, the exception is swallowed and the old text stays.
                            tvOdBottomn.setText("@" + Double.parseDouble(df.format(bmsData.get(0).getOp().getOd())));
                        } catch (Exception e) {
                        }
                        //选择
                        singleBetAdapter.setOnItemSCClickListener(new SingleBetAdapter.OnItemSCClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Toggles the tapped selection and mirrors every check flag into
                                // the request table. It then re-queries the bonus tip and the
                                // odds, so the bottom bar follows the new choice.
                                int si = 0;
                                if (bmsData.get(position).isCheck()) {
                                    bmsData.get(position).setCheck(false);
                                } else {
                                    bmsData.get(position).setCheck(true);
                                }
                                for (BmsData bmsData : bmsData) {
                                    for (BatchBetMatchMarketOfJumpLineRequestData data : lineRequestData) {
                                        if (data.getMarketId() == bmsData.getMid()) {
                                            data.setCheck(bmsData.isCheck());
                                            data.setSs(bmsData.getSs());
                                            data.update(bmsData.getMid());
                                        }
                                    }
                                    if (bmsData.isCheck()) {
                                        si = si + 1;
                                    }
                                }
                                // Both requests read the flags just changed. The odds reply then
                                // redraws the list and the bottom bar.
                                accaBonusStatus();
                                batchBetMatchMarketOfJumpLine();
                                singleBetAdapter.notifyDataSetChanged();
                                int ssi = 0;
                                for (BmsData bmsData : bmsData) {
                                    if (bmsData.isCheck()) {
                                        ssi = ssi + 1;
                                    }
                                }
                                // With nothing left checked, the odds request posts nothing, so
                                // the bar is set to @0.0 and count 0 here instead of waiting for a
                                // reply.
                                if (ssi == 0) {
                                    tvOdBottomn.setText("@" + "0.0");
                                    tvCgNumBottomn.setText(ssi + "");
                                }

                                settvCouponBottomBackground();
                                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                                    getCouponAvailableList("0");
                                }
                            }
                        });

                        singleBetAdapter.setOnItemsClickListener(new SingleBetAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Deleting the only selection asks for confirmation first. It then
                                // clears the server slip, the list and both tables and shows the
                                // empty view; the odds request that follows posts nothing because
                                // bmsData is now empty.
                                new AppDialog.Builder(getContext()).setRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        betSlipBatchRemove();
                                        bmsData.clear();
                                        LitePal.deleteAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                                        LitePal.deleteAll(BmsData.class);
                                        flHaveData.setVisibility(View.GONE);
                                        llRefresh.setVisibility(View.VISIBLE);
                                        // The list was cleared just above, so the adapter is told
                                        // that one row went away.
                                        singleBetAdapter.notifyItemRemoved(position);
                                        lineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                                        accaBonusStatus();
                                        batchBetMatchMarketOfJumpLine();
                                    }
                                }).build().show();
                            }
                        });
                    } else {
                        // The crosstalk adapter gets the combined options and the same bmsData
                        // list, so taps toggle the objects the request builders read.
                        crosstalkAdapter = new CrosstalkAdapter(getContext(),
                                batchBetMatchMarketOfJumpLineData.getData().getSos(),
                                bmsData);
                        recyclerView.setAdapter(crosstalkAdapter);
                        crosstalkAdapter.setOnItemSCClickListener(new CrosstalkAdapter.OnItemSCClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Same toggle-and-refresh flow as the single-bet listener above.
                                int si = 0;
                                if (bmsData.get(position).isCheck()) {
                                    bmsData.get(position).setCheck(false);
                                } else {
                                    bmsData.get(position).setCheck(true);
                                }
                                for (BmsData bmsData : bmsData) {
                                    for (BatchBetMatchMarketOfJumpLineRequestData data : lineRequestData) {
                                        if (data.getMarketId() == bmsData.getMid()) {
                                            data.setCheck(bmsData.isCheck());
                                            data.setSs(bmsData.getSs());
                                            data.update(bmsData.getMid());
                                        }
                                    }
                                    if (bmsData.isCheck()) {
                                        si = si + 1;
                                    }
                                }
                                accaBonusStatus();
                                batchBetMatchMarketOfJumpLine();
                                crosstalkAdapter.notifyDataSetChanged();
                                int ssi = 0;
                                for (BmsData bmsData : bmsData) {
                                    if (bmsData.isCheck()) {
                                        ssi = ssi + 1;
                                    }
                                }
                                if (ssi == 0) {
                                    tvCgNumBottomn.setText(ssi + "");
                                    tvOdBottomn.setText("@" + "0.0");
                                }

                                settvCouponBottomBackground();
                                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                                    getCouponAvailableList("0");
                                }
                            }
                        });

                        crosstalkAdapter.setOnItemsClickListener(new CrosstalkAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The delete is confirmed in a dialog before anything is removed.
                                new AppDialog.Builder(getContext()).setRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // With one selection left, the whole slip is cleared as
                                        // for the single adapter. With more, only the tapped
                                        // market is removed from the server and both tables. The
                                        // list entry is removed last because bmsData.get(position)
                                        // must still point at it.
                                        if (bmsData.size() == 1) {
                                            betSlipBatchRemove();
                                            bmsData.clear();
                                            LitePal.deleteAll(BmsData.class);
                                            LitePal.deleteAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                                            flHaveData.setVisibility(View.GONE);
                                            llRefresh.setVisibility(View.VISIBLE);
                                        } else if (bmsData.size() > 1) {
                                            betSlipRemove(bmsData.get(position).getGameId(), bmsData.get(position).getMatchId(), bmsData.get(position).getMid());
                                            LitePal.deleteAll(BmsData.class, "marketId = ?", bmsData.get(position).getMid() + "");
                                            LitePal.deleteAll(BatchBetMatchMarketOfJumpLineRequestData.class, "marketId = ?", bmsData.get(position).getMid() + "");
                                            bmsData.remove(position);
                                        }
                                        // Reloads the request rows after the delete, so the next
                                        // sync loop no longer sees the removed market.
                                        lineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                                        accaBonusStatus();
                                        batchBetMatchMarketOfJumpLine();
                                        crosstalkAdapter.notifyItemRemoved(position);
                                    }
                                }).build().show();
                            }
                        });
                    }

                    // Without combined options, the bottom odds come from the selections in reply
                    // order. An entry whose getSs() is -1 sets 0.0 and stops the loop; otherwise
                    // the last entry's odds stay. For example, 1.80 and 2.40 both on sale show
                    // @2.4.
                    DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                    if (ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getSos())) {
                        for (BmsData bmsData : batchBetMatchMarketOfJumpLineData.getData().getBms()) {
                            if (bmsData.getSs() == -1) {
                                odds = Double.parseDouble(df.format(0));
                                tvOdBottomn.setText("@" + "0.0");
                                break;
                            } else {

                                odds = Double.parseDouble(df.format(bmsData.getOp().getOd()));
                                tvOdBottomn.setText("@" + Double.parseDouble(df.format(bmsData.getOp().getOd())));
                            }
                        }
                    } else {
                        // With combined options, the first option's odds are shown instead,
                        // rounded to two decimals and kept in odds for the keypad's return figure.
                        odds = Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd()));
                        tvOdBottomn.setText("@" + Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd())));
                    }
                    // Counts checked selections for the bottom bar and the event: more than one
                    // posts type 2, otherwise type 1. For example, two checked give type 2 and
                    // count 2.
                    int si = 0;
                    for (BmsData bmsData : bmsData) {
                        if (bmsData.isCheck()) {
                            si = si + 1;
                        }
                    }
                    //发送事件刷新发
                    RefreshCrosstalStatekEvent refreshCrosstalStatekEvent = new RefreshCrosstalStatekEvent();
                    if (si > 1) {
                        refreshCrosstalStatekEvent.setType(2);
                    } else {
                        refreshCrosstalStatekEvent.setType(1);
                    }
                    EventBus.getDefault().post(refreshCrosstalStatekEvent);
                    tvCgNumBottomn.setText(si + "");
                    if (si == 0) {
                        try {
                            tvCgNumBottomn.setText("0");
                            tvOdBottomn.setText("@ 0.0");
                        } catch (Exception e) {
                        }
                    }

                    // Re-evaluates the coupon-bottom button against the flags this reply just
                    // synced.
                    settvCouponBottomBackground();
                }
            }
        } else if (requestId == 4) //Accumulator投注
        {
            // Single bet reply. Code 0 opens the success popup; any other reply shows the server
            // message and asks for fresh odds.
            singlePassData = (SinglePassData) result.getDataFormat();
            if (singlePassData != null && singlePassData.getCode() == 0) {
                showSinglePassSucessPopWindows(singlePassData);
            } else {
                if (singlePassData != null) {
                    CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                }
                batchBetMatchMarketOfJumpLine();
            }
        } else if (requestId == 5) //查询注单详情
        {
            // Maps the first order's getSt() to the status line. Values 0 and 1 keep polling; 2
            // (with the server's reason as a toast when present), 3, 4 and any other value stop
            // it. Value 4 also posts IsSettledEvent.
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
                    if (!StringUtils.isEmpty(stakeOrderStatusData.getData().get(0).getRjs())) {
                        CustomToast.makeText(getActivity(), stakeOrderStatusData.getData().get(0).getRjs(), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    }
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
                    EventBus.getDefault().post(new IsSettledEvent());
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
                } else {
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                // Every code-0 status reply posts GotoLoginEvent, whatever the status value.
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                toast(stakeOrderStatusData.getMessage());
            }
        } else if (requestId == 1) //多串投注
        {
            // Combined bet reply, handled exactly like the single bet reply of request 4.
            singlePassData = (SinglePassData) result.getDataFormat();
            if (singlePassData != null && singlePassData.getCode() == 0) {
                showSinglePassSucessPopWindows(singlePassData);
            } else {
                if (singlePassData != null) {
                    CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                }
                batchBetMatchMarketOfJumpLine();
            }
        } else if (requestId == 7) //查询购物车列表
        {
            // Reconciles local storage with the server slip. An empty local list turns every
            // server row into a new checked selection; a different count rebuilds the selection
            // table the same way; an empty server slip clears both tables; an equal count keeps
            // the stored rows.
            betSlipListData = (BetSlipListData) result.getDataFormat();
            // Replies with any other code leave the screen unchanged and do not start the odds
            // timer.
            if (betSlipListData.getCode() == 0) {
                if (!ListUtils.isEmpty(betSlipListData.getData().getList()) && ListUtils.isEmpty(bmsData)) {
                    // Each slip row becomes a stored selection whose mid equals its marketId and
                    // whose check flag is true. Its OpData carries the two team names, and the
                    // OpData is saved before the BmsData that holds it.
                    for (int i = 0; i < betSlipListData.getData().getList().size(); i++) {
                        BmsData bmsData = new BmsData();
                        bmsData.setMarketId(betSlipListData.getData().getList().get(i).getMarketId());
                        bmsData.setMatchId(betSlipListData.getData().getList().get(i).getMatchId());
                        try {
                            // marketTag becomes optionType; a null or non-numeric tag falls back
                            // to 1.
                            bmsData.setOptionType(Integer.parseInt(betSlipListData.getData().getList().get(i).getMarketTag()));
                        } catch (Exception e) {
                            bmsData.setOptionType(1);
                        }
                        bmsData.setOp(new OpData());
                        bmsData.sethTName(betSlipListData.getData().getList().get(i).getHTName());
                        bmsData.setBeginTime(betSlipListData.getData().getList().get(i).getBeginTime());
                        bmsData.setaTName(betSlipListData.getData().getList().get(i).getATName());
                        bmsData.setGameId(betSlipListData.getData().getList().get(i).getGameId());
                        bmsData.setMarketTag(betSlipListData.getData().getList().get(i).getMarketTag());
                        bmsData.setCheck(true);
                        bmsData.setMid(betSlipListData.getData().getList().get(i).getMarketId());
                        OpData opData = bmsData.getOp();
                        opData.setNa(betSlipListData.getData().getList().get(i).getATName());
                        opData.setNm(betSlipListData.getData().getList().get(i).getHTName());
                        bmsData.setOp(opData);
                        opData.save();
                        bmsData.save();
                    }
                    // Reloaded with associations, so each selection's getOp() is filled before the
                    // timer's first odds request three seconds later.
                    bmsData = LitePal.findAll(BmsData.class, true);
                    startTimer();
                } else if (!ListUtils.isEmpty(betSlipListData.getData().getList()) && betSlipListData.getData().getList().size() != bmsData.size()) {
                    LitePal.deleteAll(BmsData.class);
                    for (int i = 0; i < betSlipListData.getData().getList().size(); i++) {
                        BmsData bmsData = new BmsData();
                        bmsData.setMarketId(betSlipListData.getData().getList().get(i).getMarketId());
                        bmsData.setMatchId(betSlipListData.getData().getList().get(i).getMatchId());
                        try {
                            bmsData.setOptionType(Integer.parseInt(betSlipListData.getData().getList().get(i).getMarketTag()));
                        } catch (Exception e) {
                            bmsData.setOptionType(1);
                        }
                        bmsData.setOp(new OpData());
                        bmsData.setMarketTag(betSlipListData.getData().getList().get(i).getMarketTag());
                        bmsData.sethTName(betSlipListData.getData().getList().get(i).getHTName());
                        bmsData.setBeginTime(betSlipListData.getData().getList().get(i).getBeginTime());
                        bmsData.setaTName(betSlipListData.getData().getList().get(i).getATName());
                        bmsData.setGameId(betSlipListData.getData().getList().get(i).getGameId());
                        bmsData.setCheck(true);
                        bmsData.setMid(betSlipListData.getData().getList().get(i).getMarketId());
                        OpData opData = bmsData.getOp();
                        opData.setNa(betSlipListData.getData().getList().get(i).getATName());
                        opData.setNm(betSlipListData.getData().getList().get(i).getHTName());
                        bmsData.setOp(opData);
                        opData.save();
                        bmsData.save();
                    }
                    bmsData = LitePal.findAll(BmsData.class, true);
                    startTimer();
                } else if (ListUtils.isEmpty(betSlipListData.getData().getList())) {
                    LitePal.deleteAll(BmsData.class);
                    LitePal.deleteAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                    flHaveData.setVisibility(View.GONE);
                    llRefresh.setVisibility(View.VISIBLE);
                } else {
                    // Equal counts on both sides keep the stored selections with their check
                    // flags, and only polling starts.
                    startTimer();
                }
            }
        } else if (requestId == 22) //优惠券列表
        {
            // In couponUsage 1 the reply rebuilds the selectable list. In couponUsage 2 it prices
            // the tapped coupon, and its first item is taken as that coupon.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponUsage == 1) {
                // The list is refilled from the reply. With no items, the no-coupon view is shown
                // instead.
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())
                ) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    // recyclerViewCoupon stays null until the bet popup has been built once, so
                    // the list is shown only after that. itemsDataList is filled either way.
                    if (recyclerViewCoupon != null) {
                        recyclerViewCoupon.setVisibility(View.VISIBLE);
                        tvCouponBottomInfo.setVisibility(View.VISIBLE);
                        llNoDataCoupon.setVisibility(View.GONE);
                        // The title carries the number of coupons in the reply. For example, three
                        // items show "Available Coupon（3）".
                        tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");
                        CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(getContext(), itemsDataList);

                        int size = 0;
                        for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                            if (itemsData.isCheck()) {
                                size = size + 1;
                            }
                        }
                        // If no item arrives checked, the first is preselected and applied through
                        // setCounponDefault, so the popup opens with a coupon in use whenever one
                        // exists.
                        if (size == 0) {
                            itemsDataList.get(0).setCheck(true);
                            couponId = itemsDataList.get(0).getId() + "";
                            couponAmount = itemsDataList.get(0).getMainValue();
                            setCounponDefault();
                        }
                        // Bonus fields are shown only when the bonus is neither empty nor "0".
                        // costBonus is shown as a deduction and also kept as bonusAmount for the
                        // signature.
                        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) &&
                                !couponAvailableListData.getData().getBonus().equals("0")) {
                            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                            bonusAmount = couponAvailableListData.getData().getCostBonus();
                        }
                        // userId and stakeAmount are captured here because getSign and the
                        // relatedId token read these fields, not the views.
                        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                        if (selfBean != null) {
                            userId = selfBean.getId() + "";
                        }
                        stakeAmount = tvStakeMoney.getText().toString();
                        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                        recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);

                        //选择
                        counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                                // A tap switches to couponUsage 2 and keeps at most one coupon
                                // checked. Tapping the checked coupon unchecks it and empties
                                // couponId; tapping another unchecks all the rest first. The
                                // request below then prices the stake with that couponId.
                                couponUsage = 2;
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
                                        size = size + 1;
                                    }
                                }
                                // No checked coupon leaves couponId empty. The next request still
                                // uses couponUsage 2 and sends the empty id.
                                if (size == 0) {
                                    couponId = "";
                                } else {
                                    couponId = itemsDataList.get(position).getId() + "";
                                }

                                getCouponAvailableList(tvStakeMoney.getText().toString().trim());

                                // The Place Bet total uses afterAmount from the reply already
                                // held, the one that listed these coupons. The request just sent
                                // updates it again in the couponUsage 2 branch. With a dot-decimal
                                // locale, 180 shows as Place Bet ₦180.00.
                                if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    String str = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
                                    tvWin.setText("Place Bet ₦" + str);
                                }
                                counponAvailableItemAdapter.notifyDataSetChanged();
                                // For a checked coupon, tv_win_zk shows the coupon value struck
                                // through and tv_win_zk_info says what was used, adding the bonus
                                // only when it is neither empty nor "0".
                                if (itemsDataList.get(position).isCheck()) {
                                    tv_win_zk.setVisibility(View.VISIBLE);
                                    tv_win_zk_info.setVisibility(View.VISIBLE);
                                    tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                    tv_win_zk.getPaint().setAntiAlias(true);
                                    // Type 1 shows mainValue as a fixed amount. Any other type
                                    // treats mainValue as a percent of the typed stake.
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
                                            // For example, stake 200 with mainValue 10 gives
                                            // couponAmount "20.0" and shows ₦ 20.0. A stake that
                                            // does not parse leaves both unchanged.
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
                    if (tvCouponBottomInfo != null) {
                        tvCouponBottomInfo.setVisibility(View.GONE);
                        recyclerViewCoupon.setVisibility(View.GONE);
                        llNoDataCoupon.setVisibility(View.VISIBLE);
                        tvCouponBum.setText("Available Coupon（0）");
                    }
                }
            } else {
                // In couponUsage 2 only the first returned item is used. A reply without items
                // leaves every coupon field as it was.
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    // Type 1 takes mainValue as the coupon amount. Any other type takes that
                    // percent of the typed stake; for example, stake 50 and mainValue 20 give
                    // "10.0".
                    if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                        couponAmount = couponAvailableListData.getData().getItems().get(0).getMainValue();
                    } else {
                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                    }
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) &&
                            !couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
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
                        String str = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
                        tvWin.setText("Place Bet ₦" + str);
                    }
                    // The check flag the user set lives in itemsDataList, so it is copied by id
                    // onto the returned item before that item decides what is shown.
                    for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                        if (itemsData.getId() == couponAvailableListData.getData().getItems().get(0).getId()) {
                            couponAvailableListData.getData().getItems().get(0).setCheck(itemsData.isCheck());
                        }
                    }
                    // Only a coupon that is still checked keeps couponId and the struck-through
                    // saving. An unchecked one clears tv_win_zk and hides the info line.
                    if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                            couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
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
                    } else {
                        tv_win_zk.setText("");
                        tv_win_zk_info.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestId == 33) //计算Accumulator交易赔率奖金
        {
            // Needs the bet popup's bonus view to exist. Before the first popup, replies are
            // dropped and bonusStr keeps its old value.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null && tvPotentialBonus != null && accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                // Two decimals in the device locale. For example, 12.3 becomes 12.30 where the
                // locale uses a dot, and the same text goes to bonusStr for the success popup.
                String str = StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                tvPotentialBonus.setText("₦ " + str);
                bonusStr = str;
            }
        } else if (requestId == 77) {
            wardTaskReqData = (WardTaskReqData) result.getDataFormat();
            if (wardTaskReqData != null) {
                wardTaskReqData.getCode();
            }
        } else if (requestId == 99) //Accumulator奖金提示状态接口
        {
            // The tip appears only for code 0, status 1 and a positive result. For example, result
            // 5 shows "Have access to 5% Accumulator Bonus"; a result of 0 or below, an empty
            // result, any other status or any other code hides it.
            accaBonusStatusData = (AccaBonusStatusData) result.getDataFormat();
            if (accaBonusStatusData != null && accaBonusStatusData.getCode() == 0) {
                if (accaBonusStatusData.getData().getStatus() == 1) {
                    if (!StringUtils.isEmpty(accaBonusStatusData.getData().getResult())) {
                        if (Double.parseDouble(accaBonusStatusData.getData().getResult()) > 0) {
                            llBonusTips.setVisibility(View.VISIBLE);
                            tvBonusTips.setText("Have access to " + accaBonusStatusData.getData().getResult() + "% Accumulator Bonus");
                        } else {
                            llBonusTips.setVisibility(View.GONE);
                        }
                    } else {
                        llBonusTips.setVisibility(View.GONE);
                        tvBonusTips.setText("Have access to 0% Accumulator Bonus");
                    }
                } else {
                    llBonusTips.setVisibility(View.GONE);
                }
            } else {
                llBonusTips.setVisibility(View.GONE);
            }
        } else if (requestId == 100) //Accumulator奖金列表
        {
            // Stored as is. showBonusInfoPop checks the code before using it.
            accaBonusLIstData = (AccaBonusLIstData) result.getDataFormat();
        }
    }

    private int couponUsage = 1;//1：初始查询，不传couponId；2：传入已选的couponId

    /**
     * Treats the lists as equal when they have the same size and each value of od1 occurs in od2,
     * so order does not matter: [1.5, 2.0] and [2.0, 1.5] count as the same. Values are Double
     * objects compared with equals.
     */
    boolean isSame(List<Double> od1, List<Double> od2) {
        if (od1.size() != od2.size()) {
            return false;
        }
        for (Double o : od1) {
            if (!od2.contains(o)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Both cases only post an event for the host to act on. Views not listed here fall through
     * without effect.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llTopAccount:
                EventBus.getDefault().post(new GotoTopUpAccountEvent());
                break;
            case R.id.ll_crl:
                EventBus.getDefault().post(new GotoPurseEvent());
                break;
        }
    }

    /**
     * Applies the first coupon just preselected by the couponUsage 1 reply. It fills the bonus
     * fields, userId, stakeAmount, the Place Bet total and the struck-through saving with the same
     * type rules as the couponUsage 2 branch of onSuccess.
     */
    void setCounponDefault() {
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) &&
                !couponAvailableListData.getData().getBonus().equals("0")) {
            tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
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
            String str = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
            tvWin.setText("Place Bet ₦" + str);
        }
        // Takes the check flag of the first reply item from itemsDataList by id. Since that entry
        // was just checked, the saving is always shown on this path.
        for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
            if (itemsData.getId() == couponAvailableListData.getData().getItems().get(0).getId()) {
                couponAvailableListData.getData().getItems().get(0).setCheck(itemsData.isCheck());
            }
        }
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
            tv_win_zk_info.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";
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
        } else {
            tv_win_zk.setText("");
            tv_win_zk_info.setVisibility(View.GONE);
        }
    }

    //参数按键名排序后拼接，末尾加密钥，取小写MD5作为签名
    String getSign() throws NoSuchAlgorithmException {
        // For example, with bonusAmount empty the keys sort as couponAmount, couponId,
        // stakeAmount, ts, userId. Values 20.0, 7, 200, 123 and 42 then give
        // couponAmount20.0couponId7stakeAmount200ts123userId42 followed by Secret.
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        // Only bonusAmount is optional. Every other key is always present, and a null value is
        // appended as the text null.
        if (!StringUtils.isEmpty(bonusAmount)) {
            data.put("bonusAmount", bonusAmount);
        }
        data.put("couponAmount", couponAmount);
        data.put("ts", ts);
        // TreeMap yields the keys in ascending String order whatever order they were put in.
        TreeMap<String, String> sorted = new TreeMap<>(data);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        // Secret is appended once, after the last pair, with no separator.
        sb.append(Secret);
        String ss = "" + sb;
        return MD5Util.toLowerCaseMD5(ss);
    }

    /**
     * Enables the coupon-bottom button while at least one selection is checked and installs its
     * handler. Otherwise it greys the button and puts a listener that does nothing in place of the
     * handler.
     */
    void settvCouponBottomBackground() {
        int si = 0;
        for (BmsData bmsData : bmsData) {
            if (bmsData.isCheck()) {
                si = si + 1;
            }
        }
        if (si > 0) {
            tvCouponBottom.setClickable(true);
            tvCouponBottom.setBackgroundResource(R.drawable.btn_enable_main_r25);
            tvCouponBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-in tap stops with a toast when any checked selection has getSs()
                    // -1. Otherwise it sets isSHowPop and asks for fresh odds, and the bet popup
                    // opens from that reply, not here. Logged-out users are sent to LoginActivity.
                    if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        int si = 0;
                        int ssi = 0;
                        for (BmsData bmsData : bmsData) {
                            if (bmsData.isCheck()) {
                                if (bmsData.getSs() == -1) {
                                    ssi = ssi + 1;
                                }
                                si = si + 1;
                            }
                        }
                        // The counts are taken again at tap time, because flags may have changed
                        // since the button was enabled.
                        if (si > 0) {
                            if (ssi > 0) {
                                toast("The event is not on sale");
                            } else {
                                isSHowPop = true;
                                batchBetMatchMarketOfJumpLineCheck();
                            }
                        } else {
                            toast("Not selected, please select");
                        }
                    } else {
                        getContext().startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        } else {
            tvCouponBottom.setBackgroundResource(R.drawable.bg_bet_unclickable);
            tvCouponBottom.setClickable(false);
            tvCouponBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


    /**
     * Latest coupon reply (request 22). setCounponDefault and the coupon tap handler read it.
     */
    private CouponAvailableListData couponAvailableListData;
    private TextView one;
    private TextView two;
    private TextView three;
    private LinearLayout deleteLayout;
    private TextView four;
    private TextView five;
    private TextView six;
    private TextView seven;
    private TextView eight;
    private TextView nine;
    private TextView zerozero;
    private TextView zero;
    private TextView deleteBtn;
    private TextView done;
    private LinearLayout llEvents;
    private ImageView ivCg;
    private TextView tvCgNum;
    private TextView tvTitleInfo;
    private TextView tvOd;
    private LinearLayout llTop;
    private LinearLayout llShowTop;
    private LinearLayout llStakeInfo;
    private TextView tvStake;
    private TextView tvPromo;
    private LinearLayout llStake, llPromo, llStakeBottom;
    private TextView tvBalance;
    private LinearLayout llTopAccount;
    private TextView tvStakeLimit;
    private TextView tvStakeReturn;
    private TextView tvStakeMoney;
    private TextView tvPotentialBonus;
    private TextView tvTotalMoney;
    private TextView tvTotalMoneyType;
    private TextView tvWinMoney;
    private TextView tvWinMoneyNum;
    private TextView tvWinMoneyType;
    private TextView tvContinue;
    private TextView tvSubmit;
    private LinearLayout llBet;
    private RelativeLayout llCoupon;
    private EditText etCoupon;
    private TextView tvCouponBet;
    private TextView tvCouponBum;
    private LinearLayout llNoDataCoupon;
    private ImageView ivNoDataIcon;
    private TextView tvNoDataInfoBottom;
    private RecyclerView recyclerViewCoupon;
    private TextView tv50;
    private TextView tv100;
    private TextView tv500;
    private TextView tvClear;
    private LinearLayout llKeyboard;
    private TextView tvCouponBottomInfo;
    /**
     * Coupon saving views of the bet popup: tv_win_zk holds the struck-through amount and
     * tv_win_zk_info the sentence below it.
     */
    TextView tv_win_zk_info;
    TextView tv_win_zk;

    /**
     * Current popup: the bet popup, and later the success popup, which reassigns it. A non-null
     * value makes each odds reply refresh the popup's odds and stake range.
     */
    SinglePassDialogView dialogView;

    /**
     * Current coupon choice and its amounts. All of them go into getSign and into the relatedId
     * token; an empty or null couponId means no coupon token is attached.
     */
    String couponId;
    String couponAmount;//优惠券金额
    String bonusAmount;
    String stakeAmount;
    /**
     * Odds shown in the popup, rounded to two decimals. The keypad handlers multiply the stake by
     * it for the return; for example, stake 100 at 2.35 shows ₦ 235.00.
     */
    double odds = 0;
    String userId;
    /**
     * Set on each submit, right after ts, so the token carries the signature of that same ts.
     */
    String sign;
    /**
     * Seconds since the epoch, taken on each submit.
     */
    String ts;
    int marketId;
    int matchId;
    int optionType;
    int relatedId;
    private String wf = "";
    private double nowOdd = 0;
    /**
     * Appended after the sorted key/value pairs in getSign, so every signature depends on it.
     */
    String Secret = "YOUR_SIGN_SECRET";


    /**
     * Coupon rows behind the list adapter of the couponUsage 1 reply. The tap handler keeps at
     * most one of them checked.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();

    private boolean isClickPoint = false;
    /**
     * Tracks whether the keypad is visible. The stake field tap toggles it, and the Done key sets
     * it false.
     */
    private boolean isShowKeyBoard = true;

    /**
     * Numeric value of the typed stake. setllBetBackground compares it with sMin, and
     * inputAppendData adds quick amounts to it.
     */
    private double inputStringAdd = 0;
    /**
     * True until a key is pressed after the popup opens or the stake is cleared. The next key then
     * replaces the text instead of appending to it.
     */
    private boolean firstDigit = true;
    /**
     * Text copy of the stake that deleteAppendData shortens one character at a time.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    boolean isreserve = false;
    private LinearLayout llSubmit;
    /**
     * Status views of the success popup. They are kept in fields because the request 5 branch
     * updates them on every poll.
     */
    private TextView tvTzState;
    private ImageView ivTzState;
    private TextView tvTzFaileName;
    private TextView tvCgNumSucess;
    private TextView tvOdSucess;
    private SinglePassData singlePassData;
    private TextView tvBonus;
    private TextView tvBonusTotal;
    private ImageView ivQuestion;
    private TextView tv1000;
    private CouponView cvCouponView;

    private View viewBg;

    /**
     * Binds the bet popup's views. It runs on each inflation, so the fields always refer to the
     * popup currently built.
     */
    private void initPopView(View view) {
        tv_win_zk_info = view.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = view.findViewById(R.id.tv_win_zk);
        ivQuestion = view.findViewById(R.id.ivQuestion);
        tvBonus = view.findViewById(R.id.tvBonus);
        tvBonusTotal = view.findViewById(R.id.tvBonusTotal);
        tvPotentialBonus = view.findViewById(R.id.tvPotentialBonus);
        flHaveData = view.findViewById(R.id.flHaveData);
        viewTop = view.findViewById(R.id.viewTop);
        llTop = view.findViewById(R.id.llTop);
        llShowTop = view.findViewById(R.id.llShowTop);
        llEvents = view.findViewById(R.id.llEvents);
        ivCg = view.findViewById(R.id.ivCg);
        tvCgNum = view.findViewById(R.id.tvCgNum);
        tvTitleInfo = view.findViewById(R.id.tv_title_info);
        tvOd = view.findViewById(R.id.tv_od);

        llStake = view.findViewById(R.id.ll_stake);
        tvStake = view.findViewById(R.id.tvStake);
        llPromo = view.findViewById(R.id.ll_promo);
        tvPromo = view.findViewById(R.id.tvPromo);
        llStakeInfo = view.findViewById(R.id.llStakeInfo);
        llStakeBottom = view.findViewById(R.id.llStakeBottom);
        tvBalance = view.findViewById(R.id.tvBalance);
        llTopAccount = view.findViewById(R.id.llTopAccount);
        llBet = view.findViewById(R.id.ll_bet);
        tvStakeLimit = view.findViewById(R.id.tvStakeLimit);
        tvStakeReturn = view.findViewById(R.id.tvStakeReturn);
        tvStakeMoney = view.findViewById(R.id.tvStakeMoney);
        llKeyboard = view.findViewById(R.id.llKeyboard);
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
        tv50 = view.findViewById(R.id.tv_50);
        tv100 = view.findViewById(R.id.tv_100);
        tv500 = view.findViewById(R.id.tv_500);
        tv1000 = view.findViewById(R.id.tv_1000);
        tvClear = view.findViewById(R.id.tvClear);
        done = view.findViewById(R.id.done);
        llCoupon = view.findViewById(R.id.llCoupon);
        etCoupon = view.findViewById(R.id.etCoupon);
        tvCouponBet = view.findViewById(R.id.tvCouponBet);
        tvCouponBum = view.findViewById(R.id.tvCouponBum);
        llNoDataCoupon = view.findViewById(R.id.llNoDataCoupon);
        ivNoDataIcon = view.findViewById(R.id.ivNoDataIcon);
        tvNoDataInfoBottom = view.findViewById(R.id.tvNoDataInfoBottom);
        recyclerViewCoupon = view.findViewById(R.id.recyclerViewCoupon);
        tvCouponBottomInfo = view.findViewById(R.id.tvCouponBottomInfo);
        llSubmit = view.findViewById(R.id.ll_submit);
        tvWin = view.findViewById(R.id.tv_win);
        cvCouponView = view.findViewById(R.id.cvCouponView);
    }

    private TextView tvWin;

    /**
     * Places a single bet (request 4), with the given text as unitStake and the cached OddsChange
     * setting, which defaults to 1.
     */
    void singlePass(String money) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("oddsChange", ACache.get(getContext()).getAsInt("OddsChange", 1));
        // The token holds the same fields getSign signed, plus the signature itself. It is
        // attached as relatedId only when a coupon is chosen.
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
        String tokenValue = jsonObject.toString();
        if (!StringUtils.isEmpty(couponId)) {
            paramsListData.put("relatedId", tokenValue);
        }
        paramsListData.put("unitStake", money);
        listData.add(paramsListData);
        List betOptionList = new ArrayList();
        // One option map is reused across the loop, so it ends with the odds, market id and
        // optionType of the last checked selection whose getSs() is not -1.
        Map<String, Object> betOptionParams = new HashMap<>();
        Map<String, Object> paramsList = new HashMap<>();
        for (BmsData bmsData : bmsData) {
            if (bmsData.isCheck()
                    && bmsData.getSs() != -1) {
                betOptionParams.put("odds", bmsData.getOp().getOd());
                betOptionParams.put("marketId", bmsData.getMid());
                betOptionParams.put("optionType", bmsData.getOptionType());
            }
        }
        // The list always holds exactly one option map, even when no selection qualified.
        betOptionParams.put("oddsFormat", 1);
        betOptionList.add(betOptionParams);
        paramsListData.put("betOptionList", betOptionList);
        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);

        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    /**
     * Request 5 for one order id, sent as a one-element list.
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
     * Places a combined bet (request 1). list holds the series entry with stake and coupon token,
     * and list2 holds the chosen options.
     */
    void betMultiple(List list, List list2) {
        Map<String, Object> params = new HashMap<>();
        params.put("betOptionList", list2);
        params.put("betMultipleData", list);

        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);

        post(1, FBURLConfig.betMultiple, params, SinglePassData.class);
    }

    /**
     * Potential bonus text from the last request 33 reply, shown in the success popup.
     */
    private String bonusStr = "";

    /**
     * Opens the result popup and, on code 0, fills count, odds, potential win, bonus, balance and
     * the first order's status, then starts polling that order.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        View popupView = ((LayoutInflater) (getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE))).inflate(R.layout.pop_cg_success, null);
        TextView tvPotentialBonus = popupView.findViewById(R.id.tvPotentialBonus);
        tvTzState = popupView.findViewById(R.id.tv_tz_state);
        ivTzState = popupView.findViewById(R.id.iv_tz_state);
        tvTzFaileName = popupView.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney = popupView.findViewById(R.id.tv_total_money);
        tvTotalMoneyType = popupView.findViewById(R.id.tv_total_money_type);
        tvWinMoney = popupView.findViewById(R.id.tv_win_money);
        tvWinMoneyNum = popupView.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType = popupView.findViewById(R.id.tv_win_money_type);
        tvContinue = popupView.findViewById(R.id.tv_continue);
        tvSubmit = popupView.findViewById(R.id.tv_submit);
        tvCgNumSucess = popupView.findViewById(R.id.tvCgNum);
        tvOdSucess = popupView.findViewById(R.id.tvOdSucess);
        // Reassigning dialogView makes later odds replies and button handlers act on this popup.
        dialogView = new SinglePassDialogView(getContext(), popupView, false);
        dialogView.show();
        if (singlePassData != null && singlePassData.getData() != null && singlePassData.getCode() == 0) {
            int si = 0;
            for (BmsData bmsData : bmsData) {
                if (bmsData.isCheck() && bmsData.getSs() != -1) {
                    si = si + 1;
                }
            }
            tvCgNumSucess.setText(si + "");
            // US symbols keep a dot in the formatted text, so parseDouble can read it back.
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            if (!StringUtils.isEmpty(bonusStr)) {
                tvPotentialBonus.setText("₦ " + bonusStr);
            }
            // The potential win is stake times the combined odds; for example, 100 at 3.25 gives
            // 325.00. Without combined options, the last on-sale selection's odds are used.
            if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getSos())) {
                tvWinMoneyNum.setText(df.format(unitStakea * batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd()) + "");
                odds = Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd()));
                tvOdSucess.setText("@" + Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd())));
            } else {
                for (BmsData bmsData : batchBetMatchMarketOfJumpLineData.getData().getBms()) {
                    if (bmsData.getSs() != -1) {
                        tvWinMoneyNum.setText(df.format(unitStakea * bmsData.getOp().getOd()) + "");
                        odds = Double.parseDouble(df.format(bmsData.getOp().getOd()));
                        tvOdSucess.setText("@" + Double.parseDouble(df.format(bmsData.getOp().getOd())));
                    }
                }

            }

            // The balance is read from the cache and shown with two decimals in the device locale.
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
                tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))) + "");
            }
            // Same status texts as the request 5 branch, shown at once from the placement reply
            // before the first poll.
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
            tvTotalMoney.setText(df.format(unitStakea));

            // Polling keeps the status line current until a value other than 0 or 1 arrives.
            startTimerPopState();
        }

        // Both buttons reset couponUsage, so the next bet popup starts with a plain coupon query.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogView != null) {
                    couponUsage = 1;
                    dialogView.dismiss();
                }

            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GotoBetEvent());
                if (dialogView != null) {
                    couponUsage = 1;
                    dialogView.dismiss();
                }
            }
        });

    }

    /**
     * Restarts order polling: the first query after 1 s, then every 3 s. A fresh Timer is created
     * because stopTimerPop cancels the old one, and a cancelled Timer cannot schedule again.
     */
    private void startTimerPopState() {
        stopTimerPop();
        timerPop = new Timer();
        timerTaskPop = new TimerTask() {
            @Override
            public void run() {
                // Reads singlePassData on every run, so a newer bet reply switches polling to that
                // bet's first order.
                getStakeOrderStatus(singlePassData.getData().get(0).getId());
            }
        };
        //延迟1秒，之后每3秒执行task
        timerPop.schedule(timerTaskPop, 1000, 3000);
    }

    /**
     * Cancels the timer and all its tasks. timerPop keeps the cancelled instance, so only
     * startTimerPopState can resume polling.
     */
    private void stopTimerPop() {
        if (timerPop != null) {
            timerPop.cancel();
        }
    }


    /**
     * Wires the popup keypad: digit keys go to setNum, quick amounts to inputAppendData, delete to
     * deleteAppendData, and Clear resets the stake. Each path ends by pricing coupons for the new
     * stake, or sending a logged-out user to login, and then re-evaluates submit.
     */
    private void initALLDig() {
        setllBetBackground();

        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear zeroes every stake holder (the number, the text buffer, unitStakea and
                // firstDigit), so the next key starts a new stake. It then prices coupons for an
                // empty amount.
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                unitStakea = 0;
                firstDigit = true;
                isChangeMOney = false;
                inputStringValue.delete(0, inputStringValue.length());
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    getCouponAvailableList(tvStakeMoney.getText().toString().trim());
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
        // Quick amounts add to the current stake instead of replacing it.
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
                // Keeps isShowKeyBoard in step, so the next tap on the stake field opens the
                // keypad again.
                isShowKeyBoard = false;
                llKeyboard.setVisibility(View.GONE);
            }
        });

        // The button and its surrounding layout both delete, so a tap anywhere in the area counts.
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
     * Adds a quick amount to the running stake; for example, with 50 typed, tapping 100 gives 150.
     */
    private void inputAppendData(TextView digBtn) {
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        inputStringAdd = inputStringAdd + newdata;
        String newValue = "";
        // String.valueOf gives 150.0 for a whole total, so the .0 is dropped and 150 is shown;
        // 150.5 stays as it is.
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String names[] = String.valueOf(inputStringAdd).split("\\.");
            newValue = names[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        df.format(Double.parseDouble("" + newValue));
        // The stake text, the Place Bet label and the text buffer all take the same value, so a
        // later delete works on what is shown.
        tvStakeMoney.setText("" + newValue);
        tvWin.setText("Place Bet ₦" + newValue);
        // The return is stake times odds in #.00 form; for example, 150 at 2.00 gives ₦ 300.00.
        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + newValue);
        firstDigit = false;
        // Each stake change prices coupons again for the new amount when logged in; otherwise
        // LoginActivity opens.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getCouponAvailableList(newValue);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }


    /**
     * Applies one keypad key to the stake text, then updates the number, the buffer, coupon
     * pricing and the submit state from the new text.
     */
    public void setNum(TextView n) {
        String strValue = n.getText().toString().trim();
        // A key labelled Done acts as the decimal point.
        if (strValue.equals("Done")) {
            strValue = ".";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        // The first key after opening or clearing replaces the text, whatever was there.
        if (firstDigit) {
            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦" + strValue);
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(strValue) * odds));

        } else if (strValue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
            String str = tvStakeMoney.getText().toString();
            str = str + ".";
            tvStakeMoney.setText(str);
            tvWin.setText("Place Bet ₦" + str);
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
        } else if (!strValue.equals(".")) {
            // Digits are appended with at most two after the point. For example, 50.2 then 5 gives
            // 50.25, and a further 7 is ignored.
            String str = tvStakeMoney.getText().toString();
            // A positive running total takes this path; a zero total takes the branch below, which
            // also handles a leading zero.
            if (inputStringAdd > 0) {
                if (str.contains(".") && !str.endsWith(".")) {
                    String names[] = tvStakeMoney.getText().toString().split("\\.");
                    if (names[1].length() < 2) {
                        str = str + strValue;
                    }

                } else {
                    str = str + strValue;
                }
                tvStakeMoney.setText("" + str);
                tvWin.setText("Place Bet ₦" + str);
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));

            } else {
                if (str.contains(".") && !str.endsWith(".")) {
                    String names[] = tvStakeMoney.getText().toString().split("\\.");
                    if (names[1].length() < 2) {
                        str = str + strValue;
                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦" + str);
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                    } else {
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                        tvStakeMoney.setText(str);
                        tvWin.setText("Place Bet ₦" + str);
                    }
                } else {
                    // A stake of 0 or 00 is replaced by the next digit, so 0 then 7 gives 7, not
                    // 07.
                    if (str.equals("0") || str.equals("00")) {
                        str = strValue;
                    } else {
                        str = str + strValue;
                    }
                    tvStakeMoney.setText(str);
                    tvWin.setText("Place Bet ₦" + str);
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(str) * odds));
                }
            }
        }
        // Coupons are priced for whatever the text now says, including when a key changed nothing.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getCouponAvailableList(tvStakeMoney.getText().toString().trim());
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        // firstDigit is cleared only after the key has been applied, so the branches above still
        // see its old value.
        firstDigit = false;
        // The number is re-read from the text, so it always matches what is shown.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + tvStakeMoney.getText().toString().trim());
        setllBetBackground();
    }

    /**
     * Enables submit when the typed stake reaches sMin; for example, with sMin 10 a stake of 10
     * enables it and 9.5 does not. While sMin is still 0, even an empty stake counts.
     */
    void setllBetBackground() {
        // When disabled, the button is greyed and given a listener that does nothing in place of
        // the submit handler.
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh ts is taken before signing, so each submit is signed with its own
                    // time. If MD5 is unavailable, sign keeps its previous value.
                    ts = System.currentTimeMillis() / 1000 + "";
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    // Logged-out users are sent to LoginActivity and nothing is posted.
                    if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        List betOptionList = new ArrayList();
                        List<Map<String, Object>> listData = new ArrayList<>();
                        // Read here, so a missing odds reply stops the handler before any checks.
                        double totalWin = batchBetMatchMarketOfJumpLineData.getIsWin();
                        if (!StringUtils.isEmpty(tvStakeMoney.getText().toString())) {
                            unitStakea = Double.parseDouble(tvStakeMoney.getText().toString());
                            isWin = totalWin;
                            // A stake above the cached balance opens the Balance Insufficient
                            // dialog and stops. Both of its buttons close the bet popup, and
                            // Deposit also posts GotoTopUpAccountEvent. For example, balance 80
                            // with stake 100 stops here.
                            if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(getContext()).getAsString("balance")))) {
                                llTop.setVisibility(View.GONE);
                                new AppDialog.Builder(getContext())
                                        .setContent("Balance Insufficient")
                                        .setContentInfo("Balance in your account insufficient to place this bet.")
                                        .setLeftText("Later")
                                        .setRightText("Deposit")
                                        .setRightClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                                couponUsage = 1;
                                                dialogView.dismiss();
                                            }
                                        }).setLeftClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        couponUsage = 1;
                                        dialogView.dismiss();
                                    }
                                }).build().show();
                                return;
                            } else {
                                // Each checked selection with odds becomes one option with its own
                                // optionType (from getTy()), odds and market id. A zero stake
                                // leaves the list empty.
                                for (int i = 0; i < bmsData.size(); i++) {
                                    Map<String, Object> betOptionParams = new HashMap<>();
                                    if (unitStakea > 0) {
                                        if (bmsData.get(i).isCheck()
                                                && bmsData.get(i).getOp() != null
                                        ) {
                                            betOptionParams.put("optionType", bmsData.get(i).getOp().getTy());
                                            betOptionParams.put("oddsFormat", 1);
                                            try {
                                                betOptionParams.put("odds", bmsData.get(i).getOp().getOd());
                                            } catch (Exception e) {
                                                betOptionParams.put("odds", bmsData.get(0).getOp().getOd());
                                            }
                                            betOptionParams.put("marketId", bmsData.get(i).getMid());
                                            betOptionList.add(betOptionParams);
                                        }

                                    }
                                }
                                // Combined options mean a combined bet. The first option's getSn()
                                // is sent as seriesValue, the stake as unitStake, and the coupon
                                // token as relatedId when a coupon is chosen.
                                if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getSos())) {
                                    Map<String, Object> paramsListData = new HashMap<>();
                                    try {
                                        paramsListData.put("seriesValue", batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSn());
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
                                        String tokenValue = jsonObject.toString();
                                        // Without a coupon, no relatedId is sent, even though the
                                        // token was built.
                                        if (!StringUtils.isEmpty(couponId)) {
                                            paramsListData.put("relatedId", tokenValue);
                                        }
                                        paramsListData.put("unitStake", unitStakea);
                                        listData.add(paramsListData);
                                    } catch (Exception e) {
                                        paramsListData.put("seriesValue", 0);
                                    }
                                    // The stake must lie within the first option's getMi() and
                                    // getMx(). With 10 and 5000, stakes of 5 and 6000 are refused
                                    // with a toast and the popup stays open.
                                    if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMi()) {
                                        toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMi());
                                        return;
                                    } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMx()) {
                                        toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMx());
                                        return;
                                    } else {
                                        betMultiple(listData, betOptionList);
                                        couponUsage = 1;
                                        dialogView.dismiss();
                                    }
                                } else {
                                    // Without combined options a single bet is placed, checked
                                    // against the first selection's getSmin() and getSmax()
                                    // instead.
                                    try {
                                        unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                                    } catch (Exception e) {
                                        unitStakea = 0;
                                    }
                                    if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                                        toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                                        return;
                                    } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                                        toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                                        return;
                                    } else {
                                        singlePass(tvStakeMoney.getText().toString());
                                        couponUsage = 1;
                                        dialogView.dismiss();
                                    }
                                }
                            }
                        } else {
                            // With an empty stake, the toast names the minimum from the first
                            // combined option, or from the first selection when there is none.
                            if (batchBetMatchMarketOfJumpLineData != null &&
                                    batchBetMatchMarketOfJumpLineData.getData() != null) {
                                if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getSos())) {
                                    toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMi());
                                } else {
                                    toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                                }

                            } else {
                                toast("Server exception");
                            }
                        }

                        // Reached after a placed bet or the empty-stake toast. The balance and
                        // range checks above return earlier and leave the popup open.
                        if (dialogView != null) {
                            couponUsage = 1;
                            dialogView.dismiss();
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        } else {
            // Replacing the listener keeps a greyed button from running the submit handler
            // installed earlier.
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
     * Drops the last character of the stake; for example, 150 becomes 15 and 1 becomes empty.
     * Coupons are priced again and submit re-evaluated even when there was nothing to delete.
     */
    private void deleteAppendData() {
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet ₦" + inputStringValue.toString().trim());
            // An empty stake shows ₦ 0.0 and the bare Place Bet label instead of trying to parse
            // an empty string.
            if (StringUtils.isEmpty(inputStringValue.toString().trim())) {
                tvStakeReturn.setText("₦ " + 0.0);
                tvWin.setText("Place Bet ");
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));
            }
            if (!inputStringValue.toString().trim().contains("\\.")) {
                isClickPoint = false;
            }
            // The running total follows the shortened text, and empty text means 0.
            if (tvStakeMoney.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getCouponAvailableList(tvStakeMoney.getText().toString().trim());
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    private boolean isChangeMOney = false;
    /**
     * Coupon paging: the first page with up to 200 items. Nothing here advances the page.
     */
    private int pageSize = 200;
    private int currentPage = 1;

    /**
     * 刷新界面
     */
    @Override
    public void onMessageEvent(Object mEvent) {
        super.onMessageEvent(mEvent);
        // AccumulatorEvent reloads the slip the same way onResume does, but without the coupon
        // query.
        if (mEvent instanceof AccumulatorEvent) {
            couponUsage = 1;
            isFirst = true;
            lineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class);
            bmsData = LitePal.findAll(BmsData.class, true);
            betSlipList();
            if (!ListUtils.isEmpty(bmsData)) {
                iterator = bmsData.iterator();
                llRefresh.setVisibility(View.GONE);
                flHaveData.setVisibility(View.VISIBLE);
                //发送事件刷新发
                RefreshCrosstalStatekEvent refreshCrosstalStatekEvent = new RefreshCrosstalStatekEvent();
                if (bmsData.size() > 1) {
                    refreshCrosstalStatekEvent.setType(2);
                } else {
                    refreshCrosstalStatekEvent.setType(1);
                }
                EventBus.getDefault().post(refreshCrosstalStatekEvent);
            } else {
                flHaveData.setVisibility(View.GONE);
                llRefresh.setVisibility(View.VISIBLE);
            }
        } else if (mEvent instanceof RefreshAccumulatorEvent) {
            // Only asks for the slip again. isFirst keeps the next odds reply out of the
            // snapshots.
            isFirst = true;
            betSlipList();
        } else if (mEvent instanceof RefreshLoginEvent) {
            // After a login, fetches the reward task and bonus tiers and reloads the slip. A
            // logged-out state does nothing.
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                wardTaskReq();
                accaBonusList();
                lineRequestData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class);
                bmsData = LitePal.findAll(BmsData.class, true);
                betSlipList();
            }
        } else if (mEvent instanceof AccumulatorShowPopEvent) {
            // The guide shows only when the cached isShowSwipe flag is false and the user is
            // logged in. The flag is set back to true before showing, so the guide appears once
            // per reset of the flag. Otherwise the daily reward popup may show instead.
            boolean isShowSwipe = ACache.get(requireContext()).getAsBoolean("isShowSwipe", true);
            if (!isShowSwipe) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    ACache.get(requireContext()).put("isShowSwipe", true);
                    showBeginnerGuidePop();
                }
            } else {
                // The reward popup is limited to once a day. The key stores the yyyy-MM-dd string
                // of the day it last opened, and it is written only when the popup actually
                // opened, which needs request 77 to have answered code 0 with status 1.
                SelfBean selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
                if (selfBean != null) {
                    Date date = new Date();
                    SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
                    String key = "isShowshowBonusPop";
                    String isShowTile = ACache.get(requireContext()).getAsString(key);
                    // A missing key or a stored day other than today allows the popup.
                    if (isShowTile == null || !isShowTile.equals(sdFormatter.format(date))) {
                        if (wardTaskReqData != null && wardTaskReqData.getCode() == 0 && wardTaskReqData.getData().getStatus() == 1) {
                            showBonusPop();
                            ACache.get(requireContext()).put(key, sdFormatter.format(date));
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the swipe guide at 50 percent dim, one at a time.
     */
    void showBeginnerGuidePop() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_swipe, null);
        if (beginnerGuidePop != null && beginnerGuidePop.isShowing()) {
            return;
        }
        beginnerGuidePop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView close = popupView.findViewById(R.id.close);
        // Closing the guide runs the same once-a-day reward check as AccumulatorShowPopEvent
        // before dismissing, so the reward popup can follow straight after the guide.
        close.setOnClickListener(v -> {
            SelfBean selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
            if (selfBean != null) {
                Date date = new Date();
                SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String key = "isShowshowBonusPop";
                String isShowTile = ACache.get(requireContext()).getAsString(key);
                if (isShowTile == null || !isShowTile.equals(sdFormatter.format(date))) {
                    if (wardTaskReqData != null && wardTaskReqData.getCode() == 0 && wardTaskReqData.getData().getStatus() == 1) {
                        showBonusPop();
                        ACache.get(requireContext()).put(key, sdFormatter.format(date));
                    }
                }
            }
            beginnerGuidePop.dismiss();
        });
        // The dismiss listener below restores full opacity however the guide is closed.
        backgroundAlpha(0.5F);
        beginnerGuidePop.setOutsideTouchable(false);
        beginnerGuidePop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        beginnerGuidePop.setOnDismissListener(() -> backgroundAlpha(1.0f));
    }

    private boolean isShowTop = false;

    /**
     * 底部弹框
     */

    private void showSinglePassPopWindows() {

        // Builds the bet popup from the cached odds and coupon replies. It binds the freshly
        // inflated views, shows the coupons, count, odds, stake range and balance, and wires the
        // keypad, tabs and help icon.
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        final View popupView = ((LayoutInflater) (getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE))).inflate(R.layout.pop_bet_accumulator, null);
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        // A new dialog is created only when none is showing, so a second call while the popup is
        // open does not stack another.
        if (dialogView == null || !dialogView.isShowing()) {

            dialogView = new SinglePassDialogView(getContext(), popupView, false);
            dialogView.show();
        }
        // Views are bound from the freshly inflated layout on every call.
        initPopView(popupView);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //设置下边距为20，处理间隔
                outRect.bottom = 20;
            }
        };
        recyclerViewCoupon.addItemDecoration(itemDecoration);
        // Coupons come from the last request 22 reply. If none are known, the no-coupon view shows
        // until the fresh reply requested below arrives.
        if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())
        ) {
            if (recyclerViewCoupon == null) {
                return;
            }
            recyclerViewCoupon.setVisibility(View.VISIBLE);
            tvCouponBottomInfo.setVisibility(View.VISIBLE);
            llNoDataCoupon.setVisibility(View.GONE);
            tvCouponBum.setText("Available Coupon（" + couponAvailableListData.getData().getItems().size() + "）");
            // The tap listener set here does nothing. The working selection handler is installed
            // when the couponUsage 1 reply arrives and rebinds the list.
            CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(getContext(), couponAvailableListData.getData().getItems());
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewCoupon.setLayoutManager(linearLayoutManager);
            RecyclerView.ItemDecoration itemDecoration2 = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    //设置下边距为20，处理间隔
                    outRect.bottom = 20;
                }
            };
            recyclerViewCoupon.addItemDecoration(itemDecoration2);
            recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);

            //选择
            counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
        } else {
            tvCouponBottomInfo.setVisibility(View.GONE);
            recyclerViewCoupon.setVisibility(View.GONE);
            llNoDataCoupon.setVisibility(View.VISIBLE);
            tvCouponBum.setText("Available Coupon（0）");
        }
        // The bonus line shows the first wallet's bonus from the cached login profile.
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null && !ListUtils.isEmpty(selfBean.getWalletList())) {
            tvBonusTotal.setText("Bonus（" + "₦ " + StringUtils.replaceNullToZero(selfBean.getWalletList().get(0).getBonus()) + ") :");
        }
        // Prices coupons at stake 0 so the list and bonus match the current selections.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            getCouponAvailableList("0");
        }

        // Counts checked selections whose getSs() is not -1; for example, three checked with one
        // at -1 show 2.
        int si = 0;
        for (BmsData bmsData : bmsData) {
            if (bmsData.isCheck() && bmsData.getSs() != -1) {
                si = si + 1;
            }
        }
        tvCgNum.setText(si + "");
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Odds and stake range are taken from the last odds reply, as in the request 3 branch.
        // This sets sMin before initALLDig's first setllBetBackground call.
        if (batchBetMatchMarketOfJumpLineData != null
                && batchBetMatchMarketOfJumpLineData.getData() != null
                && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getSos())
        ) {

            odds = Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd()));
            tvOd.setText("@" + Double.parseDouble(df.format(batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getSodd())));
            tvStakeLimit.setText("₦ " + batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMi() + " - ₦ " + batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMx());
            sMin = batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMi();
            sMax = batchBetMatchMarketOfJumpLineData.getData().getSos().get(0).getMx();
        } else {
            if (batchBetMatchMarketOfJumpLineData != null
                    && batchBetMatchMarketOfJumpLineData.getData() != null) {
                for (BmsData bmsData : batchBetMatchMarketOfJumpLineData.getData().getBms()) {
                    if (bmsData.getSs() != -1) {
                        odds = Double.parseDouble(df.format(bmsData.getOp().getOd()));
                        tvOd.setText("@" + Double.parseDouble(df.format(bmsData.getOp().getOd())));
                        tvStakeLimit.setText("₦ " + bmsData.getSmin() + " - ₦ " + bmsData.getSmax());
                        sMin = bmsData.getSmin();
                        sMax = bmsData.getSmax();
                    }
                }
            }
        }
        // The balance is shown with two decimals in the device locale, only when the cache holds
        // one.
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            tvBalance.setText(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))) + "");
        }
        // A logged-in tap closes the popup, resetting couponUsage, and then posts
        // GotoTopUpAccountEvent. A logged-out tap opens LoginActivity.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    if (dialogView != null) {
                        couponUsage = 1;
                        dialogView.dismiss();
                    }
                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // Each tap on the stake field flips the keypad between shown and hidden.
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

        // Wired after sMin is set above, because initALLDig starts by evaluating the submit
        // button.
        initALLDig();
        // The Stake tab shows the stake area, keypad region and submit. The Promo tab below hides
        // them and shows the coupon code area.
        llStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSubmit.setVisibility(View.VISIBLE);
                cvCouponView.setVisibility(View.VISIBLE);
                llStakeBottom.setVisibility(View.VISIBLE);
                llStake.setBackground(getContext().getDrawable(R.drawable.btn_0cd664_25_bg));
                llPromo.setBackground(getContext().getDrawable(R.drawable.btn_f5f6f9_25_bg));
                llCoupon.setVisibility(View.GONE);
                llBet.setVisibility(View.VISIBLE);
                llStakeInfo.setVisibility(View.VISIBLE);
                tvStake.setTextColor(getColor(R.color.white));
                tvPromo.setTextColor(getColor(R.color.color_19263C));
            }
        });
        llPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSubmit.setVisibility(View.GONE);
                llBet.setVisibility(View.GONE);
                cvCouponView.setVisibility(View.GONE);
                llStakeBottom.setVisibility(View.GONE);
                llStake.setBackground(getContext().getDrawable(R.drawable.btn_f5f6f9_25_bg));
                llPromo.setBackground(getContext().getDrawable(R.drawable.btn_0cd664_25_bg));
                llCoupon.setVisibility(View.VISIBLE);
                llStakeInfo.setVisibility(View.GONE);
                tvStake.setTextColor(getColor(R.color.color_19263C));
                tvPromo.setTextColor(getColor(R.color.white));

            }
        });
        // The question icon appears only when request 99 answered code 0 with status 1. Tapping it
        // opens the bonus tier dialog.
        if (accaBonusStatusData != null && accaBonusStatusData.getCode() == 0) {
            if (accaBonusStatusData.getData().getStatus() == 1) {
                ivQuestion.setVisibility(View.VISIBLE);
                ivQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBonusInfoPop((ViewGroup) popupView);
                    }
                });
            } else {
                ivQuestion.setVisibility(View.GONE);
            }
        } else {
            ivQuestion.setVisibility(View.GONE);
        }
    }
}
