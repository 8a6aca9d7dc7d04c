/*
 * Shows the leagues on sale for one sport, or for a comma-separated set of sport ids, grouped by
 * region in a RecyclerView. initItems reads the fragment arguments, sets the title and icon,
 * builds the list with a skeleton placeholder, then posts request code 1. onSuccess turns that
 * reply into res, which is handed to LiveAdapter. Row callbacks open MatchListActivity, toggle
 * group expansion, or post favourite add and remove requests (codes 6 and 7); a successful one
 * broadcasts RefreshFavouritesLgEvent. A SwitchEvent replaces the sport fields, redraws the header
 * and repeats the same clear-and-fetch cycle as initItems.
 */
package com.raltelin.ffsport.activity.popular.championships.sport;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData;
import com.raltelin.ffsport.activity.popular.championships.adapter.LiveAdapter;
import com.raltelin.ffsport.activity.popular.championships.list.MatchListActivity;
import com.raltelin.ffsport.activity.sport.live.bean.LeagueBean;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.RefreshFavouritesLgEvent;
import com.raltelin.ffsport.event.SwitchEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.BaseUiFragment;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Every network call goes through the inherited post with a request code, and the reply comes back
 * to onSuccess or onFail with that same code: 1 is the league list, 6 adds a favourite league and
 * 7 removes one.
 */
public class SportsFragment extends BaseUiFragment {
    /**
     * Overwritten by every reply to request 6 or 7, so it only ever holds the latest favourite
     * result.
     */
    BaseBean baseBean;
    /**
     * Created in setView, which initItems calls before any request is posted, so onSuccess can
     * rely on it existing when it calls setNewData.
     */
    LiveAdapter browswAdapter;
    private RecyclerView recyclerView;
    /**
     * Shown in setView and hidden only by onSuccess for request 1; onFail does not touch it, so
     * the placeholder rows stay until a league reply arrives.
     */
    SkeletonScreen skeletonScreen;
    private TextView tvTitle;
    private ImageView ivTitle;
    /**
     * ll_have_data and ll_refresh are always set to opposite visibilities, chosen by whether res
     * ended up empty.
     */
    private LinearLayout ll_have_data;
    private LinearLayout ll_refresh;
    /**
     * Either one id or a comma-separated list of ids; getOnSaleLeagues picks the request parameter
     * name from this.
     */
    private String sportId;
    private String sportName;
    private String iconUrl;
    private OnSaleLeaguesData onSaleLeaguesData;
    private int currentPage = 1;
    private int pageSize = 50;
    /**
     * Raw leagues as received, before grouping; every fetch path clears it first so that replies
     * do not pile up.
     */
    private List<OnSaleLeaguesData.DataData> dataDataList = new ArrayList<>();
    private List<OnSaleLeaguesData.DataData> copyDataDataList = new ArrayList<>();
    /**
     * Stays 0 unless a SwitchEvent sets it, and is passed unchanged to MatchListActivity as the
     * "isAll" extra.
     */
    private int isAll = 0;

