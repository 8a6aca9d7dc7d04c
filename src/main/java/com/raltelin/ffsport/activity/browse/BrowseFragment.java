/*
 * Runs the browse tab. On view setup it shows either the login and register entries or the
 * balance, depending on a cached login flag, and it asks the server for the sport category list.
 * The category response (request code 1) fills a RecyclerView of expandable rows, and each row
 * routes taps to list or championship screens. The account response (request code 111) re-caches
 * the profile and balance, broadcasts a RefreshSelfEvent and redraws the amount. Event-bus
 * messages switch the header between logged-in and logged-out states or trigger that account
 * reload, and all paths share balance data through the ACache keys "balance" and
 * "accountLoginData".
 */
package com.raltelin.ffsport.activity.browse;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.adapter.BrowswAdapter;
import com.raltelin.ffsport.activity.browse.bean.MatchBean;
import com.raltelin.ffsport.activity.browse.championships.BrowseChampionshipsFragment;
import com.raltelin.ffsport.activity.browse.liveevent.LiveEventListActivity;
import com.raltelin.ffsport.activity.browse.search.SearchActivity;
import com.raltelin.ffsport.activity.browse.startingsoon.StartingSoonListActivity;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.login.RegisterActivity;
import com.raltelin.ffsport.activity.login.bean.SelfBean;
import com.raltelin.ffsport.activity.login.bean.WalletBean;
import com.raltelin.ffsport.activity.mine.promotion.PromotionListActivity;
import com.raltelin.ffsport.activity.popular.all.AllFragment;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllData;
import com.raltelin.ffsport.activity.popular.bean.SelfData;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.LogOutEvent;
import com.raltelin.ffsport.event.RefreshLoginEvent;
import com.raltelin.ffsport.event.RefreshMoneyEvent;
import com.raltelin.ffsport.event.RefreshSelfEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class BrowseFragment extends BaseUiFragment {
    private LinearLayout llSearch, llRegister, llMoney;
    private RecyclerView recyclerView;
    private int currentPage = 1;
    private int pageSize = 50;
    private TextView tvLogin, tvMoney;
    private ImageView ivAdd;
    private RelativeLayout rlLiveEvent, rlSatrtingSoon, rlTopSports, rlAllSports, rlLPromotions;
    /**
     * Rows handed to the adapter. Click callbacks index into this same list, so adapter positions
     * must match it one to one.
     */
    private List<NavClassAllData.DataData.AllData> allDataList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_browse;
    }

    @Override
    public void initItems(View view) {
        // initView must run before the listener binding and the visibility changes below, because
        // they use the fields it fills.
        ButterKnife.bind(this, view);
        initView(view);
        // These clicks reach onClick below. The login state decides which header views are shown,
        // and that state is the cached login flag being non-empty, not a check against the server.
        ListenerHelper.bindOnCLickListener(this, llSearch, rlLiveEvent, rlSatrtingSoon, rlAllSports, rlLPromotions);

        ListenerHelper.bindOnCLickListener(this, tvLogin);
        ListenerHelper.bindOnCLickListener(this, llRegister);

        //登录
        if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
            llRegister.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
            llMoney.setVisibility(View.VISIBLE);

            // Reads the object the 111 response stores under "accountLoginData". If nothing is
            // cached, the null bean makes the sum below throw, and the catch shows "0".
            selfBean = (SelfBean) ACache.get(getContext()).getAsObject("accountLoginData");
            try {
                // Shown amount is the cached balance plus the first wallet's bonus. For example,
                // balance "12.5" and bonus "2" give "14.5". A missing balance, an empty wallet
                // list or a non-numeric value lands in the catch and shows "0".
                tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(getContext()).getAsString("balance"))+Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
            } catch (Exception e) {
                tvMoney.setText("0");
            }

        } else {
            llRegister.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);
        }
        // The category list is fetched on every view setup, whatever the login state.
        getNavClassAll();
    }

    /**
     * * 获取体育分类列表
     */
    void getNavClassAll() {
        isShowDialog = false;
        Map<String, Object> param = new HashMap<>();
        param.put("navType", 5);
        // Request code 1 is how onSuccess tells this response apart from the account reload (111).
        post(1, URLConfig.navClassAll, param, NavClassAllData.class);
    }

    /**
     * Written by initItems and by the 111 response. The RefreshLoginEvent branch declares its own
     * local of the same name and does not touch this field.
     */
    SelfBean selfBean;

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only ids bound as click listeners in initItems can arrive
        // from this fragment's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_register:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.rlLiveEvent:
                Intent liveEvent = new Intent(getActivity(), LiveEventListActivity.class);
                // The target screen receives its heading through the "title" extra.
                liveEvent.putExtra("title","Live Events");
                startActivity(liveEvent);
                break;
            case R.id.rlSatrtingSoon:
                Intent satrtingSoon = new Intent(getActivity(), StartingSoonListActivity.class);
                satrtingSoon.putExtra("title","Starting Soon");
                startActivity(satrtingSoon);
                break;
            case R.id.ll_search://搜索
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.rlAllSports:
                Intent intent1 = new Intent(getActivity(), AllFragment.class);
                // The all-sports entry passes empty sport id, name and icon extras, unlike per-row
                // navigation, which passes real values.
                intent1.putExtra("sportId", "");
                intent1.putExtra("sportName", "");
                intent1.putExtra("iconUrl", "");
                startActivity(intent1);
                break;
            case R.id.rlLPromotions:
                startActivity(new Intent(getActivity(), PromotionListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            NavClassAllData navClassAllData = (NavClassAllData) result.getDataFormat();
            // A null body or null data leaves the current list and adapter unchanged.
            if (navClassAllData != null && navClassAllData.getData() != null) {

                // Clearing first keeps a repeated response from appending duplicate categories.
                allDataList.clear();
                List<MatchBean> matchList = new ArrayList<>();
                MatchBean matchBean = new MatchBean();
                matchBean.setTime("07-16 19:30");
                matchBean.setTeamAName("Live Events");
                matchBean.setTeamBName("bournemouth");
                // nextInt(1) can only return 0, so every score on these three rows is 0.
                matchBean.setTeamAHalfScore(new Random().nextInt(1));
                matchBean.setTeamAScore(new Random().nextInt(1));
                matchBean.setTeamBHalfScore(new Random().nextInt(1));
                matchBean.setTeamBScore(new Random().nextInt(1));
                matchList.add(matchBean);

                MatchBean matchBean2 = new MatchBean();
                matchBean2.setTime("07-16 19:30");
                matchBean2.setTeamAName("Starting Soon");
                matchBean2.setTeamBName("bournemouth");
                matchBean2.setTeamAHalfScore(new Random().nextInt(1));
                matchBean2.setTeamAScore(new Random().nextInt(1));
                matchBean2.setTeamBHalfScore(new Random().nextInt(1));
                matchBean2.setTeamBScore(new Random().nextInt(1));
                matchList.add(matchBean2);

                MatchBean matchBean3 = new MatchBean();
                matchBean3.setTime("07-16 19:30");
                matchBean3.setTeamAName("View All");
                matchBean3.setTeamBName("bournemouth");
                matchBean3.setTeamAHalfScore(new Random().nextInt(1));
                matchBean3.setTeamAScore(new Random().nextInt(1));
                matchBean3.setTeamBHalfScore(new Random().nextInt(1));
                matchBean3.setTeamBScore(new Random().nextInt(1));
                matchList.add(matchBean3);
                // If the category list is null or empty, the adapter receives an empty list and
                // the screen shows no rows.
                if (!ListUtils.isEmpty(navClassAllData.getData().getAll()))
                    allDataList.addAll(navClassAllData.getData().getAll());
                for (NavClassAllData.DataData.AllData allData : allDataList) {
                    // Every category shares the one matchList instance, so all rows show the same
                    // three child entries.
                    allData.setMatchList(matchList);
                }
                // 设置布局管理器
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // 设置adapter
                BrowswAdapter browswAdapter = new BrowswAdapter(getContext());
                // A fresh layout manager and adapter are installed on each response, replacing any
                // earlier ones.
                recyclerView.setAdapter(browswAdapter);

                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                recyclerView.getItemAnimator().setChangeDuration(0);
                //条目 点击展开
                // 设置条目点击
                browswAdapter.setItemClickListener(new BrowswAdapter.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        // Flips the row's expanded flag and redraws only that position. The
                        // adapter is expected to read isExpand when binding the row.
                        allDataList.get(position).setExpand(!allDataList.get(position).isExpand());
                        browswAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void gotoNext(int position) {
                        Intent intent = null;
                        // The row name picks the list screen; only "Starting Soon" and "Live
                        // Events" select a target; any other name opens nothing.
                        if (allDataList.get(position).getName().equals("Starting Soon")) {


                            intent = new Intent(getActivity(), StartingSoonListActivity.class);
                        } else if (allDataList.get(position).getName().equals("Live Events")) {
                            intent = new Intent(getActivity(), LiveEventListActivity.class);
                        }
                        if (intent == null) {
                            return;
                        }
                        // Needs the row to have at least one game, because the sport id comes from
                        // the first entry.
                        intent.putExtra("sportId", "" + allDataList.get(position).getGames().get(0).getSportId());
                        intent.putExtra("title", allDataList.get(position).getName());
                        startActivity(intent);
                    }

                    @Override
                    public void itemItemClick(int position, int itemPosition) {
                        Intent liveEvent = new Intent(getActivity(), BrowseChampionshipsFragment.class);
                        liveEvent.putExtra("sportName", allDataList.get(position).getName());
                        // Child index 2 is sent as 0, so children 0, 1 and 2 map to 0, 1 and 0.
                        // The third child, the "View All" entry, opens the same tab as the first.
                        liveEvent.putExtra("itemPosition", itemPosition == 2 ? 0 : itemPosition);
                        // Unlike gotoNext, this sport id is put as its raw type rather than as a
                        // string.
                        liveEvent.putExtra("sportId", allDataList.get(position).getGames().get(0).getSportId());
                        liveEvent.putExtra("iconUrl", "");
                        startActivity(liveEvent);
                    }
                });
                // 设置数据
                browswAdapter.setNewData(allDataList);
            }
        } else if (requestCode == 111) {
            SelfData selfData = (SelfData) result.getDataFormat();
            // Only a non-null response with code 0 updates the cache. Any other code leaves the
            // cached account untouched.
            if (selfData != null
                    && selfData.getCode() == 0) {
                ACache.get(requireContext()).put("hasSetPayPwd", selfData.getData().isHasPayPassword());
                ACache.get(requireContext()).put("accountLoginData", selfData.getData());
                // The cached profile pieces here are what initItems and other screens read back
                // later.
                ACache.get(requireContext()).put("handicapDisplayType", selfData.getData().getHandicapDisplayType());

                // The balance is replaced only when a wallet exists. Otherwise the earlier cached
                // balance stays and is used for the display below.
                if (!ListUtils.isEmpty(selfData.getData().getWalletList())) {
                    ACache.get(getContext()).put("balance", "" + (selfData.getData().getWalletList().get(0).getBalance()));
                }

                RefreshSelfEvent refreshSelfEvent = new RefreshSelfEvent();
                refreshSelfEvent.setSelfBean(selfData);
                // Other subscribers receive the fresh profile through this event, carrying the
                // full response object.
                EventBus.getDefault().post(refreshSelfEvent);

                // Without a cached balance the amount text is left as it was.
                if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
                    selfBean = (SelfBean) ACache.get(requireContext()).getAsObject("accountLoginData");
                    try {
                        // The bonus comes from the selfBean field, reloaded from the account data
                        // just cached above, so both parts reflect this response.
                        tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(getContext()).getAsString("balance"))+Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                    } catch (Exception e) {
                        tvMoney.setText("0");
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int requestCode, Result result) {
        // Failures get no handling beyond the base class, so the list and the balance keep their
        // previous state.
        super.onFail(requestCode, result);
    }

    /**
     * Looks up the views by id. ivAdd and rlTopSports are looked up here but get no listener in
     * initItems.
     */
    private void initView(View view) {
        llMoney = view.findViewById(R.id.ll_money);
        tvMoney = view.findViewById(R.id.tv_money);
        ivAdd = view.findViewById(R.id.iv_add);

        tvLogin = view.findViewById(R.id.tv_login);
        llRegister = view.findViewById(R.id.ll_register);

        llSearch = view.findViewById(R.id.ll_search);
        recyclerView = view.findViewById(R.id.recyclerView);
        rlLiveEvent = view.findViewById(R.id.rlLiveEvent);
        rlSatrtingSoon = view.findViewById(R.id.rlSatrtingSoon);
        rlTopSports = view.findViewById(R.id.rlTopSports);
        rlAllSports = view.findViewById(R.id.rlAllSports);
        rlLPromotions = view.findViewById(R.id.rlLPromotions);
    }


    @Override
    public void onMessageEvent(Object msg) {
        super.onMessageEvent(msg);

        // The header state follows the cached login flag, not the event. The amount is redrawn
        // only when the event's bean has a non-empty account, using the cached balance plus that
        // bean's first bonus.
        if (msg instanceof RefreshLoginEvent) {
            SelfBean selfBean = ((RefreshLoginEvent) msg).getSelfBean();
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                llRegister.setVisibility(View.GONE);
                tvLogin.setVisibility(View.GONE);
                llMoney.setVisibility(View.VISIBLE);
                if (selfBean != null && !StringUtils.isEmpty(selfBean.getAccount())) {
                    try {
                        tvMoney.setText(StringUtils.replaceNullToZero("" + (Double.parseDouble(ACache.get(getContext()).getAsString("balance"))+Double.parseDouble(selfBean.getWalletList().get(0).getBonus()))));
                    } catch (Exception e) {
                        tvMoney.setText("0");
                    }
                }
            } else {
                llRegister.setVisibility(View.VISIBLE);
                tvLogin.setVisibility(View.VISIBLE);
                llMoney.setVisibility(View.GONE);
            }
        } else if (msg instanceof RefreshSelfEvent) {
            if (!StringUtils.isEmpty(ACache.get(getContext()).getAsString("balance"))) {
                // This path shows the balance alone, without the bonus, formatted to two decimals
                // in the default locale. For example, "14.5" becomes "14.50".
                tvMoney.setText(""+String.format(Locale.getDefault(), "%.2f", Double.parseDouble(ACache.get(getContext()).getAsString("balance"))));
            }
        } else if (msg instanceof LogOutEvent) {
            // Logging out only swaps the visible views. The cached balance and account data are
            // left as they are.
            llRegister.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.GONE);
        }else if (msg instanceof RefreshMoneyEvent) {
            // A money refresh triggers the account reload, and the amount is redrawn when its 111
            // response arrives.
            getSelf();
        }

    }

    private void getSelf() {
        isShowDialog = false;
        Map<String, Object> param = new HashMap<>();
        // Sent with an empty parameter map. Its result is handled in the requestCode 111 branch of
        // onSuccess.
        post(111, URLConfig.getSelf, param, SelfData.class);
    }
}
