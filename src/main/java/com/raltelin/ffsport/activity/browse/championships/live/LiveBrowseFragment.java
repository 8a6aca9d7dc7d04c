/*
 * Shows the leagues on sale for one sport, or for a comma-joined set of sports, fetched with
 * request id 1 and regrouped into the adapter's list res. Leagues from intercontinental regions
 * come first as plain rows, and every other region becomes one expandable header that holds its
 * leagues. A tap on a league opens MatchListActivity. A star toggle posts request 6 or 7 to add or
 * remove a favourite, and on success RefreshFavouritesLgEvent is posted. A
 * SwitchBrowseChampionshipsEvent replaces the sport and reloads, clearing the lists first because
 * loading only appends.
 */
package com.raltelin.ffsport.activity.browse.championships.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.championships.activitylist.MatchListActivity;
import com.raltelin.ffsport.activity.browse.championships.adapter.LiveAdapter;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData.DataData;
import com.raltelin.ffsport.activity.sport.live.bean.LeagueBean;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.config.FBURLConfig;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.RefreshFavouritesLgEvent;
import com.raltelin.ffsport.event.SwitchBrowseChampionshipsEvent;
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

public class LiveBrowseFragment extends BaseUiFragment {

    private RecyclerView recyclerView;

    private TextView tvTitle;

    private ImageView ivTitle;

    private LinearLayout ll_have_data, ll_refresh;

    private int currentPage = 1;

    private int pageSize = 50;

    private String sportId;

    private String sportName;

    private String iconUrl;

    private OnSaleLeaguesData onSaleLeaguesData;

    /**
     * Raw leagues from every response since the last clear. The intercontinental rows and the
     * header children in res are these same objects.
     */
    private List<DataData> dataDataList = new ArrayList<>();
    private List<DataData> copyDataDataList = new ArrayList<>();
    /**
     * What the adapter shows. LiveAdapter positions are used directly as indexes into this list,
     * so it must stay in the adapter's order.
     */
    List<OnSaleLeaguesData.DataData> res = new ArrayList<>();
    LiveAdapter browswAdapter;

    BaseBean baseBean;

    @Override
    public int getLayout() {
        return R.layout.browse_championships_live;
    }