    /**
     * The returned layout must contain every id that initView looks up, or those fields end up
     * null.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_championships_live;
    }

    @Override
    public void initItems(View view) {
        // ButterKnife binds first; the views this class uses are still fetched by hand in
        // initView.
        ButterKnife.bind(this, view);
        // Arguments are optional; without them sportName, iconUrl and sportId stay null, and the
        // title, icon and fetch steps below are all skipped.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportName = bundle.getString("sportName");
            iconUrl = bundle.getString("iconUrl");
            sportId = bundle.getString("sportId");
        }
        // initView must run before setView because setView uses recyclerView, and both must run
        // before the title code uses tvTitle and ivTitle.
        initView(view);
        setView();
        ListenerHelper.bindOnCLickListener(this);

        // Matching is exact and case-sensitive on the display name; a name with no case falls to
        // default and leaves the layout's own background on ivTitle.
        if (!StringUtils.isEmpty(sportName)) {
            tvTitle.setText(sportName);
            // Keep this table and the one in onMessageEvent in step by hand; they are separate
            // copies and already differ, for example the switch handler also accepts "Motorcycle
            // Racing(Support market type: outright)".
            switch (sportName) {
                case "Live casino":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.icon_livecasino));
                    break;
                case "screen":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.screen_icon));
                    break;
                case "Football":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.football_icon));
                    break;
                case "Basketball":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.basketball_icon));
                    break;
                case "Slot machine":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.tennis_icon));
                    break;
                case "Esports":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.snooker_icon));
                    break;
                case "Volleyball":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.volleyball_icon));
                    break;
                case "Boxing":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.boxing_iconn));
                    break;
                case "American Football":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.american_football_icon));
                    break;
                case "Ice hockey":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.ice_hockey_icon));
                    break;
                case "Table Tennis":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.table_tennis_icon));
                    break;
                case "Tennis":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.tennis_icon_gef));
                    break;
                case "Baseball":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.baseball_icon));
                    break;
                case "Darts":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.darts_icon));
                    break;
                case "Futsal":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.horse_racing_icon_football));
                    break;
                case "Rugby":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.rugby_icon));
                    break;
                case "Snooker":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.icon_hotgamesnooker));
                    break;
                case "Cricket":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.cricket_icon));
                    break;
                case "MMA":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.mma_icon));
                    break;
                case "Badminton":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.badminton_icon));
                    break;
                case "Horse Racing":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.horse_racing_icon));
                    break;
                case "Cycling":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.cycling_icon));
                    break;
                case "Golf":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.golf_icon));
                    break;
                case "Skiing":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.skiing_icon));
                    break;
                case "Formula 1":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.formula_icon));
                    break;
                case "Handball":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.handball_icon));
                    break;
                case "Surfing":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.surfing_icon));
                    break;
                case "Olympic":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.olympic));
                    break;
                case "Asian Game":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.asiangame));
                    break;
                case "Dota2":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.dota_icon));
                    break;
                case "LOL":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.lol_icon));
                    break;
                case "CS:GO":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.csgo_icon));
                    break;
                case "KOG":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.kog_icon));
                    break;
                case "Virtual Soccer":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.e_football_icon));
                    break;
                case "Virtual Horse":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualhorse_icon));
                    break;
                case "Virtual Greyhounds":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualgreyhounds_icon));
                    break;
                case "Virtual Speedway":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualspeedway_icon));
                    break;
                case "Virtual Motobike":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualmotorbike_icon));
                    break;
                case "E-Football":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.e_football_icon));
                    break;
                case "E-Basketball":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.e_basketball_icon));
                    break;
                case "Bowls":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.bowls_icon));
                    break;
                case "BeachVolleyball":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.beachvolleyball_icon));
                    break;
                case "Motorcycle Racing":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.motorcycleracing_icon));
                    break;
                case "Specials":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.specials_icon));
                    break;
                case "Stock Car Racing":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.hotgamestockcarracing_icon));
                    break;
                case "Floorball":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.hotgamefloorball_icon));
                    break;
                case "WaterPolo":
                    ivTitle.setBackground(getContext().getDrawable(R.drawable.hotgamewaterpolo_icon));
                    break;
                default:
                    break;
            }
        }

        // Glide sets the downloaded image as the view's content while the switch above set its
        // background, so a remote icon is drawn over whatever background was chosen.
        if (!StringUtils.isEmpty(iconUrl)) {
            Glide.with(getContext()).load(iconUrl).into(ivTitle);
        }
        // The 20 is in raw pixels, not dp, so the gap under each row changes with screen density.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // With no sportId no request is sent, so the skeleton placeholder is never hidden.
        if (!StringUtils.isEmpty(sportId)) {
            dataDataList.clear();
            copyDataDataList.clear();
            res.clear();
            getOnSaleLeagues();
        }
    }

    /**
     * Builds the league-list request; its reply is handled by the requestCode 1 branch of
     * onSuccess.
     */
    void getOnSaleLeagues() {
        isShowDialog = false;
        Map<String, Object> param = new HashMap<>();
        // A combined id such as "1,2" is sent as sportIds=1,2, while a single id such as "1" is
        // sent as sportId=1.
        if (sportId.contains(",")) {
            param.put("sportIds", sportId);
        } else {
            param.put("sportId", sportId);
        }
        // type is fixed at "3"; languageType is whatever string was cached under "Language" and
        // can be null if nothing was ever stored there.
        param.put("type", "3");
        param.put("languageType", ACache.get(getContext()).getAsString("Language"));
        // The class argument tells post what getDataFormat will return, which is why onSuccess can
        // cast it to OnSaleLeaguesData.
        post(1, FBURLConfig.getOnSaleLeagues, param, OnSaleLeaguesData.class);
    }


