/*
 * Shows a paged list of server messages with pull-to-refresh, load-more and an edit mode in which
 * rows are checked and then marked read or deleted. initView wires the refresh layout and posts
 * the first page, and initRecyclerView builds the adapter over msgList, the one list that
 * responses fill and clicks index into. Each post carries a request id (1 list, 2 read checked, 3
 * read one, 4 delete checked), and onSuccess and onFail switch on it. Edit mode arrives through
 * EditMessageEvent, and batch read or delete through MessageReadEvent and MessageDeleteEvent with
 * type 0; every successful write reloads page one and posts ChangeEditEvent(false).
 */
package com.raltelin.ffsport.activity.mine.message;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.message.adapter.MessageAdapter;
import com.raltelin.ffsport.activity.mine.message.bean.MessageBean;
import com.raltelin.ffsport.activity.mine.message.bean.MsgBean;
import com.raltelin.ffsport.activity.popular.bean.BaseBean;
import com.raltelin.ffsport.activity.webview.WebViewActivity;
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

public class MessageFragment extends BaseUiFragment {

    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    View empty;
    ImageView emptyIv;
    /**
     * True when the pending list request is a pull-to-refresh rather than a load-more; it decides
     * whether onSuccess clears msgList and which indicator finishRefresh closes.
     */
    boolean isRefresh = true;

    /**
     * One-based page sent as "current"; load-more bumps it before posting, and a failed load-more
     * steps it back.
     */
    int current = 1;
    int pageSize = 20;

