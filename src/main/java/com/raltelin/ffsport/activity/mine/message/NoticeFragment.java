/*
 * Shows a paged list of server notices with pull-to-refresh, load-more and an edit mode in which
 * rows are checked and then marked read. initView sets up the refresh layout and posts the first
 * page, and initRecyclerView builds the adapter over mList, the single list that responses fill
 * and clicks index into. Posts are tagged 1 for the list, 2 for reading checked notices and 3 for
 * reading one, and onSuccess and onFail switch on that tag. EditMessageEvent toggles edit mode,
 * MessageReadEvent with type 1 reads the checked rows, and a successful read reloads page one and
 * posts ChangeEditEvent(false).
 */
package com.raltelin.ffsport.activity.mine.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.message.adapter.NoticeAdapter;
import com.raltelin.ffsport.activity.mine.message.bean.NoticeBean;
import com.raltelin.ffsport.activity.mine.message.bean.NtBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.config.URLConfig;
import com.raltelin.ffsport.event.ChangeEditEvent;
import com.raltelin.ffsport.event.EditMessageEvent;
import com.raltelin.ffsport.event.MessageDeleteEvent;
import com.raltelin.ffsport.event.MessageReadEvent;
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

import org.greenrobot.eventbus.EventBus;

public class NoticeFragment extends BaseUiFragment {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View empty;
    ImageView emptyIv;

    NtBean ntBean;
    BaseBean baseBean;
    NoticeAdapter adapter;
    List<NoticeBean> mList = new ArrayList<>();
    boolean isEdit = false;
    /**
     * Marks the pending list request as a refresh rather than a load-more; it decides whether
     * mList is cleared and which indicator closes.
     */
    boolean isRefresh = true;
    /**
     * One-based page, sent under the key "current", with size sent as "pageSize".
     */
    int page = 1;
    int size = 20;

    @Override
    public int getLayout() {
        return R.layout.fragment_notice;
    }