    @Override
    public void initItems(View view) {
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            sportName = bundle.getString("sportName");
            sportId = bundle.getString("sportId");
            iconUrl = bundle.getString("iconUrl");
        }
        initView(view);
        setView();
        ListenerHelper.bindOnCLickListener(this);
        if (!StringUtils.isEmpty(iconUrl)) {
            Glide.with(getContext())
                    .load(iconUrl)
                    .into(ivTitle);
        }
        //添加item的分割线
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 20 pixel gap under each row.
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(decoration);
        // Without a sport id nothing is requested until a SwitchBrowseChampionshipsEvent supplies
        // one.
        if (!StringUtils.isEmpty(sportId)) {
            dataDataList.clear();
            copyDataDataList.clear();
            res.clear();
            getOnSaleLeagues();
        }
    }

    /**
     * 球种销售在盘联赛信息
     */
    void getOnSaleLeagues() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap();
        // A comma marks several sports, so "1,2" goes under sportIds, while a single id goes under
        // sportId.
        if (sportId.contains(",")) {
            params.put("sportIds", sportId);
        } else {
            params.put("sportId", sportId);
        }
        params.put("type", "1");
        params.put("languageType", ACache.get(getContext()).getAsString("Language"));
        // Request id 1 routes the reply to the first branch of onSuccess.
        post(1, FBURLConfig.getOnSaleLeagues, params, OnSaleLeaguesData.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            onSaleLeaguesData = (OnSaleLeaguesData) result.getDataFormat();
            if (onSaleLeaguesData != null) {
                if (onSaleLeaguesData.getData() != null) {
                    // This appends, so the lists must be cleared before a new request, as
                    // initItems and onMessageEvent do.
                    dataDataList.addAll(onSaleLeaguesData.getData());
                    // The snapshot is rebuilt by serialization after each append, so its objects
                    // are separate from those in dataDataList.
                    copyDataDataList = deepCopy(dataDataList);
                }
            }
            LinkedHashMap<String, List<DataData>> listMap = new LinkedHashMap<>(100);
            LinkedHashMap<String, DataData> beanMap = new LinkedHashMap<>(100);
            List<DataData> intercontinentalList = new ArrayList<>();
            List<String> leagueIdList = new ArrayList<>();
            // Favourite state comes from the league ids in FfSportApplication.leagueList. They are
            // compared as strings against each league's id.
            if (!ListUtils.isEmpty(FfSportApplication.leagueList)) {
                for (LeagueBean leagueBean : FfSportApplication.leagueList) {
                    leagueIdList.add(String.valueOf(leagueBean.getLId()));
                }
            }
            if (!ListUtils.isEmpty(dataDataList)) {
                for (DataData obj : dataDataList) {
                    obj.setCollection(leagueIdList.contains(String.valueOf(obj.getId())));
                    // Example: for leagues A (intercontinental), B (England), C (Spain) and D
                    // (England), arriving in that order, res becomes [A, England header holding B
                    // and D, Spain header holding C]. LinkedHashMap keeps regions in the order
                    // they were first seen.
                    if (MatchStringUtils.isIntercontinental(obj.getRnm())) {
                        intercontinentalList.add(obj);
                    } else {
                        List<DataData> data = null;
                        if (listMap.containsKey(obj.getRnm())) {
                            data = listMap.get(obj.getRnm());
                        }
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        data.add(obj);
                        listMap.put(obj.getRnm(), data);
                        // Each put overwrites the previous one, so beanMap keeps the last league
                        // seen per region. In the example, the England header copies its logo,
                        // name, id and other fields from D.
                        beanMap.put(obj.getRnm(), obj);
                    }
                }
            }
            if (!ListUtils.isEmpty(intercontinentalList)) {
                res.addAll(intercontinentalList);
            }
            if (!listMap.isEmpty()) {
                for (Map.Entry<String, List<DataData>> entry : listMap.entrySet()) {
                    // A region with a single league still gets a header with one child. The header
                    // is a new object, but its dataList holds the original league objects.
                    DataData bean = new DataData();
                    DataData beanInfo = beanMap.get(entry.getKey());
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
            browswAdapter.setNewData(res);
            // An empty result shows the refresh view in place of the list.
            if(res.size()==0){
                ll_refresh.setVisibility(View.VISIBLE);
                ll_have_data.setVisibility(View.GONE);
            }else{
                ll_refresh.setVisibility(View.GONE);
                ll_have_data.setVisibility(View.VISIBLE);
            }
        } else if (requestId == 6) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesLgEvent refreshFavouritesLgEvent = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(refreshFavouritesLgEvent);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        } else if (requestId == 7) {
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {
                RefreshFavouritesLgEvent refreshFavouritesLgEvent = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(refreshFavouritesLgEvent);
            } else {
                if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                    toast(baseBean.getMessage());
                }
            }
        }

    }
    /**
     * Copies by writing the list through ObjectOutputStream and reading it back, so every element
     * must be Serializable. Any failure, such as a NotSerializableException, prints the stack
     * trace and returns a new empty list instead of throwing.
     */
    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
    }

    private void initView(View view) {
        ll_have_data = view.findViewById(R.id.ll_have_data);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivTitle = view.findViewById(R.id.ivTitle);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    private void setView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        browswAdapter = new LiveAdapter(getContext(),sportName);
        browswAdapter.setItemClickListener(new LiveAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position, int cId, String name) {
                Intent intent = new Intent(getActivity(), MatchListActivity.class);
                intent.putExtra("sportId", cId + "");
                intent.putExtra("title", name);
                startActivity(intent);
            }

            @Override
            public void itemExpand(int position) {
                // Flips the expand flag on the matching res entry and rebinds that row.
                // LiveAdapter checks the flag right after this returns to decide whether to
                // animate.
                res.get(position).setExpand(!res.get(position).isExpand());
                browswAdapter.notifyItemChanged(position);
            }

            @Override
            public void itemCollect(int pos,int itemPos) {
                // Login is checked again here, so both LiveAdapter and this listener must see the
                // flag.
                boolean isLogin = !(StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG)));
                if (isLogin) {
                    // LiveAdapter has already flipped the child's flag, so true means the user
                    // just starred the league and it is added, while false means it is removed.
                    OnSaleLeaguesData.DataData data = res.get(pos).getDataList().get(itemPos);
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
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(browswAdapter);
    }

    /**
     * 添加联赛收藏
     */
    private void leagueAdd(String lId, String logoUrl, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("lId", lId);
        params.put("logoUrl", logoUrl);
        params.put("name", name);
        // The reply arrives in onSuccess as request 6.
        post(6, URLConfig.leagueAdd, params, BaseBean.class);
    }

    /**
     * 删除联赛收藏
     */
    private void leagueRemove(String lId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", MatchStringUtils.gameId);
        params.put("lId", lId);
        // The reply arrives in onSuccess as request 7.
        post(7, URLConfig.leagueRemove, params, BaseBean.class);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        if (event instanceof SwitchBrowseChampionshipsEvent) {
            Bundle bundle = new Bundle();
            bundle.putString("sportId", ((SwitchBrowseChampionshipsEvent) event).getSportId());
            bundle.putString("sportName", ((SwitchBrowseChampionshipsEvent) event).getSportName());
            sportId = ((SwitchBrowseChampionshipsEvent) event).getSportId();
            sportName = ((SwitchBrowseChampionshipsEvent) event).getSportName();
            // The title changes only for a non-empty name. The icon is reloaded from the iconUrl
            // given in the fragment arguments, because the event does not replace it.
            if (!StringUtils.isEmpty(sportName)) {
                tvTitle.setText(sportName);
            }
            if (!StringUtils.isEmpty(iconUrl)) {
                Glide.with(getContext())
                        .load(iconUrl)
                        .into(ivTitle);
            }
            if (!StringUtils.isEmpty(sportId)) {
                dataDataList.clear();
                copyDataDataList.clear();
                res.clear();
                getOnSaleLeagues();
            }
        }
    }
}
