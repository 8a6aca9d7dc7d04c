/*
 * Shows a vertical list of market groups (MksData). Each row holds the group name and a horizontal
 * nested list of its options, driven by a CompetitionListItemBAdapter. A full bind builds a fresh
 * inner adapter for the row. A payload bind only refreshes the name, then schedules a diff of the
 * inner list 3000 ms later on a Handler, with the holder as token so a rebind or recycle can
 * cancel it. The diff is computed on a shared background pool and applied on the main thread.
 * Inner option taps are forwarded to OnItemClickListener with the outer row's current position.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffUtilItemBCallback;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompetitionListItemAdapter extends RecyclerView.Adapter<CompetitionListItemAdapter.ViewHolder> {
    private Context context;


    private List<CompetitionListData.DataData.RecordsData.MgData.MksData> recordsDataList;


    public CompetitionListItemAdapter(Context context, List<CompetitionListData.DataData.RecordsData.MgData.MksData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;

    }

    /**
     * The id equals the position, so an item's id changes whenever it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<CompetitionListData.DataData.RecordsData.MgData.MksData> getRecordsDataList() {
        return recordsDataList;
    }

    /**
     * Neither replacing the list here nor cloneData notifies the adapter.
     */
    public void setRecordsDataList(List<CompetitionListData.DataData.RecordsData.MgData.MksData> recordsDataList) {
        this.recordsDataList = recordsDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry skips binding, leaving whatever the recycled holder last showed.
        CompetitionListData.DataData.RecordsData.MgData.MksData opData = recordsDataList.get(position);
        if (null != opData) {
            if (!StringUtils.isEmpty(opData.getMgNm())) {
                holder.tv_ty.setVisibility(View.VISIBLE);
                holder.tv_ty.setText(opData.getMgNm());
            } else {
                // INVISIBLE keeps the name's space, so rows without a name keep the same layout.
                holder.tv_ty.setVisibility(View.INVISIBLE);
            }
            // Each full bind builds a new inner adapter and layout manager, dropping any diff
            // state the old inner adapter had.
            holder.competitionListItemBAdapter = new CompetitionListItemBAdapter(context, recordsDataList.get(position).getOp());
            // Inner items get WRAP_CONTENT in both directions, so each option is only as wide as
            // its content in the horizontal strip.
            WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }

            };
            wrapContentLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
            holder.recyclerView.setAdapter(holder.competitionListItemBAdapter);
            holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionListItemBAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int group, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData) {
                    // The position is read when the tap happens, so it follows moves made since
                    // binding, and taps on a row no longer in the adapter are dropped.
                    int outer = holder.getAdapterPosition();
                    if (null != onItemClickListener && outer != RecyclerView.NO_POSITION) {
                        // This reports the row's current outer position. The inner group
                        // value is not passed on.
                        onItemClickListener.onItemClick(outer, mposition, type, opData);
                    }
                }


            });
        }

    }


    /**
     * Static, so every adapter instance shares it. It is overwritten by each finished background
     * diff.
     */
    static DiffUtil.DiffResult diffResul;
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();
    /**
     * Shared by all instances. Each diff is one task on this pool.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);    //新建固定线程池

    static final int MSG_WHAT = 1;
    /**
     * The no-arg Handler uses the Looper of the thread that builds the adapter, and the delayed
     * diffs start on that thread.
     */
    Handler handler = new Handler();


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, final List<Object> payloads) {
        // Cancels any diff still pending for this holder. For example, if two payload updates come
        // 1 s apart, only the second diff runs, 3000 ms after it.
        handler.removeCallbacksAndMessages(holder);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The payload path relies on an earlier full bind of this holder having set
            // competitionListItemBAdapter.
            Bundle bundle = (Bundle) payloads.get(0);
            CompetitionListData.DataData.RecordsData.MgData.MksData opData = recordsDataList.get(position);
            if (!StringUtils.isEmpty(opData.getMgNm())) {
                holder.tv_ty.setVisibility(View.VISIBLE);
                holder.tv_ty.setText(opData.getMgNm());
            } else {
                holder.tv_ty.setVisibility(View.INVISIBLE);
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    diffUpdate(holder.competitionListItemBAdapter, opData.getOp());
                }
            };
            // The inner diff runs 3000 ms later with the op list captured now. A pending runnable
            // is cancelled when its holder is rebound or recycled.
            int delayMillis = 3000;
            handler.postAtTime(runnable, holder, SystemClock.uptimeMillis() + delayMillis);
            // The listener is set again so that taps report this holder's current position.
            holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionListItemBAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int group, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData) {
                    int outer = holder.getAdapterPosition();
                    if (null != onItemClickListener && outer != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(outer, mposition, type, opData);
                    }
                }


            });
        }

    }

    /**
     * Fills the existing list in place, so any other reference to that list sees the new contents.
     * Passing the adapter's own list empties it, because clear runs first.
     */
    public void cloneData(List<CompetitionListData.DataData.RecordsData.MgData.MksData> mksDataList) {
        recordsDataList.clear();

        recordsDataList.addAll(mksDataList);

    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the pending delayed diff, so it cannot act on a holder that is being reused.
        handler.removeCallbacksAndMessages(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return null != recordsDataList ? recordsDataList.size() : 0;
    }


    /**
     * Apart from the name and the nested list, the bound views are not set by this adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_nm)
        TextView tv_nm;
        @BindView(R.id.tv_od)
        TextView tv_od;
        @BindView(R.id.ll_show_pop)
        LinearLayout ll_show_pop;
        @BindView(R.id.tv_ty)
        TextView tv_ty;
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        CompetitionListItemBAdapter competitionListItemBAdapter;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The decoration is added once per holder, in the constructor, so rebinding does not
            // stack gaps.
            RecyclerView.ItemDecoration space = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds 10 px to the right of every inner item, the last one included.
                    outRect.right = 10;
                }
            };
            recyclerView.addItemDecoration(space);
        }
    }


    /**
     * The callback is built on the calling thread with the inner adapter's current list and the
     * new one. The diff then runs on the background pool.
     */
    public void diffUpdate(final CompetitionListItemBAdapter competitionListItemBAdapter, final List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderListB) {
        //DiffUtil.Callback 一个通过Diff算法来计算两个数据集差异的类,它比notifyDatasetChanged效率高。
        DiffUtil.Callback diffUtilCallback = new MyDiffUtilItemBCallback(competitionListItemBAdapter.getRecordsDataList(), newCoderListB);
        //后台线程计算差异
        background.execute(new Runnable() {
            @Override
            public void run() {
                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback);
                diffResul = result;
                // 主线程
                diffMainThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (null != competitionListItemBAdapter) {
                            // The new data is copied in before the updates are dispatched, so the
                            // notified rows bind against the new list.
                            competitionListItemBAdapter.cloneDataB(newCoderListB);
                            //然后分派到适配器。//知道哪一些数据发生了变化，如何移动，插入，删除等
                            result.dispatchUpdatesTo(competitionListItemBAdapter);
                        }
                    }
                });
            }
        });
    }

    /* 子项单击事件 */
    public interface OnItemClickListener {
        /**
         * position is the outer row, while mposition, type and opData come from the inner adapter.
         */
        void onItemClick(int position, int mposition, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData);
    }

    /* 接口成员变量 */
    OnItemClickListener onItemClickListener;

    /* 接口方法，添加引用传递 */
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /* 子项单击事件 */
    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    /* 接口成员变量 */
    OnItemSCClickListener onItemSCClickListener;

    /* 接口方法，添加引用传递 */
    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }


    /* 子项单击事件 */
    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    /* 接口成员变量 */
    OnItemXSClickListener onItemXSClickListener;

    /* 接口方法，添加引用传递 */
    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }


    /* 子项长按事件 */
    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position, int type);
    }

    /* 接口成员变量 */
    OnItemLongClickListtener onItemLongClickListtener;

    /* 接口方法，添加引用传递 */
    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemsLongClickListener) {
        this.onItemLongClickListtener = onItemsLongClickListener;
    }

    /**
     * Its single method takes a position, a nullable boxed price and a type.
     */
    public interface OnItemListener {

        void setOnClickListener(int position, Double price, int type);

    }
}
