/*
 * Hosts three favourites pages in a swipeable pager and, on EventBus messages, either switches the
 * visible page or swaps the pager for a no-data panel whose icon and texts depend on the page
 * type. It also carries a single-bet stake flow. showSinglePassPopWindows inflates a keypad dialog
 * and labels it from listItemItemDataTemp, recordsDataTemp and the loaded market data. Key presses
 * go through setNum, inputAppendData and deleteAppendData, which share inputStringValue,
 * inputStringAdd and firstDigit to keep the stake text and the return label in step. The bet
 * button checks the stake against the first market entry's limits before singlePass posts request
 * id 4.
 */
package com.raltelin.ffsport.activity.popular.favourites;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineData;
import com.raltelin.ffsport.activity.popular.bean.BatchBetMatchMarketOfJumpLineRequestData;
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.activity.popular.bean.DataData;
import com.raltelin.ffsport.activity.popular.bean.OpData;
import com.raltelin.ffsport.activity.popular.bean.SinglePassData;
import com.raltelin.ffsport.activity.popular.favourites.events.PopularFavouritesEventsFragment;
import com.raltelin.ffsport.activity.popular.favourites.other.PopularFavouritesOtherFragment;
import com.raltelin.ffsport.activity.popular.favourites.viewed.PopularFavouritesViewedFragment;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.AccumulatorEvent;
import com.raltelin.ffsport.event.GotoTopUpAccountEvent;
import com.raltelin.ffsport.event.RefreshFavouritesChoiceEvent;
import com.raltelin.ffsport.event.RefreshFavouritesDataStateEvent;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.view.SinglePassDialogView;
import com.raltelin.ffsport.widget.CustomViewPager;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * description: 赛事收藏
 */
public class PopularFavouritesFragment extends BaseUiFragment {
    /**
     * Holds the three child pages; onMessageEvent hides it whenever a data-state event reports no
     * data.
     */
    private CustomViewPager viewPager;
    /**
     * 通 用 组 件 部 分
     */
    private LinearLayout llNoData;
    /**
     * The no-data panel's icon and two texts are rewritten per page type in onMessageEvent, so
     * they only hold meaningful content after such an event.
     */
    private ImageView ivNoDataIcon;
    private TextView tvNoDataInfo;
    private TextView tvNoDataInfoBottom;

    /**
     * 赛 事 列 表
     */
    private RecyclerView recyclerViewLive;

    /**
     * Built in initFragments in the fixed order events, other, viewed. The list index is the pager
     * index, which onMessageEvent targets with event types 1 to 3.
     */
    private List<BaseUiFragment> mFragments;
    private int currentPage = 1;
    private int pageSize = 50;


    /**
     * These coupon and stake views belong to the keypad layout, not the fragment layout. They are
     * bound only in showSinglePassPopWindows and stay null until it runs.
     */
    private RelativeLayout llCoupon;
    private LinearLayout llNoDataCoupon;
    private RecyclerView recyclerViewCoupon;
    private LinearLayout llStakeInfo;
    private LinearLayout llStakeBottom;
    private EditText etCoupon;
    private TextView tvCouponBet;
    private TextView tvCouponBottomInfo;
    private LinearLayout llBet;
    private TextView tvStakeMoney;
    private TextView tvStakeLimit;
    private TextView tvStakeBet;
    private TextView tvStake;
    private TextView tvPromo;

    private LinearLayout llStake;
    private LinearLayout llPromo;

    private TextView tvAddBetTxt;
    private LinearLayout llAddBet;


    /**
     * 键 盘 区 域 相 关
     */
    SinglePassDialogView dialogView;
    /**
     * Shows the potential return, which is always the stake times odds, formatted to two decimals.
     */
    private TextView tvStakeReturn;
    private LinearLayout llKeyboard;
    /**
     * Keypad keys bound from the dialog content. Digit keys feed setNum and the 50/100/500/1000
     * keys feed inputAppendData.
     */
    private TextView one, two, three, four, five, six, seven, eight, nine, zerozero, zero, done, tv50, tv100, tv500,
            tv1000, tvClear;

