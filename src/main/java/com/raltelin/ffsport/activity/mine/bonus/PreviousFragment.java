/*
 * Shows a paged list of past bonuses fetched from the bonus list endpoint with the tab set to
 * Previous. initItems binds the views, wires pull-to-refresh and load-more, and sends the first
 * request. Both gestures go through getBonusList, and its reply comes back to onSuccess or onFail
 * under request code 1. The isRefresh and page fields keep the mode and page of the latest request
 * until that reply arrives.
 */
package com.raltelin.ffsport.activity.mine.bonus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.bonus.adapter.PreviousBonusAdapter;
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

public class PreviousFragment extends BaseUiFragment {
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View empty;
    ImageView emptyIv;
    TextView emptyDesc;
    /**
     * Backing list shared with the adapter; only a successful refresh clears it, otherwise each
     * page is appended in arrival order.
     */
    List<BonusBean> mList = new ArrayList<>();

    PreviousBonusAdapter adapter;
    BonusResultBean bonusResultBean;
    /**
     * True for the first load or a pull-to-refresh, false for load-more; it is read when the reply
     * arrives, so it must be set before each request.
     */
    boolean isRefresh = true;
    int page = 1;
    int size = 20;

    @Override
    public int getLayout() {
        return R.layout.activity_pervious;
    }

    @Override
    public void initItems(View view) {
        initView(view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new PreviousBonusAdapter(requireContext());

        adapter.setItemClickListener(new PreviousBonusAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        // Gives the still-empty shared list to the adapter so later setNewData calls pass the same
        // instance.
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

        // Restarts from page 1; the old rows stay on screen until a successful reply clears them.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getBonusList();
        });
        // Moves to the next page before the request is built, for example page 2 becomes 3.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            page++;
            getBonusList();
        });

        getBonusList();
    }


    private void getBonusList() {
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", size);
        params.put("tab", "Previous");
        // Request code 1 is the tag that onSuccess and onFail match.
        post(1, URLConfig.getBonusList, params, BonusResultBean.class);
    }


    @Override
    public void onSuccess(int requestCode, Result result) {
        super.onSuccess(requestCode, result);
        if (requestCode == 1) {
            finishRefresh();
            bonusResultBean = (BonusResultBean) result.getDataFormat();
            if (bonusResultBean != null) {
                if (bonusResultBean.getCode() == 0) {
                    if (bonusResultBean.getData() != null) {
                        // Refresh replaces the list while load-more appends, so a refresh reply
                        // with data but no items leaves the list empty.
                        if (isRefresh) {
                            mList.clear();
                        }
                        if (!ListUtils.isEmpty(bonusResultBean.getData().getItems()))
                            mList.addAll(bonusResultBean.getData().getItems());

                        if (adapter != null)
                            adapter.setNewData(mList);
                    }
                } else {
                    // A rejected load-more moves page back to the last page that loaded, for
                    // example 3 back to 2, so the next load-more asks for page 3 again; page 1 is
                    // never decremented.
                    if (!isRefresh && page > 1) page--;
                    if (!StringUtils.isEmpty(bonusResultBean.getMessage())) {
                        toast(bonusResultBean.getMessage());
                    }
                }
            }
            // Shows either the empty view or the list, based on mList alone, whatever the reply
            // held.
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onFail(int requestCode, Result result) {
        super.onFail(requestCode, result);
        if (requestCode == 1) {
            finishRefresh();
            // Same rollback as a rejected reply, so a network failure does not skip a page.
            if (!isRefresh && page > 1) page--;
            empty.setVisibility(ListUtils.isEmpty(mList) ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Closes the header after a refresh or the footer after a load-more, chosen by isRefresh; any
     * exception is printed and swallowed.
     */
    private void finishRefresh() {
        try {
            if (smartRefreshLayout != null) {
                if (isRefresh) smartRefreshLayout.finishRefresh();
                else smartRefreshLayout.finishLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
