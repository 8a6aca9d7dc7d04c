/*
 * Shows a paged list of games from category 4, fifty per page, with pull-to-refresh and a delayed
 * load-more both driving the shared currentPage counter. Requests go out through the base class's
 * post with id 1 for the list and id 2 for a game's access URL. Replies come back to onSuccess or
 * onFail keyed by that id. A first-page reply replaces the list and adapter, while a later page
 * appends, and currentPage steps back when that page is empty or fails. Tapping an item opens a
 * detail screen or, for a logged-in user, fetches an access URL and opens it in a web view.
 */
package com.raltelin.ffsport.activity.popular.esports;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.login.LoginActivity;
import com.raltelin.ffsport.activity.popular.adapter.SlotAdapter;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.activity.popular.esports.data.AccUrlData;
import com.raltelin.ffsport.activity.popular.esports.data.GameListData;
import com.raltelin.ffsport.activity.popular.esports.detail.SlotDetailActivity;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;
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

public class EsportsFragment extends BaseUiFragment {
    private LinearLayout ll_have_data, ll_refresh;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private TextView tvtsamt;
    private SlotAdapter liveCasinoAdapter;
    /**
     * List the current adapter was built from; later pages are appended to it.
     */
    private List<GameListData.DataData.ListData> games;
    /**
     * One-based page sent as "current"; onSuccess and onFail decrement it to undo a load-more that
     * brought nothing.
     */
    private int currentPage = 1;
    private List<TitleData> titleDataList = new ArrayList<>();
    /**
     * Name of the last tapped game, kept until the id-2 reply arrives so the web view gets a
     * title.
     */
    private String StrTitle = "";

    @Override
    public int getLayout() {
        return R.layout.esports_layout;
    }

    @Override
    public void initItems(View view) {
        // Must run before the listeners below, since it assigns smartRefreshLayout and
        // recyclerView.
        initView(view);
        ButterKnife.bind(this, view);


        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 20-pixel gap under every item.
                outRect.bottom = 20;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 sends the reply down onSuccess's first-page path, which rebuilds
                // the adapter.
                currentPage = 1;
                getGameList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more waits 2000 ms, then requests the next page.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The increment happens only when the delayed task runs, after 2000 ms.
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
     * Uses request id 1, which onSuccess and onFail use to recognise the list reply.
     */
    void getGameList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", 4);
        params.put("current", currentPage);
        params.put("pageSize", 50);
        post(1, URLConfig.getGameList, params, GameListData.class);
    }

    /**
     * Uses request id 2; its reply opens the returned URL in WebViewActivity.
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
            // Both indicators are stopped whether the request came from refresh or load-more.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            if (gameListData == null || gameListData.getData() == null) {
                return;
            } else {
                // A later page adds its games to the list shown; an empty one gives its page back.
                if (currentPage > 1 && games != null) {
                    if (gameListData.getData().getList().size() == 0) {
                        // For example, if page 3 returns no games, currentPage goes back to 2, so
                        // the next load-more asks for page 3 again.
                        currentPage--;
                    } else {
                        games.addAll(gameListData.getData().getList());
                        liveCasinoAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Reached for page 1, or for a later page when no earlier reply has set games.
                games = gameListData.getData().getList();
                if (gameListData.getData().getList().size() == 0) {
                    // An empty first page shows the refresh layout in place of the list.
                    ll_refresh.setVisibility(View.VISIBLE);
                    ll_have_data.setVisibility(View.GONE);
                } else {
                    ll_refresh.setVisibility(View.GONE);
                    ll_have_data.setVisibility(View.VISIBLE);
                }
                // Each first-page reply builds a new adapter and layout manager over its items.
                liveCasinoAdapter = new SlotAdapter(getContext(), gameListData.getData().getList());
                WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(liveCasinoAdapter);
                // The listener reads items from this reply's list, which the closure captures, not
                // from the games field.
                liveCasinoAdapter.setOnItemsClickListener(new SlotAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, int subType) {
                        // Type 2 opens the detail screen with the game id and a title built as
                        // name（count）; for example, "A" with a count of 12 gives "A（12）".
                        if (subType == 2) {
                            getActivity().startActivity(new Intent(getActivity(), SlotDetailActivity.class).putExtra("gameId", gameListData.getData().getList().get(position).getId()).putExtra("title", gameListData.getData().getList().get(position).getCnName() + "（" + gameListData.getData().getList().get(position).getGameSubCount() + "）"));
                        } else if (subType == 1) {
                            // Type 1 needs a non-empty login flag in ACache; without one, the
                            // login screen opens.
                            if (!StringUtils.isEmpty(ACache.get(requireContext()).getAsString(Constants.KEY_LOGIN_FLAG))) {
                                StrTitle = gameListData.getData().getList().get(position).getCnName();
                                getGameDetailsList(gameListData.getData().getList().get(position).getId());
                            } else {
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        }

                    }
                });
            }
        } else if (requestId == 2) {
            // A null reply or null data opens nothing.
            AccUrlData gameDetailListData = (AccUrlData) result.getDataFormat();
            if (gameDetailListData == null || gameDetailListData.getData() == null) {
                return;
            }
            startActivity(new Intent(requireContext(), WebViewActivity.class).putExtra("url", gameDetailListData.getData().getUrl()).putExtra("title", StrTitle));

        }

    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        // A failed page request gives back its page so the next load-more asks for it again.
        if (requestId == 1 && currentPage > 1) {
            currentPage--;
        }
        // Stops both indicators, as onSuccess does.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Resets paging to page 1 and posts a GotoPurseEvent on the default EventBus; no list
            // request is sent here.
            case R.id.ll_crl:
                currentPage = 1;
                EventBus.getDefault().post(new GotoPurseEvent());
                break;
        }
    }

    private void initView(View rootView) {
        ll_have_data = rootView.findViewById(R.id.ll_have_data);
        ll_refresh = rootView.findViewById(R.id.ll_refresh);
        tvtsamt = rootView.findViewById(R.id.tvtsamt);
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        // The classic header and footer supply the pull-to-refresh and load-more indicators that
        // onSuccess and onFail close.
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }
}
