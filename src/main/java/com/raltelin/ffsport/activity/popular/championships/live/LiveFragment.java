/*
 * Shows the leagues on sale for one sport as a list grouped by region, under a title row with the
 * sport's name and icon. initItems reads sportId, sportName and iconUrl from the arguments, builds
 * the views and posts request 1. onSuccess turns the reply into rows in res and hands them to
 * LiveAdapter. Requests 6 and 7 add or remove a favourite league and post a
 * RefreshFavouritesLgEvent when they succeed. A SwitchEvent replaces the sport fields and runs the
 * same clear-then-load step, because dataDataList, copyDataDataList and res are shared by every
 * load and onSuccess only appends to them.
 */
package com.raltelin.ffsport.activity.popular.championships.live;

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
 * The request ids passed to post here (1, 6 and 7) are the same values onSuccess branches on, so a
 * new request needs both a new id and a matching branch.
 */
public class LiveFragment extends BaseUiFragment {

    /**
     * The layout must contain ll_have_data, ll_refresh, recyclerView, ivTitle and tvTitle, because
     * initView looks each of them up by id and later code uses them without null checks.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_championships_live;

    }

    private RecyclerView recyclerView;
    /**
     * Created in setView with the value sportName has at that moment. A later SwitchEvent
     * reassigns the field but does not change what the adapter was given.
     */
    LiveAdapter browswAdapter;
    /**
     * Placeholder rows shown from setView until the first successful reply to request 1 hides
     * them.
     */
    SkeletonScreen skeletonScreen;
    /**
     * After each successful load exactly one of these is visible: ll_refresh when res is empty,
     * ll_have_data otherwise.
     */
    private LinearLayout ll_have_data, ll_refresh;

    private ImageView ivTitle;
    private TextView tvTitle;
    /**
     * sportId may hold several ids separated by commas, and getOnSaleLeagues picks the request
     * parameter name from that.
     */
    private String sportId, sportName, iconUrl;
    private int currentPage = 1;
    private int pageSize = 50;
    /**
     * Stays 0 until a SwitchEvent sets it, and is passed unchanged to MatchListActivity when a
     * league is clicked.
     */
    private int isAll = 0;