    private LinearLayout deleteLayout;
    private TextView deleteBtn;

    /**
     * showSinglePassPopWindows reads the entry at mposition, so the list must already hold that
     * index before the dialog opens.
     */
    List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> listItemItemDataTemp = new ArrayList<>();
    /**
     * Its name fills the team line of the dialog.
     */
    CompetitionListData.DataData.RecordsData recordsDataTemp;
    /**
     * The dialog, the bet check and the bet-slip copy all read getBms().get(0), so this must be
     * loaded with at least one bms entry before the dialog opens.
     */
    private BatchBetMatchMarketOfJumpLineData batchBetMatchMarketOfJumpLineData;

    private TextView tvInfo;
    private TextView tvInfoTeam;
    private TextView tvBod;
    /**
     * Index into listItemItemDataTemp for the option shown in the dialog.
     */
    private int mposition = 0;
    private TextView tvBalance;
    private LinearLayout llTopAccount;


    /**
     * Text mirror of the stake that deleteAppendData trims one character at a time. setNum and
     * inputAppendData rewrite it after every key.
     */
    private StringBuffer inputStringValue = new StringBuffer();
    private boolean isClickPoint = false;
    /**
     * Tracks whether the keypad is visible. The stake field toggles it and the done key clears it.
     */
    private boolean isShowKeyBoard = false;
    /**
     * Numeric value of the current stake. Quick-amount keys add to it, while setNum and
     * deleteAppendData re-read it from the stake text, so it is 0 when the text is empty.
     */
    private double inputStringAdd = 0;
    /**
     * True right after the dialog opens or Clear is pressed, so the next digit replaces the stake
     * text instead of being appended.
     */
    private boolean firstDigit = true;
    /**
     * Stake passed to singlePass. It falls back to 0 when the stake text cannot be parsed.
     */
    private double unitStakea = 0;
    /**
     * Identify the selected option. They are written into the saved bet-slip rows and into the
     * singlePass request.
     */
    int optionType, marketId, matchId;
    /**
     * odds multiplies the stake for every return label and is sent as the option's odds in
     * singlePass.
     */
    double unitStake, odds;

    /**
     * isreserve and relatedId are passed through to singlePass. wf is copied onto the bet-slip
     * record built in the add-to-slip handler.
     */
    boolean isreserve = false;
    int relatedId;
    private String wf = "";


    @Override
    public int getLayout() {
        return R.layout.activity_popular_favourites;
    }

