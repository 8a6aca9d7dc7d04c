/*
 * Shows the leagues on sale for one sport, or for a comma-joined set of sports, grouped by region,
 * and lets a logged-in user add a league to or remove it from their favourites. initItems reads
 * sportId, sportName and iconUrl from the arguments, wires the views and the LiveAdapter, then
 * getOnSaleLeagues posts request 1. onSuccess turns that reply into the res list that the adapter
 * displays. Expanding a group, opening a league's match list and the favourite requests 6 and 7
 * all index into res. A SwitchBrowseChampionshipsEvent swaps the sport, clears the lists and
 * fetches again.
 */
package com.raltelin.ffsport.activity.browse.championships.sport;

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
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.championships.activitylist.MatchListActivity;
import com.raltelin.ffsport.activity.browse.championships.adapter.LiveAdapter;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SportsBrowseFragment extends BaseUiFragment {

    private String sportName;//体育名称
    private String iconUrl;
    private String sportId;//体育

    private int currentPage = 1;//当前页
    private int pageSize = 50;

    /**
     * Raw leagues taken from the request 1 replies, in server order; res is rebuilt from this list
     * on each reply.
     */
    private List<OnSaleLeaguesData.DataData> dataDataList = new ArrayList<>();
    private List<OnSaleLeaguesData.DataData> copyDataDataList = new ArrayList<>();
    LiveAdapter browswAdapter;

    private LinearLayout ll_have_data, ll_refresh;//有数据的布局,刷新页面
    private RecyclerView recyclerView;
    private OnSaleLeaguesData onSaleLeaguesData;
    private ImageView ivTitle;
    private TextView tvTitle;
    BaseBean baseBean;

    @Override
    public int getLayout() {
        return R.layout.browse_championships_live;
    }

    @Override
    public void initItems(View v) {
        // Binding happens before any view lookup, so the later findViewById calls in initView can
        // depend on a bound layout.
        ButterKnife.bind(this, v);

        Bundle arguments = getArguments();
        if (arguments != null) {
            sportName = arguments.getString("sportName");
            iconUrl = arguments.getString("iconUrl");
            sportId = arguments.getString("sportId");
        }
        initView(v);
        setView();
        ListenerHelper.bindOnCLickListener(this);
        if (!StringUtils.isEmpty(sportName)) {
            tvTitle.setText(sportName);
        }
        if (!StringUtils.isEmpty(iconUrl)) {
            Glide.with(getContext()).load(iconUrl).into(ivTitle);
        }
        // Adds 20 pixels below every list row, whatever its type.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        // With no sportId no request is sent, so the list keeps its initial layout state and
        // neither visibility branch in onSuccess runs.
        if (!StringUtils.isEmpty(sportId)) {
            dataDataList.clear();
            copyDataDataList.clear();
            res.clear();
            getOnSaleLeagues();
        }
    }

    //获取联赛
    void getOnSaleLeagues() {
        isShowDialog = false;
        Map<String, Object> map = new HashMap<>();
        //用来赛选具体的体育,赛选多个的话,将id使用英文逗号连接
        if (sportId.contains(",")) {
            map.put("sportIds", sportId);
        } else {
            map.put("sportId", sportId);
        }


        long createTime1 = System.currentTimeMillis();
        //获得一个日历的实例
        Calendar calendar = Calendar.getInstance();
        // The window runs from the current time to one hour ahead: the later instant is sent as
        // endTime and the current instant as beginTime.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        Date beginTime = new Date(calendar.getTimeInMillis());

        Calendar calendarend = Calendar.getInstance();

        Date endTime = new Date(calendarend.getTimeInMillis());
        long loginTime = endTime.getTime();

        map.put("endTime", beginTime.getTime());
        map.put("beginTime", loginTime);

        map.put("type", "2");
        // The language stored under the Language key in ACache is passed through unchanged; if
        // nothing is stored, the value put in the map is whatever getAsString returns.
        String languageId = ACache.get(getContext()).getAsString("Language");
        map.put("languageType", languageId);
        // Request code 1 routes the reply to the first branch of onSuccess, parsed as
        // OnSaleLeaguesData.
        post(1, FBURLConfig.getOnSaleLeagues, map, OnSaleLeaguesData.class);
    }

    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        //刷新数据
        if (requestCode == 1) {
            onSaleLeaguesData = (OnSaleLeaguesData) result.getDataFormat();
            if (onSaleLeaguesData != null && onSaleLeaguesData.getData() != null) {
                dataDataList.addAll(onSaleLeaguesData.getData());
            }

            // Results are appended, never replaced. initItems and onMessageEvent clear dataDataList
            // and res before refetching; any other refetch path must do the same or every league
            // shows twice.
            copyDataDataList = deepCopy(dataDataList);
            Map<String, List<OnSaleLeaguesData.DataData>> map = new LinkedHashMap<>(100);
            Map<String, OnSaleLeaguesData.DataData> mapBean = new LinkedHashMap<>(100);
            List<OnSaleLeaguesData.DataData> listData = new ArrayList<>();
            List<String> collecionList = new ArrayList<>();//当前数据的收藏的信息
            // Favourite state comes from the league list held on the application object, compared
            // by id as text, so a league counts as a favourite when its id string matches any
            // LeagueBean's LId string.
            if (!ListUtils.isEmpty(FfSportApplication.leagueList)) {
                for (LeagueBean leagueBean : FfSportApplication.leagueList) {
                    collecionList.add(String.valueOf(leagueBean.getLId()));
                }
            }
            if (!ListUtils.isEmpty(dataDataList)) {
                for (OnSaleLeaguesData.DataData dataDatum : dataDataList) {
                    boolean defCollect = collecionList.contains(String.valueOf(dataDatum.getId()));
                    dataDatum.setCollection(defCollect);
                    // Intercontinental leagues skip grouping and become their own rows; all other
                    // leagues are grouped by region name, with LinkedHashMap keeping regions in
                    // first-seen order.
                    if (MatchStringUtils.isIntercontinental(dataDatum.getRnm())) {//洲际杯用单独的展示一行
                        listData.add(dataDatum);
                    } else {
                        List<OnSaleLeaguesData.DataData> innerList = null;
                        if (map.containsKey(dataDatum.getRnm())) {
                            innerList = map.get(dataDatum.getRnm());
                        }
                        if (innerList == null) {
                            innerList = new ArrayList<>();
                        }
                        innerList.add(dataDatum);
                        map.put(dataDatum.getRnm(), innerList);
                        // Overwritten for every league in the region, so the header row built
                        // below copies its fields from the last league seen with that name.
                        mapBean.put(dataDatum.getRnm(), dataDatum);
                    }
                }
            }

            // Intercontinental rows are added first, so they always sit above the region groups.
            // Example: leagues A England, B Spain, C England, D intercontinental give res = [D,
            // England header with list [A, C] and fields from C, Spain header with list [B]].
            if (!ListUtils.isEmpty(listData)) {
                res.addAll(listData);
            }

            if (!map.isEmpty()) {
                for (Map.Entry<String, List<OnSaleLeaguesData.DataData>> dataDataMap : map.entrySet()) {
                    // A synthetic header row per region: it copies the representative league's
                    // fields and holds every league of that region in its dataList, which is what
                    // itemCollect later indexes into.
                    OnSaleLeaguesData.DataData dataBean = new OnSaleLeaguesData.DataData();//当前模拟的bean
                    OnSaleLeaguesData.DataData bean = mapBean.get(dataDataMap.getKey());
                    dataBean.setRnm(bean.getRnm());
                    dataBean.setLurl(bean.getLurl());
                    dataBean.setNa(bean.getNa());
                    dataBean.setOr(bean.getOr());
                    dataBean.setMt(bean.getMt());
                    dataBean.setId(bean.getId());
                    dataBean.setRid(bean.getRid());
                    dataBean.setHot(bean.isHot());
                    dataBean.setSid(bean.getSid());
                    dataBean.setExpand(bean.isExpand());
                    dataBean.setCollection(bean.isCollection());
                    dataBean.setDataList(dataDataMap.getValue());
                    res.add(dataBean);
                }
            }

            //数据传给适配器,刷新页面的数据
            browswAdapter.setNewData(res);
            // An empty result shows the refresh layout and hides the data layout; any rows reverse
            // that.
            if (res.size() == 0) {
                ll_refresh.setVisibility(View.VISIBLE);
                ll_have_data.setVisibility(View.GONE);

            } else {
                ll_refresh.setVisibility(View.GONE);
                ll_have_data.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == 6) {//添加收藏赛事
            baseBean = (BaseBean) result.getDataFormat();
            // Adding and removing a favourite are handled alike: code 0 posts
            // RefreshFavouritesLgEvent so other screens reload favourites, and any other code
            // shows the server message if it has one.
            if (baseBean != null && baseBean.getCode() == 0) {//删除收藏,添加收藏成功都需要重新刷新
                RefreshFavouritesLgEvent lgEvent = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }

        } else if (requestCode == 7) {//取消收藏赛事
            baseBean = (BaseBean) result.getDataFormat();
            if (baseBean != null && baseBean.getCode() == 0) {//删除收藏,添加收藏成功都需要重新刷新
                RefreshFavouritesLgEvent lgEvent = new RefreshFavouritesLgEvent();
                EventBus.getDefault().post(lgEvent);
            } else if (baseBean != null && !StringUtils.isEmpty(baseBean.getMessage())) {
                toast(baseBean.getMessage());
            }
        }

    }

    //深度拷贝实体类
    public static <E> List<E> deepCopy(List<E> src) {
        List<E> dest;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List<E>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return dest;
    }

    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
    }

    private void initView(View view) {
        ll_have_data = (LinearLayout) view.findViewById(R.id.ll_have_data);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivTitle = (ImageView) view.findViewById(R.id.ivTitle);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

    private void setView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        browswAdapter = new LiveAdapter(getContext(), sportName);
        browswAdapter.setItemClickListener(new LiveAdapter.ItemClickListener() {//item的点击监听
            @Override
            public void itemClick(int position, int leagueId, String title) {//联赛item的点击监听
                // The league id is passed under the sportId key, as a string, together with the
                // clicked title.
                Intent intent = new Intent(getActivity(), MatchListActivity.class);
                intent.putExtra("sportId", "" + leagueId);
                intent.putExtra("title", title);
                startActivity(intent);
            }

            @Override
            public void itemExpand(int position) {//展开方法
                // Flips the expand flag on the res row at the adapter position and redraws only
                // that row; this relies on adapter positions lining up with res indexes.
                res.get(position).setExpand(!res.get(position).isExpand());
                browswAdapter.notifyItemChanged(position);
            }

            @Override
            public void itemCollect(int pos, int itemPos) {
                // A user counts as logged in when the login flag stored in ACache is a non-empty
                // string; otherwise only a toast is shown and no request is sent.
                boolean isLogin = !StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG));
                if (isLogin) {

                    // pos picks the region header in res and itemPos the league inside its grouped
                    // dataList, so this only works for rows that carry a dataList.
                    OnSaleLeaguesData.DataData dataDataBean = res.get(pos).getDataList().get(itemPos);
                    boolean collection = dataDataBean.isCollection();
                    // When the league's collection flag is true an add request (code 6) is sent;
                    // when it is false a remove request (code 7) is sent.
                    if (collection) {//添加收藏
                        leagueAdd(String.valueOf(dataDataBean.getId()), dataDataBean.getLurl(), dataDataBean.getNa());
                    } else {//取消收藏
                        leagueRemove(String.valueOf(dataDataBean.getId()));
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
     * Rows handed to the adapter: intercontinental leagues first, then one header per region;
     * rebuilt on each request 1 reply.
     */
    List<OnSaleLeaguesData.DataData> res = new ArrayList<>();

    private void leagueAdd(String lId, String lUrl, String name) {
        Map<String, Object> map = new HashMap<>();
        // Both favourite requests send the shared gameId from MatchStringUtils along with the
        // league id; an add also sends the logo URL and name.
        map.put("gameId", MatchStringUtils.gameId);
        map.put("lId", lId);
        map.put("logoUrl", lUrl);
        map.put("name", name);
        post(6, URLConfig.leagueAdd, map, BaseBean.class);
    }

    /**
     * 收藏移除
     */
    private void leagueRemove(String lId) {
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", MatchStringUtils.gameId);
        map.put("lId", lId);
        post(7, URLConfig.leagueRemove, map, BaseBean.class);
    }

    @Override
    public void onMessageEvent(Object object) {
        super.onMessageEvent(object);
        if (object instanceof SwitchBrowseChampionshipsEvent) {//切换体育
            Bundle arguments = new Bundle();
            arguments.putString("sportId", ((SwitchBrowseChampionshipsEvent) object).getSportId());
            arguments.putString("sportName", ((SwitchBrowseChampionshipsEvent) object).getSportName());
            // Only sportId and sportName are taken from the event; iconUrl keeps its earlier
            // value, so the same icon is loaded again.
            sportId = ((SwitchBrowseChampionshipsEvent) object).getSportId();
            sportName = ((SwitchBrowseChampionshipsEvent) object).getSportName();
            if (!StringUtils.isEmpty(sportName)) {
                tvTitle.setText(sportName);
            }
            if (!StringUtils.isEmpty(iconUrl)) {
                Glide.with(getContext()).load(iconUrl).into(ivTitle);
            }
            if (!StringUtils.isEmpty(sportId)) {
                // All three lists are cleared before refetching, because onSuccess appends to
                // dataDataList and res rather than replacing them.
                dataDataList.clear();
                copyDataDataList.clear();
                res.clear();
                getOnSaleLeagues();
            }
        }
    }
}
