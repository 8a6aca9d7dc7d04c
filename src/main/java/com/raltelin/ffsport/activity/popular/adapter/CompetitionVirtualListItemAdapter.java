/*
 * Adapter for the outer rows: each row shows the mgNm text as a header and hosts a horizontal
 * RecyclerView of cells driven by a CompetitionVirtualListItemBAdapter. A full bind builds a fresh
 * inner adapter and layout manager for the row. A bind with payloads keeps the existing inner
 * adapter and, 3000 ms later, diffs its list against the row's op list through diffUpdate.
 * diffUpdate computes the diff on a shared thread pool, applies it through diffMainThreadExecutor
 * and drops stale results with a per-inner-adapter generation counter. A click in any inner cell
 * is forwarded to the single OnItemClickListener along with the row's current position.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

//二级页面
public class CompetitionVirtualListItemAdapter extends RecyclerView.Adapter<CompetitionVirtualListItemAdapter.ViewHolder> {

    private Context context;
    static final int MSG_WHAT = 1;
    /**
     * The constructor and setter store the caller's list reference, so the caller and this adapter
     * share one list object; getItemCount treats null as empty.
     */
    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> recordsDataList;
    /**
     * Static, so every instance of this adapter hands diff results to the same executor.
     */
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();
    /**
     * Fixed pool of 100 threads shared by all instances; it runs DiffUtil.calculateDiff away from
     * the calling thread.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);
    static DiffUtil.DiffResult diffResul;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter; payload binds use it for the delayed inner diff.
     */
    Handler handler = new Handler();
    //子节点点击事件的接口
    public interface OnItemClickListener {
        /**
         * Arguments are the row's adapter position at click time, the cell's position inside the
         * row, the cell's ty value and the cell data.
         */
        void onItemClick(int position, int type,int ty, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData);
    }
    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }
    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }
    // OnItemClickListener的对象
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemClickListener onItemClickListener;

    //子节点长按点击事件的接口
    public interface OnItemLongClickListtener {
        void onItemLongClick(View view,int position, int type);
    }

    // OnItemLongClickListtener的对象
    OnItemLongClickListtener onItemLongClickListtener;

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot rather than the row data.
        return position;
    }

    public List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> getRecordsDataList() {
        return recordsDataList;
    }

    /**
     * Only swaps the reference and issues no notify call, so the caller must notify the adapter.
     */
    public void setRecordsDataList(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> recordsDataList) {
        this.recordsDataList = recordsDataList;
    }

    //构造方法
    public CompetitionVirtualListItemAdapter(Context context, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;
    }

    //创建View， 被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //新建子项视图
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_item, null);
        return new ViewHolder(view);
    }

    //对RecyclerView子项数据进行赋值
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position must lie within recordsDataList; a null entry leaves the holder showing its
        // previous row.
        CompetitionVirtualListData.DataData.MsData.MgData.MksData listData = recordsDataList.get(position);
            if (listData != null) {
                // An empty mgNm uses INVISIBLE rather than GONE, so the header keeps its space in
                // the layout.
                if (!StringUtils.isEmpty(listData.getMgNm())){
                    holder.tv_ty.setVisibility(View.VISIBLE);
                    holder.tv_ty.setText(listData.getMgNm());
                }else {
                    holder.tv_ty.setVisibility(View.INVISIBLE);
                }
                // A full bind always replaces the inner adapter; it is stored on the holder so
                // later payload binds and diffUpdate work on this instance.
                holder.competitionListItemBAdapter = new CompetitionVirtualListItemBAdapter(context, recordsDataList.get(position).getOp());
                WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context) {
                    @Override
                    public RecyclerView.LayoutParams generateDefaultLayoutParams() {//默认的LayoutParams宽高均为WRAP_CONTENT
                        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                };
                // Cells run left to right in a single line inside the row.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.recyclerView.setLayoutManager(linearLayoutManager);
                holder.recyclerView.setAdapter(holder.competitionListItemBAdapter);
                holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionVirtualListItemBAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int mposition, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData) {
                        if (onItemClickListener != null) {
                            // Reports the row's current outer position, the inner position and
                            // the type. The inner `au` value is not passed on.
                            int current = holder.getAdapterPosition();
                            // NO_POSITION means the row was removed or is waiting for layout, and
                            // the click is dropped.
                            if (current != RecyclerView.NO_POSITION) {
                                onItemClickListener.onItemClick(current,mposition, type,opData);
                            }
                        }
                    }
                });

            }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
    // With no payloads the request is a full rebind, which rebuilds the inner adapter.
    if (payloads.isEmpty()){
        onBindViewHolder(holder,position);
    }else {
        CompetitionVirtualListData.DataData.MsData.MgData.MksData listData = recordsDataList.get(position);


        if (!StringUtils.isEmpty(listData.getMgNm())){
            holder.tv_ty.setVisibility(View.VISIBLE);
            holder.tv_ty.setText(listData.getMgNm());
        }else {
            holder.tv_ty.setVisibility(View.INVISIBLE);
        }
        final CompetitionVirtualListItemBAdapter competitionListItemBAdapter = holder.competitionListItemBAdapter;
        Runnable runnable =new Runnable(){
            @Override
            public void run() {
                diffUpdate(competitionListItemBAdapter,listData.getOp());
            }
        };
        // The inner diff runs 3000 ms later, using the inner adapter and row data captured now, so
        // a full bind in between leaves the holder's new inner adapter alone. Each payload bind
        // queues one more such update.
        handler.postDelayed(runnable, 3000);
        // The relay is reattached on each payload bind and reads the row's position at click time,
        // so moves since binding are reflected.
        holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionVirtualListItemBAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int mposition, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData) {
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(current,mposition, type,opData);
                }
            }
        });
    }
    }
    /**
     * Clears the held list and then refills it without notifying. Passing the held list itself
     * would leave it empty, since clear runs first.
     */
    public void cloneData(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> newCoderList) {
        this.recordsDataList.clear();
        this.recordsDataList.addAll(newCoderList);
    }
    //设置显示项个数
    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (recordsDataList != null) {
            return recordsDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds one row's header views and inner RecyclerView, plus the inner adapter set by the last
     * full bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ty)
        TextView tv_ty;
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.tv_nm)
        TextView tv_nm;
        @BindView(R.id.tv_od)
        TextView tv_od;
        @BindView(R.id.ll_show_pop)
        LinearLayout ll_show_pop;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        /**
         * Set by each full bind; payload binds and diffUpdate rely on a full bind having set it
         * already.
         */
        CompetitionVirtualListItemBAdapter competitionListItemBAdapter;
        /**
         * 构造器初始化视图
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The decoration is added once here and not in onBindViewHolder, because each
            // addItemDecoration call adds another decoration, and rebinding would otherwise stack
            // the right gaps.
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = 10;//具体的间距，单位是px
                }
            };
            recyclerView.addItemDecoration(itemDecoration);
        }

    }

    /**
     * Builds the callback on the calling thread from a copy of the inner adapter's current list
     * (old) and the new list. The diff is computed on the pool, and the result is applied through
     * diffMainThreadExecutor unless a newer diff for the same inner adapter has started.
     */
    public void diffUpdate(CompetitionVirtualListItemBAdapter  competitionListItemBAdapter, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> newCoderListB) {
        // Incremented on the calling thread before any work is queued; the result is applied only
        // if the counter still holds this value. For example, calls tagged 4 and 5 may finish in
        // either order, but only the result for 5 is applied.
        final int generation = ++competitionListItemBAdapter.diffGeneration;
        // The old list is copied because cloneDataB later changes the adapter's list in place,
        // which could alter the callback's old side while the diff runs.
        MyDiffVirtualUtilItemBCallback diffUtilCallback = new MyDiffVirtualUtilItemBCallback(new ArrayList<>(competitionListItemBAdapter.getRecordsDataList()), newCoderListB);//自定义部分刷新Diff
        background.execute(new Runnable() {
            @Override
            public void run() {
                // 保留本次计算结果，避免并发更新时分发到其他条目的结果
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback);
                diffResul = result;
                diffMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A newer diffUpdate on the same inner adapter has raised diffGeneration,
                        // so this older result is discarded.
                        if (competitionListItemBAdapter != null && generation == competitionListItemBAdapter.diffGeneration) {
                            // The list is replaced before dispatch, so when the inner RecyclerView
                            // rebinds the changed cells it reads the new data.
                            competitionListItemBAdapter.cloneDataB(newCoderListB);
                            result.dispatchUpdatesTo(competitionListItemBAdapter);
                        }
                    }
                });
            }
        });

    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    /**
     * The listener is read at click time, so it can be set or replaced after rows are bound.
     */
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double data, int ischecked);
    }

}
