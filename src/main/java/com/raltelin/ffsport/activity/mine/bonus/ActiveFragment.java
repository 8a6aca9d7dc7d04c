/*
 * Shows the paged list of bonuses for the Active tab, with pull-to-refresh and load-more from a
 * SmartRefreshLayout. initItems finds the views, registers the refresh and load-more handlers and
 * fires the first request, then creates the adapter over the shared mList. Each request posts
 * page, pageSize and the tab name to the bonus list URL under request id 1. onSuccess and onFail
 * stop the matching indicator, undo the page step of a failed load-more, merge items into mList
 * and swap the empty placeholder with the list.
 */
package com.raltelin.ffsport.activity.mine.bonus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.bonus.adapter.ActiveBonusAdapter;
import com.raltelin.ffsport.activity.mine.bonus.bean.BonusBean;
import com.raltelin.ffsport.activity.mine.bonus.bean.BonusResultBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.GotoPurseEvent;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import sylavo.BaseUiFragment;
import sylavo.appTools.ActivityManager;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActiveFragment extends BaseUiFragment {
    List<BonusBean> mList = new ArrayList<>();
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It decides whether
     * mList is cleared and which indicator finishRefresh stops.
     */
    boolean isRefresh = true;

    /**
     * One-based page number sent as "current". It is incremented before a load-more is sent and
     * decremented again if that load fails.
     */
    int page = 1;
    int size = 20;

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    ActiveBonusAdapter adapter;
    BonusResultBean bonusResultBean;
    View empty;
    ImageView emptyIv;
    TextView emptyDesc;

    @Override
    public int getLayout() {
        return R.layout.activity_active;
    }

    @Override
    public void initItems(View view) {
        initView(view);
        initRecyclerView( );
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ActiveBonusAdapter(requireContext());
        adapter.setItemClickListener(new ActiveBonusAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Row taps only toast the tapped position.
                toast(String.valueOf(position));
            }

            @Override
            public void goUse(int position) {
                EventBus.getDefault().post(new GotoPurseEvent());
                ActivityManager.removeAllActivityAboveHome();
            }
        });
        recyclerView.setAdapter(adapter);
        // mList itself goes to the adapter, and later responses fill this same list before
        // setNewData is called again.
        adapter.setNewData(mList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(requireContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        recyclerView = view.findViewById(R.id.recyclerView);

        empty = view.findViewById(R.id.empty);
        emptyIv = view.findViewById(R.id.emptyIv);
        emptyIv.setBackgroundResource(R.drawable.icon_empty_bonus);
        emptyDesc = view.findViewById(R.id.emptyDesc);
        emptyDesc.setText(getString(R.string.str_EmptyBonus));

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getBonusList();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            page++;
            getBonusList();
        });


        // The first page is requested here, before initRecyclerView creates the adapter, which is
        // why onSuccess checks adapter for null.
        getBonusList();
    }

    //获取红利列表
    private void getBonusList() {
        // The base class's isShowDialog flag is cleared before every request, including the first
        // one.
        this.isShowDialog=false;
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", size);
        params.put("tab", "Active");
        post(1, URLConfig.getBonusList, params, BonusResultBean.class);
    }

    /**
     * Only the indicator that started the request is stopped: finishRefresh after a refresh,
     * finishLoadMore after a load-more. Any exception is printed and swallowed.
     */
    private void finishRefresh() {
        try {
            if (smartRefreshLayout != null)
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if (requestId == 1) {
            finishRefresh();
            bonusResultBean = (BonusResultBean) result.getDataFormat();
            // A load-more whose response is null or carries a nonzero code undoes the page++ from
            // the load-more listener. For example, a failed request for page 3 leaves page at 2,
            // so the next load-more asks for page 3 again.
            if (!isRefresh && (bonusResultBean == null || bonusResultBean.getCode() != 0))
                page--;
            if (bonusResultBean != null) {
                if (bonusResultBean.getCode() == 0) {
                    if (bonusResultBean.getData() != null) {
                        // A refresh replaces the list and a load-more appends to it. Items for
                        // which ListUtils.isEmpty is true add nothing, so a successful refresh
                        // without items leaves the list empty.
                        if (isRefresh)
                            mList.clear();
                        if (!ListUtils.isEmpty(bonusResultBean.getData().getItems()))
                            mList.addAll(bonusResultBean.getData().getItems());
                        if (adapter != null)
                            adapter.setNewData(mList);
                    }
                } else if (!StringUtils.isEmpty(bonusResultBean.getMessage()))
                    toast(bonusResultBean.getMessage());
            }

            // The placeholder and the list are never shown together. The choice depends only on
            // whether mList is empty after the merge, so a response with a nonzero code keeps
            // showing the earlier rows.
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if (requestId == 1) {
            finishRefresh();
            // A load-more undoes its page increment here as well; a refresh has already reset page
            // to 1.
            if (!isRefresh)
                page--;
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }


}
