/*
 * Shows the top-level help list. It posts a help-tab request with classType 1 under request id 1,
 * and onSuccess copies the returned HelpBean list into mList, the same list object the HelpAdapter
 * displays. Pull-to-refresh resets isRefresh and page and repeats the request. isRefresh decides
 * both whether old items are cleared and whether the refresh header or the load-more footer is
 * closed. Tapping a row calls gotoPage, which opens either HelpSubTabActivity or HelpInfoActivity
 * for that item.
 */
package com.raltelin.ffsport.activity.mine.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.help.adapter.HelpAdapter;
import com.raltelin.ffsport.activity.mine.help.bean.HelpBean;
import com.raltelin.ffsport.activity.mine.help.bean.HelpTabBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.ListUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import sylavo.BaseUiActivity;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseUiActivity {

    HelpTabBean helpTabBean;
    /**
     * Backing list shared with the adapter through setNewData; a refresh clears it before
     * refilling, and any other load appends to it.
     */
    List<HelpBean> mList = new ArrayList<>();

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View empty;
    ImageView emptyIv;
    HelpAdapter adapter;

    /**
     * True for the first load and for pull-to-refresh, false for load-more; it is read when the
     * reply arrives, so it must be set before each request.
     */
    boolean isRefresh = true;
    int page = 1;
    int size = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);

        findView();
        setView();
    }

    private void findView() {
        initToolBar("Help", v -> finish());
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        emptyIv = findViewById(R.id.emptyIv);
    }


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HelpAdapter(mContext);
        adapter.setItemClickListener(new HelpAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                gotoPage(position);
            }
        });
        recyclerView.setAdapter(adapter);

        // Binds the still-empty list to the adapter before the first reply arrives.
        adapter.setNewData(mList);
    }

    private void setView() {

        initRecyclerView();

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Load-more is switched off here, so in practice only the refresh listener below triggers
        // new requests.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getHelpTab();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getHelpTab();
            }
        });

        getHelpTab();
    }

    private void getHelpTab() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("classType", 1);
        // Request id 1 routes the reply into the requestId == 1 branches of onSuccess and onFail.
        post(1, URLConfig.getHelpTab, params, HelpTabBean.class);
    }


    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            if (isRefresh) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            finishRefresh();
            helpTabBean = (HelpTabBean) result.getDataFormat();
            // Only a non-null bean with code 0 changes mList; any other reply keeps the current
            // items, but the empty-view toggle below still runs.
            if (helpTabBean != null && helpTabBean.getCode() == 0) {

                if (isRefresh) {
                    // Example: with 3 items shown and 5 returned, a refresh leaves 5 items, while
                    // a load-more would leave 8.
                    mList.clear();
                }

                if (helpTabBean.getData() != null && !ListUtils.isEmpty(helpTabBean.getData().getList())) {
                    mList.addAll(helpTabBean.getData().getList());
                }
                adapter.setNewData(mList);
            }
            // The empty view and the list are shown one at a time, depending on whether mList
            // ended up empty.
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if (requestId == 1) {
            finishRefresh();
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * tabType 1 marks a group: it opens HelpSubTabActivity with the whole HelpBean as the "obj"
     * extra, but only when the group has children, otherwise the tap does nothing. Any other
     * tabType opens HelpInfoActivity with the item's name and its id as a string. pos must be a
     * valid index into mList.
     */
    private void gotoPage(int pos){
        if(!ListUtils.isEmpty(mList)){
            HelpBean helpBean = mList.get(pos);
            if(helpBean != null){
                if(helpBean.getTabType() == 1){
                    if(!ListUtils.isEmpty(helpBean.getChild())){
                        startActivity(new Intent(mContext, HelpSubTabActivity.class).putExtra("obj",helpBean));
                    }
                }else{
                    startActivity(new Intent(mContext, HelpInfoActivity.class)
                            .putExtra("helpTabName",helpBean.getName())
                            .putExtra("helpTabId",String.valueOf(helpBean.getId())));
                }
            }
        }

    }
}
