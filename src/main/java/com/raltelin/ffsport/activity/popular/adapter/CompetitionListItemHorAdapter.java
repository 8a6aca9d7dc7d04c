/*
 * Shows a list of MksData rows, each with a label and a nested horizontal list of its OpData
 * options served by a CompetitionListItemBHorAdapter. A full bind builds a fresh child adapter and
 * layout manager for the row. A payload bind keeps that child adapter and hands it the row's new
 * options through the holder's diffUpdate, which computes the diff on a shared thread pool and
 * applies it through the main-thread executor. Clicks in a child list reach this adapter's item
 * listener with the row position added. Data changes come through cloneData or setRecordsDataList,
 * and the caller notifies the adapter.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffUtilItemBCallback;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompetitionListItemHorAdapter extends RecyclerView.Adapter<CompetitionListItemHorAdapter.ViewHolder> {
    private Context context;
    private List<CompetitionListData.DataData.RecordsData.MgData.MksData> recordsDataList;
    private OnItemListener mListener;
    OnItemClickListener onItemClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    /**
     * Shared by every instance; each finished diff overwrites it from a background thread, so it
     * holds whichever result was written last.
     */
    static DiffUtil.DiffResult diffResul;
    /**
     * One pool of up to 100 threads shared by every holder of every instance, used here only for
     * DiffUtil.calculateDiff.
     */
    static ExecutorService background = Executors.newFixedThreadPool(100);
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();

    public interface OnItemListener {
        void setOnClickListener(int pos, Double price, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int position, int type, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData item);
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View category, int position, int pos);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemSCClickListener {
        void onItemClick(int pos);
    }

    public CompetitionListItemHorAdapter(Context context, List<CompetitionListData.DataData.RecordsData.MgData.MksData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows are inserted or removed before
        // it.
        return position;
    }

    public void setOnClickListener(OnItemListener listener) {
        mListener = listener;
    }

    public List<CompetitionListData.DataData.RecordsData.MgData.MksData> getRecordsDataList() {
        return recordsDataList;
    }

    public void setRecordsDataList(List<CompetitionListData.DataData.RecordsData.MgData.MksData> recordsDataList) {
        // Swaps the list reference without any notify call; the caller must tell the adapter what
        // changed.
        this.recordsDataList = recordsDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_item_hor, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry skips the whole bind, so a recycled holder keeps showing whatever it was
        // last bound to.
        CompetitionListData.DataData.RecordsData.MgData.MksData opData = recordsDataList.get(position);
        if (opData != null) {
            if (!StringUtils.isEmpty(opData.getMgNm())) {
                // The label is set to GONE on both branches, so the text chosen below is set but
                // not shown; for example, mgNm "Draw" becomes "x", and any name other than the
                // three matched is used as is.
                holder.tv_ty.setVisibility(View.GONE);
                if (opData.getMgNm().equals("Home")){
                    holder.tv_ty.setText("1");
                }else if (opData.getMgNm().equals("Draw")){
                    holder.tv_ty.setText("x");
                }else if (opData.getMgNm().equals("Away")){
                    holder.tv_ty.setText("2");
                }else {
                    holder.tv_ty.setText(opData.getMgNm());
                }
            } else {
                holder.tv_ty.setVisibility(View.GONE);
            }

            // Each full bind replaces the row's child adapter with one over this row's options;
            // payload binds reuse this instance and diff into it.
            holder.competitionListItemBAdapter = new CompetitionListItemBHorAdapter(context, recordsDataList.get(position).getOp());
            // Children without their own layout params get wrap-content in both directions.
            WrapContentLinearLayoutManager wl = new WrapContentLinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                    );
                }
            };
            wl.setOrientation(LinearLayoutManager.HORIZONTAL);//设置方向
            holder.recyclerView.setLayoutManager(wl);
            holder.recyclerView.setAdapter(holder.competitionListItemBAdapter);
            // Forwards child clicks with this row's position added, and drops the child's au
            // argument. The position is read from the holder when the click happens.
            holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionListItemBHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int rol, int au, int ty, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData item) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(pos, rol, ty, item);
                    }
                }
            });
        }
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind; with payloads, only the first is read, and it must be a
        // Bundle or the cast throws.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle o = (Bundle) payloads.get(0);
            CompetitionListData.DataData.RecordsData.MgData.MksData opData = recordsDataList.get(position);
            // Unlike the full bind, the label text here is the raw mgNm with no 1/x/2 mapping, and
            // the label stays hidden.
            if (!StringUtils.isEmpty(opData.getMgNm())) {
                holder.tv_ty.setVisibility(View.GONE);
                holder.tv_ty.setText(opData.getMgNm());
            } else {
                holder.tv_ty.setVisibility(View.GONE);
            }
            holder.competitionListItemBAdapter.setOnItemsClickListener(new CompetitionListItemBHorAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int rol, int au, int ty, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData item) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(pos, rol, ty, item);
                    }
                }
            });
            // Only the child list is diffed here; the row's child adapter and layout manager stay
            // as the last full bind left them.
            holder.diffUpdate(holder.competitionListItemBAdapter,opData.getOp());


        }
    }

    public void cloneData(List<CompetitionListData.DataData.RecordsData.MgData.MksData> newCoderList) {

        // Mutates the list held since construction, which callers may share; passing that same
        // list empties it, since clear runs before addAll copies from it.
        recordsDataList.clear();
        recordsDataList.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return recordsDataList != null
                ? recordsDataList.size() : 0;
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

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
         * Set by each full bind; payload binds and diffUpdate use whatever adapter is stored here.
         */
        CompetitionListItemBHorAdapter competitionListItemBAdapter;
        /**
         * Counts diff requests for this holder; a computed diff is applied only if no newer
         * request has started since.
         */
        private int diffGeneration;

        public void diffUpdate(CompetitionListItemBHorAdapter competitionListItemBAdapter,List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderListB) {

            // Example: requests 1 and 2 start back to back; if diff 1 finishes last, the check
            // below compares generation 1 with diffGeneration 2 and drops it, so an older result
            // never overwrites newer data.
            final int generation = ++diffGeneration;
            List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> oldList = competitionListItemBAdapter.getRecordsDataList();
            // The old list is copied so that the background diff reads a snapshot, not the child
            // adapter's list that cloneDataB later rewrites on the main thread; a null old list is
            // passed on as null.
            MyDiffUtilItemBCallback diffUtilCallback = new MyDiffUtilItemBCallback(oldList == null ? null : new ArrayList<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData>(oldList), newCoderListB);
            background.execute(new Runnable() { // 后台计算Diff
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void run() {
                    // Only the diff is computed on the pool thread; no view or adapter is touched
                    // until the main-thread step.
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffUtilCallback);
                    diffResul = result;
                    diffMainThreadExecutor.execute(new Runnable() { // 返回到主线程做RecyclerView刷新
                        @Override
                        public void run() {
                            if (competitionListItemBAdapter != null && generation == diffGeneration) {
                                // The child adapter's data is replaced before dispatchUpdatesTo,
                                // so the notifications it fires describe data the adapter already
                                // holds.
                                competitionListItemBAdapter.cloneDataB(newCoderListB);
                                result.dispatchUpdatesTo(competitionListItemBAdapter);
                            }
                        }
                    });
                }
            });
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Added in the constructor, which runs once per holder, so the spacing of 20 px below
            // and 10 px to the right of each child is not stacked again on every bind.
            RecyclerView.ItemDecoration pxItemDecoration = new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = 20;
                    outRect.right = 10;
                }
            };
            recyclerView.addItemDecoration(pxItemDecoration);

        }
    }
}
