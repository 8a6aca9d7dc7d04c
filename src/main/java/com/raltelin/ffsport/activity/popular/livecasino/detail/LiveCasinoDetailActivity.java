/*
 * Shows a paged two-column grid of games for the game id passed in the intent, and opens a chosen
 * game in a web view. Pull-to-refresh, load-more and onCreate all call getGameDetailsList, which
 * posts task 1 for the page held in current. onSuccess appends each page to the shared list the
 * adapter was built over, and onFail steps the page back. Tapping an item with a cached login flag
 * posts task 2 for an access URL, and that reply starts WebViewActivity titled with StrTitle.
 * Without the flag, the tap opens the login screen instead.
 */
package com.raltelin.ffsport.activity.popular.livecasino.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.activity.popular.livecasino.adapter.LiveCasinoDetailAdapter;
import com.raltelin.ffsport.activity.popular.esports.data.AccUrlData;
import com.raltelin.ffsport.activity.popular.esports.data.GameDetailListData;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import sylavo.BaseUiActivity;
import sylavo.appTools.ACache;
import sylavo.appTools.ListenerHelper;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCasinoDetailActivity extends BaseUiActivity {
    private RecyclerView recyclerView;
    GameDetailListData gameDetailListData;
    private LiveCasinoDetailAdapter liveCasinoAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private int currentPage = 1;
    private List<TitleData> titleDataList = new ArrayList<>();
    private int gameId = 0;
    private String title="";
    private LinearLayout ll_have_data;
    private LinearLayout ll_refresh;
    private TextView tvtsamt;
    private String StrTitle = "";
    private int current = 1;//当前页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_casino_detail_layout);
        // Falls back to game id 1 when the launching intent carries no "gameId" extra.
        gameId = getIntent().getIntExtra("gameId",1);
        initView();
        title = getIntent().getStringExtra("title");
        // The toolbar is only set up here when a non-empty title was passed in the intent.
        if(!StringUtils.isEmpty(title)){
            initToolBar(title, v -> finish());
        }
        ButterKnife.bind(this);
        // Gives every grid cell a 10 px gap on its right and a 20 px gap below it; these offsets
        // are raw pixels, not dp.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 10;
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and empties the shared list before asking, so the
                // new first page replaces the grid rather than extending it. Notifying the adapter
                // right away keeps it from pointing at rows that no longer exist.
                current = 1;
                list.clear();
                if (liveCasinoAdapter != null) {
                    liveCasinoAdapter.notifyDataSetChanged();
                }
                getGameDetailsList(gameId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more advances the page before the request; onFail moves it back if that
                // request fails.
                current = current + 1;
                getGameDetailsList(gameId);
            }
        });
        ListenerHelper.bindOnCLickListener(this);
        getGameDetailsList(gameId);
    }
   /**
    * Holds every item received since the last refresh; the adapter is built over this same list,
    * so appended pages appear once it is notified.
    */
   List<GameDetailListData.DataData.ListData> list = new ArrayList<>();
    void getGameDetailsList(int gameId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        // Pages are 1-based and 50 items long, so page 3 asks for items 101 to 150.
        params.put("current", current);
        params.put("pageSize", 50);
        params.put("gameId", gameId);
        post(1, URLConfig.getGameDetailsList, params, GameDetailListData.class);
    }
    /**
     * Asks for the launch URL of one game; the reply comes back to onSuccess as task 2.
     */
    void getGameDetails(int gameId ,String gameCode) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        List<Map<String, Object>> lst = new ArrayList<>();
        Map<String, Object> config = new HashMap<>();
        config.put("gameCode", gameCode);
        lst.add(config);
        params.put("config", config);
        post(2, URLConfig.accessUrl, params, AccUrlData.class);
    }
    @Override
    public void onSuccess(int taskId, Result res) {
        super.onSuccess(taskId, res);
        if (taskId == 1) {
            gameDetailListData = (GameDetailListData) res.getDataFormat();
            // Both finish calls run on every list reply because either a refresh or a load-more
            // may have started the request.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            if (gameDetailListData != null && gameDetailListData.getData() != null ){
                list.addAll(gameDetailListData.getData().getList());
                // The empty view is chosen from the total accumulated list, so an empty later page
                // still leaves the grid showing.
                if (!ListUtils.isEmpty(list)){
                    ll_refresh.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.GONE);
                }else {
                    ll_refresh.setVisibility(View.GONE);
                    ll_have_data.setVisibility(View.VISIBLE);
                }
                // The adapter and grid manager are built over the accumulated list on the first
                // page response; later pages only notify the adapter.
                if (liveCasinoAdapter == null) {
                    liveCasinoAdapter = new LiveCasinoDetailAdapter(this, list);
                    WrapContentGridLayoutManager wrapContentLinearLayoutManager = new WrapContentGridLayoutManager(this,2);
                    wrapContentLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
                    recyclerView.setAdapter(liveCasinoAdapter);
                } else {
                    liveCasinoAdapter.notifyDataSetChanged();
                }
                // The click listener is set again on every page reply; it reads the shared list by
                // position, so taps on items from any page resolve correctly.
                liveCasinoAdapter.setOnItemsClickListener(new LiveCasinoDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        String isLogin = ACache.get(LiveCasinoDetailActivity.this).getAsString(Constants.KEY_LOGIN_FLAG);
                        if (!StringUtils.isEmpty(isLogin)){
                            // The name is kept in a field because the access URL arrives later in
                            // onSuccess, where it becomes the web view title.
                            StrTitle = list.get(position).getEnName();
                            getGameDetails(list.get(position).getGameId(),list.get(position).getGameCode());
                        }else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
            }
        } else  if (taskId == 2) {
            AccUrlData accUrlData = (AccUrlData) res.getDataFormat();
            // Only opens the web view when the reply carries data; otherwise the tap has no
            // visible effect.
            if (accUrlData != null && accUrlData.getData() != null ){
                startActivity(new Intent(this, WebViewActivity.class).putExtra("url",accUrlData.getData().getUrl()).putExtra("title",StrTitle));
            }
        }
    }

    @Override
    public void onFail(int taskId, Result res) {
        super.onFail(taskId, res);
        // A failed page request gives back its page so the next load-more asks for it again.
        if (taskId == 1 && current > 1) {
            current--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object message) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Resets paging to the first page and broadcasts a GotoPurseEvent on the default
            // EventBus.
            case R.id.ll_crl:
                current = 1;
                EventBus.getDefault().post(new GotoPurseEvent());
                default:
                break;
        }
    }

    private void initView() {
        ll_have_data = (LinearLayout)findViewById(R.id.ll_have_data);
        ll_refresh = (LinearLayout)findViewById(R.id.ll_refresh);
        tvtsamt = (TextView)findViewById(R.id.tvtsamt);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // The classic header and footer give the refresh layout its pull-down and load-more
        // indicators.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

}