    /**
     * Dispatches on request code: 1 rebuilds the grouped league list, while 6 and 7 report the
     * outcome of a favourite change.
     */
    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            // A null reply or null data skips only the append; the rest still runs on whatever
            // dataDataList already holds, so an empty list ends in the refresh layout.
            onSaleLeaguesData = (OnSaleLeaguesData) result.getDataFormat();
            if (onSaleLeaguesData != null && onSaleLeaguesData.getData() != null) {
                // This appends and never replaces. A second reply without first clearing
                // dataDataList and res would show every league twice, which is why initItems and the
                // SwitchEvent handler clear both before they fetch again.
                dataDataList.addAll(onSaleLeaguesData.getData());
            }
            // Snapshot made through serialization; if any element cannot be serialized, deepCopy
            // returns an empty list instead of throwing.
            copyDataDataList = deepCopy(dataDataList);
            // LinkedHashMap keeps region names in first-seen order, so groups appear in the order
            // the server listed them; 100 is only the starting capacity.
            LinkedHashMap<String, List<OnSaleLeaguesData.DataData>> dataHashMap = new LinkedHashMap<>(100);
            // put overwrites on each league of a region, so this ends up holding the last league
            // seen for each region, and that league's fields become the group header.
            LinkedHashMap<String, OnSaleLeaguesData.DataData> dataDataLinkedHashMap = new LinkedHashMap<>(100);
            List<OnSaleLeaguesData.DataData> linkedList = new ArrayList<>();
            List<String> stringList = new ArrayList<>();
            // Favourite league ids from the application-wide list are turned into strings so that
            // they can be compared with String.valueOf(getId()); for example, LId 42 becomes "42"
            // and marks league id 42 as collected.
            if (!ListUtils.isEmpty(FfSportApplication.leagueList)) {
                for (LeagueBean leagueBean : FfSportApplication.leagueList) {
                    stringList.add(String.valueOf(leagueBean.getLId()));
                }
            }

