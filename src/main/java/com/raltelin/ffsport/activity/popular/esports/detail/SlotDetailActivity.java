/*
 * Shows one game's entries in a two-column grid with pull-to-refresh and load-more paging, and
 * opens a tapped entry in a web view. onCreate wires the views and refresh listeners, then asks
 * for page 1; getGameDetailsList posts request 1 for the current page, and onSuccess appends its
 * entries to the list the adapter also holds. Tapping an entry while a login flag is cached posts
 * request 2 for an access URL, whose reply starts WebViewActivity; without the flag, LoginActivity
 * opens. currentPage is the paging state shared by the refresh, load-more, success and failure
 * paths.
 */
package com.raltelin.ffsport.activity.popular.esports.detail;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.activity.popular.esports.adapter.SlotDetailAdapter;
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

public class SlotDetailActivity extends BaseUiActivity {
    private LinearLayout ll_have_data;
    private LinearLayout ll_refresh;
    private TextView tvtsamt;
    /**
     * One-based page number sent as "current"; refresh resets it to 1, load-more raises it before
     * the request, and a failed page request lowers it again.
     */
    private int currentPage = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private SlotDetailAdapter liveCasinoAdapter;
    private List<TitleData> titleDataList = new ArrayList<>();
    private int gameId = 0;
    private String title = "";
    /**
     * Name of the last tapped entry, kept until the access URL returns so it can be passed on as
     * the web page title.
     */
    private String StrTitle="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_casino_detail_layout);
        // Without a "gameId" extra, game 1 is requested.
        gameId = getIntent().getIntExtra("gameId", 1);
        // Must run before the decoration and refresh listeners below, because it assigns
        // recyclerView and smartRefreshLayout, which would otherwise still be null.
        initView();
        title = getIntent().getStringExtra("title");
        // With no title extra, the toolbar is not set up.
        if (!StringUtils.isEmpty(title))
            initToolBar(title, (View.OnClickListener) v -> finish());
        ButterKnife.bind(this);
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 10 pixels on its right and 20 below; item offsets are raw pixel
                // values.
                outRect.right = 10;
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(decoration);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter holds this same list, so clearing and notifying first removes stale
                // rows before page 1's result refills the grid.
                list.clear();
                if (liveCasinoAdapter != null) {
                    liveCasinoAdapter.notifyDataSetChanged();
                }
                currentPage = 1;
                getGameDetailsList(gameId);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after page 1 has loaded, a pull-up asks for page 2, the second
                // block of 50 entries.
                currentPage++;
                getGameDetailsList(gameId);
            }
        });
        ListenerHelper.bindOnCLickListener(this);
        getGameDetailsList(gameId);
    }

    /**
     * 游戏列表
     */
    void getGameDetailsList(int gameId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("current", currentPage);
        params.put("pageSize", 50);
        params.put("gameId",gameId);
        // Request id 1 routes the reply to the list branch of onSuccess and to the page rollback
        // in onFail.
        post(1, URLConfig.getGameDetailsList, params, GameDetailListData.class);
    }

    /**
     * 获取进入游戏
     */
    void getGameDetails(int gameId,String gameCode) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        List<Map<String, Object>> paramsList = new ArrayList<>();
        Map<String, Object> config = new HashMap<>();
        config.put("gameCode", gameCode);
        paramsList.add(config);
        // The body carries gameId and a "config" object holding gameCode; request id 2 routes the
        // reply to the branch that opens the web view.
        params.put("config", config);
        post(2, URLConfig.accessUrl, params, AccUrlData.class);
    }

    GameDetailListData gameDetailListData;

    /**
     * 响应成功
     */
    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            gameDetailListData = (GameDetailListData) result.getDataFormat();
            // Both indicators are stopped no matter which gesture started the request.
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            if (gameDetailListData != null&&gameDetailListData.getData()!=null) {
                // Pages are appended, so after pages 1 and 2 of 50 entries each, the grid holds
                // 100 entries.
                list.addAll(gameDetailListData.getData().getList());
                // A non-empty list shows the ll_refresh container and hides the no-data layout; an
                // empty list does the reverse.
                if (!ListUtils.isEmpty(list)) {
                    ll_refresh.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.GONE);
                } else {
                    ll_refresh.setVisibility(View.GONE);
                    ll_have_data.setVisibility(View.VISIBLE);
                }
                // The adapter and a 2-column grid are set up on the first successful page; later
                // pages only notify the adapter.
                if (liveCasinoAdapter == null) {
                    liveCasinoAdapter = new SlotDetailAdapter(SlotDetailActivity.this,list );
                    WrapContentGridLayoutManager wrapContentLinearLayoutManager = new WrapContentGridLayoutManager(this, 2);
                    wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
                    recyclerView.setAdapter(liveCasinoAdapter);
                } else {
                    liveCasinoAdapter.notifyDataSetChanged();
                }
                // The listener is set again after every page; it reads list at tap time, so a
                // position maps to the entry the adapter drew there.
                liveCasinoAdapter.setOnItemsClickListener(new SlotDetailAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A non-empty cached login flag counts as logged in.
                        if (!StringUtils.isEmpty(ACache.get(SlotDetailActivity.this).getAsString(Constants.KEY_LOGIN_FLAG))) {
                            StrTitle=list.get(position).getEnName();
                            getGameDetails(list.get(position).getGameId(),list.get(position).getGameCode());
                        } else {
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                    }
                });
            }

        }
        else if (requestId == 2) {
            AccUrlData accUrlData= (AccUrlData) result.getDataFormat();
            if (accUrlData != null&&accUrlData.getData()!=null) {
                // The web view opens only when the reply carries data; otherwise the tap has no
                // visible effect.
                startActivity(new Intent(SlotDetailActivity.this, WebViewActivity.class).putExtra("url", accUrlData.getData().getUrl()).putExtra("title", StrTitle));
            }
        }
    }
    /***
     * 失败回调
     * @param requestId
     * @param result
     */
    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // A failed page request gives back its page so the next load-more asks for it again.
        if (requestId == 1 && currentPage > 1) {
            currentPage--;
        }
        // Both indicators are stopped on any failure so that neither keeps spinning.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * 接收事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_crl:
                // Tapping ll_crl resets paging to page 1 and posts a GotoPurseEvent on the default
                // EventBus; no reload starts here.
                currentPage = 1;
                EventBus.getDefault().post(new GotoPurseEvent());
                break;
        }
    }
    /**
     * 初始化布局UI控件信息
     */
    private void initView() {
        ll_have_data = (LinearLayout) findViewById(R.id.ll_have_data);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        tvtsamt = (TextView) findViewById(R.id.tvtsamt);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }
    /**
     * The grid's single backing list; the adapter is built with this same reference, so clear and
     * addAll here change what it shows once it is notified.
     */
    List<GameDetailListData.DataData.ListData> list = new ArrayList<>();
}
