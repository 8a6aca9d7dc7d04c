/*
 * Shows live casino games in a two-column grid, loaded page by page from the game list endpoint
 * with category 3 and 50 games per page, and supports pull-to-refresh and load-more. Every request
 * goes through the base class post call, and its answer comes back to onSuccess or onFail keyed by
 * request id: 1 for the game list, 2 for a game's access URL. The shared currentPage field goes up
 * on load-more, is reset to 1 by refresh, and goes back down when a later page comes back empty or
 * fails. A first-page answer rebuilds the adapter, while later pages are appended to games.
 * Tapping a game either opens its detail screen or, when logged in, first fetches an access URL
 * and then opens it in a web view.
 */
package com.raltelin.ffsport.activity.popular.livecasino;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.popular.adapter.LiveCasinoAdapter;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.activity.popular.esports.data.AccUrlData;
import com.raltelin.ffsport.activity.popular.esports.data.GameListData;
import com.raltelin.ffsport.activity.popular.livecasino.detail.LiveCasinoDetailActivity;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import sylavo.BaseUiFragment;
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

public class LiveCasinoFragment extends BaseUiFragment {
    private RecyclerView recyclerView;
    private LinearLayout ll_have_data,ll_refresh;
    private TextView tvtsamt;
    private LiveCasinoAdapter liveCasinoAdapter;
    /**
     * Games behind the grid: replaced by each first-page answer and extended by each non-empty
     * later page.
     */
    private List<GameListData.DataData.ListData> games;
    /**
     * Page number sent as current. For example, a refresh sets it to 1, two load-mores raise it to
     * 3, and an empty page 3 brings it back to 2, so the next load-more asks for 3 again.
     */
    private int currentPage = 1;
    private List<TitleData> titleDataList = new ArrayList<TitleData>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Name of the game whose access URL was last requested. It is set before request 2 is sent and
     * read when that request succeeds, to title the web view.
     */
    private String StrTitle="";


    @Override
    public int getLayout() {
        return R.layout.live_casino_layout;
    }

    @Override
    public void initItems(View view) {
        // initView has to run first, because the listeners and the decoration below use
        // smartRefreshLayout and recyclerView, which are only assigned there.
        initView(view);
        ButterKnife.bind(this, view);
        // Gives every grid cell a 20 pixel gap on its right and bottom, as Rect offsets are in
        // pixels.
        RecyclerView.ItemDecoration gridItemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 20;
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(gridItemDecoration);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes onSuccess take the rebuild branch rather than the
                // append branch.
                currentPage = 1;
                getGameList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request for the next page is posted on the fragment's view and sent 2000 ms
                // after the load-more gesture.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        getGameList();
                    }
                }, 2000);
            }
        });
        ListenerHelper.bindOnCLickListener(this);
        getGameList();
    }

    /**
     * Asks for one page of category 3 games, 50 at a time, at the current page; the answer arrives
     * in onSuccess under request id 1.
     */
    void getGameList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", 3);
        params.put("current", currentPage);
        params.put("pageSize", 50);
        post(1, URLConfig.getGameList, params, GameListData.class);
    }

    /**
     * Asks for the access URL of one game under request id 2; onSuccess then opens that URL in a
     * web view.
     */
    void getGameDetailsList(int gameId) {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        post(2, URLConfig.accessUrl, params, AccUrlData.class);
    }


    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            GameListData gameListData = (GameListData) result.getDataFormat();
            // Both indicators are stopped whichever gesture started the request, and also when the
            // answer holds no data.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (gameListData != null && gameListData.getData() != null) {
                // A later page adds its games to the grid; an empty one gives its page back.
                if (currentPage > 1 && games != null) {
                    // An empty later page such as page 4 puts currentPage back to 3 and leaves the
                    // grid unchanged.
                    if (gameListData.getData().getList().size() == 0) {
                        currentPage--;
                    } else {
                        games.addAll(gameListData.getData().getList());
                        liveCasinoAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                games = gameListData.getData().getList();
                // An empty first page shows ll_refresh and hides the grid container; any games
                // show the container instead.
                if (gameListData.getData().getList().size() == 0){
                    ll_refresh.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.GONE);
                }else {
                    ll_refresh.setVisibility(View.GONE);
                    ll_have_data.setVisibility(View.VISIBLE);
                }
                // Each first-page load builds a new adapter and layout manager from its response.
                liveCasinoAdapter = new LiveCasinoAdapter(getContext(), gameListData.getData().getList());
                // A vertical grid two cells wide.
                WrapContentGridLayoutManager wrapContentLinearLayoutManager = new WrapContentGridLayoutManager(getContext(), 2);
                wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
                recyclerView.setAdapter(liveCasinoAdapter);
                // The position given to the listener is looked up in this first-page answer's
                // list, which the listener keeps.
                liveCasinoAdapter.setOnItemsClickListener(new LiveCasinoAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, int subType) {
                        if (subType == 2) {
                            // The title is the game's name followed by its sub-game count in
                            // full-width brackets, for example a count of 12 gives name（12）.
                            getActivity().startActivity(new Intent(getActivity(), LiveCasinoDetailActivity.class).putExtra("gameId", gameListData.getData().getList().get(position).getId()).putExtra("title", gameListData.getData().getList().get(position).getCnName() + "（" + gameListData.getData().getList().get(position).getGameSubCount() + "）"));
                        } else if (subType == 1) {
                            // A non-empty login flag in ACache counts as logged in; otherwise the
                            // login screen opens and no URL is requested.
                            if (!StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                                StrTitle=gameListData.getData().getList().get(position).getCnName();
                                getGameDetailsList(gameListData.getData().getList().get(position).getId());
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }
                    }
                });
            }
        }else if (requestId == 2){
            // With no data in the answer, no screen is opened.
            AccUrlData gameDetailListData = (AccUrlData) result.getDataFormat();
            if (gameDetailListData != null && gameDetailListData.getData() != null) {
                startActivity(new Intent(requireContext(), WebViewActivity.class).putExtra("url",gameDetailListData.getData().getUrl()).putExtra("title",StrTitle

                ));
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // A failed page request gives back its page so the next load-more asks for it again.
        if (requestId == 1 && currentPage > 1) {
            currentPage--;
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Receives any event on the main thread and does nothing with it.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Sets the page back to 1 and posts a GotoPurseEvent for any EventBus subscriber.
            case R.id.ll_crl:
                currentPage = 1;
                EventBus.getDefault().post(new GotoPurseEvent());
                break;
        }
    }

    private void initView(View view) {
        ll_have_data = view.findViewById(R.id.ll_have_data);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        tvtsamt = view.findViewById(R.id.tvtsamt);
        smartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Classic header and footer draw the pull-to-refresh and load-more indicators.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        recyclerView = view.findViewById(R.id.recyclerView);
    }
}
