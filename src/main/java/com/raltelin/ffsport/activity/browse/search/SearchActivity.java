/*
 * Searches matches by keyword, shows the user's recent or hot search keys as removable tags, and
 * lets the user place a single bet on a result through a dialog with its own stake keypad and
 * coupon list. Each server call goes through post with a numeric request id, and every response
 * comes back to onSuccess, which branches on that id: 11 loads key tags, 1 loads matches, 3 loads
 * the chosen market's live limits and opens the bet dialog, 555 and 666 refresh coupon and bonus
 * figures, 4 places the bet and 5 polls its status. Tapping an option in the result list clones
 * that match into recordsDataTemp and stores indexes and ids in fields that the dialog, keypad and
 * submit handler read later. The dialog's view fields are only assigned once
 * showSinglePassPopWindows or showSinglePassSucessPopWindows has inflated a layout. Login state
 * comes from the ACache login flag, and cached balance plus wallet bonus fill the header.
 */
package com.raltelin.ffsport.activity.browse.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.AccAbonusCalcData;
import com.raltelin.ffsport.activity.browse.adapter.SearchAdapter;
import com.raltelin.ffsport.activity.browse.adapter.SearchHorAdapter;
import com.raltelin.ffsport.activity.browse.bean.DefaultData;
import com.raltelin.ffsport.activity.browse.bean.KeyListData;
import com.raltelin.ffsport.activity.browse.bean.SearchData;
import com.raltelin.ffsport.activity.browse.search.dialog.SearchDeleteDialog;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.RegisterActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.login.bean.WalletBean;
import com.raltelin.ffsport.activity.popular.adapter.CounponAvailableItemAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularAdapter;
import com.raltelin.ffsport.activity.popular.adapter.PopularHorAdapter;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineData;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineRequestData;
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.activity.popular.bean.CouponAvailableListData;
import com.raltelin.ffsport.activity.popular.bean.DataData;
import com.raltelin.ffsport.activity.popular.bean.OpData;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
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
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.event.RefreshFavouritesMatchEvent;
import com.raltelin.ffsport.event.RefreshLoginEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.event.SwitchHorEvent;
import com.raltelin.ffsport.utils.ListSort;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.MD5Util;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.view.SinglePassDialogView;
import com.raltelin.ffsport.welcome.FbUrlData;
import com.raltelin.ffsport.widget.ClearButtonEditText;
import com.raltelin.ffsport.widget.CustomToast;
import com.raltelin.ffsport.widget.FlowLayout;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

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

/**
 * Neither post, toast, getActivity nor the isShowDialog flag is declared here, so they come from
 * BaseUiActivity, which also routes responses to onSuccess and onFail.
 */