    /**
     * dataDataList is only appended to on a successful load. It is cleared before each load, since a
     * reload without that clear would list every league twice.
     */
    private List<OnSaleLeaguesData.DataData> dataDataList = new ArrayList<>();
    /**
     * Replaced with a serialized copy of dataDataList after each append. The copy is taken before
     * onSuccess calls setCollection, so its objects keep the flags the server sent and are not
     * touched by later changes to the displayed objects.
     */
    private List<OnSaleLeaguesData.DataData> copyDataDataList = new ArrayList<>();

    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        // getArguments can return null. In that case all three fields stay null, so no title is
        // set and no load starts, because both steps below check for an empty value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportName = bundle.getString("sportName");
            sportId = bundle.getString("sportId");
            iconUrl = bundle.getString("iconUrl");
        }

        // initView has to run before setView and before the title code, since both use the views
        // it finds.
        initView(view);
        setView();

        ListenerHelper.bindOnCLickListener(this);
        // The isEmpty check also keeps null out of the switch, which would throw a
        // NullPointerException on a null String. A name that matches no case leaves the icon
        // background as the layout defines it.
        if (!StringUtils.isEmpty(sportName)) {
            tvTitle.setText(sportName);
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
            }
        }

        // Glide loads into the ImageView's image content, not its background, so a remote icon is
        // drawn on top of whatever background the switch above chose.
        if (!StringUtils.isEmpty(iconUrl)) {
            Glide.with(getContext()).load(iconUrl).into(ivTitle);
        }


        // Gives every row 20 pixels of space below it. Each extra call to addItemDecoration on the
        // same RecyclerView would add another 20 pixels.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        // Clearing all three lists keeps the appends in onSuccess from mixing these rows with rows
        // from an earlier load.
        if (!StringUtils.isEmpty(sportId)) {
            dataDataList.clear();
            copyDataDataList.clear();
            res.clear();
            getOnSaleLeagues();
        }
    }

    /**
     * Holds the last parsed reply to request 1. It is null when the reply has no parsed body.
     */
    private OnSaleLeaguesData onSaleLeaguesData;

    /**
     * sportId must not be null, because contains would throw; both callers check it with isEmpty
     * first. For example, "1,2" is sent as sportIds=1,2 and "1" as sportId=1. The reply arrives in
     * the requestId 1 branch of onSuccess.
     */
    void getOnSaleLeagues() {
        this.isShowDialog = false;
        Map<String, Object> params = new HashMap<>();

        if (sportId.contains(",")) {
            params.put("sportIds", sportId);
        } else {
            params.put("sportId", sportId);
        }
        params.put("type", "1");
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));

        post(1, FBURLConfig.getOnSaleLeagues, params, OnSaleLeaguesData.class);
    }

    /**
     * Shared by requests 6 and 7, so it holds whichever of their replies arrived last.
     */
    BaseBean baseBean;

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            onSaleLeaguesData = (OnSaleLeaguesData) result.getDataFormat();
            if (onSaleLeaguesData != null && onSaleLeaguesData.getData() != null) {
                // New data is appended rather than replacing what is there, and res is also
                // appended to below. Both lists must be empty before each load, which
                // initItems and onMessageEvent ensure.
                dataDataList.addAll(onSaleLeaguesData.getData());
                copyDataDataList = deepCopy(dataDataList);
            }

            // Each league from the server is either placed directly in res as an intercontinental
            // entry or filed under its region name (rnm). listMap holds the leagues of each
            // region, and beanMap holds one league per region whose fields are copied into that
            // region's header row.
            LinkedHashMap<String, List<OnSaleLeaguesData.DataData>> listMap = new LinkedHashMap<>(100);
            LinkedHashMap<String, OnSaleLeaguesData.DataData> beanMap = new LinkedHashMap<>(100);
            List<OnSaleLeaguesData.DataData> intercontinentalList = new ArrayList<>();
            // Ids of the user's favourite leagues, stored as strings so they can be compared with
            // String.valueOf(obj.getId()). When FfSportApplication.leagueList is empty, every
            // league gets a collection flag of false.
            List<String> leagueIdList = new ArrayList<>();
            if (!ListUtils.isEmpty(FfSportApplication.leagueList)) {
                for (LeagueBean leagueBean : FfSportApplication.leagueList) {
                    leagueIdList.add(String.valueOf(leagueBean.getLId()));
                }
            }
            if (!ListUtils.isEmpty(dataDataList)) {
                for (OnSaleLeaguesData.DataData obj : dataDataList) {
                    obj.setCollection(leagueIdList.contains(String.valueOf(obj.getId())));
                    // Leagues for which MatchStringUtils.isIntercontinental returns true become
                    // their own rows, in server order. They come before every region group because
                    // they are added to res first.
                    if (MatchStringUtils.isIntercontinental(obj.getRnm())) {
                        intercontinentalList.add(obj);
                    } else {

                        List<OnSaleLeaguesData.DataData> data = null;
                        // The first league of a region finds no list, so data stays null and a new
                        // list is created. Later leagues of that region are appended to the same
                        // list.
                        if (listMap.containsKey(obj.getRnm())) {
                            //数据中包含该地区
                            data = listMap.get(obj.getRnm());
                        }
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        data.add(obj);
                        // LinkedHashMap keeps the order in which each region first appeared, and
                        // putting an existing key again does not move it. beanMap is overwritten
                        // on every put, so it ends with the last league seen for each region.
                        listMap.put(obj.getRnm(), data);
                        beanMap.put(obj.getRnm(), obj);
                    }
                }
            }
            if (!ListUtils.isEmpty(intercontinentalList)) {
                res.addAll(intercontinentalList);
            }

            // Builds one header row per region, copying fields from the last league of that region
            // and attaching the whole region list as dataList. Example: leagues A (England), B
            // (intercontinental), C (England) and D (Spain) give res = [B, England header with C's
            // fields and list [A, C], Spain header with D's fields and list [D]].
            if (!listMap.isEmpty()) {
                for (Map.Entry<String, List<OnSaleLeaguesData.DataData>> entry : listMap.entrySet()) {
                    OnSaleLeaguesData.DataData bean = new OnSaleLeaguesData.DataData();
                    OnSaleLeaguesData.DataData beanInfo = beanMap.get(entry.getKey());
                    bean.setRnm(beanInfo.getRnm());
                    bean.setLurl(beanInfo.getLurl());
                    bean.setNa(beanInfo.getNa());
                    bean.setOr(beanInfo.getOr());
                    bean.setMt(beanInfo.getMt());
                    bean.setId(beanInfo.getId());
                    bean.setRid(beanInfo.getRid());
                    bean.setHot(beanInfo.isHot());
                    bean.setSid(beanInfo.getSid());
                    bean.setExpand(beanInfo.isExpand());
                    bean.setCollection(beanInfo.isCollection());
                    bean.setDataList(entry.getValue());
                    res.add(bean);
                }
            }
            // Hidden only here, on a successful reply to request 1.
            skeletonScreen.hide();

            browswAdapter.setNewData(res);

            // An empty res shows ll_refresh. This covers a null reply as well, because the lists
            // were cleared before the load.
            if (res.size() == 0) {
                ll_refresh.setVisibility(View.VISIBLE);
                ll_have_data.setVisibility(View.GONE);
            } else {
                ll_refresh.setVisibility(View.GONE);
                ll_have_data.setVisibility(View.VISIBLE);
            }
        } else if (requestId == 6) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesLgEvent event = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(event);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }

            }
        } else if (requestId == 7) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesLgEvent event = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(event);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        }
    }

    /**
     * 深度拷贝
     */
    public static <E> List<E> deepCopy(List<E> src) {
        // Round-trips the list through Java serialization, so the result shares no objects with
        // src. The list and every object it reaches must be Serializable. Otherwise writeObject
        // throws, and the catch returns an empty list instead of a copy.
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Only delegates to the base class. Nothing here hides the skeleton or switches the
     * empty-state layouts after a failed request.
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    /**
     * Looks up the views used by setView, the title code and onSuccess. The later steps rely on
     * these ids existing in the layout.
     */
    private void initView(View view) {
        ll_have_data = (LinearLayout) view.findViewById(R.id.ll_have_data);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);

        recyclerView = view.findViewById(R.id.recyclerView);
        ivTitle = view.findViewById(R.id.ivTitle);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    /**
     * Sets up the adapter and wires its callbacks. The callbacks index into res, so positions
     * reported by the adapter must match positions in res.
     */
    private void setView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        browswAdapter = new LiveAdapter(getContext(), sportName);
        recyclerView.setAdapter(browswAdapter);
        // Shows 10 shimmering copies of fragment_championships_item (1200 ms sweep at a 20 degree
        // angle) in place of real rows until onSuccess calls hide.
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
            public void itemClick(int position, int leagueId, String title) {
                Intent intent = new Intent(getActivity(), MatchListActivity.class);
                // Passes the clicked league's id as a string under the "sportId" key and its title
                // under "sportName", along with the current isAll.
                intent.putExtra("sportId", "" + leagueId);
                intent.putExtra("sportName", title);
                intent.putExtra("isAll", isAll);
                startActivity(intent);
            }

            @Override
            public void itemExpand(int position) {
                // Flips the expand flag on the row object in res and redraws only that row.
                res.get(position).setExpand(!res.get(position).isExpand());
                browswAdapter.notifyItemChanged(position);
            }

            @Override
            public void itemCollect(int pos, int itemPos) {
                // Any non-empty value stored under Constants.KEY_LOGIN_FLAG counts as logged in.
                // Otherwise no request is sent and a not-logged-in toast is shown.
                boolean loginFlag = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (loginFlag) {
                    // pos selects the region row in res and itemPos selects the league inside that
                    // row's dataList.
                    OnSaleLeaguesData.DataData data = res.get(pos).getDataList().get(itemPos);
                    // The flag is read as it is when the callback runs: true sends the add request
                    // (id 6) and false sends the remove request (id 7).
                    if (data.isCollection()) {
                        leagueAdd(String.valueOf(data.getId()), data.getLurl(), data.getNa());
                    } else {
                        leagueRemove(String.valueOf(data.getId()));
                    }
                } else {
                    toast(getString(R.string.string_notLoggedIn));
                }
            }
        });

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Turns off the change animation and its duration, so notifyItemChanged in itemExpand
        // redraws the row at once without a cross-fade. The cast above assumes the RecyclerView
        // still uses its default SimpleItemAnimator.
        recyclerView.getItemAnimator().setChangeDuration(0);
    }


    /**
     * 收藏联赛
     */
    private void leagueAdd(String lId, String logoUrl, String name) {
        // Sends the league id, logo and name together with MatchStringUtils.gameId. The reply is
        // handled under request id 6.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("lId", lId);
        params.put("logoUrl", logoUrl);
        params.put("name", name);
        post(6, URLConfig.leagueAdd, params, BaseBean.class);
    }

    /**
     * 删除联赛收藏
     */
    private void leagueRemove(String lId) {
        // Needs only MatchStringUtils.gameId and the league id. The reply is handled under request
        // id 7.
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("lId", lId);
        post(7, URLConfig.leagueRemove, params, BaseBean.class);
    }


    /**
     * The rows the adapter shows: intercontinental leagues first, then one header per region.
     * itemExpand and itemCollect read and change these same objects by position.
     */
    List<OnSaleLeaguesData.DataData> res = new ArrayList<>();

    @Override
    public void onMessageEvent(Object message) {
        super.onMessageEvent(message);
        if (message instanceof SwitchEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("sportId", ((SwitchEvent) message).getSportId());
            bundle.putString("sportName", ((SwitchEvent) message).getSportName());
            bundle.putString("iconUrl", ((SwitchEvent) message).getIconUrl());
            sportId = ((SwitchEvent) message).getSportId();
            sportName = ((SwitchEvent) message).getSportName();
            iconUrl = ((SwitchEvent) message).getIconUrl();
            // isAll is set only here, so it keeps the value from the most recent SwitchEvent.
            isAll = ((SwitchEvent) message).getIsAll();

            // This icon table is separate from the one in initItems, and a change to one is not
            // picked up by the other. A name with no case keeps the previous sport's background.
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
                }
            }

            // As in initItems, a non-empty iconUrl is drawn over the background chosen above.
            if (!StringUtils.isEmpty(iconUrl)) {
                Glide.with(getContext()).load(iconUrl).into(ivTitle);
            }

            // Clearing before the reload is needed because onSuccess appends to all three lists.
            // Without it, the new sport's rows would follow the old ones.
            if (!StringUtils.isEmpty(sportId)) {
                dataDataList.clear();
                copyDataDataList.clear();
                res.clear();
                getOnSaleLeagues();
            }


        }

    }
}