    MsgBean msgBean;
    BaseBean baseBean;
    MessageAdapter adapter;
    boolean isEdit = false;
    /**
     * Every message shown, in server order across pages; the adapter receives this same list, and
     * row positions index into it.
     */
    List<MessageBean> msgList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_message;
    }

    @Override
    public void initItems(View view) {

        // initView must run first because it assigns recyclerView; it also posts the first list
        // request before the adapter exists, which is why later code checks adapter for null.
        initView(view);
        initRecyclerView();
    }

    private void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new MessageAdapter(requireContext());
        adapter.setItemClickListener(new MessageAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // In edit mode a tap only toggles the row's check flag; the checked rows are what
                // setMessRead() and setMessageDel() collect.
                if(isEdit){
                    msgList.get(position).setCheck(!msgList.get(position).isCheck());
                    adapter.notifyItemChanged(position);
                }else{
                    // Marks just this message read as request 3 before opening it; success of that
                    // request reloads page one and leaves edit mode.
                    setMessRead(msgList.get(position).getId());

                    // H5 messages open their link in WebViewActivity, and nothing opens when the
                    // link is empty; other messages open MessageDetailActivity with the id as a
                    // string.
                    if(msgList.get(position).getIsH5()){
                        if(!StringUtils.isEmpty(msgList.get(position).getLink())){
                            startActivity(new Intent(requireContext(), WebViewActivity.class)
                            .putExtra("title",msgList.get(position).getTitle())
                            .putExtra("url",msgList.get(position).getLink())
                            );
                        }

                    }else{
                        startActivity(new Intent(requireContext(),MessageDetailActivity.class)
                                .putExtra("id",String.valueOf(msgList.get(position).getId()))
                        );
                    }

                }
            }

            @Override
            public void itemSelect(int position) {
                msgList.get(position).setCheck(!msgList.get(position).isCheck());
                adapter.notifyItemChanged(position);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);

        if (event == null) {
            return;
        }
        if (event instanceof EditMessageEvent) {
            // The same list is handed to the adapter again after setEdit, so the rows are redrawn
            // under the new mode.
            isEdit = ((EditMessageEvent) event).isEdit();
            if (adapter != null) {
                adapter.setEdit(isEdit);
                adapter.setNewData(msgList);
            }
        }else if(event instanceof MessageReadEvent){
            // Type 0 selects messages; NoticeFragment acts on type 1 instead.
            if(((MessageReadEvent) event).getType()==0){
                setMessRead();
            }
        }else if(event instanceof MessageDeleteEvent){
            if(((MessageDeleteEvent) event).getType()==0){
                setMessageDel();
            }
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
            current = 1;
            getData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            // Load-more asks for the next page, e.g. current 2 becomes 3 before getData posts.
            current = current + 1;
            getData();
        });

        getData();
    }

    private void getData(){
        finishRefresh();
        isShowDialog = false;
        Map<String,Object> params = new HashMap<>();
        params.put("current",current);
        params.put("pageSize",pageSize);
        post(1, URLConfig.getMessageList,params,MsgBean.class);
    }

    private void setMessRead(){
        isShowDialog = false;
        // Collects checked ids as strings and posts nothing when the list or the selection is
        // empty; checked ids 5 and 9 send "id" as ["5","9"].
        if(ListUtils.isEmpty(msgList)){
            return;
        }
        List<String> idList = new ArrayList<>();
        for(MessageBean bean:msgList){
            if(bean.isCheck()){
                idList.add(String.valueOf(bean.getId()));
            }
        }
        if(ListUtils.isEmpty(idList)){
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("id",idList);
        post(2, URLConfig.setMessageRead,params,BaseBean.class);
    }

    /**
     * Sends one id in a one-element list, the same "id" shape as the batch call, under request id
     * 3.
     */
    private void setMessRead(int id){
        isShowDialog = false;

        List<String> idList = new ArrayList<>();
        idList.add(String.valueOf(id));

        Map<String,Object> params = new HashMap<>();
        params.put("id",idList);
        post(3, URLConfig.setMessageRead,params,BaseBean.class);
    }

    /**
     * Same selection rule as setMessRead(), posting the checked ids to the delete endpoint as
     * request 4.
     */
    private void setMessageDel(){
        isShowDialog = false;
        if(ListUtils.isEmpty(msgList)){
            return;
        }
        List<String> idList = new ArrayList<>();
        for(MessageBean bean:msgList){
            if(bean.isCheck()){
                idList.add(String.valueOf(bean.getId()));
            }
        }
        if(ListUtils.isEmpty(idList)){
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("id",idList);
        post(4, URLConfig.setMessageDel,params,BaseBean.class);
    }

    /**
     * Closes the refresh header when isRefresh is set, else the load-more footer; it does nothing
     * until initView has assigned the layout.
     */
    private void finishRefresh(){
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

        if(requestId==1){//获取消息列表
            finishRefresh();
            msgBean = (MsgBean) result.getDataFormat();
            if(msgBean!=null){
                if(msgBean.getCode()==0){
                    // Only a refresh drops old rows; a load-more appends the new page after them.
                    if(isRefresh){
                        msgList.clear();
                    }

                    if(msgBean.getData()!=null && !ListUtils.isEmpty(msgBean.getData().getItems())){
                        // Flattens the date groups: the first message of each group gets
                        // showTimeTitle and the group's date, the rest do not. Groups A with m1,
                        // m2 and B with m3 give m1 (title, date A), m2, m3 (title, date B).
                        for(MsgBean.DataDTO.ItemsDTO itemsDTO:msgBean.getData().getItems()){
                            if(!ListUtils.isEmpty(itemsDTO.getMsgs())){
                                for(int i=0;i<itemsDTO.getMsgs().size();i++){

                                    if(i==0){
                                        itemsDTO.getMsgs().get(i).setShowTimeTitle(true);
                                        itemsDTO.getMsgs().get(i).setDate(itemsDTO.getDate());
                                    }else{
                                        itemsDTO.getMsgs().get(i).setShowTimeTitle(false);
                                    }

                                    msgList.add(itemsDTO.getMsgs().get(i));
                                }

                            }

                        }
                    }

                    if(adapter!=null){
                        adapter.setNewData(msgList);
                    }

                }else{
                    // A non-zero code on load-more undoes the page bump, so the next load-more
                    // asks for the same page again.
                    if(!isRefresh && current > 1){
                        current = current - 1;
                    }
                    if(!StringUtils.isEmpty(msgBean.getMessage())){
                        toast(msgBean.getMessage());
                    }
                }
                // The empty view and the list are toggled as opposites on every parsed response,
                // whatever its code.
                empty.setVisibility(ListUtils.isEmpty(msgList)?View.VISIBLE:View.GONE);
                recyclerView.setVisibility(ListUtils.isEmpty(msgList)?View.GONE:View.VISIBLE);
            }
        }else if(requestId==2 || requestId==3 || requestId==4){
            baseBean = (BaseBean) result.getDataFormat();
            if(baseBean!=null){
                // All three writes share this path: back to page one, out of edit mode, reload,
                // and ChangeEditEvent(false) posted on the default EventBus.
                if(baseBean.getCode()==0){

                    isRefresh = true;
                    current = 1;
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

        // A failed list request leaves msgList as it was; it steps back a failed load-more page,
        // closes the indicator and updates the empty view.
        if(requestId==1){
            if(!isRefresh && current > 1){
                current = current - 1;
            }
            finishRefresh();
            empty.setVisibility(ListUtils.isEmpty(msgList)?View.VISIBLE:View.GONE);
            recyclerView.setVisibility(ListUtils.isEmpty(msgList)?View.GONE:View.VISIBLE);
        }
    }
}