public class SearchActivity extends BaseUiActivity {
    @BindView(R.id.et_search_text)
    ClearButtonEditText et_search_text;
    @BindView(R.id.iv_icon_delete)
    TextView iv_icon_delete;
    @BindView(R.id.search_flow_layout)
    FlowLayout search_flow_layout;
    @BindView(R.id.rl_search_no_data)
    RelativeLayout rl_search_no_data;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the last response to request 11; the search box's action handler reads it to redraw or
     * hide the tags when a query is too short.
     */
    KeyListData keyListData;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tvSearchTips)
    TextView tvSearchTips;
    @BindView(R.id.tv_market_cart)
    TextView tv_search_cancel;
    @BindView(R.id.tv_no_search)
    TextView tv_no_search;
    /**
     * Shimmer placeholder shown over the result list when a key tag is tapped; onSuccess hides it
     * once matches arrive for request 1.
     */
    SkeletonScreen skeletonScreen;
    /**
     * Request ids passed to post: 1 is the match search, 3 the market line lookup, 4 the single
     * bet, 6 the access token URL fetch; onSuccess dispatches on these values.
     */
    public static final int FROM_TYPE1 = 1;
    public static final int FROM_TYPE2 = 2;
    public static final int FROM_TYPE3 = 3;
    public static final int FROM_TYPE4 = 4;
    public static final int FROM_TYPE6 = 6;
    private LayoutInflater mInflater;
    /**
     * Page number sent with every coupon list request; it stays 1 in this class.
     */
    private int currentPage = 1;
    private int pageSize = 50;//可获取的优惠券的列表(单关娱乐场)
    /**
     * Coupons shown in the dialog; their check flags persist across refreshes because the
     * couponUsage 2 branch of onSuccess copies the flag by id from this list.
     */
    private List<CouponAvailableListData.DataData.ItemsData> itemsDataList = new ArrayList<>();
    /**
     * Text mirror of the stake box; deleteAppendData trims its last character, and setNum and
     * inputAppendData reset it to the box's current text.
     */
    private StringBuffer inputStringValue = new StringBuffer();//投注金额
    private int mposition = 0;//选中的子集position，即玩法投注详情position
    private int mmposition = 0;//选中的子子集position，即玩法投注详情position
    /**
     * Index of the chosen match in searchData's list, parsed from the adapter's leftName argument.
     */
    private int recordPosition = 0;//左侧的position
    /**
     * Every option of the cloned match, flattened across groups and markets; used as a fallback
     * for the dialog's labels when the indexed lookup fails.
     */
    List<SearchData.DataData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();
    private boolean isClickPoint = false;//是否点击"."
    /**
     * Numeric value of the stake; setllBetBackground enables the submit button only when this
     * reaches sMin.
     */
    private double inputStringAdd = 0;//投注金额(手动double)
    private boolean firstDigit = true;//是否是第一次键盘输入金额
    /**
     * matchId, marketId and optionType are set when a result option is tapped and read by the
     * dialog, the bet slip save and the single bet request.
     */
    int matchId;
    int marketId;
    int optionType;
    int relatedId;
    private boolean isShowKeyBoard = false;//是否显示了键盘
    boolean isreserve = false;
    /**
     * Stake parsed from tvStakeMoney, falling back to 0.0 when the text does not parse; it is sent
     * to the coupon lookup and used as the bet's unit stake.
     */
    private double unitStakea = 0;
    private String wf = "";
    /**
     * The stake dialog; showSinglePassPopWindows reuses it while it is still showing instead of
     * creating a second one.
     */
    SinglePassDialogView dialogView;
    BaseBean baseBean;
    /**
     * Response to request 3; its first bms entry supplies odds, minimum and maximum stake, sale
     * state (ss) and the au flag the dialog and submit handler check.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;
    /**
     * Polling timer for the placed bet's status; stopTimerPop cancels and nulls it, so
     * startTimerPopState builds a fresh one each time because a cancelled java.util.Timer cannot
     * be scheduled again.
     */
    private Timer timerPop = new Timer();
    private TimerTask timerTaskPop;
    /**
     * Odds of the chosen option, taken from the first bms option of request 3; stake times this
     * value gives the return shown in the dialog.
     */
    double odds;
    /**
     * Stake used by the success dialog to compute total and winnings, set from the stake box when
     * the bet is submitted.
     */
    double unitStake;
    /**
     * Last response to request 555; the coupon click handler and setCounponDefault read bonus,
     * afterAmount and item values from it.
     */
    private CouponAvailableListData couponAvailableListData;
    /**
     * True for the horizontal result layout; set from the cached handicapDisplayType, where 1
     * selects horizontal.
     */
    private boolean isHor = false;
    SearchData searchData;
    /**
     * Option taps reset this to 1 and coupon taps set it to 2; the 555 branch of onSuccess
     * rebuilds the coupon list only when it is 1.
     */
    private int couponUsage = 1;//1.不使用 2.使用
    SelfBean selfBean;
    /**
     * userId, couponId, stakeAmount, bonusAmount and couponAmount are filled from the 555 response
     * and the stake box, then feed both getSign and the relatedId JSON in singlePass, so they must
     * be current before submit.
     */
    String userId;
    String couponId;
    String stakeAmount;
    String bonusAmount;
    String couponAmount;
    String ts;
    /**
     * Appended after the sorted key value pairs in getSign before hashing; changing it changes
     * every signature the server receives.
     */
    String Secret = "SIGN_SECRET_PLACEHOLDER";
    String sign;
    /**
     * Deep copy of the chosen match, edited in place when an option is tapped so the list's own
     * data stays untouched.
     */
    SearchData.DataData recordsDataTemp;
    /**
     * Last potential bonus text, two decimals, set by the 666 response.
     */
    private String bonusStr = "";
    private double isWin = 0;
    /**
     * Minimum stake from the first bms entry of request 3; compared with inputStringAdd to enable
     * submit.
     */
    private double sMin = 0;

    /**
     * Binds views and listeners, asks for the key list, configures the result list and sets the
     * header by login state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound by ButterKnife before ListenerHelper and setListener run, since both
        // attach to bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        hideToolbar();
        ButterKnife.bind(this);
        // Clicks on these three views arrive in onClick below.
        ListenerHelper.bindOnCLickListener(this, tvLogin, llRegister, llMoney);
        setListener();
        // Request 11; the response draws the key tags through initData.
        getKeyList();
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Adds 20 pixels below each result card.
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;//在每个item的底部设置间距
            }
        };
        recyclerView.addItemDecoration(decoration);
        // A non-empty login flag means logged in: login and register hide and the balance shows,
        // e.g. cached "1234.5" becomes "1234.50" with the locale's decimal mark.
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            llRegister.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
            llMoney.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(ACache.get(this).getAsString("balance"))) {
                tvMoney.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(this).getAsString("balance"))));
            }
        } else {
            llRegister.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠券列表(可用和可用兑换)
     */
    void getCouponAvailableList(String amount, double unitStake, int marketId, int optionType, double odds) {
        // Posts request 555 for usable coupons, first firing accabonusCalc with the same amount
        // and odds so the potential bonus refreshes in step. isShowDialog is cleared so no loading
        // dialog appears, since each keypad press calls this.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();//参数
        params.put("amount", amount);
        params.put("scenario", "bet");
        params.put("current", currentPage);
        params.put("pageSize", pageSize);
        params.put("couponUsage", couponUsage);//1.不使用 2.使用
        // A coupon id is sent only while couponUsage is 2; with 1 the server chooses without one.
        if (couponUsage == 2) {
            params.put("couponId", couponId);
        }
        accabonusCalc(amount, unitStake, marketId, optionType, odds);
        // The odds list always carries one entry, the single option's odds in format 1.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> ListData = new HashMap<>();
        ListData.put("betOdds", odds);
        ListData.put("oddsFormat", 1);
        list.add(ListData);
        params.put("odds", list);
        post(555, URLConfig.availableAndBonusList, params, CouponAvailableListData.class);
    }

    /**
     * 计算复式串关奖金
     */
    void accabonusCalc(String amount, double unitStake, int marketId, int optionType, double odds) {
        // Posts request 666 with the stake, the cached account's currency when an account is
        // cached, and the one odds entry; the reply sets tvPotentialBonus.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();//参数
        params.put("amount", amount);
        SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            params.put("currency", selfBean.getCurrency());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> ListData = new HashMap<>();
        ListData.put("betOdds", odds);
        ListData.put("oddsFormat", 1);
        list.add(ListData);
        params.put("odds", list);
        post(666, URLConfig.accabonusCalc, params, AccAbonusCalcData.class);
    }

    /**
     * Redraws the key tags from a key list response and chooses between the tag view and the
     * result list. Each tag's close icon removes it and posts keyRemove, and tapping its text
     * starts a search for that key.
     */
    private void initData(KeyListData list) {
        search_flow_layout.setVisibility(View.VISIBLE);
        rl_search_no_data.setVisibility(View.VISIBLE);
        //列表形式
        mInflater = LayoutInflater.from(this);
        // Old tags are removed first so repeated calls do not stack duplicates.
        search_flow_layout.removeAllViews();
        iv_icon_delete.setBackground(getDrawable(R.color.color_F5F5F7));
        // Label shows the key count, e.g. three keys give "Clear Search（3）".
        iv_icon_delete.setText("Clear Search（" + list.getData().getList().size() + "）");
        // Existing results win: the list stays visible and the tags hide; with none, the tags and
        // the empty state show.
        if (searchData != null && searchData.getData() != null && !ListUtils.isEmpty(searchData.getData())) {
            search_flow_layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            rl_search_no_data.setVisibility(View.GONE);
        } else {
            search_flow_layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            rl_search_no_data.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < list.getData().getList().size(); i++) {
            LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.search_hot_label, search_flow_layout, false);
            TextView tvInfo = linearLayout.findViewById(R.id.tvInfo);
            ImageView ivClear = linearLayout.findViewById(R.id.ivClear);
            tvInfo.setText(list.getData().getList().get(i));
            // The key is read once per iteration so each listener below keeps its own tag's text.
            String str = tvInfo.getText().toString();
            // The view is removed at once; keyRemove (request 10) then reloads the list on
            // success, which redraws the tags.
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除
                    search_flow_layout.removeView(linearLayout);
                    keyRemove(str);
                }
            });
            tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The skeleton uses the same item layout as the current display mode and
                        // shows 10 placeholder rows until onSuccess hides it.
                        if (isHor) {
                            PopularHorAdapter adapter = new PopularHorAdapter();
                            skeletonScreen = Skeleton.bind(recyclerView)
                                    .adapter(adapter)
                                    .shimmer(true)
                                    .angle(20)
                                    .frozen(false)
                                    .duration(1200)
                                    .count(10)
                                    .load(R.layout.sport_item_hor)
                                    .show();
                        } else {
                            PopularAdapter adapter = new PopularAdapter();
                            skeletonScreen = Skeleton.bind(recyclerView)
                                    .adapter(adapter)
                                    .shimmer(true)
                                    .angle(20)
                                    .frozen(false)
                                    .duration(1200)
                                    .count(10)
                                    .load(R.layout.sport_item)
                                    .show();
                        }

                        // Filling the box lets the token refresh path (request 6) rerun the same
                        // search from its text.
                        et_search_text.setText(str);
                        keyAdd(str);
                        // keyAdd (request 8) reloads the key list on success, so the tapped key
                        // moves into the history.
                        getCompetitionList(str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            search_flow_layout.addView(linearLayout);
        }
    }

    //从fb按关键字查询赛事
    void getCompetitionList(String searchName) {
        // Posts request 1 with the keyword, cached language and odds type, defaulting to 1.
        Map<String, Object> params = new HashMap<>();//参数
        params.put("recommend", searchName);
        params.put("languageType", ACache.get(this).getAsString("Language"));
        params.put("oddsType", ACache.get(this).getAsInt("OddsType", 1));
        post(FROM_TYPE1, FBURLConfig.queryMatchByRecommend, params, SearchData.class);
    }

    /**
     * Wires the clear-history button, the search box's clear icon and its keyboard search action.
     */
    public void setListener() {
        iv_icon_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出弹出框
                SearchDeleteDialog dialog = new SearchDeleteDialog(SearchActivity.this);
                // Confirming clears every key on the server (request 9, which reloads the list)
                // and hides the tags and empty state immediately.
                dialog.setOnSelectListener(new SearchDeleteDialog.onSelectListener() {
                    @Override
                    public void onSelect(String str) {
                        //清除
                        keyClear();
                        search_flow_layout.setVisibility(View.GONE);
                        rl_search_no_data.setVisibility(View.GONE);
                        et_search_text.setText("");
                    }
                });
                dialog.show();
            }
        });
        // When the box reports a clear with isClear true, the screen closes.
        et_search_text.setOnClearListener(new ClearButtonEditText.OnClearListener() {
            @Override
            public void setOnClickListener(boolean isClear) {
                if (isClear) {
                    finish();
                }
            }
        });
        et_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Handles the keyboard search key, or Enter from a hardware keyboard, which
                // arrives as ACTION_UNSPECIFIED with a key event. Queries shorter than 3
                // characters are refused: "ab" shows the tip, while "abc" is recorded and
                // searched.
                if (i == EditorInfo.IME_ACTION_SEARCH || (i == EditorInfo.IME_ACTION_UNSPECIFIED && keyEvent != null)) {
                    if (TextUtils.isEmpty(textView.getText().toString()) || textView.getText().toString().length() < 3) {
                        tvSearchTips.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // keyListData is the last request 11 response; an empty history hides both
                        // tag views.
                        if (ListUtils.isEmpty(keyListData.getData().getList())) {
                            search_flow_layout.setVisibility(View.GONE);
                            rl_search_no_data.setVisibility(View.GONE);
                            et_search_text.setText("");
                        } else {
                            // Nulling searchData makes initData show the tags instead of old
                            // results.
                            searchData = null;
                            recyclerView.setVisibility(View.GONE);
                            initData(keyListData);//查询历史
                        }
                    } else {
                        //查询
                        tvSearchTips.setVisibility(View.GONE);
                        // Records the key (request 8) and searches (request 1); the two responses
                        // arrive independently.
                        keyAdd(textView.getText().toString());
                        getCompetitionList(textView.getText().toString());
                    }
                    // Returning true consumes the action so the keyboard does not run its default
                    // behaviour.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        // Match search: on code 0 with matches, results replace the tags; on code 0 with none, the
        // empty state shows.
        if (requestId == FROM_TYPE1) {
            searchData = (SearchData) result.getDataFormat();
            if (searchData != null && searchData.getCode() == 0) {
                if (!ListUtils.isEmpty(searchData.getData())) {
                    search_flow_layout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_search_no_data.setVisibility(View.GONE);
                    tvSearchTips.setVisibility(View.GONE);
                    // Only a tapped key shows the skeleton; a typed search has none to hide.
                    if (skeletonScreen != null) {
                        skeletonScreen.hide();
                    }
                    // Preferred order of market group names, applied to every match's group list
                    // by ListSort before showStyle builds the adapter.
                    List<String> listStr = new ArrayList<>();
                    listStr.add("1x2");
                    listStr.add("Over/Under");
                    listStr.add("Over/under");
                    listStr.add("Double Chance");
                    for (SearchData.DataData r : searchData.getData()) {
                        ListSort.setListOrderSearch(listStr, r.getMg());
                    }
                    // Builds a fresh adapter in the current mode each time results arrive.
                    showStyle(isHor);
                } else {
                    search_flow_layout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    rl_search_no_data.setVisibility(View.VISIBLE);
                }
            }
            // This code triggers getFbUrl (request 6), whose success caches the new base URL and
            // token and reruns the search.
            if (searchData != null && searchData.getCode() == 14010) {
                //没有访问token
                getFbUrl();
            }
        } else if (requestId == FROM_TYPE3) {
            // The match id is stamped on the response because the bet slip save later copies it
            // from here.
            batchBetMatchMarketOfJumpLineData = (BatchBetMatchMarketOfJumpLineData) result.getDataFormat();
            if (batchBetMatchMarketOfJumpLineData != null) batchBetMatchMarketOfJumpLineData.setMatchId(matchId);
            // An ss of -1 on the first bms entry means the market is not on sale, so no dialog
            // opens; otherwise its option odds become the stake multiplier and the dialog opens.
            if (batchBetMatchMarketOfJumpLineData != null && batchBetMatchMarketOfJumpLineData.getData() != null && !ListUtils.isEmpty(batchBetMatchMarketOfJumpLineData.getData().getBms()) && batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() != -1) {
                odds = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd();
                //展示弹窗
                showSinglePassPopWindows();
            } else {
                //未开售
                toast("The event is not on sale");
            }
        } else if (requestId == FROM_TYPE4) {
            // Bet placement: code 0 opens the status dialog, which starts polling; any other code
            // shows the server's message.
            singlePassData = (SinglePassData) result.getDataFormat();
            if (singlePassData != null && singlePassData.getCode() == 0) {
                showSinglePassSucessPopWindows(singlePassData);
            } else if (singlePassData != null) {
                CustomToast.makeText(getActivity(), singlePassData.getMessage(), Toast.LENGTH_SHORT, Gravity.CENTER).show();
            }
        } else if (requestId == 5) {
            // Polling reply for the placed order: status 0 and 1 keep the timer running, while 2,
            // 3, 4 and any other value stop it. tvTzState and the icon exist because polling only
            // starts after the status dialog is inflated.
            StakeOrderStatusData stakeOrderStatusData = (StakeOrderStatusData) result.getDataFormat();
            if (stakeOrderStatusData != null && stakeOrderStatusData.getData() != null && stakeOrderStatusData.getCode() == 0) {
                if (stakeOrderStatusData.getData().get(0).getSt() == 0) {
                    tvTzState.setText("Created...");
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 1) {
                    tvTzState.setText("Confirming...");
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getDrawable(R.drawable.tz_succes_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 2) {
                    tvTzState.setText("Rejected...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 3) {
                    tvTzState.setText("Canceled...");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getDrawable(R.drawable.tz_faile_icon));
                } else if (stakeOrderStatusData.getData().get(0).getSt() == 4) {
                    tvTzState.setText("Bet Placed successfully");
                    stopTimerPop();
                    tvTzFaileName.setVisibility(View.GONE);
                    ivTzState.setBackground(getDrawable(R.drawable.tz_succes_icon));
                } else {
                    tvTzState.setText("Settled...");
                    stopTimerPop();
                }
                // Posted on every successful poll, not only on final states.
                EventBus.getDefault().post(new GotoLoginEvent());
            } else if (stakeOrderStatusData != null) {
                toast(stakeOrderStatusData.getMessage());
            }
        } else if (requestId == FROM_TYPE6) {
            // Unlike the other branches this reads result.getData(); the cached virtualUrl,
            // fbBaseUrl and fbToken are stored before the search repeats with the box's text.
            FbUrlData fbUrlData = (FbUrlData) result.getData();
            if (fbUrlData != null) {
                ACache.get(getActivity()).put("virtualUrl", fbUrlData.getVirtualUrl());
                ACache.get(SearchActivity.this).put("fbBaseUrl", fbUrlData.getBaseUrl());
                ACache.get(SearchActivity.this).put("fbToken", fbUrlData.getToken());
                getCompetitionList(et_search_text.getText().toString());
            }
        } else if (requestId == 11) {
            // Key list: an empty list hides the tags and empties the box, otherwise initData draws
            // them.
            keyListData = (KeyListData) result.getDataFormat();
            if (keyListData != null && keyListData.getCode() == 0) {
                if (ListUtils.isEmpty(keyListData.getData().getList())) {
                    search_flow_layout.setVisibility(View.GONE);
                    rl_search_no_data.setVisibility(View.GONE);
                    et_search_text.setText("");
                } else {
                    initData(keyListData);
                }
            }
        } else if (requestId == 9) {
            // Clear-all reply (request 9) is parsed as StakeOrderStatusData; success reloads the
            // key list.
            StakeOrderStatusData clearData = (StakeOrderStatusData) result.getDataFormat();
            if (clearData != null && clearData.getCode() == 0) {
                getKeyList();
            }
        } else if (requestId == 8 || requestId == 10) {
            // Add and remove key replies both reload the key list on success so the tags match the
            // server.
            DefaultData data = (DefaultData) result.getDataFormat();
            if (data != null && data.getCode() == 0) {
                getKeyList();
            }
        } else if (requestId == 13) {
            // Favourite add (13) and remove (14) share handling: success broadcasts
            // RefreshFavouritesMatchEvent, failure toasts a non-empty message.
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
        } else if (requestId == 111) {
            // Account reply: caches the first wallet's balance, broadcasts the data, then shows
            // balance plus the bonus from the selfBean field, e.g. 100 and "5" give "105.0"; any
            // parse or null failure shows "0".
            SelfData selfData = (SelfData) result.getDataFormat();
            if (selfData != null && selfData.getCode() == 0) {
                if (!ListUtils.isEmpty(selfData.getData().getWalletList())) {
                    ACache.get(this).put("balance", "" + selfData.getData().getWalletList().get(0).getBalance());
                }
                RefreshSelfEvent refreshSelfEvent = new RefreshSelfEvent();
                refreshSelfEvent.setSelfBean(selfData);
                EventBus.getDefault().post(refreshSelfEvent);
                if (!StringUtils.isEmpty(ACache.get(this).getAsString("balance"))) {
                    try {
                        tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(this).getAsString("balance")) + Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                    } catch (Exception e) {
                        tvMoney.setText("0");
                    }
                }
            }
        } else if (requestId == 555) {
            // Coupon reply (request 555). With couponUsage 1 the coupon list is rebuilt and a
            // default chosen; with 2 the list is kept and only the amounts and the discount line
            // refresh from the new reply.
            couponAvailableListData = (CouponAvailableListData) result.getDataFormat();
            if (couponUsage == 1) {
                itemsDataList.clear();
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    itemsDataList.addAll(couponAvailableListData.getData().getItems());
                    // The dialog's coupon views may not exist yet, e.g. when an option tap asks
                    // for coupons before request 3 opens the dialog; the items are kept and the
                    // rest waits.
                    if (recyclerViewCoupon == null) {
                        return;
                    }
                    recyclerViewCoupon.setVisibility(View.VISIBLE);
                    tvCouponBottomInfo.setVisibility(View.VISIBLE);
                    llNoDataCoupon.setVisibility(View.GONE);
                    tvCouponBum.setText("Available Coupon（" + itemsDataList.size() + "）");
                    CounponAvailableItemAdapter counponAvailableItemAdapter = new CounponAvailableItemAdapter(this, itemsDataList);
                    // When no coupon is checked the first is preselected: type 1 uses its value as
                    // the amount, other types a percentage of the stake, e.g. stake 200 and value
                    // 10 give "20.0".
                    int check = 0;
                    for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                        if (itemsData.isCheck()) {
                            check++;
                        }
                    }
                    if (check == 0) {
                        itemsDataList.get(0).setCheck(true);
                        //默认使用第一个优惠券
                        couponId = itemsDataList.get(0).getId() + "";
                        if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                            couponAmount = itemsDataList.get(0).getMainValue();
                        } else {
                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                        }
                        setCounponDefault();
                    }
                    // Bonus is shown only when present and not "0"; the cost part becomes
                    // bonusAmount, which getSign and singlePass send.
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tvBonus.setText("-\u20A6 " + couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("\u20A6 " + couponAvailableListData.getData().getBonus());
                            bonusAmount = couponAvailableListData.getData().getCostBonus();
                        }
                    }
                    SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = "" + selfBean.getId();
                    }
                    // Snapshot of the stake text used for signing; it must match what the user
                    // sees when submitting.
                    stakeAmount = tvStakeMoney.getText().toString();
                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewCoupon.setLayoutManager(linearLayoutManager);
                    recyclerViewCoupon.setAdapter(counponAvailableItemAdapter);
                    counponAvailableItemAdapter.setOnItemsClickListener(new CounponAvailableItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Tapping a checked coupon unchecks it; tapping another unchecks all
                            // and checks it, so at most one is checked. couponId becomes "" when
                            // none is, then coupons are requested again under couponUsage 2.
                            couponUsage = 2;//1.不使用 2.使用
                            couponAmount = itemsDataList.get(position).getMainValue();
                            //重新请求一次，拿到新的优惠券
                            if (itemsDataList.get(position).isCheck()) {
                                itemsDataList.get(position).setCheck(false);
                            } else {
                                for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                    itemsData.setCheck(false);
                                }
                                itemsDataList.get(position).setCheck(true);
                            }
                            // Counts checked coupons, which after the toggle above is 0 or 1.
                            int checkedIndex = 0;
                            for (CouponAvailableListData.DataData.ItemsData itemsData : itemsDataList) {
                                if (itemsData.isCheck()) {
                                    checkedIndex++;
                                }
                            }
                            if (checkedIndex == 0) {
                                //不使用优惠券
                                couponId = "";
                            } else {
                                couponId = itemsDataList.get(position).getId() + "";
                            }
                            // A stake text that does not parse counts as 0.0 for the refresh.
                            try {
                                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                            } catch (Exception e) {
                                unitStakea = 0.0;
                            }
                            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
                            // afterAmount still comes from the previous reply, because the refresh
                            // just sent has not answered; "#.00" turns 150 into "150.00" and 0.5
                            // into ".50".
                            if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                                DecimalFormat df = new DecimalFormat("#.00");
                                String str = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
                                tvWin.setText("Place Bet ₦" + str);
                            }
                            counponAvailableItemAdapter.notifyDataSetChanged();
                            // The coupon value is struck through; type 1 shows its value, other
                            // types a stake percentage.
                            if (itemsDataList.get(position).isCheck()) {
                                tv_win_zk.setVisibility(View.VISIBLE);
                                tv_win_zk_info.setVisibility(View.VISIBLE);
                                tv_win_zk.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                                if (itemsDataList.get(position).getType() == 1) {
                                    //本金可用
                                    tv_win_zk.setText("\u20A6 " + itemsDataList.get(position).getMainValue());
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
                                    //折扣率
                                    try {
                                        // Percentage coupon: stake 200 and value 15 give 30.0;
                                        // parse failures leave the previous texts.
                                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100 + "";
                                        tv_win_zk.setText("\u20A6 " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(position).getMainValue()) / 100);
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
                } else {
                    // No coupons: id and amount clear so nothing coupon-related is signed or sent;
                    // views are touched only if the dialog exists.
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
                // Refresh after a coupon tap: amounts come from the first item of the new reply,
                // and its check flag is copied by id from itemsDataList so the discount line
                // follows the user's choice.
                if (couponAvailableListData != null && couponAvailableListData.getData() != null && !ListUtils.isEmpty(couponAvailableListData.getData().getItems())) {
                    if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                        couponAmount = itemsDataList.get(0).getMainValue();
                    } else {
                        couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                    }
                    //显示投注界面金额
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
                        if (!couponAvailableListData.getData().getBonus().equals("0")) {
                            tvBonus.setText("-\u20A6 " + couponAvailableListData.getData().getCostBonus());
                            tvBonusTotal.setText("\u20A6 " + couponAvailableListData.getData().getBonus());
                            bonusAmount = couponAvailableListData.getData().getCostBonus();
                        }
                    }
                    SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                    if (selfBean != null) {
                        userId = "" + selfBean.getId();
                    }
                    stakeAmount = tvStakeMoney.getText().toString();
                    if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
                        DecimalFormat df = new DecimalFormat("#.00");
                        String str = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
                        tvWin.setText("Place Bet ₦" + str);
                    }
                    // Matching is by id, so a first item missing from itemsDataList keeps whatever
                    // flag the reply gave it.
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
                            tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                            if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                                //本金可用
                                tv_win_zk.setText("\u20A6 " + couponAvailableListData.getData().getItems().get(0).getMainValue());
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
                                //折扣率
                                try {
                                    couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                                    tv_win_zk.setText("\u20A6 " + Double.parseDouble(tvStakeMoney.getText().toString()) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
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
                        // Unchecked first item: the discount line hides and its text clears.
                        tv_win_zk.setText("");
                        tv_win_zk_info.setVisibility(View.GONE);
                    }
                } else {
                    // Empty reply under couponUsage 2 clears the coupon id and amount.
                    couponId = "";
                    couponAmount = "";
                    tv_win_zk.setText("");
                    tv_win_zk_info.setVisibility(View.GONE);
                }
            }
        } else if (requestId == 666) {
            // Potential bonus reply (request 666): amount formatted to two decimals, e.g. "12.5"
            // becomes "12.50", shown and kept in bonusStr; skipped while tvPotentialBonus is null.
            AccAbonusCalcData accAbonusCalcData = (AccAbonusCalcData) result.getDataFormat();
            if (accAbonusCalcData != null && tvPotentialBonus != null && accAbonusCalcData.getData() != null && !StringUtils.isEmpty(accAbonusCalcData.getData().getAmount())) {
                String str = StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f", Double.parseDouble(accAbonusCalcData.getData().getAmount())));
                tvPotentialBonus.setText("\u20A6 " + str);
                bonusStr = str;
            }
        }
    }

    /**
     * 收藏赛事
     */
    private void addMatchToFav(String matchId, long beginTime) {
        // Posts request 13 to add the match as a favourite with its begin time; the match is
        // marked as not virtual.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("beginTime", beginTime);
        params.put("IsVirtual", false);
        post(13, URLConfig.addMatchToFav, params, BaseBean.class);
    }

    /**
     * 取消收藏赛事
     */
    private void removeMatchFav(String matchId) {
        // Posts request 14 to remove the favourite.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("mId", matchId);
        params.put("IsVirtual", false);
        post(14, URLConfig.removeMatchFav, params, BaseBean.class);
    }

    /**
     * 获取fburl
     */
    void getFbUrl() {
        // Posts request 6 for a fresh access token and base URL; the reply caches them and reruns
        // the search.
        Map<String, Object> params = new HashMap<>();//参数
        params.put("gameId", "1");
        post(FROM_TYPE6, URLConfig.accessToken, params, FbUrlData.class, true, "");
    }

    /**
     * Copies a match through a Java serialization round trip so later edits touch only the copy.
     * Every nested type must be Serializable; otherwise writeObject throws an IOException, which
     * is caught, and an empty DataData is returned.
     */
    public Object deepClone(SearchData.DataData recordsData) {
        ByteArrayOutputStream bo = null;
        try {
            bo = new ByteArrayOutputStream();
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
        return new SearchData.DataData();
    }

    /**
     * Last bet reply; the polling task reads the first order id from it.
     */
    SinglePassData singlePassData;

    /**
     * Starts polling request 5 for the first order of singlePassData, first after 1 second and
     * then every second.
     */
    private void startTimerPopState() {
        // Stopping first cancels any earlier timer, so only one poll loop runs.
        stopTimerPop();
        if (timerPop == null) {
            timerPop = new Timer();
        }
        if (timerTaskPop == null) {
            timerTaskPop = new TimerTask() {
                @Override
                public void run() {
                    getStakeOrderStatus(singlePassData.getData().get(0).getId());
                }
            };
        }
        if (timerPop != null && timerTaskPop != null)
            timerPop.schedule(timerTaskPop, 1000, 1000);// 开始计时 ,每隔1秒执行一次。
    }

    /**
     * Cancels the timer and drops both timer and task so the next start builds new ones; called
     * when a final status arrives and on destroy.
     */
    private void stopTimerPop() {
        if (timerPop != null) {
            timerPop.cancel();
            timerPop = null;
        }

        if (timerTaskPop != null) {
            timerTaskPop = null;
        }
    }

    /*
    获取订单的状态和盈赢状态等
     */
    void getStakeOrderStatus(String orderIds) {
        // Posts request 5 with a one-element order id list.
        Map<String, Object> params = new HashMap<>();//参数
        List<String> listData = new ArrayList<>();
        listData.add(orderIds);
        params.put("orderIds", listData);
        post(5, FBURLConfig.getStakeOrderStatus, params, StakeOrderStatusData.class);
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        toast(result.getErrorMsg());
    }

    /**
     * 搜索记录添加
     */
    void keyAdd(String gameId) {
        // Posts request 8 to record a searched key; success reloads the key list.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();//参数
        params.put("key", gameId);
        post(8, URLConfig.keyAdd, params, DefaultData.class);
    }

    /**
     * 搜索记录清空
     */
    void keyClear() {
        // Posts request 9 with no parameters to clear all keys.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();//参数
        post(9, URLConfig.keyClear, params, StakeOrderStatusData.class);
    }

    /**
     * 搜索记录删除
     */
    void keyRemove(String gameId) {
        // Posts request 10 to remove one key.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();//参数
        params.put("key", gameId);
        post(10, URLConfig.keyRemove, params, DefaultData.class);
    }

    /**
     * 搜索历史列表
     */
    void getKeyList() {
        // Asks for keys with request 11: logged-in users get their recent keys, others the hot
        // keys, both drawn by the same handler.
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();//参数
        if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            //登陆后的搜索历史
            post(11, URLConfig.recentKeyList, params, KeyListData.class);
        } else {
            //登陆前的搜索历史
            post(11, URLConfig.hotKeyList, params, KeyListData.class);
        }
    }

    /**
     * Dialog views found with findViewById when a dialog is built; they stay null until then, so
     * code touching them checks for null or runs after a dialog.
     */
    private TextView tvMoneyPop, tvInfo, tvInfoSucess, tvBod, tv_bod_Sucess, tvInfoTeam, tvInfoTeamSucess, tvStakeReturn, tvTzState, tvTzFaileName,
            tvTotalMoney, tvTotalMoneyType, tvWinMoney, tvWinMoneyType, tvWinMoneyNum, tvContinue, tvSubmit, tvPotentialBonus/*潜在奖金(复式串关)*/;
    private ImageView ivTzState;

    /**
     * Shows the bet status dialog, then fills it from the bet reply and the cloned match. With a
     * valid reply it labels the selection, odds, match, balance and first order status, shows
     * winnings as odds × stake − stake, e.g. 2.5 and 100 give "150.00", and starts polling.
     */
    private void showSinglePassSucessPopWindows(SinglePassData singlePassData) {
        View windowView;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowView = inflater.inflate(R.layout.pop_tz_success, null);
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
        // This local dialog shadows the dialogView field, so the two buttons below close this
        // dialog, not the stake dialog.
        SinglePassDialogView dialogView = new SinglePassDialogView(this, windowView, false);
        dialogView.show();
        if (singlePassData == null || singlePassData.getData() == null || singlePassData.getCode() != 0) {
            //数据异常
        } else {
            try {
                // Flattens all markets of all groups; mposition indexes this flat list and
                // mmposition the option within that market, and a mismatch throws and leaves the
                // label unset.
                List<SearchData.DataData.MgData.MksData> mksDataList = new ArrayList<>();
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
            if (!StringUtils.isEmpty(ACache.get(this).getAsString("balance"))) {
                tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(this).getAsString("balance"))));
            }
            // Same mapping as the polling handler, but without stopping a timer, since polling
            // starts just below.
            if (singlePassData.getData().get(0).getSt() == 0) {
                tvTzState.setText("Created...");
            } else if (singlePassData.getData().get(0).getSt() == 1) {
                tvTzState.setText("Confirming...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getDrawable(R.drawable.tz_succes_icon));
            } else if (singlePassData.getData().get(0).getSt() == 2) {
                tvTzState.setText("Rejected...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData().get(0).getSt() == 3) {
                tvTzState.setText("Canceled...");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getDrawable(R.drawable.tz_faile_icon));
            } else if (singlePassData.getData().get(0).getSt() == 4) {
                tvTzState.setText("Bet Placed successfully");
                tvTzFaileName.setVisibility(View.GONE);
                ivTzState.setBackground(getDrawable(R.drawable.tz_succes_icon));
            } else {
                tvTzState.setText("Settled...");
            }
            DecimalFormat df = new DecimalFormat("#.00");
            // Profit excludes the stake itself, e.g. odds 1.8 and stake 50 give "40.00".
            tvWinMoneyNum.setText(df.format(odds * unitStake - unitStake));
            tvTotalMoney.setText(df.format(unitStake));
            //开始刷新订单状态
            startTimerPopState();
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogView != null) {
                    dialogView.dismiss();
                }
            }
        });
        // Continue closes this screen and broadcasts GotoBetEvent.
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
     * 投注单添加
     */
    void addBetShip(String gameId, int matc, int match, String hTName, String aTName, long beginTime, int marketTag, String marketName) {
        //有些接口需要弹加载框，有些不需要
        isShowDialog = false;
        // Posts request 7 adding the match's market to the server bet slip with team names, begin
        // time and market name; marketTag carries the option type given by the caller.
        Map<String, Object> params = new HashMap<>();//参数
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
     * Keypad and stake dialog views, assigned each time showSinglePassPopWindows inflates its
     * layout.
     */
    private LinearLayout llKeyboard, llTopAccount, llBet, llStakeBottom, llSubmit, llTop, llAddBet, llStake, llPromo, llStakeInfo;
    private TextView one, two, three, four, five, six, seven, eight, nine, zero, zerozero, tv50, tv100,
            tv500, tv1000, tvClear, deleteBtn, tvStakeMoney, tvBalance, tvStakeLimit, tvStake, tvPromo, tvAddBetTxt;
    private TextView done;
    private LinearLayout deleteLayout;

    /**
     * 展示单关投注弹窗
     */
    private void showSinglePassPopWindows() {
        // Resets keypad state so a new dialog starts with an empty stake. Then inflates the
        // keyboard layout, shows a dialog unless one is already showing, and wires its views from
        // the cloned match and the request 3 reply.
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());
        View windowView;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowView = inflater.inflate(R.layout.keyboard, null);
        if (dialogView == null || !dialogView.isShowing()) {
            dialogView = new SinglePassDialogView(this, windowView, false);
            dialogView.show();
        }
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
        llAddBet = windowView.findViewById(R.id.llAddBet);
        llStakeBottom = windowView.findViewById(R.id.llStakeBottom);
        tvAddBetTxt = windowView.findViewById(R.id.tvAddBetTxt);
        llTop = windowView.findViewById(R.id.llTop);
        llSubmit = windowView.findViewById(R.id.ll_submit);
        tvCouponBum = windowView.findViewById(R.id.tvCouponBum);
        tvWin = windowView.findViewById(R.id.tv_win);
        tvBonus = windowView.findViewById(R.id.tvBonus);
        tvBonusTotal = windowView.findViewById(R.id.tvBonusTotal);
        tv_win_zk_info = windowView.findViewById(R.id.tv_win_zk_info);
        tv_win_zk = windowView.findViewById(R.id.tv_win_zk);
        // Labels the selection with its market name and option, odds to two decimals, e.g. 1.8
        // gives "@1.80"; an index failure falls back to the flat option list at mposition.
        try {
            List<SearchData.DataData.MgData.MksData> mksDataList = new ArrayList<>();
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
        tvInfoTeam.setText(recordsDataTemp.getNm());
        if (!StringUtils.isEmpty(ACache.get(this).getAsString("balance"))) {
            tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(this).getAsString("balance"))));
        }
        // The minimum stake gate for setllBetBackground comes from the first bms entry.
        sMin = batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin();
        // Top account area: logged-in users close the dialog and leave for top-up, others go to
        // login.
        llTopAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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
        //判断购物车是否有相同订单
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        // LitePal.findAll with eager loading reads the local slip; any saved record with this
        // match id changes the add button's text.
        if (lineData != null && lineData.size() > 0) {
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }
        // Add to bet slip: requires login, rejects a match already saved locally and allows only
        // markets whose first bms au is 1. It then posts request 7, saves the request record plus
        // one BmsData and OpData copy per bms entry locally and broadcasts AccumulatorEvent.
        llAddBet.setOnClickListener(new View.OnClickListener() {//加入投注单
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(getActivity()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    //判断购物车是否有相同
                    List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    // A duplicate returns before the dismiss below, so the dialog stays open with
                    // the toast.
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
                            List<SearchData.DataData.MgData.MksData> mksDataList = new ArrayList<>();
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                                for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                    if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                        mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                    }
                                }
                            }
                            // marketId here is the market's own id, replacing the option id set by
                            // the list tap.
                            marketId = mksDataList.get(mposition).getId();//填玩法id
                            // Team names come from the first two ts entries of the original match
                            // at recordPosition; any index or null failure aborts the save.
                            addBetShip(listItemItemDataTemp.get(mposition).getId() + "", matchId, marketId, searchData.getData().get(recordPosition).getTs().get(0).getNa(), searchData.getData().get(recordPosition).getTs().get(1).getNa(), searchData.getData().get(recordPosition).getBt(), optionType, mksDataList.get(mposition).getMgNm());
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        toast("Already added to bet slip");
                        // 添加订单缓存到本地数据库
                        BatchBetMatchMarketOfJumpLineRequestData batchBetMatchMarketOfJumpLineRequestData = new BatchBetMatchMarketOfJumpLineRequestData();
                        batchBetMatchMarketOfJumpLineRequestData.setMarketId(marketId);
                        batchBetMatchMarketOfJumpLineRequestData.setMatchId(matchId);
                        batchBetMatchMarketOfJumpLineRequestData.setOptionType(optionType);
                        batchBetMatchMarketOfJumpLineRequestData.setCheck(true);
                        batchBetMatchMarketOfJumpLineRequestData.save();
                        BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineDataSql = new BatchBetMatchMarketOfJumpLineData();
                        DataData dataData = new DataData();
                        batchBetMatchMarketOfJumpLineDataSql.setMatchId(batchBetMatchMarketOfJumpLineData.getMatchId());
                        batchBetMatchMarketOfJumpLineDataSql.setWf(wf);
                        batchBetMatchMarketOfJumpLineDataSql.setMarketId(marketId);
                        List<BmsData> bmsDataList = new ArrayList<>();
                        for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                            BmsData bmsData = new BmsData();
                            bmsData.setMarketId(marketId);
                            bmsData.setMatchId(matchId);
                            bmsData.setOptionType(optionType);
                            // Each bms copy gets a fresh OpData filled field by field from the
                            // reply's option when one exists.
                            OpData opData2 = new OpData();
                            bmsData.setOp(opData2);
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
        // Tapping the stake box toggles the keypad's visibility.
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
        // Wires the keypad and sets the submit button's initial state from the stake, which is 0
        // here.
        initALLDig();
        tvStakeLimit.setText(batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - " + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");
        // Stake and promo tabs swap backgrounds, text colors and which panel shows; the promo tab
        // requires login.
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
        llPromo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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

    private RelativeLayout llCoupon;
    private EditText etCoupon;
    private RecyclerView recyclerViewCoupon;
    private LinearLayout llNoDataCoupon;
    private TextView tvCouponBet, tvCouponBum;
    private TextView tvWin, tvBonus, tvBonusTotal;
    TextView tv_win_zk, tv_win_zk_info;
    private TextView tvCouponBottomInfo;

    void setllBetBackground() {
        // Re-wires the submit button from the current stake: at or above sMin it is enabled with
        // the bet handler, below it disabled with an empty handler. With sMin 10, a stake of 9.5
        // stays disabled and 10 enables it; called after every stake change.
        if (inputStringAdd >= sMin) {
            llSubmit.setClickable(true);
            llSubmit.setBackgroundResource(R.drawable.btn_enable_main_r25);
            llSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断余额
                    ts = System.currentTimeMillis() / 1000 + "";//time秒级
                    // ts is in seconds and the signature is computed before the checks below, from
                    // the coupon fields set by the last 555 reply.
                    try {
                        sign = getSign();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        // Market gone off sale since request 3 blocks the bet.
                        if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                            toast("Not yet on sale");
                            return;
                        }
                        if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                            toast("The bet amount must be greater than 0");
                            return;
                        } else {
                            try {
                                unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                            } catch (Exception e) {
                                unitStakea = 0.0;
                            }
                        }
                        // unitStake feeds the status dialog's figures; the stake text was checked
                        // non-empty just above.
                        unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());
                        // A stake above the cached balance closes the stake dialog and offers a
                        // deposit that leaves this screen.
                        if (unitStakea > Double.valueOf(StringUtils.replaceNullToZero(ACache.get(SearchActivity.this).getAsString("balance")))) {
                            dialogView.dismiss();
                            new AppDialog.Builder(SearchActivity.this)
                                    .setContent("Balance Insufficient")
                                    .setContentInfo("Balance in your account insufficient to place this bet.")
                                    .setLeftText("Later")
                                    .setRightText("Deposit")
                                    .setRightClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBus.getDefault().post(new GotoTopUpAccountEvent());
                                            finish();
                                            dialogView.dismiss();
                                        }
                                    })
                                    .setLeftClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogView.dismiss();
                                        }
                                    })
                                    .build()
                                    .show();
                            return;
                        }
                        // Bounds are inclusive: a stake equal to smin or smax passes on to
                        // singlePass.
                        if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin()) {
                            toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                            return;
                        } else if (Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax()) {
                            toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                            return;
                        } else {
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
     * Attaches keypad handlers: digit keys go to setNum, quick amount keys add to the stake
     * through inputAppendData, the delete key and its area go to deleteAppendData and done hides
     * the keypad.
     */
    private void initALLDig() {
        setllBetBackground();
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the stake, texts and mirror, asks for coupons with an empty amount
                // when logged in and disables submit.
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvWin.setText("Place Bet ");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());
                if (!StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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

    private void inputAppendData(TextView digBtn) {
        // Adds the quick amount to the running stake, e.g. 50 then 100 gives 150.0, shown as
        // "150"; a fractional total such as 62.5 keeps its decimals.
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        inputStringAdd += newdata;
        String newValue = "0";
        // Whole totals drop the trailing ".0" so the box shows an integer.
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] s = String.valueOf(inputStringAdd).split("\\.");
            newValue = s[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        DecimalFormat df = new DecimalFormat("#.00");
        df.format(Double.parseDouble("" + newValue));
        tvStakeMoney.setText("" + newValue);
        tvWin.setText("Place Bet ₦" + newValue);
        // Return is stake times odds, e.g. 150 at 1.8 gives "270.00".
        tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(newValue) * odds));
        //清除键盘输入缓存
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + newValue);
        // Later digit keys append to this total instead of replacing it.
        firstDigit = false;
        if (!StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = Double.valueOf(newValue);
            getCouponAvailableList(newValue, unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * 键盘输入投注金额
     */
    public void setNum(TextView n) {
        // Applies one keypad key to the stake text. The first key after a reset replaces the text;
        // later keys append with at most two decimals and one decimal point. Afterwards the
        // numeric stake, text mirror, coupon lookup and submit state all follow the new text.
        String strValue = n.getText().toString().trim();
        // A key labelled Done is read as the decimal point.
        if (strValue.equals("Done")) {
            strValue = ".";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        String newValue;
        if (firstDigit) {
            tvStakeMoney.setText(strValue);
            tvWin.setText("Place Bet ₦" + strValue);
            tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(strValue) * odds));
        } else {
            // A second decimal point is ignored, so "12.5" stays "12.5".
            if (strValue.equals(".")) {
                if (!tvStakeMoney.getText().toString().contains(".")) {
                    newValue = tvStakeMoney.getText().toString();
                    newValue = newValue + ".";
                    tvStakeMoney.setText(newValue);
                    tvWin.setText("Place Bet ₦" + newValue);
                    tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(newValue) * odds));
                }
            } else if (!strValue.equals(".")) {
                newValue = tvStakeMoney.getText().toString();
                // With a positive stake digits append, but once two decimals exist they are
                // dropped, e.g. "12.34" plus "5" stays "12.34" while "12." plus "5" gives "12.5".
                if (inputStringAdd > 0) {
                    if (newValue.contains(".") && !newValue.endsWith(".")) {
                        String[] s = tvStakeMoney.getText().toString().split("\\.");
                        if (s[1].length() < 2) {
                            newValue = newValue + strValue;
                        }
                    } else {
                        newValue = newValue + strValue;
                    }
                    tvStakeMoney.setText("" + newValue);
                    tvWin.setText("Place Bet ₦" + newValue);
                    tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(newValue) * odds));
                } else {
                    //第一个不为0，后面可以有0存在
                    if (!newValue.contains(".") || newValue.endsWith(".")) {
                        // With a zero stake a lone "0" or "00" is replaced rather than extended,
                        // e.g. "0" plus "7" gives "7", so no leading zeros build up.
                        if (!newValue.equals("0") && !newValue.equals("00")) {
                            //第一个数不是零
                            newValue = newValue + strValue;
                            tvStakeMoney.setText(newValue);
                            tvWin.setText("Place Bet ₦" + newValue);
                            tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(newValue) * odds));
                        } else { //点不存在，数字是0替换赋值
                            tvStakeMoney.setText(strValue);
                            tvWin.setText("Place Bet ₦" + strValue);
                            tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(strValue) * odds));
                        }
                    } else {
                        // Same two-decimal limit as above for a zero stake that already has a
                        // decimal part.
                        String[] s = tvStakeMoney.getText().toString().split("\\.");
                        if (s[1].length() < 2) {
                            newValue = newValue + strValue;
                            tvStakeMoney.setText(newValue);
                            tvWin.setText("Place Bet ₦" + newValue);
                            tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(newValue) * odds));
                        } else {
                            tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(newValue) * odds));
                            tvStakeMoney.setText(newValue);
                            tvWin.setText("Place Bet ₦" + newValue);
                        }
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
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
        // The stake is reparsed from the box, so inputStringAdd always matches what is shown.
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + tvStakeMoney.getText().toString().trim());
        setllBetBackground();
    }

    /**
     * 删除键盘数字
     */
    private void deleteAppendData() {
        // Deletes the last character, e.g. "12.5" becomes "12." then "12"; an empty result shows
        // "₦ " as the return and sets the stake to 0.
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());
            tvStakeMoney.setText(inputStringValue.toString().trim());
            tvWin.setText("Place Bet ₦" + inputStringValue.toString().trim());
            if (StringUtils.isEmpty(inputStringValue.toString().trim())) {
                tvStakeReturn.setText("\u20A6 ");
                tvWin.setText("Place Bet ");
            } else {
                DecimalFormat df = new DecimalFormat("#.00");
                tvStakeReturn.setText("\u20A6 " + df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));
            }
            if (!inputStringValue.toString().trim().contains("\\.")) {
                isClickPoint = false;
            }
            // Recomputes the stake from the trimmed text; Java parses "12." as 12.0.
            if (tvStakeMoney.getText().toString().trim().isEmpty()) {
                inputStringAdd = Double.parseDouble("0");
            } else {
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
            }
        }
        // Coupon lookup and submit state follow the new stake even when the mirror was already
        // empty.
        if (!StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
            unitStakea = inputStringAdd;
            getCouponAvailableList(tvStakeMoney.getText().toString().trim(), unitStakea, marketId, optionType, odds);
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
        setllBetBackground();
    }

    /**
     * 单注投注
     */
    void singlePass(double unitStake, int marketId, int optionType, double odds,
                    int relatedId, boolean isreserve) {
        // Builds the single bet body: one singleBetList entry with the odds change preference,
        // unit stake and one option (type, odds in format 1, market id), plus language and
        // currency id 20, then posts request 4.
        Map<String, Object> params = new HashMap<>();//参数
        List<Map<String, Object>> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("oddsChange", ACache.get(this).getAsInt("OddsChange", 1));
        //订单信息
        JSONObject jsonObject = new JSONObject();
        // Collects the signed coupon fields in the same order-independent set getSign hashed, with
        // the signature alongside.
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
        String params10 = jsonObject.toString();
        // The coupon JSON travels as relatedId only when a coupon is chosen; without one the entry
        // carries just stake and option.
        if (!StringUtils.isEmpty(couponId)) {
            paramsListData.put("relatedId", params10);
        }
        paramsListData.put("unitStake", unitStake);
        listData.add(paramsListData);
        List<Map<String, Object>> listData2 = new ArrayList<>();
        Map<String, Object> paramsListData2 = new HashMap<>();
        Map<String, Object> paramsListData3 = new HashMap<>();

        paramsListData2.put("optionType", optionType);
        paramsListData2.put("oddsFormat", 1);
        paramsListData2.put("odds", odds);
        paramsListData2.put("marketId", marketId);
        listData2.add(paramsListData2);
        paramsListData.put("betOptionList", listData2);
        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(SearchActivity.this).getAsString("Language"));
        params.put("currencyId", 20);
        post(FROM_TYPE4, FBURLConfig.singlePass, params, SinglePassData.class);
    }

    /**
     * Posts request 3 for one match and market with type as given by the list, without series
     * selection; its reply opens the stake dialog.
     */
    void batchBetMatchMarketOfJumpLine(int type, int matchId, int marketId) {
        Map<String, Object> params = new HashMap<>();//参数
        List<Map<String, Object>> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<>();
        paramsListData.put("type", type);//列表数字
        paramsListData.put("matchId", matchId);
        paramsListData.put("marketId", marketId);
        listData.add(paramsListData);
        params.put("betMatchMarketList", listData);
        params.put("isSelectSeries", false);
        params.put("languageType", ACache.get(SearchActivity.this).getAsString("Language"));
        params.put("currencyId", 20);
        post(FROM_TYPE3, FBURLConfig.batchBetMatchMarketOfJumpLine, params, BatchBetMatchMarketOfJumpLineData.class);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Header clicks: balance leaves for top-up, register and login open their screens.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_money:
                EventBus.getDefault().post(new GotoTopUpAccountEvent());
                finish();
                break;
            case R.id.ll_register:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
        }
    }


    /**
     * 生命周期
     */
    @Override
    public void onResume() {
        // Rereads the display mode on every resume; it takes effect the next time showStyle builds
        // the list.
        super.onResume();
        if (ACache.get(this).getAsInt("handicapDisplayType", 1) == 1) {
            isHor = true;
        } else {
            isHor = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops polling before the screen goes, so the timer thread stops posting status requests
        // each second.
        stopTimerPop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 监听事件
     */
    @Override
    public void onMessageEvent(Object event) {
        // Keeps the header in step with app-wide events and rebuilds results when the display mode
        // changes.
        super.onMessageEvent(event);
        // Login refresh: the header follows the login flag, and a non-empty account shows cached
        // balance plus its first wallet bonus, "0" on any failure.
        if (event instanceof RefreshLoginEvent) {
            SelfBean selfBean = ((RefreshLoginEvent) event).getSelfBean();
            if (!StringUtils.isEmpty(ACache.get(this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                llRegister.setVisibility(View.GONE);
                tvLogin.setVisibility(View.GONE);
                llMoney.setVisibility(View.VISIBLE);
                if (selfBean != null && !StringUtils.isEmpty(selfBean.getAccount())) {
                    try {
                        tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(this).getAsString("balance")) + Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                    } catch (Exception e) {
                        tvMoney.setText("0");
                    }
                }
            } else {
                llRegister.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.VISIBLE);
                llMoney.setVisibility(View.GONE);
            }
        } else if (event instanceof LogOutEvent) {
            // Logout shows login and register again.
            llRegister.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);
        } else if (event instanceof RefreshSelfEvent) {
            // Account refresh reloads selfBean from the cache first, so the header's bonus comes
            // from the cached account rather than the event.
            if (((RefreshSelfEvent) event).getSelfBean() != null) {
                if (!ListUtils.isEmpty(((RefreshSelfEvent) event).getSelfBean().getData().getWalletList())) {
                    StringUtils.replaceNullToZero(String.format(Locale.getDefault(), "%.2f", ((RefreshSelfEvent) event).getSelfBean().getData().getWalletList().get(0).getBalance()));
                }
                selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
                try {
                    tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(this).getAsString("balance")) + Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                } catch (Exception e) {
                    tvMoney.setText("0");
                }
            }
        } else if (event instanceof SwitchHorEvent) {
            // Mode switch rebuilds the adapter; it assumes results exist since showStyle reads
            // searchData.
            if (ACache.get(this).getAsInt("handicapDisplayType", 1) == 1) {
                isHor = true;
            } else {
                isHor = false;
            }
            showStyle(isHor);
        }
    }

    private SearchHorAdapter myHorAdapter;

    /**
     * 按横版/竖版展示搜索结果
     */
    void showStyle(boolean isHor) {
        // Builds a horizontal or vertical adapter over the current results and attaches the same
        // four behaviours to each: live tap, option tap, card tap and favourite toggle.
        if (isHor) {//横版
            myHorAdapter = new SearchHorAdapter(this, searchData.getData());
            recyclerView.setAdapter(myHorAdapter);
            // A live tap opens full-screen video when a stream exists, otherwise the detail screen
            // using the match's first as entry.
            if (myHorAdapter != null) {
                //item点击事件
                myHorAdapter.setmOnItemLiveClickListener(new SearchHorAdapter.OnItemLiveClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (searchData.getData().get(position).getVs() != null && searchData.getData().get(position).getVs().isHave()) {
                            startActivity(new Intent(SearchActivity.this, FullScreenVideoActivity.class)
                                    .putExtra("streamPath", searchData.getData().get(position).getVs().getM3u8SD())//直播流
                                    .putExtra("icon", searchData.getData().get(position).getLg().getLurl())
                                    .putExtra("name", searchData.getData().get(position).getLg().getNa())
                                    .putExtra("matchId", searchData.getData().get(position).getId() + "")
                                    .putExtra("beginTime", searchData.getData().get(position).getBt())
                                    .putExtra("isCollect", searchData.getData().get(position).isCollect())//收藏
                            );
                        } else {
                            Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                            intent.putExtra("urlPath", "" + searchData.getData().get(position).getAs().get(0));
                            intent.putExtra("curMode", 2);
                            intent.putExtra("matchId", searchData.getData().get(position).getId() + "");
                            startActivity(intent);
                        }
                    }
                });
                //单关点击事件
                myHorAdapter.setOnItemSCClickListener(new SearchHorAdapter.OnItemSCClickListener() {
                    @Override
                    public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au,
                                            String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {
                        // Option tap prepares a bet: stores indexes and ids, resets coupon use to
                        // none, clones the match, asks for coupons with amount "0" and then
                        // requests the market line (request 3), whose reply opens the dialog.
                        marketId = marketIdadapter;
                        // leftName carries the match's list index as text.
                        recordPosition = Integer.parseInt(leftName);
                        mposition = position;
                        matchId = matchIdadapter;
                        optionType = type;
                        couponUsage = 1;
                        unitStake = unitStakea;
                        listItemItemDataTemp.clear();
                        mmposition = mpositionada;
                        // The clone keeps the edits below out of the list's data; matchId is then
                        // taken from the clone.
                        recordsDataTemp = (SearchData.DataData) deepClone(searchData.getData().get(recordPosition));
                        matchId = recordsDataTemp.getId();
                        List<SearchData.DataData.MgData.MksData> mksDataList = new ArrayList<>();
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                                }
                            }
                        }
                        // Reads the option id at [mposition][mmposition] before the loop below
                        // overwrites each option id with its market id.
                        marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();//填玩法id
                        // Stamps each option with its group name and its market's sale state, id
                        // and au flag, and flattens all options into listItemItemDataTemp for the
                        // dialog's fallback labels.
                        if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                            for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                                if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                    for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                        for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                            recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                        }
                                        listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                        for (SearchData.DataData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                            opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                            opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                            opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                        }
                                    }
                                }
                            }
                        }
                        // odds here is still whatever the last request 3 reply left; the new value
                        // arrives with the request below.
                        getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                        // The market id from the adapter, not the option id read above, is sent
                        // with the line lookup.
                        batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);

                    }
                });
                myHorAdapter.setmOnItemClickListener(new SearchHorAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("matchId", "" + searchData.getData().get(position).getId());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemCollect(int position) {
                        //收藏赛事
                        boolean loginFlag = !StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                        if (loginFlag) {
                            // Membership in the application's favourite list decides between
                            // removing and adding; the card's flag flips at once without waiting
                            // for the reply.
                            if (FfSportApplication.matchList.contains(String.valueOf(searchData.getData().get(position).getId()))) {
                                //取消收藏
                                removeMatchFav(String.valueOf(searchData.getData().get(position).getId()));
                            } else {
                                //收藏
                                addMatchToFav(String.valueOf(searchData.getData().get(position).getId()), searchData.getData().get(position).getBt());
                            }
                            searchData.getData().get(position).setCollect(!searchData.getData().get(position).isCollect());
                            myHorAdapter.notifyItemChanged(position);
                        } else {
                            toast("You haven't logged in yet, please log in first");
                        }
                    }
                });
            }
        } else {
            // Vertical mode mirrors the horizontal handlers on a SearchAdapter, which is attached
            // to the list after its listeners.
            SearchAdapter myAdapter = new SearchAdapter(this, searchData.getData());
            myAdapter.setmOnItemLiveClickListener(new SearchAdapter.OnItemLiveClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (searchData.getData().get(position).getVs() != null && searchData.getData().get(position).getVs().isHave()) {
                        startActivity(new Intent(SearchActivity.this, FullScreenVideoActivity.class)
                                .putExtra("streamPath", searchData.getData().get(position).getVs().getM3u8SD())//直播流
                                .putExtra("icon", searchData.getData().get(position).getLg().getLurl())
                                .putExtra("name", searchData.getData().get(position).getLg().getNa())
                                .putExtra("matchId", searchData.getData().get(position).getId() + "")
                                .putExtra("beginTime", searchData.getData().get(position).getBt())
                                .putExtra("isCollect", searchData.getData().get(position).isCollect())//收藏
                        );
                    } else {
                        Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                        intent.putExtra("urlPath", "" + searchData.getData().get(position).getAs().get(0));
                        intent.putExtra("curMode", 2);
                        intent.putExtra("matchId", searchData.getData().get(position).getId() + "");
                        startActivity(intent);
                    }
                }
            });
            //点击事件
            myAdapter.setOnItemSCClickListener(new SearchAdapter.OnItemSCClickListener() {
                // Same bet preparation as the horizontal option tap: indexes stored, match cloned,
                // options stamped and flattened, then coupons and line data requested.
                @Override
                public void onItemClick(int position, int type, int matchIdadapter, int marketIdadapter, int au,
                                        String leftName, String rightName, String titleNameAdapter, String infoNameAda, String wfadapter, int mpositionada) {
                    // As above, leftName holds the match index and marketId is later replaced by
                    // the selected option's id.
                    marketId = marketIdadapter;
                    recordPosition = Integer.parseInt(leftName);
                    mposition = position;
                    matchId = matchIdadapter;
                    optionType = type;
                    couponUsage = 1;
                    unitStake = unitStakea;
                    listItemItemDataTemp.clear();
                    mmposition = mpositionada;
                    recordsDataTemp = (SearchData.DataData) deepClone(searchData.getData().get(recordPosition));
                    matchId = recordsDataTemp.getId();
                    List<SearchData.DataData.MgData.MksData> mksDataList = new ArrayList<>();
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                        for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                mksDataList.addAll(recordsDataTemp.getMg().get(i).getMks());
                            }
                        }
                    }
                    // Must run before the stamping loop, which replaces option ids with market
                    // ids.
                    marketId = mksDataList.get(mposition).getOp().get(mmposition).getId();//填玩法id
                    // Group names and market fields are copied onto each option of the clone only.
                    if (!ListUtils.isEmpty(recordsDataTemp.getMg())) {
                        for (int i = 0; i < recordsDataTemp.getMg().size(); i++) {
                            if (!ListUtils.isEmpty(recordsDataTemp.getMg().get(i).getMks())) {
                                for (int j = 0; j < recordsDataTemp.getMg().get(i).getMks().size(); j++) {
                                    for (int z = 0; z < recordsDataTemp.getMg().get(i).getMks().get(j).getOp().size(); z++) {
                                        recordsDataTemp.getMg().get(i).getMks().get(j).getOp().get(z).setMgNm(recordsDataTemp.getMg().get(i).getNm());
                                    }
                                    listItemItemDataTemp.addAll(recordsDataTemp.getMg().get(i).getMks().get(j).getOp());
                                    for (SearchData.DataData.MgData.MksData.OpData opData : recordsDataTemp.getMg().get(i).getMks().get(j).getOp()) {
                                        opData.setSs(recordsDataTemp.getMg().get(i).getMks().get(j).getSs());
                                        opData.setId(recordsDataTemp.getMg().get(i).getMks().get(j).getId());
                                        opData.setAu(recordsDataTemp.getMg().get(i).getMks().get(j).getAu());
                                    }
                                }
                            }
                        }
                    }
                    //初始化该玩法的优惠券
                    getCouponAvailableList("0", unitStakea, marketId, optionType, odds);
                    //请求发起指数等数据
                    batchBetMatchMarketOfJumpLine(type, matchId, marketIdadapter);
                }
            });
            //监听item点击事件
            myAdapter.setmOnItemClickListener(new SearchAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), SportDetailActivity.class);
                    intent.putExtra("matchId", "" + searchData.getData().get(position).getId());
                    startActivity(intent);
                }

                @Override
                public void onItemCollect(int position) {
                    //收藏赛事
                    boolean loginFlag = !StringUtils.isEmpty(ACache.get(SearchActivity.this).getAsString(Constants.KEY_LOGIN_FLAG));
                    if (loginFlag) {
                        // The local flag flips regardless of the server reply; only a failed reply
                        // shows a toast.
                        if (FfSportApplication.matchList.contains(String.valueOf(searchData.getData().get(position).getId()))) {
                            //取消收藏
                            removeMatchFav(String.valueOf(searchData.getData().get(position).getId()));
                        } else {
                            //收藏
                            addMatchToFav(String.valueOf(searchData.getData().get(position).getId()), searchData.getData().get(position).getBt());
                        }
                        searchData.getData().get(position).setCollect(!searchData.getData().get(position).isCollect());
                        myAdapter.notifyItemChanged(position);
                    } else {
                        toast("You haven't logged in yet, please log in first");
                    }
                }
            });
            // Set after the listeners so the adapter has them before it binds rows.
            recyclerView.setAdapter(myAdapter);
        }
    }

    /*
    选中优惠券(复式串关)后展示金额
     */
    void setCounponDefault() {
        // Shows the figures for the preselected first coupon: bonus, signing fields, total after
        // discounts and the struck-through discount line. Called by the couponUsage 1 branch right
        // after it checks the first coupon.
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getBonus())) {
            if (!couponAvailableListData.getData().getBonus().equals("0")) {
                tvBonus.setText("-\u20A6 " + couponAvailableListData.getData().getCostBonus());
                tvBonusTotal.setText("\u20A6 " + couponAvailableListData.getData().getBonus());
                bonusAmount = couponAvailableListData.getData().getCostBonus();
            }
        }
        SelfBean selfBean = (SelfBean) ACache.get(this).getAsObject("accountLoginData");
        if (selfBean != null) {
            userId = "" + selfBean.getId();
        }
        stakeAmount = tvStakeMoney.getText().toString();
        //展示计算后的总金额
        if (!StringUtils.isEmpty(couponAvailableListData.getData().getAfterAmount())) {
            DecimalFormat df = new DecimalFormat("#.00");
            String str = df.format(Double.parseDouble("" + couponAvailableListData.getData().getAfterAmount()));
            tvWin.setText("Place Bet ₦" + str);
        }
        // Copies the check flag, matched by id, from the kept list to the reply's first item,
        // which decides whether the discount line shows.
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
                tv_win_zk.getPaint().setAntiAlias(true);//抗锯齿
                if (couponAvailableListData.getData().getItems().get(0).getType() == 1) {
                    //本金可用
                    tv_win_zk.setText("\u20A6 " + couponAvailableListData.getData().getItems().get(0).getMainValue());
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
                    //折扣率
                    if (tvStakeMoney != null) {
                        // An empty stake shows a discount of 0.0 and leaves couponAmount
                        // unchanged.
                        if (StringUtils.getNotNullString(tvStakeMoney.getText().toString()).length() > 0) {
                            couponAmount = Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100 + "";
                            tv_win_zk.setText("\u20A6 " + Double.parseDouble(StringUtils.replaceNullToZero(tvStakeMoney.getText().toString())) * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
                        } else {
                            tv_win_zk.setText("\u20A6 " + Double.parseDouble("0") * Double.parseDouble(couponAvailableListData.getData().getItems().get(0).getMainValue()) / 100);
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
            tv_win_zk.setText("");
            tv_win_zk_info.setVisibility(View.GONE);
        }
    }

    /*
    签名
     */
    String getSign() throws NoSuchAlgorithmException {
        // Signs the coupon fields: bonusAmount joins only when non-empty, and null values are
        // kept, which StringBuilder writes as "null".
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        data.put("couponId", couponId);
        data.put("stakeAmount", stakeAmount);
        if (!StringUtils.isEmpty(bonusAmount)) {
            data.put("bonusAmount", bonusAmount);
        }
        data.put("couponAmount", couponAmount);
        data.put("ts", ts);
        //升序排序
        TreeMap<String, String> sorted = new TreeMap<String, String>(data);
        // TreeMap orders keys alphabetically: bonusAmount, couponAmount, couponId, stakeAmount,
        // ts, userId. E.g. couponAmount "10", couponId "12", stakeAmount "100", ts "1000", userId
        // "7" give "couponAmount10couponId12stakeAmount100ts1000userId7".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        // The secret follows the last pair with no separator before hashing.
        sb.append(Secret);
        String ss = "" + sb;
        // The joined string is hashed by MD5Util.toLowerCaseMD5; singlePass sends the result as
        // sign inside relatedId.
        return MD5Util.toLowerCaseMD5(ss);
    }
}
