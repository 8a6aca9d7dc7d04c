/*
 * Lists the markets of a match, and each row holds its own horizontal RecyclerView of options
 * driven by a CompetitionVirtualListItemBHorAdapter. A full bind builds a fresh child adapter and
 * layout manager over the market's option list. A partial bind keeps the existing child adapter
 * and feeds it the new options through diffUpdate. diffUpdate copies the child's current list and
 * computes a DiffUtil result on a shared background pool. The main-thread executor then replaces
 * the child's data and dispatches the changes, skipping any result that a newer call has
 * overtaken.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffVirtualUtilItemBCallback;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompetitionVirtualListItemHorAdapter extends RecyclerView.Adapter<CompetitionVirtualListItemHorAdapter.ViewHolder> {

    /**
     * Written with each computed result from pool threads, and shared by every instance.
     */
    static DiffUtil.DiffResult diffResul;
    /**
     * Shared by all instances; each diffUpdate submits one task here.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);
    /**
     * Runs the apply step of each diff, which notifies an adapter and so has to run on the UI
     * thread.
     */
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();
    
    /**
     * The caller's list, not a copy; cloneData rewrites it in place.
     */
    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> recordsDataList;
    private OnItemListener mListener;

    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;
    
    private Context context;

    public CompetitionVirtualListItemHorAdapter(Context context, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the slot, not the data.
        return position;
    }

    public void setOnClickListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    public List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> getRecordsDataList() {
        return recordsDataList;
    }

    public void setRecordsDataList(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> recordsDataList) {
        this.recordsDataList = recordsDataList;
    }

    @Override
    public CompetitionVirtualListItemHorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML layout params of the layout root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_item_hor, null);
        CompetitionVirtualListItemHorAdapter.ViewHolder viewHolder = new CompetitionVirtualListItemHorAdapter.ViewHolder(view);
        
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CompetitionVirtualListItemHorAdapter.ViewHolder holder, final int position) {

        // opData holds a market entry (MksData); its getOp() list becomes the child adapter's
        // data.
        final CompetitionVirtualListData.DataData.MsData.MgData.MksData opData = recordsDataList.get(position);

        if(opData != null){

            // Maps Home, Draw and Away to 1, x and 2, and shows any other name as it is; tv_ty is
            // set GONE on both branches, so the text is kept but not displayed.
            if(!StringUtils.isEmpty(opData.getMgNm())){
                holder.tv_ty.setVisibility(View.GONE);
                if(opData.getMgNm().equals("Home")){
                    holder.tv_ty.setText("1");
                }else if(opData.getMgNm().equals("Draw")){
                    holder.tv_ty.setText("x");
                }else if(opData.getMgNm().equals("Away")){
                    holder.tv_ty.setText("2");
                }else{
                    holder.tv_ty.setText(opData.getMgNm());
                }
            }else{
                holder.tv_ty.setVisibility(View.GONE);
            }

            // A new child adapter is made on each full bind and handed the market's own op list by
            // reference, so the child's later cloneDataB edits that list inside recordsDataList.
            holder.competitionListItemBAdapter = new CompetitionVirtualListItemBHorAdapter(context, recordsDataList.get(position).getOp());

            // Child rows are inflated without a parent and carry no layout params, so RecyclerView
            // gives them these wrap-content defaults in both directions.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            
            // setAdapter replaces the previous child adapter on the recycled RecyclerView, so the
            // option views are rebuilt from scratch.
            holder.recyclerView.setAdapter(holder.competitionListItemBAdapter);

            holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionVirtualListItemBHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData) {
                    // Read at tap time rather than captured at bind time, so the position stays
                    // right after inserts or moves. NO_POSITION means the row is being removed or
                    // is not yet laid out, and the tap is dropped.
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        // Passes this market's current row position first and the child's
                        // position as mposition. The child's au is not passed on.
                        onItemClickListener.onItemClick(pos, mposition, type, opData);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        // Empty payloads fall back to the full bind, which also creates the child adapter that the
        // partial path relies on.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {

            // The first payload must be a Bundle or the cast throws; its contents are not read, so
            // any payload leads to the same refresh.
            Bundle bundle = (Bundle) payloads.get(0);
            
            final CompetitionVirtualListData.DataData.MsData.MgData.MksData opData = recordsDataList.get(position);

            // Unlike the full bind, the raw market name is set with no Home, Draw or Away mapping,
            // and the view is hidden either way.
            if(!StringUtils.isEmpty(opData.getMgNm())){
                holder.tv_ty.setVisibility(View.GONE);
                holder.tv_ty.setText(opData.getMgNm());
            }else{
                holder.tv_ty.setVisibility(View.GONE);
            }

            // Registered again so the listener captures this holder; the body matches the one in
            // the full bind.
            holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionVirtualListItemBHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(pos, mposition, type, opData);
                    }
                }
            });

            // A full bind must have run on this holder first, or competitionListItemBAdapter is
            // null and diffUpdate throws.
            holder.diffUpdate(holder.competitionListItemBAdapter,opData.getOp());
        }
    }

    public void cloneData(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> newCoderList) {
        // Clear then addAll keeps the list object that the constructor received; passing this list
        // itself leaves it empty. No notification is sent here.
        recordsDataList.clear();
        recordsDataList.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recordsDataList != null ? recordsDataList.size():0;
    }

    /**
     * Holds one market row with its nested RecyclerView, plus the child adapter and diff counter
     * tied to that row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.tv_ty)
        TextView tv_ty;
        @BindView(R.id.tv_nm)
        TextView tv_nm;
        @BindView(R.id.tv_od)
        TextView tv_od;
        @BindView(R.id.ll_show_pop)
        LinearLayout ll_show_pop;//显示弹窗的布局
        
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Added once per holder in the constructor; adding it during a bind would stack
            // another offset on each rebind.
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = 20;//设置item底部距离为20
                    outRect.right = 10;//设置item右边距离为10
                }
            };
            recyclerView.addItemDecoration(decoration);
        }
        
        
        /**
         * Set by each full bind and reused by partial binds.
         */
        CompetitionVirtualListItemBHorAdapter competitionListItemBAdapter;

        /**
         * Counts diffUpdate calls on this holder, so that only the newest diff is applied.
         */
        int diffGeneration;

        /**
         * 刷新
         */
        public void diffUpdate(CompetitionVirtualListItemBHorAdapter competitionListItemBAdapter,List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> newCoderListB) {
            // The old list is a copy of the child adapter's current list. The diff is computed on the
            // background pool, then the main thread swaps the data and dispatches.
            final int generation = ++diffGeneration;
            // The snapshot keeps the old list fixed while the diff runs on the pool, because a
            // newer diff's cloneDataB may rewrite the child's list in the meantime.
            MyDiffVirtualUtilItemBCallback diffUtilCallback = new MyDiffVirtualUtilItemBCallback(new ArrayList<>(competitionListItemBAdapter.getRecordsDataList()), newCoderListB);
            // 然后异步（耗时操作一定要放在子线程中去运行）地去计算出diff之后的DiffResult结果
            background.execute(new Runnable() {
                @Override
                public void run() {
                    final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback);
                    diffResul = result;
                    // 回到主线程
                    diffMainThreadExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Example: calls 1 and 2 start back to back. If result 1 arrives after
                            // call 2 has begun, 1 differs from 2 and result 1 is discarded, so an
                            // older result cannot replace newer data.
                            if (competitionListItemBAdapter != null && generation == diffGeneration) {
                                // The data must be swapped before dispatch, because RecyclerView
                                // rebinds the changed positions against the adapter's list as the
                                // notifications arrive.
                                competitionListItemBAdapter.cloneDataB(newCoderListB);

                                result.dispatchUpdatesTo(competitionListItemBAdapter);
                            }
                        }
                    });
                }
            });
        }
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }   
    
    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }
    
    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }
    
    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    //单击事件
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        /**
         * position is the market row's current position, and mposition is the option's position
         * inside that row.
         */
        void onItemClick(int position, int mposition, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    //长按事件
    OnItemLongClickListtener onItemLongClickListtener;

    public interface OnItemLongClickListtener{
        void onItemLongClick(View v, int position, int type);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener){
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemListener {

        void setOnClickListener(int position, Double aDouble, int type);
    }
}