    @Override
    public void initItems(View view) {

        // initView runs first since it assigns recyclerView; it also posts the first request
        // before the adapter exists, so later code checks adapter for null.
        initView(view);
        initRecyclerView();
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new NoticeAdapter(requireContext());
        adapter.setItemClickListener(new NoticeAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Edit mode only toggles the tapped row's check flag; otherwise the notice is
                // marked read as request 3 and NoticeDetailActivity opens with its id as a string.
                if(isEdit){
                    mList.get(position).setCheck(!mList.get(position).isCheck());
                    adapter.notifyItemChanged(position);
                }else{
                    setNoticeRead(mList.get(position).getId());
                    startActivity(new Intent(requireContext(),NoticeDetailActivity.class)
                            .putExtra("id",String.valueOf(mList.get(position).getId()))
                    );
                }
            }

            @Override
            public void itemSelect(int position) {
                mList.get(position).setCheck(!mList.get(position).isCheck());
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter gets mList at once, the same instance later responses fill.
        adapter.setNewData(mList);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);

        if (event == null) {
            return;
        }
        if (event instanceof EditMessageEvent) {
            isEdit = ((EditMessageEvent) event).isEdit();
            if (adapter != null) {
                adapter.setEdit(isEdit);
                adapter.setNewData(mList);
            }
        }else if(event instanceof MessageReadEvent){
            // Type 1 selects notices; MessageFragment acts on type 0.
            if(((MessageReadEvent) event).getType()==1){
                setNoticeRead();
            }
        }else if(event instanceof MessageDeleteEvent){
            ((MessageDeleteEvent) event).getType();
        }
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

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            // Load-more asks for the next page, e.g. page 1 becomes 2 before getData posts.
            page = page + 1;
            getData();
        });

        getData();
    }

    private void getData(){
        finishRefresh();
        isShowDialog = false;
        Map<String,Object> params = new HashMap<>();
        params.put("current",page);
        params.put("pageSize",size);
        post(1, URLConfig.getNoticeList,params,NtBean.class);
    }

    /**
     * Sends the ids of checked notices as strings under "id", and posts nothing when the list or
     * the selection is empty.
     */
    private void setNoticeRead(){
        isShowDialog = false;
        if(ListUtils.isEmpty(mList)){
            return;
        }
        List<String> idList = new ArrayList<>();
        for(NoticeBean bean:mList){
            if(bean.isCheck()){
                idList.add(String.valueOf(bean.getId()));
            }
        }
        if(ListUtils.isEmpty(idList)){
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("id",idList);
        post(2, URLConfig.setNoticeRead,params,BaseBean.class);
    }

    /**
     * One id in a one-element list, the same "id" shape as the batch call, tagged as request 3.
     */
    private void setNoticeRead(int id){
        isShowDialog = false;

        List<String> idList = new ArrayList<>();
        idList.add(String.valueOf(id));

        Map<String,Object> params = new HashMap<>();
        params.put("id",idList);
        post(3, URLConfig.setNoticeRead,params,BaseBean.class);
    }

    @Override
    public void onSuccess(int requestId, Result result) {
        super.onSuccess(requestId, result);
        if(requestId==1){//获取通知列表
            finishRefresh();
            ntBean = (NtBean) result.getDataFormat();
            if(ntBean!=null){
                if(ntBean.getCode()==0){
                    // A refresh replaces the rows; a load-more appends after them.
                    if(isRefresh){
                        mList.clear();
                    }

                    if(ntBean.getData()!=null && !ListUtils.isEmpty(ntBean.getData().getItems())){
                        // The first notice of each date group gets showTimeTitle and the group's
                        // date, the rest do not; groups A with n1, n2 and B with n3 give n1
                        // (title, date A), n2, n3 (title, date B).
                        for(NtBean.DataDTO.ItemsDTO itemsDTO:ntBean.getData().getItems()){
                            if(!ListUtils.isEmpty(itemsDTO.getMsgs())){
                                for(int i=0;i<itemsDTO.getMsgs().size();i++){
                                    if(i==0){
                                        itemsDTO.getMsgs().get(i).setShowTimeTitle(true);
                                        itemsDTO.getMsgs().get(i).setDate(itemsDTO.getDate());
                                    }else{
                                        itemsDTO.getMsgs().get(i).setShowTimeTitle(false);
                                    }
                                    mList.add(itemsDTO.getMsgs().get(i));
                                }

                            }

                        }
                    }

                    if(adapter!=null){
                        adapter.setNewData(mList);
                    }

                }else{
                    // A non-zero code on load-more undoes the page bump, so the next load-more
                    // retries that page.
                    if(!isRefresh && page > 1){ page = page - 1; }
                    if(!StringUtils.isEmpty(ntBean.getMessage())){
                        toast(ntBean.getMessage());
                    }
                }
                // The empty view and the list are shown as opposites after every parsed response.
                empty.setVisibility(ListUtils.isEmpty(mList)?View.VISIBLE:View.GONE);
                recyclerView.setVisibility(ListUtils.isEmpty(mList)?View.GONE:View.VISIBLE);
            }
        }else if(requestId==2 || requestId==3){
            baseBean = (BaseBean) result.getDataFormat();
            if(baseBean!=null){
                // Both read requests share this path: back to page one, out of edit mode, reload,
                // and ChangeEditEvent(false) posted on the default EventBus.
                if(baseBean.getCode()==0){
                    isRefresh = true;
                    page = 1;
                    isEdit = false;
                    if(adapter!=null){
                        adapter.setEdit(false);
                    }
                    getData();

                    ChangeEditEvent event = new ChangeEditEvent();
                    event.setEdit(false);
                    EventBus.getDefault().post(event);
                }else{
                    if(!StringUtils.isEmpty(baseBean.getMessage())){
                        toast(baseBean.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int requestId, Result result) {
        super.onFail(requestId, result);
        if(requestId==1){
            finishRefresh();
            // A failed load-more steps the page back, e.g. 3 to 2, so the next load-more asks for
            // page 3 again; a refresh stays at page 1.
            if(!isRefresh && page > 1){ page = page - 1; }
            empty.setVisibility(ListUtils.isEmpty(mList)?View.VISIBLE:View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(mList)?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Closes the refresh header or the load-more footer as isRefresh selects; any exception from
     * the layout is printed and not rethrown.
     */
    private void finishRefresh(){
        try {
            if (smartRefreshLayout != null) {
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
