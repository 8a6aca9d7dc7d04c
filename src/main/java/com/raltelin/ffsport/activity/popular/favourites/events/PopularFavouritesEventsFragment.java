/*
 * Shows the user's favourite matches, falls back to a general list when there are none, and runs a
 * single-bet sheet with a stake keypad, coupons and a polled status dialog. Loading chains
 * requests 6 and 7, and request 1 when nothing comes back; changeDataUI decides what is visible.
 * Replies reach onSuccess, which branches on the id each method gave to post. A market tap clones
 * the record, stores positions and ids, and requests coupons, a bonus and request 3, whose reply
 * opens the sheet; submitting posts the bet and polls its status. Because fields are shared, the
 * latest reply decides what the sheet shows and signs.
 */
package com.raltelin.ffsport.activity.popular.favourites.events;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.AccAbonusCalcData;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.popular.adapter.CounponAvailableItemAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularFavouritesEventAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularHorAdapter;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineData;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineRequestData;
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData.DataData.RecordsData;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData.DataData.RecordsData.MgData.MksData;
import com.raltelin.ffsport.activity.popular.bean.CouponAvailableListData;
import com.raltelin.ffsport.activity.popular.bean.CouponAvailableListData.DataData.ItemsData;
import com.raltelin.ffsport.activity.popular.bean.DataData;
import com.raltelin.ffsport.activity.popular.bean.OpData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.bean.StakeOrderStatusData;
import com.raltelin.ffsport.activity.popular.favourites.dialog.ViewedClearDialog;
import com.raltelin.ffsport.activity.popular.favourites.events.bean.FavMatchBean;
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
import com.raltelin.ffsport.event.RefreshFavEvent;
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
 * Request ids passed to post and matched in onSuccess: 1 getCompetitionList, 3
 * batchBetMatchMarketOfJumpLine, 4 singlePass, 5 getStakeOrderStatus, 6 getFavMatchList, 7
 * getCompetitionListByID, 8 addBetShip, 11 matchBatchRemove, 13 addMatchToFav, 14 removeMatchFav,
 * 555 getCouponAvailableList and 666 accabonusCalc. The branch taken in onSuccess depends on
 * nothing but this number, so a new request needs an id that no other request uses.
 */
public class PopularFavouritesEventsFragment extends BaseUiFragment {

    /**
     * Views of the favourites screen, found by initView. changeDataUI shows or hides dataMode as a
     * whole and liveMode or resultMode per list. Each block has its own clear button, routed
     * through onClick.
     */
    LinearLayout dataMode;
    LinearLayout liveMode;
    RecyclerView liveRecyclerView;
    TextView tvClearLive;
    LinearLayout resultMode;
    RecyclerView resultRecyclerView;
    TextView tvClearResult;
    /**
     * Pull-to-refresh container for the whole screen. Its listener restarts the favourites chain,
     * and onSuccess and onFail end the refresh and load-more animations for every request id, not
     * only the favourites ones.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * From here down to the quick-amount buttons, the fields belong to the stake sheet.
     * showSinglePassPopWindows looks them up again each time it runs, so they are null until the
     * first request 3 reply and afterwards point at the sheet inflated most recently. The coupon
     * reply checks recyclerViewCoupon and tvCouponBottomInfo for null for that reason.
     */
    private LinearLayout llKeyboard;
    private TextView tvInfo, tvBod, tvInfoTeam, tvBalance, done;
    private RelativeLayout llCoupon;

    /**
     * Keypad keys. setNum reads the trimmed label of the key pressed and appends it to the stake
     * text, so the labels in the keyboard layout are exactly the characters that end up in the
     * stake.
     */
    private TextView
            zero,
            zerozero,
            one,
            two,
            three,
            four,
            five,
            six,
            seven,
            eight,
            nine,
            tvClearPop;

    private TextView deleteBtn;

    /**
     * llSubmit is the place-bet control. setllBetBackground changes its background, clickability
     * and listener each time the stake is compared with sMin again.
     */
    private LinearLayout llStakeInfo, llBet, llStakeBottom, llAddBet, llSubmit;

    private TextView tvStakeReturn, tvStakeMoney, tvStakeLimit, tvStake, tvPromo, tvAddBetTxt;

    private EditText etCoupon;

    private TextView tvCouponBottomInfo, tvCouponBet, tvCouponBum;

    private LinearLayout llTopAccount, llNoDataCoupon;

    /**
     * Coupon summary views: tv_win_zk shows the discount amount struck through, and tv_win_zk_info
     * shows the line naming the coupon and bonus used. Both are written by the request 555
     * branches and by setCounponDefault.
     */
    TextView tv_win_zk, tv_win_zk_info;

    /**
     * Quick-amount buttons. inputAppendData parses each button's label as a number and adds it to
     * the running stake instead of appending digits.
     */
    private TextView tv50, tv100, tv500, tv1000;

    /**
     * Adapter for liveList, built once in initLiveAdapter over that same list object.
     */
    PopularAdapter liveAdapter;

    private LinearLayout deleteLayout;

    private ImageView ivNoDataIcon;

    /**
     * tvTotalMoney and tvTotalMoneyType belong to the status dialog. tvWin is the place-bet label,
     * rewritten on every keypad change and by coupon replies. tvBonus and tvBonusTotal show the
     * coupon reply's getCostBonus and getBonus.
     */
    private TextView tvTotalMoney, tvTotalMoneyType, tvWin, tvBonus, tvBonusTotal, tvMoney;

    /**
     * recyclerViewLive comes from the fragment layout and shows competitionList, the fallback
     * list. recyclerViewCoupon lives in the stake sheet and gets a fresh adapter on each coupon
     * reply taken with couponUsage 1.
     */
    private RecyclerView recyclerViewLive, recyclerViewCoupon;
    private TextView tvNoDataInfo, tvNoDataInfoBottom;

    private LinearLayout llNoData, llPromo;

    /**
     * The adapters are built over these list objects themselves, so every refresh clears and
     * refills them in place. Assigning a new list to either field would leave its adapter drawing
     * the old one.
     */
    List<RecordsData> liveList = new ArrayList<>();
    List<RecordsData> resultList = new ArrayList<>();
    /**
     * Favourite entries from the request 6 reply. Their getMId values are the match ids asked for
     * in request 7, and each entry's own getId is copied onto the matching record as selfId for
     * batch removal.
     */
    List<FavMatchBean.DataDTO.MatchBean> matchList = new ArrayList<>();
    /**
     * Records for recyclerViewLive. Filled by request 1, and also by request 7 before that reply
     * splits them into liveList and resultList. Every adapter built by showStyle is handed this
     * list.
     */
    private List<RecordsData> competitionList = new ArrayList<>();
    private List<RecordsData.LgData> lgDataList = new ArrayList<>();
    /**
     * Coupons of the latest request 555 reply taken with couponUsage 1.
     * CounponAvailableItemAdapter reads this list directly, and the check flags on its items
     * decide couponId.
     */
    private List<ItemsData> itemsDataList = new ArrayList<>();

    /**
     * Last reply of request 1 or request 7, used while onSuccess fills competitionList from it.
     */
    private CompetitionListData competitionListData;
    /**
     * Last request 555 reply. setCounponDefault and the coupon click listener read it later, so
     * they see whichever coupon reply arrived most recently, not necessarily the one that built
     * the list on screen.
     */
    private CouponAvailableListData couponAvailableListData;
    private PopularFavouritesEventAdapter popularFavouritesAdapter;

    /**
     * Last request 3 reply, stamped with matchId. The stake sheet, the add-to-slip handler and the
     * submit listener all read the first entry of its getBms() list.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;

    /**
     * Status dialog views. showSinglePassSucessPopWindows reassigns them, so each request 5 reply
     * updates the dialog opened last.
     */
    private TextView tvTzState;
    private ImageView ivTzState;
    private TextView tvTzFaileName;
    private TextView tvWinMoney;
    private TextView tvWinMoneyNum, tvPotentialBonus;
    private TextView tvWinMoneyType;
    private TextView tvContinue;
    private TextView tvSubmit;
    private TextView tvInfoSucess, tvInfoTeamSucess;

    private TextView tv_bod_Sucess;

    @Override
    public int getLayout() {
        return R.layout.activity_popular_favourites_events;
    }

    /**
     * Every getOp() item of the tapped record, flattened across its getMg() and getMks() entries
     * in order. The tap handlers fill it, and showSinglePassPopWindows and the add-to-slip handler
     * index it with mposition.
     */
    List<MksData.OpData> listItemItemDataTemp = new ArrayList<>();
    /**
     * Deep copy of the tapped record. The tap handlers rewrite its getOp() items (setMgNm, setSs,
     * setId, setAu) without touching the record the adapter draws, and both sheets read names from
     * this copy.
     */
    RecordsData recordsDataTemp;

    /**
     * Selection state, written by the tap handlers and the request 3 reply and read by the coupon,
     * bonus, bet-slip and singlePass requests. After a tap, marketId holds the id of the chosen
     * getOp() item; odds changes only when a request 3 reply arrives.
     */
    int matchId;
    int marketId;
    double odds;
    int optionType;
    int relatedId;
    boolean isreserve = false;
    /**
     * Value handed over by the adapter on a tap. Only the add-to-slip handler uses it, copying it
     * onto the entry it builds.
     */
    private String wf = "";

    /**
     * Copy of the stake text kept for deleteAppendData, which removes its last character. setNum
     * and inputAppendData rewrite it after every key.
     */
    private StringBuffer inputStringValue = new StringBuffer(); //输入的值
    private boolean isClickPoint = false; //是否点击了.
    /**
     * Numeric value of the stake. setllBetBackground compares it with sMin, and setNum uses it to
     * choose between the appending path (above zero) and the leading-zero path.
     */
    private double inputStringAdd = 0.00; //输入的数字
    /**
     * True from the moment the sheet opens until the first key is pressed. While it is true,
     * setNum replaces the stake text with the key instead of appending to it.
     */
    private boolean firstDigit = true;
    /**
     * mposition indexes mksDataList, which joins the getMks() entries of the tapped record across
     * its getMg() entries. mmposition indexes the getOp() list of that entry. recordPosition
     * indexes the record in the list the tap came from.
     */
    private int mposition = 0;
    private int mmposition = 0;
    private int recordPosition = 0;