            if (!ListUtils.isEmpty(dataDataList)) {
                for (OnSaleLeaguesData.DataData rnmBean : dataDataList) {
                    // contains on an ArrayList is a linear scan, so this step costs leagues times
                    // favourites.
                    rnmBean.setCollection(stringList.contains(String.valueOf(rnmBean.getId())));
                    // Intercontinental leagues stay as flat rows; every other league is grouped
                    // under its rnm value.
                    if (MatchStringUtils.isIntercontinental(rnmBean.getRnm())) {
                        linkedList.add(rnmBean);
                    } else {
                        // Get-or-create: the first league of a region starts a new list, and later
                        // leagues of the same region are appended to it.
                        List<OnSaleLeaguesData.DataData> arrayList = null;
                        if (dataHashMap.containsKey(rnmBean.getRnm())) {
                            arrayList = dataHashMap.get(rnmBean.getRnm());
                        }
                        if (arrayList == null) {
                            arrayList = new ArrayList<>();
                        }
                        arrayList.add(rnmBean);
                        dataHashMap.put(rnmBean.getRnm(), arrayList);
                        dataDataLinkedHashMap.put(rnmBean.getRnm(), rnmBean);
                    }
                }


            }
            // Order of res is fixed here: all intercontinental rows first, then one header row per
            // region.
            if (!ListUtils.isEmpty(linkedList)) {
                res.addAll(linkedList);
            }
            if (!dataHashMap.isEmpty()) {
                for (Map.Entry<String, List<OnSaleLeaguesData.DataData>> entry : dataHashMap.entrySet()) {
                    // Each header is a new object, not one of the received leagues; it copies the
                    // fields of the last league in its region and carries the whole group as
                    // dataList. For example, region A with leagues L1 then L2 gives a header with
                    // L2's id and name and dataList [L1, L2].
                    OnSaleLeaguesData.DataData rnmBean = new OnSaleLeaguesData.DataData();
                    OnSaleLeaguesData.DataData bean = dataDataLinkedHashMap.get(entry.getKey());
                    rnmBean.setRnm(bean.getRnm());
                    rnmBean.setLurl(bean.getLurl());
                    rnmBean.setNa(bean.getNa());
                    rnmBean.setOr(bean.getOr());
                    rnmBean.setMt(bean.getMt());
                    rnmBean.setId(bean.getId());
                    rnmBean.setRid(bean.getRid());
                    rnmBean.setHot(bean.isHot());
                    rnmBean.setSid(bean.getSid());
                    rnmBean.setExpand(bean.isExpand());
                    // The header's collection flag comes from that last league only, not from the
                    // group as a whole.
                    rnmBean.setCollection(bean.isCollection());
                    rnmBean.setDataList(entry.getValue());
                    res.add(rnmBean);
                }
            }
            // Hiding the skeleton before setNewData puts the real adapter back in place before it
            // receives data.
            skeletonScreen.hide();
            // itemExpand and itemCollect index res with adapter positions, so res and the
            // adapter's rows must stay in the same order.
            browswAdapter.setNewData(res);
            if (res.size() == 0) {
                ll_refresh.setVisibility(View.VISIBLE);
                ll_have_data.setVisibility(View.GONE);
            } else {
                ll_refresh.setVisibility(View.GONE);
                ll_have_data.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 6) {
            // Codes 6 and 7 are handled the same way: code 0 counts as success and only posts the
            // event, without changing any isCollection flag here; a null body, or a failure with
            // an empty message, shows nothing.
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesLgEvent event = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(event);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        } else if (requestCode == 7) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesLgEvent event = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(event);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        }
    }

    /**
     * Copies a list by writing it to a byte array with Java serialization and reading it back, so
     * every element, and everything it refers to, must be Serializable. Any exception is printed
     * and replaced by a new empty list, so callers never see a failure, only an empty result.
     */
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            // The object read back is the list just written, so the unchecked cast matches its
            // runtime type.
            @SuppressWarnings("unchecked") List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Only the base handling runs; this class changes no views on failure, so neither the data
     * layout nor the refresh layout is switched.
     */
    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
    }


    /**
     * Looks up the five views this class drives; all ids must exist in the layout from getLayout.
     */
    private void initView(View view) {
        ll_have_data = view.findViewById(R.id.ll_have_data);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivTitle = view.findViewById(R.id.ivTitle);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    /**
     * Sets up the list: a vertical LinearLayoutManager, a LiveAdapter given sportName as it is at
     * this moment, a shimmering skeleton placeholder and the row callbacks.
     */
    private void setView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A String is passed by value, so a later SwitchEvent that reassigns sportName does not
        // change the name this adapter already received.
        browswAdapter = new LiveAdapter(getContext(), sportName);
        recyclerView.setAdapter(browswAdapter);
        // Shows 10 placeholder rows of fragment_championships_item with a 20-degree shimmer that
        // lasts 1200 ms; hide() in onSuccess puts browswAdapter back.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(browswAdapter)
                .shimmer(true)
                .angle(20)
                .frozen(false)
                .duration(1200)
                .count(10)
                .load(R.layout.fragment_championships_item)
                .show();
        browswAdapter.setItemClickListener(new LiveAdapter.ItemClickListener() {
            @Override
            public void itemClick(int pos, int id, String rnm) {

                // The numeric id is turned into a string extra with + "", so id 7 arrives as "7",
                // and the row's rnm travels as the sportName extra.
                Intent intent = new Intent(getActivity(), MatchListActivity.class);
                intent.putExtra("sportId", id + "");
                intent.putExtra("sportName", rnm);
                intent.putExtra("isAll", isAll);
                startActivity(intent);
            }

            @Override
            public void itemExpand(int pos) {
                // Flips the flag on the res entry itself and rebinds only that row, so other rows
                // keep their expansion state.
                res.get(pos).setExpand(!res.get(pos).isExpand());
                browswAdapter.notifyItemChanged(pos);
            }

            @Override
            public void itemCollect(int pos, int child) {
                // Counts as logged in when the login flag cached under Constants.KEY_LOGIN_FLAG is
                // a non-empty string.
                boolean isLogin = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (isLogin) {
                    // pos picks the group row in res and child picks a league inside that row's
                    // dataList.
                    OnSaleLeaguesData.DataData bean = res.get(pos).getDataList().get(child);
                    // A true flag sends an add request and a false flag sends a remove request;
                    // the flag is read as it stands when the callback fires, so whatever sets it
                    // before this point decides which request is sent.
                    if (bean.isCollection()) {
                        leagueAdd(String.valueOf(bean.getId()), bean.getLurl(), bean.getNa());
                    } else {
                        leagueRemove(String.valueOf(bean.getId()));
                    }
                } else {
                    toast(getString(R.string.string_notLoggedIn));
                }


            }
        });
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    /**
     * This is the adapter's backing list, built by onSuccess. initItems and the SwitchEvent handler
     * empty it.
     */
    List<OnSaleLeaguesData.DataData> res = new ArrayList<>();

    /**
     * Sends the league id, logo and name with the shared MatchStringUtils.gameId; the reply
     * arrives at onSuccess as code 6.
     */
    private void leagueAdd(String lId, String logoUrl, String name) {
        Map<String, Object> param = new HashMap<>();
        param.put("gameId", MatchStringUtils.gameId);
        param.put("lId", lId);
        param.put("logoUrl", logoUrl);
        param.put("name", name);
        post(6, URLConfig.leagueAdd, param, BaseBean.class);
    }

    /**
     * Only the id and gameId are needed to remove a favourite; the reply arrives at onSuccess as
     * code 7.
     */
    private void leagueRemove(String lId) {
        Map<String, Object> param = new HashMap<>();
        param.put("gameId", MatchStringUtils.gameId);
        param.put("lId", lId);
        post(7, URLConfig.leagueRemove, param, BaseBean.class);
    }

    /**
     * Every event first goes through the base handler; only a SwitchEvent changes this fragment,
     * and any other event is ignored here.
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof SwitchEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("sportId", ((SwitchEvent) event).getSportId());
            bundle.putString("sportName", ((SwitchEvent) event).getSportName());
            bundle.putString("iconUrl", ((SwitchEvent) event).getIconUrl());
            sportId = ((SwitchEvent) event).getSportId();
            sportName = ((SwitchEvent) event).getSportName();
            iconUrl = ((SwitchEvent) event).getIconUrl();
            // isAll is only ever set here, and it stays in force for every later row tap until the
            // next switch.
            isAll = ((SwitchEvent) event).getIsAll();

            // Same name-to-icon lookup as in initItems, but from a separate table; a name missing
            // from it keeps the previous sport's background.
            if (!StringUtils.isEmpty(sportName)) {
                tvTitle.setText(sportName);
                switch (sportName) {
                    case "screen":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.screen_icon));
                        break;
                    case "Football":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.football_icon));
                        break;
                    case "Basketball":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.basketball_icon));
                        break;
                    case "Slot machine":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.tennis_icon));
                        break;
                    case "Esports":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.snooker_icon));
                        break;
                    case "Volleyball":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.volleyball_icon));
                        break;
                    case "Boxing":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.boxing_iconn));
                        break;
                    case "American Football":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.american_football_icon));
                        break;
                    case "Ice hockey":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.ice_hockey_icon));
                        break;
                    case "Table Tennis":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.table_tennis_icon));
                        break;
                    case "Tennis":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.tennis_icon_gef));
                        break;
                    case "Baseball":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.baseball_icon));
                        break;
                    case "Darts":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.darts_icon));
                        break;
                    case "Futsal":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.horse_racing_icon_football));
                        break;
                    case "Rugby":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.rugby_icon));
                        break;
                    case "Snooker":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.snooker_icon));
                        break;
                    case "Cricket":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.cricket_icon));
                        break;
                    case "MMA":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.mma_icon));
                        break;
                    case "Badminton":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.badminton_icon));
                        break;
                    case "Horse Racing":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.horse_racing_icon));
                        break;
                    case "Cycling":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.cycling_icon));
                        break;
                    case "Golf":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.golf_icon));
                        break;
                    case "Skiing":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.skiing_icon));
                        break;
                    case "Formula 1":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.formula_icon));
                        break;
                    case "Handball":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.handball_icon));
                        break;
                    case "Surfing":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.surfing_icon));
                        break;
                    case "Olympic":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.olympic));
                        break;
                    case "Asian Game":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.asiangame));
                        break;
                    case "Dota2":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.dota_icon));
                        break;
                    case "LOL":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.lol_icon));
                        break;
                    case "CS:GO":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.csgo_icon));
                        break;
                    case "KOG":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.kog_icon));
                        break;
                    case "Virtual Soccer":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.e_football_icon));
                        break;
                    case "Virtual Horse":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualhorse_icon));
                        break;
                    case "Virtual Greyhounds":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualgreyhounds_icon));
                        break;
                    case "Virtual Speedway":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualspeedway_icon));
                        break;
                    case "Virtual Motorbike":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.virtualmotorcycleracing_icon));
                        break;
                    case "E-Football":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.e_football_icon));
                        break;
                    case "E-Basketball":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.e_basketball_icon));
                        break;
                    case "Bowls":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.bowls_icon));
                        break;
                    case "BeachVolleyball":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.beachvolleyball_icon));
                        break;
                    case "Motorcycle Racing(Support market type: outright)":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.motorcycleracing_icon));
                        break;
                    case "Live casino":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.icon_livecasino));
                        break;
                    case "Motorcycle Racing":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.motorcycleracing_icon));
                        break;
                    case "Stock Car Racing":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.hotgamestockcarracing_icon));
                        break;
                    case "Floorball":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.hotgamefloorball_icon));
                        break;
                    case "WaterPolo":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.hotgamewaterpolo_icon));
                        break;
                    case "Specials":
                        ivTitle.setBackground(getContext().getDrawable(R.drawable.specials_icon));
                        break;
                    default:
                        break;
                }
            }
            // As in initItems, a downloaded icon is set as the image over the background chosen
            // above.
            if (!StringUtils.isEmpty(iconUrl)) {
                Glide.with(getContext()).load(iconUrl).into(ivTitle);
            }
            // With an empty sportId the header changes but the old list stays on screen, because
            // nothing is cleared or fetched again.
            if (!StringUtils.isEmpty(sportId)) {
                dataDataList.clear();
                copyDataDataList.clear();
                res.clear();
                getOnSaleLeagues();
            }
        }
    }
}