    /**
     * Views must be bound before initFragment, because initFragments sets the adapter on
     * viewPager, which would otherwise still be null.
     */
    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        initView(view);
        ListenerHelper.bindOnCLickListener(this);
        initFragment();
        viewPager.setCurrentItem(0);
    }

    /**
     * Delegates straight to initFragments.
     */
    void initFragment() {
        initFragments();
    }


    /**
     * Each call creates fresh child fragment instances and a new adapter that serves them by
     * position from mFragments. With an offscreen limit of 1, only the current page and its direct
     * neighbours are kept, so from page 0 only pages 0 and 1 are alive.
     */
    void initFragments() {
        mFragments = new ArrayList<>();
        PopularFavouritesEventsFragment popularLiveEventsFragment = new PopularFavouritesEventsFragment();
        PopularFavouritesOtherFragment popularLiveOtherFragment = new PopularFavouritesOtherFragment();
        PopularFavouritesViewedFragment popularViewedFragment = new PopularFavouritesViewedFragment();
        mFragments.add(popularLiveEventsFragment);
        mFragments.add(popularLiveOtherFragment);
        mFragments.add(popularViewedFragment);
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Pages carry no titles.
                return "";
            }
        };
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * No view id is handled here, so clicks reach only the base class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
        }
    }

    /**
     * Responses, including the singlePass request id 4, are left to the base class.
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);

    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    /**
     * Looks up the fragment's own pager and no-data panel views. The keypad views are bound
     * separately from the dialog content.
     */
    private void initView(View view) {
        viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
        llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
        ivNoDataIcon = (ImageView) view.findViewById(R.id.ivNoDataIcon);
        tvNoDataInfo = (TextView) view.findViewById(R.id.tvNoDataInfo);
        tvNoDataInfoBottom = (TextView) view.findViewById(R.id.tvNoDataInfoBottom);
        recyclerViewLive = (RecyclerView) view.findViewById(R.id.recyclerViewLive);
    }


    /**
     * Resets the running total, first-digit flag and text buffer first, so a stake typed in an
     * earlier dialog does not carry over.
     */
    private void showSinglePassPopWindows() {
        inputStringAdd = 0;
        firstDigit = true;
        inputStringValue.delete(0, inputStringValue.length());

        Context mContext = getContext();
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content = mInflater.inflate(R.layout.keyboard, null);
        // A new dialog is created and shown only when there is none yet or the previous one is no
        // longer showing.
        if (dialogView == null || !dialogView.isShowing()) {
            dialogView = new SinglePassDialogView(getContext(), content, false);
            dialogView.show();
        }
        // Every lookup below goes to the freshly inflated keypad content, replacing any references
        // from an earlier dialog.
        tvStakeReturn = content.findViewById(R.id.tvStakeReturn);
        llKeyboard = content.findViewById(R.id.llKeyboard);
        one = content.findViewById(R.id.one);
        two = content.findViewById(R.id.two);
        three = content.findViewById(R.id.three);
        four = content.findViewById(R.id.four);
        five = content.findViewById(R.id.five);
        deleteLayout = content.findViewById(R.id.delete_layout);
        deleteBtn = content.findViewById(R.id.delete_btn);
        six = content.findViewById(R.id.six);
        seven = content.findViewById(R.id.seven);
        eight = content.findViewById(R.id.eight);
        nine = content.findViewById(R.id.nine);
        zero = content.findViewById(R.id.zero);
        zerozero = content.findViewById(R.id.zerozero);
        tv50 = content.findViewById(R.id.tv_50);
        tv100 = content.findViewById(R.id.tv_100);
        tv500 = content.findViewById(R.id.tv_500);
        tv1000 = content.findViewById(R.id.tv_1000);
        tvClear = content.findViewById(R.id.tvClear);
        done = content.findViewById(R.id.done);

        tvInfo = content.findViewById(R.id.tv_info);
        tvInfoTeam = content.findViewById(R.id.tv_info_team);
        tvBod = content.findViewById(R.id.tv_bod);
        llStake = content.findViewById(R.id.ll_stake);
        llPromo = content.findViewById(R.id.ll_promo);

        tvBalance = content.findViewById(R.id.tvBalance);

        llTopAccount = content.findViewById(R.id.llTopAccount);
        tvCouponBottomInfo = content.findViewById(R.id.tvCouponBottomInfo);
        llCoupon = content.findViewById(R.id.llCoupon);
        llNoDataCoupon = content.findViewById(R.id.llNoDataCoupon);
        recyclerViewCoupon = content.findViewById(R.id.recyclerViewCoupon);
        llStakeInfo = content.findViewById(R.id.llStakeInfo);
        etCoupon = content.findViewById(R.id.etCoupon);
        tvCouponBet = content.findViewById(R.id.tvCouponBet);
        llBet = content.findViewById(R.id.ll_bet);
        tvStakeMoney = content.findViewById(R.id.tvStakeMoney);
        tvStakeLimit = content.findViewById(R.id.tvStakeLimit);
        tvStakeBet = content.findViewById(R.id.tv_win);
        tvStake = content.findViewById(R.id.tvStake);
        tvPromo = content.findViewById(R.id.tvPromo);
        llAddBet = content.findViewById(R.id.llAddBet);
        llStakeBottom = content.findViewById(R.id.llStakeBottom);

        tvAddBetTxt = content.findViewById(R.id.tvAddBetTxt);

        // Label reads "<mgNm> : <nm>" for the option at mposition.
        tvInfo.setText("" + listItemItemDataTemp.get(mposition).getMgNm() + " : " +
                listItemItemDataTemp.get(mposition).getNm());
        // Formats the first bms entry's op od to two decimals in the default locale. For example,
        // 1.5 shows as "@1.50".
        tvBod.setText("@" + String.format("%.2f", batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getOp().getOd()));

        tvInfoTeam.setText(recordsDataTemp.getNm());

        // The cached balance is shown only when present, parsed and reformatted to two decimals;
        // "1234.5" becomes "1234.50".
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
            tvBalance.setText("" + String.format(Locale.getDefault(), "%.2f",
                    Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
        }

        // A non-empty login flag in the cache counts as logged in. The dialog is closed before the
        // top-up event is posted; otherwise the login screen opens and the dialog stays.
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


        // 添加到注单
        List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
        // Scans every saved slip request row. If any shares this matchId, the label switches to
        // "already added"; otherwise it keeps its layout text.
        if (lineData != null && lineData.size() > 0) {
            for (int i = 0; i < lineData.size(); i++) {
                if (lineData.get(i).getMatchId() == matchId) {
                    tvAddBetTxt.setText("Already added to bet slip");
                }
            }
        }

        // Logged-in users get the option saved to the slip, unless the loaded market's id is
        // already stored. In that case the handler returns early, so the dialog stays open.
        llAddBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {

                    List<BatchBetMatchMarketOfJumpLineRequestData> lineData = LitePal.findAll(BatchBetMatchMarketOfJumpLineRequestData.class, true);
                    if (lineData != null && lineData.size() > 0) {
                        for (int i = 0; i < lineData.size(); i++) {
                            if (lineData.get(i).getMarketId() == batchBetMatchMarketOfJumpLineData.getMarketId()) {
                                toast("The same event cannot be added repeatedly");
                                return;
                            }
                        }
                    }

                    // The request row takes the fragment's marketId, matchId and optionType fields
                    // and is stored as checked.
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
                    List<BmsData> bmsDataTemp = new ArrayList<>();
                    // Copies every bms entry of the loaded market into its own BmsData row.
                    for (int i = 0; i < batchBetMatchMarketOfJumpLineData.getData().getBms().size(); i++) {
                        // Each copied row takes marketId, matchId and optionType from the fields,
                        // and only the remaining values from the bms entry at i.
                        BmsData bmsData = new BmsData();
                        bmsData.setMarketId(marketId);
                        bmsData.setMatchId(matchId);
                        bmsData.setOptionType(optionType);
                        // A fresh OpData is attached up front, so a row still gets an op object
                        // when the source entry has none.
                        bmsData.setOp(new OpData());
                        bmsData.setCheck(true);
                        bmsData.setAu(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getAu());
                        bmsData.setMid(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getMid());
                        bmsData.setRe(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getRe());
                        bmsData.setSmax(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmax());
                        bmsData.setSmin(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getSmin());
                        bmsData.setIp(batchBetMatchMarketOfJumpLineData.getData().getBms().get(i).getIp());
                        OpData opData = bmsData.getOp();
                        // Only a non-null source op is copied and saved. Otherwise the empty
                        // OpData stays attached without being saved.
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
                        // Runs for every entry, whether or not its op was copied.
                        bmsData.save();

                    }
                    // Posted only after all rows are saved, so listeners reloading the slip see
                    // the whole market.
                    EventBus.getDefault().post(new AccumulatorEvent());

                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                // Runs after both the save path and the login redirect, but not after the
                // duplicate toast, which returns earlier.
                if (dialogView != null) {
                    dialogView.dismiss();
                }

            }
        });

        // Tapping the stake amount toggles the keypad; the done key hides it too.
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

        // Listener wiring needs all key views bound above, or it fails on null references.
        initALLDig();
        // Shows the first bms entry's limits as "smin₦ - smax ₦", built by plain string
        // concatenation.
        tvStakeLimit.setText("" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin() + "₦ - "
                + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax() + " ₦");

        // Switching to the stake tab needs no login. It highlights stake, dims promo, and shows
        // the stake panel in place of the coupon panel.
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

        // The promo tab is the mirror image of the stake tab, but it is gated on the login flag.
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

        // Checks run in order: login, an ss value of -1 meaning not on sale, an empty stake, then
        // the stake range. Each failure shows a toast and stops before any request is sent.
        tvStakeBet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                    if (batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSs() == -1) {
                        toast(getString(R.string.str_NotOnSale));
                        return;
                    }

                    if (StringUtils.isEmpty(tvStakeMoney.getText().toString().trim())) {
                        toast("The bet amount must be greater than 0");
                        return;
                    }

                    try {
                        // The caught parse result is the value sent. unitStake gets the same text
                        // parsed again without a fallback.
                        unitStakea = Double.valueOf(tvStakeMoney.getText().toString().trim());
                    } catch (Exception e) {
                        unitStakea = 0;
                    }
                    unitStake = Double.valueOf(tvStakeMoney.getText().toString().trim());


                    // The bounds are strict. With smin 100, a stake of 100 passes and 99.99 is
                    // rejected; likewise with smax 50000, a stake of 50000 passes.
                    if ((Double.parseDouble(tvStakeMoney.getText().toString().trim()) < batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin())) {
                        toast("Principal must be greater than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmin());
                        return;
                    } else if ((Double.parseDouble(tvStakeMoney.getText().toString().trim()) > batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax())) {
                        toast("Principal must be less than" + batchBetMatchMarketOfJumpLineData.getData().getBms().get(0).getSmax());
                        return;
                    } else {
                        // Sends the parsed stake together with the selection fields, then closes
                        // the dialog.
                        singlePass(unitStakea, marketId, optionType, odds, relatedId, isreserve);

                        dialogView.dismiss();
                    }

                    dialogView.dismiss();
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
    }

    /**
     * 表 盘 处 理
     */
    private void initALLDig() {
        // Clear empties both labels and resets the total, buffer and first-digit flag, so the next
        // digit starts a new stake.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputStringAdd = 0;
                tvStakeMoney.setText("");
                tvStakeReturn.setText("");
                firstDigit = true;
                inputStringValue.delete(0, inputStringValue.length());
            }
        });

        // Each digit key passes its own button to setNum, which reads the key's text as the value
        // to append.
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Quick-amount keys add their face value to the running total instead of typing digits.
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
        // The key's whole text is appended in one step by setNum.
        zerozero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(zerozero);
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(zero);
            }
        });

        /**
         * 键盘完成
         */
        done.setOnClickListener(new View.OnClickListener() {
            // Only hides the keypad; the typed stake stays as it is.
            @Override
            public void onClick(View v) {
                isShowKeyBoard = false;
                llKeyboard.setVisibility(View.GONE);
            }
        });

        //删除一位
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            // The button and its surrounding layout both remove one character, which gives the
            // small delete icon a larger touch area.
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
     * 投注金额快捷键
     */
    private void inputAppendData(TextView digBtn) {
        // Adds the key's value to the running total and drops a trailing ".0" before display.
        // Starting from 0, pressing 50 then 100 gives 150.0, which becomes "150". The stake shows
        // "150.00" and the return shows 150 × odds.
        double newdata = Double.parseDouble(digBtn.getText().toString().trim());
        String newValue;

        inputStringAdd += newdata;
        if (String.valueOf(inputStringAdd).endsWith(".00") || String.valueOf(inputStringAdd).endsWith(".0")) {
            String[] newValueTemp = String.valueOf(inputStringAdd).split("\\.");
            newValue = newValueTemp[0];
        } else {
            newValue = String.valueOf(inputStringAdd);
        }
        // The "#.00" pattern always prints two decimals but no leading zero, so 0.5 shows as
        // ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        String str = df.format(Double.parseDouble("" + newValue));
        tvStakeMoney.setText("" + str);
        tvStakeReturn.setText("可赢 CNY " + df.format(Double.parseDouble(newValue) * odds));
        // The buffer gets the bare total, such as "150", not the formatted "150.00", so one delete
        // turns it into "15".
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + newValue);
        firstDigit = false;
    }

    /**
     * Builds the stake text key by key. On the first key the text is replaced; for example, 5 with
     * odds 1.85 gives "5" and a return of 9.25. After that, a point is appended once, and digits
     * are appended only while fewer than two decimals follow the point, so "12.3" then 4 gives
     * "12.34" and a further 5 changes nothing.
     */
    public void setNum(TextView digitView) {
        String strvalue = digitView.getText().toString().trim();
        DecimalFormat df = new DecimalFormat("#.00");

        if (firstDigit) {
            String str = strvalue;
            tvStakeMoney.setText("" + str);
            tvStakeReturn.setText("可赢 CNY " + df.format(Double.parseDouble(str) * odds));
        } else {
            if (strvalue.equals(".") && !tvStakeMoney.getText().toString().contains(".")) {
                String str = tvStakeMoney.getText().toString();
                str = str + ".";
                tvStakeMoney.setText("" + str);
                tvStakeReturn.setText("可赢 CNY " + df.format(Double.parseDouble(str) * odds));
            } else if (!strvalue.equals(".")) {
                String str = tvStakeMoney.getText().toString();
                // A positive total after a quick key leaves text like "50.00", which already has
                // two decimals, so digits typed after a quick amount are ignored.
                if (inputStringAdd > 0) {
                    if (str.contains(".") && !str.endsWith(".")) {
                        String[] newValue = tvStakeMoney.getText().toString().split("\\.");
                        int pointIndex = newValue[1].length();
                        if (pointIndex < 2) {
                            str = str + strvalue;
                        }
                    } else {
                        str = str + strvalue;
                    }
                    tvStakeMoney.setText("" + str);
                    tvStakeReturn.setText("可赢 CNY " + df.format(Double.parseDouble(str) * odds));
                } else {
                    if (str.contains(".") && !str.endsWith(".")) {
                        String[] newValue = tvStakeMoney.getText().toString().split("\\.");
                        int pointIndex = newValue[1].length();
                        if (pointIndex < 2) {
                            str = str + strvalue;
                            tvStakeMoney.setText(str);
                            tvStakeReturn.setText("可赢 CNY " + df.format(Double.parseDouble(str) * odds));
                        } else {
                            tvStakeReturn.setText("可赢 CNY " + df.format(Double.parseDouble(str) * odds));
                            tvStakeMoney.setText("" + str);
                        }

                    } else {
                        // A lone "0" is replaced rather than extended, so pressing 7 gives "7",
                        // not "07".
                        if (str.equals("0")) {
                            str = strvalue;
                        } else {
                            str = str + strvalue;
                        }
                        tvStakeMoney.setText(str);
                        tvStakeReturn.setText("可赢 CNY " + df.format(Double.parseDouble(str) * odds));
                    }

                }
            }
        }

        // Whatever branch ran, the flag, total and buffer are re-synced from the displayed text,
        // so the three stay consistent for the next key.
        firstDigit = false;
        inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        inputStringValue.delete(0, inputStringValue.length());
        inputStringValue.append("" + tvStakeMoney.getText().toString().trim());
    }

    /**
     * 删除一位
     */
    private void deleteAppendData() {
        // Does nothing when the buffer is empty. Otherwise it removes the last character and shows
        // the buffer as the stake, so "150" becomes "15" with a return of 15 × odds.
        if (inputStringValue.length() > 0) {
            inputStringValue.delete(inputStringValue.length() - 1, inputStringValue.length());

            tvStakeMoney.setText("" + inputStringValue.toString().trim());

            DecimalFormat df = new DecimalFormat("#.00");
            // An emptied stake clears the return label instead of trying to parse an empty string.
            if (inputStringValue.toString().trim().isEmpty()) {
                tvStakeReturn.setText("");
            } else {
                tvStakeReturn.setText("₦ " + df.format(Double.parseDouble(inputStringValue.toString().trim()) * odds));
            }

            if (!inputStringValue.toString().trim().contains("\\.")) {
                isClickPoint = false;
            }

            // The total is re-read from the shortened text, and set to 0 when nothing is left.
            // firstDigit stays false, so the next digit is appended to what remains.
            if (tvStakeMoney.getText().toString().trim().isEmpty())
                inputStringAdd = Double.parseDouble("0");
            else
                inputStringAdd = Double.parseDouble(tvStakeMoney.getText().toString().trim());
        }
    }

    /**
     * Builds the request body {singleBetList: [{oddsChange, unitStake, betOptionList:
     * [{optionType, oddsFormat: 1, odds, marketId}]}], languageType, currencyId: 20}. It holds one
     * bet with one option, and oddsChange defaults to 1 when not cached.
     */
    void singlePass(double unitStakea, int marketId, int optionType, double odds, int relatedId, boolean isreserve) {
        isShowDialog = false;

        Map<String, Object> params = new HashMap<String, Object>();
        List<Object> listData = new ArrayList<>();
        Map<String, Object> paramsListData = new HashMap<String, Object>();
        paramsListData.put("oddsChange", ACache.get(getContext()).getAsInt("OddsChange", 1));
        paramsListData.put("unitStake", unitStakea);
        listData.add(paramsListData);
        List<Object> listData2 = new ArrayList<>();
        Map<String, Object> paramsListData2 = new HashMap<String, Object>();
        Map<String, Object> paramsListData3 = new HashMap<String, Object>();
        paramsListData2.put("optionType", optionType);
        paramsListData2.put("oddsFormat", 1);
        paramsListData2.put("odds", odds);
        paramsListData2.put("marketId", marketId);

        listData2.add(paramsListData2);
        paramsListData.put("betOptionList", listData2);
        params.put("singleBetList", listData);
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        params.put("currencyId", 20);
        // Posted under request id 4 and parsed as SinglePassData; the result arrives in onSuccess
        // or onFail.
        post(4, FBURLConfig.singlePass, params, SinglePassData.class);


    }

    /**
     * A choice event of type 1, 2 or 3 selects page 0, 1 or 2; any other type is ignored. A
     * data-state event either shows the pager or replaces it with the no-data panel.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);

        if (event instanceof RefreshFavouritesChoiceEvent) {
            if (((RefreshFavouritesChoiceEvent) event).getType() == 1) {
                viewPager.setCurrentItem(0);
            } else if (((RefreshFavouritesChoiceEvent) event).getType() == 2) {
                viewPager.setCurrentItem(1);
            } else if (((RefreshFavouritesChoiceEvent) event).getType() == 3) {
                viewPager.setCurrentItem(2);
            }
        } else if (event instanceof RefreshFavouritesDataStateEvent) {
            if (((RefreshFavouritesDataStateEvent) event).isHave()) {
                viewPager.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                // Panel texts depend on the type: 1 and 2 share the plain icon with different
                // headlines, while 3 uses the other icon. Any other type shows the panel with
                // whatever it held before.
                if (((RefreshFavouritesDataStateEvent) event).getType() == 1) {
                    ivNoDataIcon.setBackground(getContext().getDrawable(R.drawable.icon_no_data));
                    tvNoDataInfo.setText("NONE");
                    tvNoDataInfoBottom.setText("No data of interest is currently accessible");
                } else if (((RefreshFavouritesDataStateEvent) event).getType() == 2) {
                    ivNoDataIcon.setBackground(getContext().getDrawable(R.drawable.icon_no_data));
                    tvNoDataInfo.setText("Your list of favourite games is empty");
                    tvNoDataInfoBottom.setText("No data of interest is currently accessible");
                } else if (((RefreshFavouritesDataStateEvent) event).getType() == 3) {
                    ivNoDataIcon.setBackground(getContext().getDrawable(R.drawable.icon_no_data_other));
                    tvNoDataInfo.setText("You have’t viewed any games yet");
                    tvNoDataInfoBottom.setText("but you’re Sure to find something you like in the app");
                }
            }

        }

    }

}