    /**
     * When true, recyclerViewLive gets a PopularHorAdapter; when false, a PopularAdapter. It
     * follows whether the cached handicapDisplayType is 1, read here in initItems and again on
     * SwitchHorEvent.
     */
    private boolean isHor = false;

    /**
     * Runs once the layout is inflated. initView must come before setView, because setView wires
     * the refresh layout and recycler views that initView looks up. The favourites load starts
     * last, so the adapters exist before any reply arrives.
     */
    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        initView(view);
        setView();
        ListenerHelper.bindOnCLickListener(this);

        // The two reads of handicapDisplayType differ in their second argument: this one passes 2,
        // and onMessageEvent passes 1.
        if (ACache.get(getContext()).getAsInt("handicapDisplayType", 2) == 1) {
            isHor = true;
        } else {
            isHor = false;
        }

        // Starts the load chain. When no login flag is cached, it goes straight to changeDataUI
        // and the fallback list.
        getFavMatchList();
    }

    /**
     * Reply of request 4. The polling task reads the id of its first order each time it runs.
     */
    SinglePassData singlePassData;

    /**
     * Posts request 555 for the coupons usable at the given stake amount, after first firing
     * accabonusCalc, so every call sends two requests. Only amount and odds reach the request
     * bodies; couponUsage and couponId come from fields. Callers pass "0" when a market is first
     * tapped, the stake text on every keypad change, and an empty string after the clear key.
     */
    void getCouponAvailableList(String amount, double unitStake, int marketId, int optionType,
                                double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        params.put("scenario", "bet");
        params.put("current", currentPage);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);
        // couponUsage becomes 2 only in the coupon click listener, so couponId is sent only after
        // the user has tapped a coupon. It is then an empty string when that tap unchecked the
        // last checked coupon.
        if (couponUsage == 2) {
            params.put("couponId", couponId);
        }
        accabonusCalc(amount, unitStake, marketId, optionType, odds);
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        // The odds go out as a one-element list with oddsFormat 1, the same shape accabonusCalc
        // sends.
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);
        params.put("odds", list);
        post(555, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);
    }

    /**
     * Posts request 666 with the stake amount, one odds entry and, when an account is cached under
     * accountLoginData, that account's currency. The reply fills tvPotentialBonus and bonusStr.
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType,
                       double odds) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
        if (selfBean != null) {
            params.put("currency", selfBean.getCurrency());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> paramsList = new HashMap<>();
        paramsList.put("betOdds", odds);
        paramsList.put("oddsFormat", 1);
        list.add(paramsList);
        params.put("odds", list);
        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }

    /**
     * Handles the two clear buttons registered in setView. Each one asks for confirmation with
     * ViewedClearDialog; only on confirm does it remove that block's favourites on the server and
     * empty the local list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvClearLive:
                ViewedClearDialog viewedClearDialog = new ViewedClearDialog(requireContext(), "Delete", "Are you sure you want to clear ?", "Delete");
                viewedClearDialog.setOnSelectListener(new ViewedClearDialog.onSelectListener() {
                    @Override
                    public void onSelect(String str) {
                        // matchBatchRemove builds its id list from liveList, so it must run before
                        // the clear on the next line. Swapping the two lines would post the
                        // removal with no ids.
                        matchBatchRemove(1);
                        // The adapter is not notified here. The request 11 reply calls
                        // changeDataUI, which hides the live block once liveList is empty.
                        liveList.clear();
                    }
                });
                viewedClearDialog.show();
                break;
            case R.id.tvClearResult:
                ViewedClearDialog viewedClearDialog1 = new ViewedClearDialog(requireContext(), "Delete", "Are you sure you want to clear ?", "Delete");
                viewedClearDialog1.setOnSelectListener(new ViewedClearDialog.onSelectListener() {
                    @Override
                    public void onSelect(String str) {
                        matchBatchRemove(2);
                        // Same order as the live block: resultList must still hold its records
                        // while matchBatchRemove collects their selfIds.
                        resultList.clear();
                    }
                });
                viewedClearDialog1.show();
                break;
            default:
                break;
        }
    }


    /**
     * Wires the refresh layout and the two clear buttons, then builds the live, result and
     * fallback adapters. It relies on initView having set every view it touches.
     */
    private void setView() {
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        // Pull-to-refresh restarts the whole favourites chain rather than only redrawing the
        // lists.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getFavMatchList();
        });
        // Load-more stays off because no request here asks for a second page: currentPage is never
        // changed from 1.
        smartRefreshLayout.setEnableLoadMore(false);
        tvClearLive.setOnClickListener(this);
        tvClearResult.setOnClickListener(this);

        initLiveAdapter();
        initResultAdapter();
        initGunBallAdapter();
    }


    PopularAdapter resultAdapter;

    //滚球
    private void initLiveAdapter() {
        // Builds the vertical list for liveList and attaches its listeners: a market tap that
        // prepares a bet, a row tap and favourite toggle, and a media tap.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        liveRecyclerView.setLayoutManager(layoutmanager);
        RecyclerView.ItemDecoration itemDecoration1 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels below every row. The result list and the fallback list repeat
                // this same decoration.
                outRect.bottom = 20;
            }
        };

        liveRecyclerView.addItemDecoration(itemDecoration1);
        // The adapter keeps a reference to liveList itself, which is why liveList is only ever
        // cleared and refilled.
        liveAdapter = new PopularAdapter(getContext(), liveList);
        // Market tap: records the chosen positions, clones the record, resolves marketId from the
        // clone, and stamps every getOp() item. It then requests coupons and a bonus at stake 0,
        // plus request 3, whose reply opens the stake sheet. The parameter named leftName carries
        // the record's index in liveList.
        liveAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
            @Override
            public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {

                marketId = marketIdadapter;
                matchId = matchIdadapter;
                optionType = type;
                couponUsage = 1;
                // Carries the stake last typed in any sheet into unitStake, which the status
                // dialog uses for its totals. Submitting overwrites it with the stake actually
                // bet.
                unitStake = unitStakea;
                listItemItemDataTemp.clear();
                // leftName is parsed as an int index into liveList. A label that is not a number
                // throws NumberFormatException here, before the record is cloned.
                recordPosition = Integer.parseInt(leftName);
                mposition = position;
                mmposition = mpositionada;
                recordsDataTemp = null;
                // Serializing the record into a fresh copy keeps the item edits below out of the
                // object liveAdapter displays. If serialization fails, deepClone returns an empty
                // RecordsData instead.
                recordsDataTemp = (RecordsData) deepClone(liveList.get(recordPosition));
                // matchId is replaced by the clone's own id, so the matchIdadapter value only
                // lasts until here.
                matchId = recordsDataTemp.getId();
                // Joins the getMks() lists of all getMg() entries in order, so mposition counts
                // across them. With getMg() entries holding 2 and 3 getMks() entries, mposition 3
                // is the second entry of the second list.
                List<MksData> mksDataList = new ArrayList<>();
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                }

                // marketId becomes the id of getOp() item mmposition in mksDataList entry
                // mposition, replacing the adapter's value. It must be read before the loop below,
                // which overwrites each item's id with its getMks() entry's id; read afterwards,
                // it would return that entry's id. Request 3 still receives marketIdadapter.
                marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();

                // Stamps each getOp() item with its getMg() entry's name, appends the items to
                // listItemItemDataTemp, then copies the getMks() entry's getSs, getId and getAu
                // onto each item. listItemItemDataTemp holds these same objects, so the later
                // edits show through it, and any id read from it afterwards is a getMks() entry's
                // id.
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                    // The fallback label in showSinglePassPopWindows reads this
                                    // name back from listItemItemDataTemp.
                                    recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                }
                                listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                for (MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                    opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                    opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                    opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                }
                            }
                        }
                    }
                }

                // Kept for the add-to-slip handler, which copies it onto the entry it saves.
                wf = wfadapter;
                // Starts the coupon and bonus lookups at stake "0". odds still holds the value
                // left by the previous request 3 reply (0.0 before the first one), because this
                // tap's request 3 is only sent on the next line.
                getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                // Its reply stores odds and opens the stake sheet. When the first getBms() entry's
                // getSs() is -1, or the reply has no entries, it shows "The event is not on sale"
                // instead.
                batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
            }
        });

        // Row tap opens the detail screen with matchId passed as a string extra.
        liveAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getActivity(), SportDetailActivity.class);
                i.putExtra("matchId", (liveList.get(position).getId()) + "");
                startActivity(i);
            }

            // Favourite toggle, only when a login flag is cached. Whether to add or remove is
            // decided by the application-wide FfSportApplication.matchList of id strings. The
            // local collect flag is flipped and the row redrawn at once, without waiting for
            // request 13 or 14 to answer.
            @Override
            public void onItemCollect(int position) {
                boolean loginFlag = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (loginFlag) {
                    if (FfSportApplication.matchList.contains(String.valueOf(liveList.get(position).getId()))) {
                        removeMatchFav(String.valueOf(liveList.get(position).getId()));
                    } else {
                        addMatchToFav(String.valueOf(liveList.get(position).getId()), liveList.get(position).getBt());
                    }
                    liveList.get(position).setCollect(!liveList.get(position).isCollect());
                    liveAdapter.notifyItemChanged(position);
                } else {
                    toast("You haven't logged in yet, please log in first");
                }
            }
        });
        // Media tap. A record whose getVs() is present with isHave() true opens
        // FullScreenVideoActivity, with the streamPath taken from getVs() and the icon and name
        // from getLg(). Any other record opens SportDetailActivity in curMode 2 with the first
        // getAs() entry as urlPath; an empty getAs() list makes that get(0) throw.
        liveAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
            @Override
            public void onItemClick(int i) {
                if (liveList.get(i).getVs() != null && liveList.get(i).getVs().isHave()) {

                    startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                            .putExtra("streamPath", liveList.get(i).getVs().getM3u8SD())
                            .putExtra("icon", liveList.get(i).getLg().getLurl())
                            .putExtra("name", liveList.get(i).getLg().getNa())
                            .putExtra("matchId", liveList.get(i).getId() + "")
                            .putExtra("beginTime", liveList.get(i).getBt())
                            .putExtra("isCollect", liveList.get(i).isCollect()));
                } else {
                    Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                    intent.putExtra("urlPath", liveList.get(i).getAs().get(0) + "");
                    intent.putExtra("curMode", 2);
                    intent.putExtra("matchId", liveList.get(i).getId() + "");
                    startActivity(intent);
                }

            }
        });
        liveRecyclerView.setAdapter(liveAdapter);
    }

    //已结束
    private void initResultAdapter() {
        // Same wiring as initLiveAdapter, but over resultList. Both market-tap handlers write the
        // same selection fields, so the latest tap from any list decides what the sheet and the
        // bet use.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        resultRecyclerView.setLayoutManager(layoutmanager);
        RecyclerView.ItemDecoration itemDecoration1 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };

        resultRecyclerView.addItemDecoration(itemDecoration1);

        resultAdapter = new PopularAdapter(getContext(), resultList);
        resultAdapter.setOnItemSCClickListener(new PopularAdapter.OnItemSCClickListener() {
            @Override
            public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au, String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {
                marketId = marketIdadapter;
                matchId = matchIdadapter;
                optionType = type;
                couponUsage = 1;
                unitStake = unitStakea;
                listItemItemDataTemp.clear();
                recordPosition = Integer.parseInt(leftName);
                mposition = position;
                mmposition = mpositionada;
                // Cloned from resultList, since leftName indexes the list this adapter was built
                // on.
                recordsDataTemp = (RecordsData) deepClone(resultList.get(recordPosition));
                matchId = recordsDataTemp.getId();

                List<MksData> mksDataList = new ArrayList<>();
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
                                for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                    recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                }
                                listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                for (MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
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

        // Row tap and favourite toggle work as in the live block, but index resultList.
        resultAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent(getActivity(), SportDetailActivity.class);
                i.putExtra("matchId", (resultList.get(position).getId()) + "");
                startActivity(i);
            }

            @Override
            public void onItemCollect(int position) {
                boolean loginFlag = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (loginFlag) {
                    if (FfSportApplication.matchList.contains(String.valueOf(resultList.get(position).getId()))) {
                        removeMatchFav(String.valueOf(resultList.get(position).getId()));
                    } else {
                        addMatchToFav(String.valueOf(resultList.get(position).getId()), resultList.get(position).getBt());
                    }
                    resultList.get(position).setCollect(!resultList.get(position).isCollect());
                    resultAdapter.notifyItemChanged(position);
                } else {
                    toast("You haven't logged in yet, please log in first");
                }
            }
        });
        // Media tap as in the live block, reading resultList.
        resultAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
            @Override
            public void onItemClick(int postion) {
                if (resultList.get(postion).getVs() != null && resultList.get(postion).getVs().isHave()) {
                    startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                            .putExtra("streamPath", resultList.get(postion).getVs().getM3u8SD())
                            .putExtra("icon", resultList.get(postion).getLg().getLurl())
                            .putExtra("name", resultList.get(postion).getLg().getNa())
                            .putExtra("matchId", resultList.get(postion).getId() + "")
                            .putExtra("beginTime", resultList.get(postion).getBt())
                            .putExtra("isCollect", resultList.get(postion).isCollect()));
                } else {
                    Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                    intent.putExtra("urlPath", resultList.get(postion).getAs().get(0) + "");
                    intent.putExtra("curMode", 2);
                    intent.putExtra("matchId", resultList.get(postion).getId() + "");
                    startActivity(intent);
                }
            }
        });
        resultRecyclerView.setAdapter(resultAdapter);
    }


    PopularAdapter myAdapter;
    private PopularHorAdapter myHorAdapter;

    /**
     * Initial adapter for the fallback list, built over competitionList without listeners.
     * showStyle replaces it with a wired PopularAdapter or PopularHorAdapter once request 1
     * answers.
     */
    private void initGunBallAdapter() {
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getContext());
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewLive.setLayoutManager(layoutmanager);
        RecyclerView.ItemDecoration itemDecoration1 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };

        recyclerViewLive.addItemDecoration(itemDecoration1);
        myAdapter = new PopularAdapter(getContext(), competitionList);
        recyclerViewLive.setAdapter(myAdapter);
    }

    /**
     * Posts request 13 with the shared MatchStringUtils.gameId, the match id as a string and
     * getBt() as beginTime. A reply with code 0 broadcasts RefreshFavouritesMatchEvent; any other
     * code toasts a non-empty message.
     */
    private void addMatchToFav(String matchId, long beginTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        params.put("beginTime", beginTime);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * Posts request 14, whose reply is handled like request 13.
     */
    private void removeMatchFav(String matchId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("IsVirtual", false);
        params.put("mId", matchId);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * First step of the load chain. A cached, non-empty login flag sends request 6 with an empty
     * body. Without it, changeDataUI runs straight away; on a first load matchList is still empty,
     * so it shows the no-data view and loads the fallback list.
     */
    void getFavMatchList() {

        boolean loginFlag = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));

        if (loginFlag) {
            isShowDialog = false;

            Map<String, Object> params = new HashMap<>();
            post(6, URLConfig.getFavMatchList, params, FavMatchBean.class);
        } else {//未登陆
            changeDataUI();
        }

    }

    FavMatchBean favMatchBean;
    BaseBean baseBean;

    /**
     * Removes a whole block of favourites: type 1 takes liveList, and any other value takes
     * resultList. It sends each record's selfId, the favourite entry id copied in during request
     * 7, not the match id. When the list is empty the ids key is left out, but request 11 is still
     * posted.
     */
    void matchBatchRemove(int type) {
        Map<String, Object> params = new HashMap<>();
        List<Integer> ids = new ArrayList<>();
        if (type == 1) {
            for (RecordsData obj : liveList) {
                ids.add(obj.getSelfId());
            }
        } else {
            for (RecordsData obj : resultList) {
                ids.add(obj.getSelfId());
            }
        }

        if (!ListUtils.isEmpty(ids)) {
            params.put("ids", ids);
        }
        post(11, URLConfig.matchBatchRemove, params, BaseBean.class);
    }

    /**
     * Paging values sent by getCompetitionList and getCouponAvailableList. Nothing in this class
     * changes them, so only the first page of 20 is ever asked for.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private int sportId = 1;

    /**
     * Posts request 1 for the fallback list: the first page of pageSize records, marketTypes
     * ["1"], type "1" and orderBy 0, plus the cached language and OddsType (getAsInt is given 1 as
     * its second argument).
     */
    void getCompetitionList(int sportId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        String[] string = {"1"};
        params.put("marketTypes", string);
        params.put("type", "1");
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("current", currentPage);
        params.put("size", pageSize);
        params.put("orderBy", 0);
        params.put("oddsType", ACache.get(getContext()).getAsInt("OddsType", 1));
        post(1, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    /**
     * Posts request 3 with a single betMatchMarketList entry holding the type, match and market,
     * plus the cached language and currencyId 20, the same currency id singlePass sends.
     */
    void batchBetMatchMarketOfJumpLine(int type, int matchId, int marketId) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> betMatchMarketList = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("type", type);
        paramsListData.put("matchId", matchId);
        paramsListData.put("marketId", marketId);
        betMatchMarketList.add(paramsListData);
        params.put("betMatchMarketList", betMatchMarketList);
        params.put("isSelectSeries", false);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);
        post(3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    /**
     * Single entry point for successful replies, branching on requestId as listed on the class.
     * The refresh layout is finished first, inside a try, so any reply ends a running
     * pull-to-refresh.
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
        // Fallback list reply: rebuilds competitionList, marks repeated getLg() ids, sets the
        // favourite flags, orders each record's getMg() list, and swaps in the adapter chosen by
        // isHor.
        if (requestId == 1) {
            competitionListData = null;
            competitionListData = (CompetitionListData) result.getDataFormat();
            competitionList.clear();
            if (competitionListData != null && competitionListData.getData() != null && competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                // For each record i, every later record j is flagged 1 if it shares i's
                // getLg().getId() and 0 otherwise. Later passes overwrite earlier ones, so each
                // record's final flag comes from the record just before it: ids 7, 7, 9, 7 end as
                // (untouched), 1, 0, 0. The first record is never written, and the nested loop is
                // quadratic in list size.
                for (int i = 0; i < competitionList.size(); i++) {
                    int data = competitionList.get(i).getLg().getId();
                    for (int j = i + 1; j < competitionList.size(); j++) {
                        int data1 = competitionList.get(j).getLg().getId();
                        if (data == data1) {
                            competitionList.get(j).getLg().setIsShowItem(1);
                        } else {
                            competitionList.get(j).getLg().setIsShowItem(0);
                        }
                    }
                }
            }
            // The favourite flag comes from the application-wide id list, not from this screen's
            // matchList.
            for (RecordsData obj : competitionList) {
                obj.setCollect(FfSportApplication.matchList.contains(String.valueOf(obj.getId())));
            }

            // Names handed to ListSort.setListOrder together with each record's getMg() list. Both
            // capitalisations of Over/Under are included.
            List<String> listStr = new ArrayList<>();
            listStr.add("1x2");
            listStr.add("Over/Under");
            listStr.add("Over/under");
            listStr.add("Double Chance");
            for (RecordsData r : competitionList) {
                ListSort.setListOrder(listStr, r.getMg());
            }
            // Builds a new adapter over competitionList, with listeners. It also takes over from
            // the listener-less adapter created in initGunBallAdapter.
            showStyle(isHor);

            // llNoData and recyclerViewLive are both shown when the fallback list has records and
            // both hidden when it is empty. changeDataUI had already made llNoData visible before
            // this request was sent.
            llNoData.setVisibility(ListUtils.isEmpty(competitionList) ? View.GONE : View.VISIBLE);
            recyclerViewLive.setVisibility(ListUtils.isEmpty(competitionList) ? View.GONE : View.VISIBLE);
        } else if (requestId == 3) {
            // Request 3 reply. It is stamped with the current matchId so the add-to-slip handler
            // can copy it. A first getBms() entry whose getSs() is -1, or a reply with no entries,
            // gets the not-on-sale toast. Otherwise odds is taken from that entry's
            // getOp().getOd() and the stake sheet opens.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            if (batchBetMatchMarketOfJumpLineData != null) {
                batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            }


            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
                if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                    toast("The event is not on sale");
                } else {
                    odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                    showSinglePassPopWindows();
                }
            } else {
                toast("The event is not on sale");
            }
        } else if (requestId == 4) {

            // Bet reply: code 0 opens the status dialog, which starts polling. Any other code
            // toasts the reply's message.
            singlePassData = (SinglePassData) result.getDataFormat();

            if (singlePassData != null && singlePassData.getCode() == 0) {
                showSinglePassSucessPopWindows(singlePassData);
            } else if (singlePassData != null) {
                CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestId == 5) {
            // Status poll reply; only the first order is read. States 0 and 1 leave the timer
            // running so a later poll can report progress; 2, 3, 4 and any other value stop it.
            // GotoLoginEvent is posted after every code 0 reply, including those that keep
            // polling.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if (stakeOrderStatusData != null && stakeOrderStatusData.getData() != null && stakeOrderStatusData.getCode() == 0) {
                if (stakeOrderStatusData.getData().get(0).getSt() == 0) {//0：已创建
                    tvTzState.setText("Created...");
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 1) {//1：投注确认中
                    tvTzState.setText("Confirming...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 2) {//2：拒绝投注
                    tvTzState.setText("Rejected...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 3) {//3：投注取消
                    tvTzState.setText("Canceled...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 4) {//4：投注成功
                    tvTzState.setText("Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
                } else {// 已结算
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                toast(stakeOrderStatusData.getMessage());
            }
        } else if (requestId == 6) {
            // Favourites reply. A local variable shadows the field and is copied into it at once.
            // On code 0, matchList is refilled; request 7 then asks for those matches, or with no
            // favourites changeDataUI shows the no-data state and loads the fallback list. Other
            // codes only toast a non-empty message.
            FavMatchBean favMatchBean = null;
            favMatchBean = (FavMatchBean) result.getDataFormat();
            this.favMatchBean = favMatchBean;
            if (favMatchBean != null && favMatchBean.getCode() == 0) {

                matchList.clear();

                if (this.favMatchBean.getData() != null && !ListUtils.isEmpty(this.favMatchBean.getData().getList())) {
                    matchList.addAll(this.favMatchBean.getData().getList());
                }

                if (!ListUtils.isEmpty(matchList)) {
                    getCompetitionListByID();
                } else {
                    changeDataUI();
                }
            } else if (this.favMatchBean != null && !StringUtils.isEmpty(this.favMatchBean.getMessage())) {
                toast(this.favMatchBean.getMessage());
            }
        } else if (requestId == 7) {
            // Favourite records reply. All three lists are emptied first so a shorter reply leaves
            // nothing stale; the getLg() flags are then set as in request 1.
            competitionListData = null;
            competitionListData = (CompetitionListData) result.getDataFormat();
            competitionList.clear();
            liveList.clear();
            resultList.clear();

            if (competitionListData != null && competitionListData.getData() != null && competitionListData.getData().getRecords() != null) {
                competitionList.addAll(competitionListData.getData().getRecords());
                for (int i = 0; i < competitionList.size(); i++) {
                    int data = competitionList.get(i).getLg().getId();
                    for (int j = i + 1; j < competitionList.size(); j++) {
                        int data1 = competitionList.get(j).getLg().getId();
                        if (data == data1) {
                            competitionList.get(j).getLg().setIsShowItem(1);
                        } else {
                            competitionList.get(j).getLg().setIsShowItem(0);
                        }
                    }
                }
            }

            // Each record gets its favourite flag and its selfId from the favourite entry with the
            // same match id. It then goes into liveList when getMs() is 5, or into resultList
            // otherwise.
            if (!ListUtils.isEmpty(competitionList)) {
                for (RecordsData match : competitionList) {
                    match.setCollect(FfSportApplication.matchList.contains(String.valueOf(match.getId())));

                    // Linear search per record; if two favourite entries share a match id, the
                    // last one's id wins.
                    if (!ListUtils.isEmpty(matchList)) {
                        for (FavMatchBean.DataDTO.MatchBean matchBean : matchList) {
                            if (match.getId() == matchBean.getMId()) {
                                match.setSelfId(matchBean.getId());
                            }
                        }
                    }

                    if (match.getMs() == 5) {
                        liveList.add(match);
                    } else {
                        resultList.add(match);
                    }
                }
            } else {
                // No records came back for the favourites, so the fallback list is requested.
                // changeDataUI below then shows the no-data view.
                getCompetitionList(sportId);
            }

            // An adapter is notified only when its list has rows. An emptied block is hidden by
            // changeDataUI instead of being redrawn.
            if (!ListUtils.isEmpty(liveList)) {
                liveAdapter.notifyDataSetChanged();
            }

            if (!ListUtils.isEmpty(resultList)) {
                resultAdapter.notifyDataSetChanged();
            }

            changeDataUI();
        } else if (requestId == 11) {//删除赛事（可批量）
            // Batch removal reply: the UI is updated and RefreshFavouritesMatchEvent is broadcast
            // without checking the reply code.
            changeDataUI();

            RefreshFavouritesMatchEvent refreshFavouritesEvent = new RefreshFavouritesMatchEvent();
            EventBus.getDefault().post(refreshFavouritesEvent);
        } else if (requestId == 13) {//收藏比赛
            // Add-favourite reply: only code 0 broadcasts RefreshFavouritesMatchEvent.
            baseBean = null;
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent refreshFavouritesEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(refreshFavouritesEvent);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 14) {//取消收藏
            // Remove-favourite reply, handled the same way as request 13.
            baseBean = null;
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesMatchEvent refreshFavouritesEvent = new RefreshFavouritesMatchEvent();
                EventBus.getDefault().post(refreshFavouritesEvent);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestId == 555) {
            // Coupon reply. With couponUsage 1, which every market tap sets, the coupon list and
            // its adapter are rebuilt, and the first coupon is checked if none is. With 2, which a
            // coupon tap sets and which lasts until the next market tap, only the amounts and the
            // first coupon's labels are refreshed.
            couponAvailableListData = null;
            this.couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponUsage == 1) {
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());

                    // The first coupon reply can arrive before the stake sheet exists, because a
                    // tap posts request 555 before the request 3 reply opens the sheet.
                    // itemsDataList is already filled at this point, but nothing is drawn.
                    if (recyclerViewCoupon == null) {
                        return;
                    }

                    recyclerViewCoupon.setVisibility(View.VISIBLE);
                    tvCouponBottomInfo.setVisibility(View.VISIBLE);
                    llNoDataCoupon.setVisibility(View.GONE);
                    tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");

                    // A new adapter over itemsDataList on every reply; it is attached to
                    // recyclerViewCoupon further down.
                    CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(getContext(), itemsDataList);
                    // Counts the checked items. itemsDataList was just refilled from the reply, so
                    // these flags are whatever the reply's objects carry.
                    int isCheckBoolean = 0;
                    for (ItemsData itemsData : itemsDataList) {
                        if (itemsData.isCheck()) {
                            isCheckBoolean++;
                        }
                    }
                    // No coupon is checked, so the first one is checked and chosen. A type 1
                    // coupon uses its mainValue as the amount. Any other type is a percentage of
                    // the stake text: stake 200 with mainValue 10 gives 200 × 10 / 100 = 20.0,
                    // stored as "20.0".
                    if (isCheckBoolean == 0) {
                        itemsDataList.get(0).setCheck(true);
                        couponId = itemsDataList.get(0).getId() + "";
                        if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                            couponAmount = itemsDataList.get(0).getMainValue();
                        } else {
                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100.00 + "";
                        }
                        // itemsDataList shares its items with the reply, so setCounponDefault sees
                        // item 0 as checked and fills the coupon labels.
                        setCounponDefault();
                    }

                    // The bonus labels only change when the reply's bonus is non-empty and not
                    // "0"; otherwise they keep their previous text. bonusAmount is what getSign
                    // later signs.
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
                        tvBonus.setText("-₦ " + couponAvailableListData.getData().getCostBonus());
                        tvBonusTotal.setText("₦ " + couponAvailableListData.getData().getBonus());
                        bonusAmount = couponAvailableListData.getData().getCostBonus();
                    }

                    // userId and stakeAmount feed getSign and the singlePass payload, so each
                    // coupon reply refreshes them. stakeAmount is the stake text at the moment the
                    // reply arrives.
                    SelfBean selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = selfBean.getId() + "";
                    }

                    stakeAmount = tvStakeMoney.getText().toString();

                    // Each reply attaches a new layout manager and the new adapter, replacing the
                    // previous ones.
                    WrapContentLinearLayoutManager layoutmanager2 = new WrapContentLinearLayoutManager(getContext());
                    layoutmanager2.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewCoupon.setLayoutManager(layoutmanager2);
                    recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);
                    // Coupon tap. It switches couponUsage to 2 and toggles the tapped coupon:
                    // re-tapping a checked one leaves none checked, and tapping another unchecks
                    // the rest. It then updates couponId and asks for coupons again at the current
                    // stake; that reply takes the couponUsage 2 path.
                    counponAvailableItemAdapter.setOnItemsClickListener(position -> {
                        couponUsage = 2;//选择优惠券后为2

                        // Set from mainValue before the type is looked at; for a checked
                        // percentage coupon it is recomputed below.
                        couponAmount = itemsDataList.get(position).getMainValue();
                        if (itemsDataList.get(position).isCheck()) {
                            itemsDataList.get(position).setCheck(false);
                        } else {
                            for (ItemsData itemsData : itemsDataList) {
                                itemsData.setCheck(false);
                            }
                            itemsDataList.get(position).setCheck(true);
                        }

                        int isCheckBoolean1 = 0;
                        for (ItemsData itemsData : itemsDataList) {
                            if (itemsData.isCheck()) {
                                isCheckBoolean1++;
                            }
                        }
                        // couponId is empty when the tap left no coupon checked, and otherwise
                        // holds the tapped coupon's id.
                        if (isCheckBoolean1 == 0) {
                            couponId = "";

                        } else {
                            couponId = itemsDataList.get(position).getId() + "";
                        }

                        // A stake text that does not parse, such as an empty one, counts as 0.00.
                        try {
                            unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        } catch (Exception e) {
                            unitStakea = 0.00;
                        }
                        getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);


                        // getAfterAmount comes from the reply already held, not from the request
                        // just sent. DecimalFormat "#.00" always prints two decimals and drops a
                        // leading zero: 180 gives "180.00" and 0.5 gives ".50".
                        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                            DecimalFormat df = new DecimalFormat("#.00");
                            String monystr = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));

                            tvWin.setText("Place Bet ₦" + monystr);
                        }

                        counponAvailableItemAdapter.notifyDataSetChanged();
                        // The coupon summary is shown only while the tapped coupon stays checked.
                        // The strike-through flag is set on the TextView's paint.
                        if (itemsDataList.get(position).isCheck()) {
                            tv_win_zk.setVisibility(View.VISIBLE);
                            tv_win_zk_info.setVisibility(View.VISIBLE);

                            tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                            tv_win_zk.getPaint().setAntiAlias(true);// 设置抗锯齿
                            // Type 1 shows mainValue as a fixed amount. Other types compute the
                            // percentage of the stake and show it; any parse failure inside the
                            // try leaves the previous amount text in place.
                            if (itemsDataList.get(position).getType() == 1) {//类型1固定值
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
                                    couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100.00 + "";
                                    tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100.00);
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

                    });
                } else {
                    // No coupons at this stake: the chosen coupon and amount are cleared, and when
                    // the sheet exists its list is swapped for the empty view.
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
                // couponUsage 2 path: only the first coupon of the reply is looked at, and its
                // labels are shown only if the reply marks it checked. itemsDataList and the
                // adapter are left as they are.
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                        couponAmount = itemsDataList.get(0).getMainValue();
                    } else {
                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100.00 + "";
                    }

                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {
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
                        String monystr = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));
                        tvWin.setText("Place Bet ₦" + monystr);
                    }

                    if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
                        tv_win_zk_info.setVisibility(View.VISIBLE);
                        if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                            couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";

                            tv_win_zk.setVisibility(View.VISIBLE);
                            tv_win_zk_info.setVisibility(View.VISIBLE);

                            tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                            tv_win_zk.getPaint().setAntiAlias(true);// 设置抗锯齿
                            if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {//类型1固定值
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
                                    couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100.00 + "";
                                    tv_win_zk.setText("₦ " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100.00);//百分比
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
                    // No coupons after a coupon tap: couponId and couponAmount are emptied, so
                    // singlePass leaves relatedId out.
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            }
        } else if (requestId == 666) {
            // Bonus reply: the amount is formatted with two decimals in the default locale ("12.5"
            // becomes "12.50", or "12,50" where a comma is the decimal mark) and kept in bonusStr.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null && tvPotentialBonus != null && accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                String bonusStr1 = StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                tvPotentialBonus.setText("₦ " + bonusStr1);

                bonusStr = bonusStr1;
            }
        }
    }

    /**
     * ts is the submit time in whole seconds since the epoch, set just before getSign runs. sign
     * is that method's result; both go into the singlePass payload.
     */
    String ts, sign;
    /**
     * Appended after the sorted key-value pairs in getSign, before hashing.
     */
    String Secret = "YOUR_SIGN_SECRET";

    /**
     * Fills the coupon and bonus labels for the first coupon after the couponUsage 1 branch has
     * checked it. It needs couponAvailableListData with a non-empty item list, and its only caller
     * runs inside that check.
     */
    void setCounponDefault() {
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus()) && !couponAvailableListData.getData().getBonus().equals("0")) {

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
            String monystr = df.format(Double.parseDouble(couponAvailableListData.getData().getAfterAmount() + ""));

            tvWin.setText("Place Bet ₦" + monystr);
        }

        // The first item counts as checked because itemsDataList holds the same objects as the
        // reply's item list, and the caller has just checked it there.
        if (couponAvailableListData.getData().getItems().get(0).isCheck()) {
            tv_win_zk_info.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                couponId = couponAvailableListData.getData().getItems().get(0).getId() + "";

                tv_win_zk.setVisibility(View.VISIBLE);
                tv_win_zk_info.setVisibility(View.VISIBLE);
                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
                tv_win_zk.getPaint().setAntiAlias(true);// 设置抗锯齿
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {//类型1固定值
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
                    // A percentage coupon uses the stake text. With an empty stake only the label
                    // changes, showing 0.0, and couponAmount keeps the value the caller computed.
                    if (tvStakeMoney != null) {
                        if (StringUtils.getNotNullString(tvStakeMoney.getText().toString()).length() > 0) {
                            String Cou1 = StringUtils.replaceNullToZero(tvStakeMoney.getText().toString());
                            couponAmount = Double.parseDouble(Cou1) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100.00 + "";
                            tv_win_zk.setText("₦ " + Double.parseDouble(Cou1) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue())
                                    / 100.00 + "");
                        } else {
                            tv_win_zk.setText("₦ " + Double.parseDouble("0") * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100.00 + "");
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
     * Builds the request signature. The fields go into a map, a TreeMap orders them by key, and
     * each key is written directly followed by its value; Secret is appended, and the lowercase
     * MD5 hex of the whole string is returned. With bonusAmount 5, couponAmount 20, couponId 9,
     * stakeAmount 200, ts 123 and userId 42, the hashed text starts
     * "bonusAmount5couponAmount20couponId9stakeAmount200ts123userId42".
     */
    String getSign() throws NoSuchAlgorithmException {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);//投注金额
        // An empty bonusAmount is left out entirely, so its key never appears. The other five keys
        // are always present, and a null value among them is written as "null" by StringBuilder.
        if (!StringUtils.isEmpty(bonusAmount)) {
            data.put("bonusAmount", bonusAmount);//奖励金额
        }
        data.put("couponAmount", couponAmount);//优惠券金额
        data.put("ts", ts);//时间戳
        //排序
        TreeMap<String, String> map = new TreeMap<String, String>(data);
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey()).append(entry.getValue());
        }
        builder.append(Secret);
        String input = builder + "";


        String md5heard = MD5Util.toLowerCaseMD5(input);

        return md5heard;
    }

    /**
     * Decides what the screen shows. With no favourites, or with both lists empty, it hides the
     * favourite blocks and recyclerViewLive, shows llNoData, and requests the fallback list, whose
     * reply shows recyclerViewLive again if it has records. Otherwise each block is shown only if
     * its list has rows.
     */
    private void changeDataUI() {
        if (ListUtils.isEmpty(matchList) || (ListUtils.isEmpty(liveList) && ListUtils.isEmpty(resultList))) {//数据为空，显示无数据
            dataMode.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            recyclerViewLive.setVisibility(View.GONE);
            getCompetitionList(sportId);

        } else {//有数据
            // With favourites present, recyclerViewLive is set visible as well, and llNoData,
            // which the fallback reply also toggles, is hidden.
            llNoData.setVisibility(View.GONE);
            dataMode.setVisibility(View.VISIBLE);
            recyclerViewLive.setVisibility(View.VISIBLE);

            liveMode.setVisibility(ListUtils.isEmpty(liveList) ? View.GONE : View.VISIBLE);
            resultMode.setVisibility(ListUtils.isEmpty(resultList) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Posts request 7 for the records of every favourite match, sending their getMId values as
     * strings. No page or size is sent.
     */
    private void getCompetitionListByID() {
        isShowDialog = false;

        List<String> matchIds = new ArrayList<>();
        for (FavMatchBean.DataDTO.MatchBean matchBean : matchList) {
            matchIds.add(String.valueOf(matchBean.getMId()));
        }

        Map<String, Object> params = new HashMap<>();
        String[] string = {"1"};
        params.put("marketTypes", string);
        params.put("matchIds", matchIds);//赛事id
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("oddsType", ACache.get(getContext()).getAsInt("OddsType", 1));
        post(7, FBURLConfig.getCompetitionList, params, CompetitionListData.class);
    }

    //深复制一个对象
    public Object deepClone(RecordsData object) {
        // Copies a record by writing it to a byte array with Java serialization and reading it
        // back, so RecordsData and everything it references must be Serializable. On IOException
        // or ClassNotFoundException it prints the stack trace and returns a new empty RecordsData
        // rather than null.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(object);
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            return (oi.readObject());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new RecordsData();
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so startTimerPopState cancels the old
     * timer and creates a new one each time instead of reusing it.
     */
    private Timer timerPop = new Timer();
    private TimerTask timerTaskPop;

    /**
     * Polls the status of the first order in singlePassData one second after the call and every
     * three seconds after that, on the Timer's own thread.
     */
    private void startTimerPopState() {
        // Cancelling first stops the previous bet's poll from running alongside the new one.
        stopTimerPop();
        timerPop = new Timer();
        timerTaskPop = new TimerTask() {
            @Override
            public void run() {
                // singlePassData is read at each run, so the poll follows the latest bet reply.
                getStakeOrderStatus(singlePassData.getData().get(0).getId());
            }
        };
        timerPop.schedule(timerTaskPop, 1000, 3000);
    }

    /**
     * Cancels the timer, which also drops its scheduled task. It is called from the status
     * branches, both dialog buttons, onDestroy, and before each restart.
     */
    private void stopTimerPop() {
        if (timerPop != null) {
            timerPop.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling before the fragment goes away, so no further request 5 is posted.
        stopTimerPop();
        super.onDestroy();
    }

    /**
     * Posts request 5 with a one-element orderIds list.
     */
    void getStakeOrderStatus(String orderIds) {
        Map<String, Object> params = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(orderIds);
        params.put("orderIds", list);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }


    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // Ends the refresh animations for any failed request, as onSuccess does for replies.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Coupon and signing inputs, filled by the coupon reply branches, setCounponDefault and the
     * coupon click listener, and read by getSign and singlePass. All are null until the first
     * coupon reply.
     */
    String couponId;
    String couponAmount;
    String bonusAmount;
    String userId;
    String stakeAmount;
    /**
     * Last formatted amount from request 666.
     */
    private String bonusStr = "";
    private double isWin = 0.00;


    /**
     * Stake sheet. showSinglePassPopWindows builds and shows a new one only when this field is
     * null or no longer showing. The sheet's own listeners dismiss it after a bet, a top-up or an
     * add-to-slip.
     */
    SinglePassDialogView dialogView;

    /**
     * Opens the bet status dialog after request 4 succeeds. It points the status fields at the new
     * layout, fills in the selection, getOd() and stake figures, and starts polling. Its two
     * buttons use the local dialog declared below, not the sheet field of the same name.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_tz_success, null);
        tvTzState = (TextView) contentView.findViewById(R.id.tv_tz_state);
        ivTzState = (ImageView) contentView.findViewById(R.id.iv_tz_state);
        tvTzFaileName = (TextView) contentView.findViewById(R.id.tv_tz_faile_name);
        tvTotalMoney = (TextView) contentView.findViewById(R.id.tv_total_money);
        tvTotalMoneyType = (TextView) contentView.findViewById(R.id.tv_total_money_type);
        tvWinMoney = (TextView) contentView.findViewById(R.id.tv_win_money);
        tvWinMoneyNum = (TextView) contentView.findViewById(R.id.tv_win_money_num);
        tvWinMoneyType = (TextView) contentView.findViewById(R.id.tv_win_money_type);
        tvContinue = (TextView) contentView.findViewById(R.id.tv_continue);
        tvSubmit = (TextView) contentView.findViewById(R.id.tv_submit);

        tv_bod_Sucess = (TextView) contentView.findViewById(R.id.tv_bod);
        tvInfoTeamSucess = (TextView) contentView.findViewById(R.id.tv_info_team);
        tvInfoSucess = (TextView) contentView.findViewById(R.id.tv_info);

        SinglePassDialogView dialogView = new SinglePassDialogView(getContext(), contentView, false);
        dialogView.show();

        // Everything after the dialog is shown, including the polling, runs only for a reply with
        // code 0 and data.
        if (singlePassData != null && singlePassData.getData() != null && singlePassData.getCode() == 0) {
            try {
                List<MksData> mksDataList = new ArrayList<>();
                if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                    for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                            mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                        }
                    }
                }

                // Reads the clone the same way the stake sheet does. Any failure is swallowed,
                // leaving the layout's own text.
                tvInfoSucess.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            } catch (Exception e) {

            }
            tv_bod_Sucess.setText("@" + "" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd());
            tvInfoTeamSucess.setText(recordsDataTemp.getNm());

            // tvBalance is the stake sheet's view, found by showSinglePassPopWindows, so this
            // refreshes that sheet's balance rather than a view in this dialog.
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
                tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
            }

            if (singlePassData.getData().get(0).getSt() == 0) {//0：已创建
                tvTzState.setText("Created...");
            } else if (singlePassData.getData().get(0).getSt() == 1) {//1：投注确认中
                tvTzState.setText("Confirming...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
            } else if (singlePassData.getData().get(0).getSt() == 2) {//2：拒绝投注
                tvTzState.setText("Rejected...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData().get(0).getSt() == 3) {//3：投注取消
                tvTzState.setText("Canceled...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData().get(0).getSt() == 4) {//4：投注成功
                tvTzState.setText("Bet Placed successfully");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getContext().getDrawable(R.drawable.tz_succes_icon));
            } else {// 已结算
                tvTzState.setText("Settled...");
            }

            // Net win is odds × stake − stake, printed with "#.00": odds 2.5 on a stake of 100
            // shows 150.00, and the total shows 100.00. unitStake was set from the stake text on
            // submit.
            DecimalFormat df = new DecimalFormat("#.00");
            tvWinMoneyNum.setText(df.format(Double.parseDouble(String.valueOf(odds * unitStake - unitStake))));
            tvTotalMoney.setText(df.format(Double.parseDouble(String.valueOf(unitStake))));

            startTimerPopState();
        }

        tvSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons stop polling before closing; Continue also posts GotoBetEvent.
                stopTimerPop();
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stopTimerPop();
                EventBus.getDefault().post(new GotoBetEvent());
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });
    }

    /**
     * unitStakea follows the keypad on every change and is the stake singlePass bets. unitStake is
     * copied from it on each market tap, set again on submit, and feeds the status dialog.
     */
    private double unitStakea = 0.00;
    double unitStake;

    /**
     * Posts request 8 to add the selection to the server-side bet slip, with match, market, both
     * team names, beginTime, marketTag and marketName.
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
        post(8, URLConfig.betSlipAdd, params, StakeOrderStatusData.class);
    }

    /**
     * Whether the keypad panel is open. Tapping the stake text toggles it, and the done key closes
     * it.
     */
    private boolean isShowKeyBoard = false;
    private LinearLayout llStake;

    /**
     * Opens the stake sheet for the request 3 reply just received. It resets the keypad, inflates
     * a fresh keyboard layout, loads every sheet view into the shared fields, labels the selection
     * from the clone, and reads the stake limits from the first getBms() entry. It then wires the
     * top-up, add-to-slip, keypad and tab listeners; recordsDataTemp and the reply must already be
     * set.
     */
    private void showSinglePassPopWindows() {
        // Starting from zero with firstDigit true makes the first key in this sheet replace the
        // stake rather than extend the one typed in the previous sheet.
        inputStringAdd = 0.00;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length()); //移除之前输入的值


        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.keyboard, null);
        inputStringAdd = 0.00;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length()); //移除之前输入的值


        // A new dialog is created only when none is showing.
        if (dialogView == null || !dialogView.isShowing()) {
            dialogView = new SinglePassDialogView(getContext(), contentView, false);
            dialogView.show();
        }

        llAddBet = (LinearLayout) contentView.findViewById(R.id.llAddBet);
        tvStakeReturn = (TextView) contentView.findViewById(R.id.tvStakeReturn);

        llKeyboard = (LinearLayout) contentView.findViewById(R.id.llKeyboard);
        one = (TextView) contentView.findViewById(R.id.one);
        two = (TextView) contentView.findViewById(R.id.two);
        three = (TextView) contentView.findViewById(R.id.three);
        four = (TextView) contentView.findViewById(R.id.four);
        five = (TextView) contentView.findViewById(R.id.five);
        deleteLayout = (LinearLayout) contentView.findViewById(R.id.delete_layout);
        deleteBtn = (TextView) contentView.findViewById(R.id.delete_btn);
        six = (TextView) contentView.findViewById(R.id.six);
        seven = (TextView) contentView.findViewById(R.id.seven);
        eight = (TextView) contentView.findViewById(R.id.eight);
        nine = (TextView) contentView.findViewById(R.id.nine);
        zero = (TextView) contentView.findViewById(R.id.zero);
        zerozero = (TextView) contentView.findViewById(R.id.zerozero);
        tv50 = (TextView) contentView.findViewById(R.id.tv_50);
        tv100 = (TextView) contentView.findViewById(R.id.tv_100);
        tv500 = (TextView) contentView.findViewById(R.id.tv_500);
        tv1000 = (TextView) contentView.findViewById(R.id.tv_1000);
        tvClearPop = contentView.findViewById(R.id.tvClear);
        done = contentView.findViewById(R.id.done);

        tvInfo = contentView.findViewById(R.id.tv_info);
        tvInfoTeam = contentView.findViewById(R.id.tv_info_team);
        tvBod = contentView.findViewById(R.id.tv_bod);
        llStake = contentView.findViewById(R.id.ll_stake);
        llPromo = contentView.findViewById(R.id.ll_promo);
        tvBalance = contentView.findViewById(R.id.tvBalance);//余额
        llTopAccount = contentView.findViewById(R.id.llTopAccount);


        tvCouponBottomInfo = contentView.findViewById(R.id.tvCouponBottomInfo);
        llCoupon = contentView.findViewById(R.id.llCoupon);//可用优惠券
        llNoDataCoupon = contentView.findViewById(R.id.llNoDataCoupon);
        recyclerViewCoupon = contentView.findViewById(R.id.recyclerViewCoupon);//可用优惠券

        llStakeInfo = contentView.findViewById(R.id.llStakeInfo);
        etCoupon = contentView.findViewById(R.id.etCoupon);
        tvCouponBet = contentView.findViewById(R.id.tvCouponBet);
        llBet = contentView.findViewById(R.id.ll_bet);
        tvStakeMoney = contentView.findViewById(R.id.tvStakeMoney);
        tvStakeLimit = contentView.findViewById(R.id.tvStakeLimit);
        tvStake = contentView.findViewById(R.id.tvStake);
        tvPromo = contentView.findViewById(R.id.tvPromo);
        llStakeBottom = contentView.findViewById(R.id.llStakeBottom);
        llAddBet = contentView.findViewById(R.id.llAddBet);
        tvAddBetTxt = contentView.findViewById(R.id.tvAddBetTxt);
        llSubmit = contentView.findViewById(R.id.ll_submit);
        tvCouponBum = contentView.findViewById(R.id.tvCouponBum);
        tvWin = contentView.findViewById(R.id.tv_win);//下注按钮
        tvBonus = contentView.findViewById(R.id.tvBonus);
        tvBonusTotal = contentView.findViewById(R.id.tvBonusTotal);
        tv_win_zk_info = contentView.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = contentView.findViewById(R.id.tv_win_zk);


        // Labels the selection from the clone: the getMgNm of mksDataList entry mposition, the
        // name of its getOp() item mmposition, and that item's getOd() with two decimals in the
        // default locale. If this lookup throws, listItemItemDataTemp at index mposition is used
        // instead.
        try {
            List<MksData> mksDataList = new ArrayList<>();
            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                    }
                }
            }
            tvInfo.setText(mksDataList.get(mposition).getMgNm() + " : " + mksDataList.get(mposition).getOp().get(mmposition).getNm());
            tvBod.setText("@" + String.format("%.2f", mksDataList.get(mposition).getOp().get(mmposition).getOd()));
        } catch (Exception e) {
            tvInfo.setText(listItemItemDataTemp.get(mposition).getMgNm() + " : " + listItemItemDataTemp.get(mposition).getNm());
            tvBod.setText("@" + listItemItemDataTemp.get(mposition).getOd());
        }

        // The balance comes from the cached "balance" string and is shown, with two decimals, only
        // when it is present.
        tvInfoTeam.setText(recordsDataTemp.getNm());
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
        }
        // sMin is the first getBms() entry's getSmin. setllBetBackground keeps the submit control
        // disabled while the stake is below it.
        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();
        // Top-up: for a logged-in user the sheet closes and GotoTopUpAccountEvent is posted;
        // otherwise the login screen opens and the sheet stays.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (loginFlag) {
                    if (dialogView != null) {
                        dialogView.dismiss();
                    }
                    EventBus.getDefault().post(new GotoTopUpAccountEvent());
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });

        // Bet-slip entries are kept locally with LitePal. If any saved entry has this matchId, the
        // add button reads as already added.
        List<BatchBetMatchMarketOfJumpLineRequestData> data = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }

        // Add-to-slip. It allows one entry per match and needs getAu() of 1 on the first getBms()
        // entry. It posts request 8, saves a request record plus one BmsData per getBms() entry in
        // LitePal, and posts AccumulatorEvent. Without login it opens the login screen.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (loginFlag) {
                    // The saved list is reloaded at click time, so entries added since the sheet
                    // opened also count as duplicates.
                    List<BatchBetMatchMarketOfJumpLineRequestData> data = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getMatchId() == matchId) {
                                toast("The same event cannot be added repeatedly");
                                return;
                            }
                        }
                    }
                    if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getAu() != 1) {
                        toast("Joining cross-border customs is not supported");
                    } else {

                        try {
                            List<MksData> mksDataList = new ArrayList<>();
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                    }
                                }
                            }

                            // marketId is reset to the getId of mksDataList entry mposition,
                            // replacing the value chosen on tap; the entries saved below store
                            // this value.
                            marketId = mksDataList.get(mposition).getId();

                            // hTName and aTName come from getNa() of the first two getTs()
                            // entries. A record with fewer entries throws, and the catch turns
                            // that into the failure toast plus an early return that leaves the
                            // sheet open.
                            addBetShip(listItemItemDataTemp.get(mposition).getId() + "", matchId, marketId, recordsDataTemp.getTs().get(0).getNa(), recordsDataTemp.getTs().get(1).getNa(), recordsDataTemp.getBt(), optionType, mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast("Failed to add to bet slip");
                            return;
                        }
                        // The success toast appears as soon as request 8 is posted, and the
                        // LitePal records below are saved without waiting for its reply.
                        toast("Already added to bet slip");

                        BatchBetMatchMarketOfJumpLineRequestData batchBetMatchMarketOfJumpLineRequestData = new BatchBetMatchMarketOfJumpLineRequestData();
                        batchBetMatchMarketOfJumpLineRequestData.setMarketId(marketId);
                        batchBetMatchMarketOfJumpLineRequestData.setMatchId(matchId);
                        batchBetMatchMarketOfJumpLineRequestData.setCheck(true);
                        batchBetMatchMarketOfJumpLineRequestData.setOptionType(optionType);
                        batchBetMatchMarketOfJumpLineRequestData.save();


                        // This local object shadows the field of the same name, so every read of
                        // the request 3 reply below goes through
                        // PopularFavouritesEventsFragment.this.
                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData = new BatchBetMatchMarketOfJumpLineData();
                        DataData dataData = new DataData();
                        batchBetMatchMarketOfJumpLineData.setMatchId(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getMatchId());
                        batchBetMatchMarketOfJumpLineData.setWf(wf);
                        batchBetMatchMarketOfJumpLineData.setMarketId(PopularFavouritesEventsFragment.this.marketId);
                        List<BmsData> bmsDataList = new ArrayList<>();
                        // One BmsData per getBms() entry, carrying the current marketId, matchId
                        // and optionType plus that entry's limits and getOp() values. The OpData
                        // is saved before its BmsData.
                        for (int i = 0; i < PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                            BmsData bmsData = new BmsData();
                            bmsData.setMarketId(PopularFavouritesEventsFragment.this.marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            bmsData.setOp(new OpData());
                            bmsData.setCheck(true);

                            bmsData.setAu(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getAu());
                            bmsData.setMid(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid());
                            bmsData.setRe(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getRe());
                            bmsData.setSmax(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmax());
                            bmsData.setSmin(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmin());
                            bmsData.setIp(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getIp());
                            OpData opData = bmsData.getOp();

                            if (PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp() != null) {
                                opData.setBod(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getBod());
                                opData.setLi(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getLi());
                                opData.setNa(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNa());
                                opData.setNm(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getNm());
                                opData.setOd(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOd());
                                opData.setOdt(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getOdt());
                                opData.setTy(PopularFavouritesEventsFragment.this.batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getOp().getTy());
                                bmsData.setOp(opData);
                                opData.save();
                            }
                            bmsData.save();
                        }
                        EventBus.getDefault().post(new AccumulatorEvent());
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                // The sheet closes after a successful add, after a refused add (getAu() not 1),
                // and on the login redirect. The duplicate and failure paths return before this
                // point.
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });

        //edit key
        tvStakeMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the stake text toggles the keypad panel.
                if (!isShowKeyBoard) {
                    isShowKeyBoard = true;
                    llKeyboard.setVisibility(View.VISIBLE);
                } else {
                    isShowKeyBoard = false;
                    llKeyboard.setVisibility(View.GONE);
                }
            }
        });

        // Wires every key and sets the initial submit state for a stake of zero.
        initALLDig();

        // Limit label built from the first getBms() entry's getSmin and getSmax.
        if (!ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms())) {
            tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ " + "- " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        }

        llStake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stake tab: highlights itself and shows the stake panel in place of the coupon
                // list. The coupon tab does the reverse, but only for a logged-in user.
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
                boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (loginFlag) {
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
     * Enables submit when the numeric stake is at least sMin; with sMin 10, a stake of 5 leaves it
     * disabled. Each call installs a fresh listener, which is why it runs after every stake
     * change. The enabled listener signs the bet, checks login, getSs(), balance and the stake
     * range, then posts singlePass and closes the sheet.
     */
    void setllBetBackground() {
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getSign reads ts, so ts is set first. Both ts and sign are produced even
                    // when a check below stops the bet.
                    ts = System.currentTimeMillis() / 1000 + "";
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                    if (loginFlag) {
                        // A first getBms() entry whose getSs() is -1 blocks the bet.
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast("Not yet on sale");
                        } else {
                            if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                                toast("The bet amount must be greater than 0");
                            } else {
                                // unitStake feeds the status dialog and unitStakea the bet itself.
                                // A stake text that does not parse becomes 0.00 for unitStakea
                                // only.
                                unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());
                                try {
                                    unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                                } catch (Exception e) {
                                    unitStakea = 0.00;
                                }
                                //判断余额是否足够
                                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance")) && unitStakea > Double.valueOf(ACache.get(getContext()).getAsString("balance"))) {
                                    // Stake above the cached balance: the sheet closes and a
                                    // dialog offers a deposit, which posts GotoTopUpAccountEvent;
                                    // Later does nothing.
                                    dialogView.dismiss();
                                    AppDialog.Builder builder = new AppDialog.Builder(getContext()).setContent("Balance Insufficient").setContentInfo("Balance in your account insufficient to place this bet.").setLeftText("Later").setRightText("Deposit").setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                        }
                                    }).setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    });
                                    builder.build().show();
                                    return;
                                } else {
                                    //金额判断，在限额区间内
                                    if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                                        // Both limits are inclusive: with limits 10 and 5000,
                                        // stakes of 5 and 5001 are refused, while 10 and 5000
                                        // pass.
                                        toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                                    } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                                        toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                                    } else {
                                        // Bets the keypad stake on the getOp() id chosen at tap
                                        // time, using the odds from the request 3 reply. relatedId
                                        // and isreserve are passed straight from their fields.
                                        singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);
                                        if (dialogView != null) {
                                            dialogView.dismiss();
                                        }
                                    }
                                }
                            }
                        }
                    } else {

                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }
            });
        } else {
            // The no-op listener is what actually blocks a tap here. View.setOnClickListener makes
            // the view clickable again right after the setClickable(false) above, and this
            // listener replaces the one installed while the stake was high enough.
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
     * 1 means the coupon list is rebuilt with the first coupon chosen by default, and every market
     * tap sets it. 2 means the user has tapped a coupon; request 555 then sends couponId, and its
     * reply takes the refresh-only path.
     */
    private int couponUsage = 1;
    private double sMin = 0.00;

    private void initALLDig() {

        setllBetBackground();
        tvClearPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear key: empties the stake and its labels, returns the keypad to first-digit
                // mode, and asks for coupons with an empty amount. Without login it opens the
                // login screen instead.
                inputStringAdd = 0.00;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length()); //移除之前输入的值

                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    unitStakea = 0.00;
                    getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                setllBetBackground();

            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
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

        // Quick-amount buttons add their value to the stake instead of appending digits.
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

        // Both the delete button and the layout around it remove the stake's last character.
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
     * Adds a quick amount to the numeric stake and writes it back without a trailing ".0": 50
     * followed by 100 gives 150.0, shown as "150", while 100.5 stays "100.5". The return label is
     * stake × odds formatted with "#.00". inputStringValue is reset to the new text so the delete
     * key works on it.
     */
    private void inputAppendData(TextView dig) {
        double newdata = Double.parseDouble(dig.getText().toString().trim());
        inputStringAdd += newdata;
        String newValue;

        // String.valueOf of a whole-number double ends in ".0", so the split keeps only the whole
        // part.
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }

        DecimalFormat df = new DecimalFormat("#.00");
        String result = df.format(Double.parseDouble(newValue + ""));
        tvStakeMoney.setText(newValue + "");
        tvWin.setText("Place Bet ₦" + newValue);

        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));

        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(newValue + "");
        // After a quick amount, the next digit key appends to this value.
        firstDigit = false;

        boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
        if (loginFlag) {
            // With a cached login, coupons are requested again at the new stake. Without one the
            // login screen opens, but the entered stake stays.
            unitStakea = Double.valueOf(newValue);
            getCouponAvailableList(newValue, unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * Applies one keypad key. The first key after the sheet opens replaces the stake. A point is
     * added only if none is present, and digits stop once there are two decimals. While the
     * numeric stake is 0, a stake of "0" or "00" is replaced rather than extended. Afterwards it
     * re-requests coupons, refreshes the submit state, and re-syncs inputStringAdd and
     * inputStringValue from the text.
     */
    public void setNum(TextView dig) {
        String newValue = dig.getText().toString().trim();
        // A key whose trimmed label is "Done" is treated as the decimal point.
        if (newValue.equals("Done")) {
            newValue = ".";
        }
        DecimalFormat df = new DecimalFormat("#.00");

        if (firstDigit) {//第一次输入
            tvStakeMoney.setText(newValue);
            tvWin.setText("Place Bet ₦" + newValue);
            tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newValue) * odds));
        } else {
            // "12" followed by a point becomes "12."; a second point is ignored because the text
            // already contains one.
            if (newValue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {//输入为.，且尚无.
                String s = tvStakeMoney.getText().toString();

                s += ".";

                tvStakeMoney.setText(s);
                tvWin.setText("Place Bet ₦" + s);
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(s) * odds));
            } else if (!newValue.equals(".")) {//输入不为.
                String s = tvStakeMoney.getText().toString();

                if (inputStringAdd > 0.00) {
                    // "12.5" plus 3 gives "12.53", but "12.53" plus 4 stays "12.53" because the
                    // part after the point already has two characters. A text ending in the point,
                    // such as "12.", takes the digit.
                    if (s.contains(".") && !s.endsWith(".")) {//点后有两位，不再添加
                        String[] ix = tvStakeMoney.getText().toString().split("\\.");
                        if (ix[1].length() < 2) {
                            s += newValue;
                        }
                    } else {
                        s += newValue;
                    }
                    tvStakeMoney.setText("" + s);
                    tvWin.setText("Place Bet ₦" + s);
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(s) * odds));
                } else if (s.contains(".") && !s.endsWith(".")) {//点后有两位，不再添加
                    String[] ix = tvStakeMoney.getText().toString().split("\\.");
                    if (ix[1].length() < 2) {
                        s += newValue;
                        tvStakeMoney.setText(s);
                        tvWin.setText("Place Bet ₦" + s);
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(s) * odds));
                    } else {
                        tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(s) * odds));
                        tvStakeMoney.setText(s);
                        tvWin.setText("Place Bet ₦" + s);
                    }
                } else {
                    String newDig;
                    // Zero stake: "0" plus 7 becomes "7", but "0." plus 5 becomes "0.5", because
                    // only an exact "0" or "00" is replaced.
                    if (s.equals("0") || s.equals("00")) {
                        newDig = newValue;
                    } else {
                        newDig = s + newValue;
                    }
                    tvStakeMoney.setText(newDig);
                    tvWin.setText("Place Bet ₦" + newDig);
                    tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(newDig) * odds));
                }
            }
        }

        boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
        if (loginFlag) {
            try {
                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
            } catch (Exception e) {
                unitStakea = 0.00;
            }
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
        firstDigit = false;

        // Re-synced from the text so the zero checks above and the sMin comparison see the typed
        // value; "12." parses to 12.0.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());

        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append(tvStakeMoney.getText().toString().trim() + "");
    }

    /**
     * Removes the last character of the stake, so "12.5" becomes "12." and then "12". An emptied
     * stake clears the return and place-bet labels and counts as 0. Coupons are requested again
     * and the submit state refreshed even when there was nothing to delete.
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
            if (inputStringValue.toString().trim().contains("\\.") == false) {
                isClickPoint = false;
            }
            if (tvStakeMoney.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }

        boolean loginFlag = !StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG));
        if (loginFlag) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

        setllBetBackground();
    }

    /**
     * Posts request 4 with one single bet: the stake, the cached OddsChange setting, and one bet
     * option holding optionType, oddsFormat 1, odds and marketId. When a coupon is chosen, the
     * coupon, stake, bonus, ts and sign values travel as a JSON string under relatedId.
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> betSlipList = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();

        paramsListData.put("oddsChange", ACache.get(getContext()).getAsInt("OddsChange", 1));
        // Android's JSONObject.put removes a key whose value is null, so fields not yet filled are
        // absent from this JSON rather than written as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("couponId", couponId);
            jsonObject.put("stakeAmount", stakeAmount);
            jsonObject.put("bonusAmount", bonusAmount);
            jsonObject.put("couponAmount", couponAmount);
            jsonObject.put("ts", ts);//时间戳
            jsonObject.put("sign", sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();

        // relatedId is attached only when couponId is non-empty, so a bet without a coupon sends
        // no signature.
        if (!StringUtils.isEmpty(couponId)) {
            paramsListData.put("relatedId", json);
        }
        paramsListData.put("unitStake", unitStake);
        betSlipList.add(paramsListData);

        List<Map<String, Object>> betOptionList = new ArrayList<>();
        Map<String, Object> paramsladdBetOptionListmsListData = new HashMap<>();
        Map<String, Object> buyMatchList = new HashMap<>();
        paramsladdBetOptionListmsListData.put("optionType", optionType);
        paramsladdBetOptionListmsListData.put("oddsFormat", 1);
        paramsladdBetOptionListmsListData.put("odds", odds);
        paramsladdBetOptionListmsListData.put("marketId", marketId);//盘口id
        betOptionList.add(paramsladdBetOptionListmsListData);
        paramsListData.put("betOptionList", betOptionList);
        params.put("singleBetList", betSlipList);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);//货币ID
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    /**
     * Finds the views of the fragment layout; setView and changeDataUI depend on these being set.
     */
    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        dataMode = view.findViewById(R.id.dataMode);
        llNoData = view.findViewById(R.id.llNoData);
        ivNoDataIcon = (ImageView) view.findViewById(R.id.ivNoDataIcon);
        tvNoDataInfo = (TextView) view.findViewById(R.id.tvNoDataInfo);
        tvNoDataInfoBottom = (TextView) view.findViewById(R.id.tvNoDataInfoBottom);
        recyclerViewLive = view.findViewById(R.id.recyclerViewLive);

        liveMode = view.findViewById(R.id.liveMode);
        liveRecyclerView = view.findViewById(R.id.liveRecyclerView);
        tvClearLive = view.findViewById(R.id.tvClearLive);
        resultMode = view.findViewById(R.id.resultMode);
        resultRecyclerView = view.findViewById(R.id.resultRecyclerView);
        tvClearResult = view.findViewById(R.id.tvClearResult);
    }

    /**
     * Last type received from RefreshFavouritesChoiceEvent.
     */
    private int type = 1;

    /**
     * RefreshFavouritesChoiceEvent stores its type. SwitchHorEvent re-reads the display setting
     * and rebuilds the fallback adapter. RefreshFavEvent reloads the favourites chain from the
     * start.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof RefreshFavouritesChoiceEvent) {
            type = ((RefreshFavouritesChoiceEvent) event).getType();
        } else if (event instanceof SwitchHorEvent) {
            if (ACache.get(getContext()).getAsInt("handicapDisplayType", 1) == 1) {
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        } else if (event instanceof RefreshFavEvent) {
            getFavMatchList();
        }
    }

    /**
     * Replaces the fallback list's adapter with a new PopularHorAdapter or PopularAdapter over
     * competitionList and wires its market-tap, media and row listeners. The market-tap handler
     * prepares the bet the same way the favourite lists do, but indexes competitionList with the
     * record index from leftName.
     */
    void showStyle(boolean isHor) {
        if (isHor) {
            myHorAdapter = new PopularHorAdapter(getContext(), competitionList);

            recyclerViewLive.setAdapter(myHorAdapter);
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
                        recordsDataTemp = null;

                        // Cloned from competitionList, the list this adapter draws.
                        recordsDataTemp = (RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();

                        List<MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }

                        // Read before the stamping loop rewrites the getOp() ids, as in the
                        // favourite lists.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();

                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }

                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                        for (MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                        }
                                    }
                                }
                            }
                        }
                        // As in the favourite lists, coupons and a bonus are requested at stake
                        // "0", and the request 3 reply opens the sheet.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                    }
                });

                myHorAdapter.setmOnItemLiveClickListener(new PopularHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        if (competitionList.get(i).getVs() != null && competitionList.get(i).getVs().isHave()) {
                            startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(i).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(i).getLg().getLurl())
                                    .putExtra("name", competitionList.get(i).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(i).getId() + "")
                                    .putExtra("beginTime", competitionList.get(i).getBt())
                                    .putExtra("isCollect", competitionList.get(i).isCollect()));
                        } else {
                            // Unlike the favourite lists, a record without a getAs() entry is
                            // caught here, and the tap does nothing.
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(i).getAs().get(0) + "");
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(i).getId() + "");
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                myHorAdapter.setmOnItemClickListener(new PopularHorAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent i = new Intent(getActivity(), SportDetailActivity.class);
                        i.putExtra("matchId", (competitionList.get(position).getId()) + "");
                        startActivity(i);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean loginFlag = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (loginFlag) {
                            if (FfSportApplication.matchList.contains(String.valueOf(competitionList.get(position).getId()))) {
                                removeMatchFav(String.valueOf(competitionList.get(position).getId()));
                            } else {
                                addMatchToFav(String.valueOf(competitionList.get(position).getId()), competitionList.get(position).getBt());
                            }
                            competitionList.get(position).setCollect(!competitionList.get(position).isCollect());
                            // isHor is read when the tap happens. showStyle always builds the
                            // adapter that matches it, so the adapter that was tapped is the one
                            // redrawn.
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
            // Vertical variant, wired with the same listeners as the horizontal one.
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
                        recordsDataTemp = null;

                        // Cloned from competitionList; unlike the horizontal variant, matchId is
                        // taken only from the clone.
                        recordsDataTemp = (RecordsData) deepClone(competitionList.get(recordPosition));
                        matchId = recordsDataTemp.getId();

                        List<MksData> mksDataList = new ArrayList<>();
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
                                        for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                        for (MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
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

                myAdapter.setmOnItemLiveClickListener(new PopularAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int i) {
                        if (competitionList.get(i).getVs() != null && competitionList.get(i).getVs().isHave()) {
                            startActivity(new Intent(requireContext(), FullScreenVideoActivity.class)
                                    .putExtra("streamPath", competitionList.get(i).getVs().getM3u8SD())
                                    .putExtra("icon", competitionList.get(i).getLg().getLurl())
                                    .putExtra("name", competitionList.get(i).getLg().getNa())
                                    .putExtra("matchId", competitionList.get(i).getId() + "")
                                    .putExtra("beginTime", competitionList.get(i).getBt())
                                    .putExtra("isCollect", competitionList.get(i).isCollect()));
                        } else {
                            try {
                                Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                                intent.putExtra("urlPath", competitionList.get(i).getAs().get(0) + "");
                                intent.putExtra("curMode", 2);
                                intent.putExtra("matchId", competitionList.get(i).getId() + "");
                                startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                myAdapter.setmOnItemClickListener(new PopularAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent i = new Intent(getActivity(), SportDetailActivity.class);
                        i.putExtra("matchId", (competitionList.get(position).getId()) + "");
                        startActivity(i);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        boolean loginFlag = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (loginFlag) {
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
