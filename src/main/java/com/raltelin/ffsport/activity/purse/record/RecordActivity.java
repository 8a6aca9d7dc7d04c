/*
 * Shows the user's deposit and withdrawal records as a paged list with pull-to-refresh and
 * load-more. page and isRefresh record which request is pending: a refresh resets page to 1 and
 * clears mList when a successful reply arrives, while load-more raises page and appends. onSuccess
 * and onFail both stop the matching refresh animation, step page back after a failed load-more,
 * and switch between the empty view and the list. Tapping a record opens the deposit or withdrawal
 * detail screen for its order id.
 */
package com.raltelin.ffsport.activity.purse.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.record.adapter.RecordAdapter;
import com.raltelin.ffsport.activity.purse.record.bean.RecordBean;
import com.raltelin.ffsport.activity.purse.record.bean.RwBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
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

public class RecordActivity extends BaseUiActivity {
    View empty;
    ImageView emptyIv;
    TextView emptyDesc;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    RecordAdapter adapter;

    /**
     * List passed to the adapter; a refresh clears and refills it, load-more appends to it.
     */
    List<RecordBean> mList=new ArrayList<>();
    /**
     * True while the pending request is a refresh, false for load-more; it decides whether mList
     * is cleared and which animation is stopped.
     */
    boolean isRefresh=true;
    /**
     * Page number sent as "current", starting at 1; size is sent as "pageSize".
     */
    int page=1;
    int size=20;

    RwBean rwBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        findView();
        setView();
        getRwList();
    }

    private void findView() {
        initToolBar("Record", v-> finish());

        empty=findViewById(R.id.empty);
        emptyIv=findViewById(R.id.emptyIv);
        emptyDesc=findViewById(R.id.emptyDesc);

        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        recyclerView=findViewById(R.id.recyclerView);
    }

    private void setView() {
        emptyIv.setBackgroundResource(R.drawable.icon_empty_record);
        emptyDesc.setText(getString(R.string.str_EmptyRecord));

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new RecordAdapter(mContext);
        adapter.setItemClickListener(new RecordAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // A record with an empty type does nothing. The match ignores case, so "Deposit"
                // also opens the deposit screen, and any type other than deposit or withdraw is
                // ignored.
                if (!StringUtils.isEmpty(mList.get(position).getOrderType())){
                    if (mList.get(position).getOrderType().equalsIgnoreCase("deposit")){//deposit
                        startActivity(new Intent(mContext, DepositDetailActivity.class).putExtra("userOrderId",mList.get(position).getUserOrderId()));
                    }else if (mList.get(position).getOrderType().equalsIgnoreCase("withdraw")){//withdraw
                        startActivity(new Intent(mContext, WithDrawDetailActivity.class).putExtra("userOrderId",mList.get(position).getUserOrderId()));
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Gives the adapter the still empty list before the first reply arrives.
        adapter.setNewData(mList);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
                getRwList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                page++;
                getRwList();
            }
        });
    }

    /**
     * Stops only the animation that started the request; the null check covers a reply that
     * arrives when the layout is null.
     */
    private void finishRefresh(){
        if (smartRefreshLayout!=null){
            if (isRefresh){
                smartRefreshLayout.finishRefresh();
            }else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    private void getRwList(){
        isShowDialog = false;
        Map<String, Object> params = new HashMap<>();
        params.put("current", page);
        params.put("pageSize", size);

        post(1, URLConfig.getRwList, params, RwBean.class);
    }

    @Override
    public void onSuccess(int what, Result result) {
        super.onSuccess(what, result);
        switch (what) {
            case 1:
                finishRefresh();
                rwBean = (RwBean) result.getDataFormat();
                if (rwBean != null) {
                    if (rwBean.getCode() == 0) {
                        if (isRefresh){
                            // The list is cleared only once a refresh succeeds, so a failed
                            // refresh keeps the rows already shown.
                            mList.clear();
                        }
                        // An empty or missing page adds nothing, so a load-more past the last page
                        // leaves the list unchanged.
                        if (rwBean.getData()!=null && !ListUtils.isEmpty(rwBean.getData().getList())){
                            mList.addAll(rwBean.getData().getList());
                        }
                        if (adapter!=null){
                            adapter.setNewData(mList);
                        }
                    } else {
                        // Undoes the page increment so the next load-more asks for the same page
                        // again. Example: loading page 3 fails, page drops back to 2, and the next
                        // load-more requests 3 again. The page > 1 guard keeps page at 1 or above.
                        if (!isRefresh && page > 1) page--;
                        if (!StringUtils.isEmpty(rwBean.getMessage())) {
                            toast(rwBean.getMessage());
                        }
                    }
                }
                // The empty view and the list are switched on every reply, so exactly one of them
                // is visible.
                empty.setVisibility(ListUtils.isEmpty(mList)?View.VISIBLE:View.GONE);
                recyclerView.setVisibility(ListUtils.isEmpty(mList)?View.GONE:View.VISIBLE);
                break;
        }
    }

    @Override
    public void onFail(int what, Result result) {
        super.onFail(what, result);
        switch (what) {
            case 1:
                finishRefresh();
                // Same rollback as for an error code, so a network failure on load-more does not
                // skip a page.
                if (!isRefresh && page > 1) page--;
                empty.setVisibility(ListUtils.isEmpty(mList)?View.VISIBLE:View.GONE);
                recyclerView.setVisibility(ListUtils.isEmpty(mList)?View.GONE:View.VISIBLE);
                break;
        }

    }
}
