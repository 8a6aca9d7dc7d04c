/*
 * Shows the paged list of bonuses for the Inactive tab, with pull-to-refresh and load-more from a
 * SmartRefreshLayout. initItems finds the views, registers both handlers and sends the first
 * request, then builds the adapter over mList. Every request goes out as request id 1 with page,
 * pageSize and the tab name. The two response callbacks stop the active indicator, may step page
 * back, merge results and toggle the empty placeholder.
 */
package com.raltelin.ffsport.activity.mine.bonus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.bonus.adapter.InActiveBonusAdapter;
import com.raltelin.ffsport.activity.mine.bonus.bean.BonusBean;
import com.raltelin.ffsport.activity.mine.bonus.bean.BonusResultBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import sylavo.BaseUiFragment;
import sylavo.http.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InactiveFragment extends BaseUiFragment {
    List<BonusBean> mList = new ArrayList<>();
    /**
     * True for the first load and pull-to-refresh, false for load-more. It selects clearing versus
     * appending and which indicator is finished.
     */
    boolean isRefresh = true;

    /**
     * One-based page number. Load-more raises it before sending, and the callbacks may lower it
     * again.
     */
    int page = 1;
    int size = 20;

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    InActiveBonusAdapter adapter;
    BonusResultBean bonusResultBean;
    View empty;
    ImageView emptyIv;
    TextView emptyDesc;

    @Override
    public int getLayout() {
        return R.layout.activity_inactive;
    }

    @Override
    public void initItems(View view) {
        initView(view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new InActiveBonusAdapter(requireContext());
        // Row taps are accepted but do nothing on this tab.
        adapter.setItemClickListener(new InActiveBonusAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter shares mList, which later responses clear or extend before calling
        // setNewData again.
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


        // The first page is requested here, before initRecyclerView creates the adapter, hence the
        // adapter null check in onSuccess.
        getBonusList();
    }

    //获取红利列表
    private void getBonusList() {
        this.isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", size);
        params.put("tab", "Inactive");
        post(1, URLConfig.getBonusList, params, BonusResultBean.class);
    }

    /**
     * Stops only the indicator that started the request; any exception is printed and swallowed.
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
            // A load-more rolls page back only when page is above 1 and a non-null response has a
            // nonzero code. For example, page 2 with code 1 returns to page 1, while page 2 with a
            // null response stays at 2.
            if (!isRefresh && page > 1 && bonusResultBean != null && bonusResultBean.getCode() != 0)
                page--;
            if (bonusResultBean != null) {
                if (bonusResultBean.getCode() == 0) {
                    if (bonusResultBean.getData() != null) {
                        // A refresh replaces the list and a load-more appends. When
                        // ListUtils.isEmpty is true for the items, nothing is added.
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
            // Exactly one of the placeholder and the list is visible, chosen by whether mList is
            // empty after the merge.
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);

        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if (requestId == 1) {
            finishRefresh();
            // Undoes a load-more's increment only while page is above 1, so this path never takes
            // page below 1.
            if (!isRefresh && page > 1)
                page--;
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }


}
