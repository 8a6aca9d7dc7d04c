/*
 * Renders one row per MksData entry, and each row holds a horizontal nested RecyclerView that a
 * fresh SearchListItemBHorAdapter fills from that entry's op list. The adapter keeps the caller's
 * list by reference: getRecordsDataList returns it, setRecordsDataList replaces it and cloneData
 * refills it in place. Taps in a nested list come back through an inner callback. They are
 * forwarded, together with the outer row position, to the listener set by setOnItemsClickListener.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
import android.graphics.Rect;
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
import com.raltelin.ffsport.activity.browse.bean.SearchData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SearchListItemHorAdapter extends RecyclerView.Adapter<SearchListItemHorAdapter.ViewHolder> {

    private Context context;
    private List<SearchData.DataData.MgData.MksData> recordsDataList;
    private SearchListItemHorAdapter.OnItemListener mListener;

    /**
     * Only onItemClickListener is called in this file, from taps in a row's nested list; while it
     * is null those taps do nothing.
     */
    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;


    static DiffUtil.DiffResult diffResul;
    static ExecutorService background = Executors.newFixedThreadPool(100);
    static DiffMainThreadExecutor diffMainThreadExecutor = new DiffMainThreadExecutor();
    public SearchListItemHorAdapter(Context context, List<SearchData.DataData.MgData.MksData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;
    }

    /**
     * Ids equal positions, so an item that moves to another index gets a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setOnClickListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    public List<SearchData.DataData.MgData.MksData> getRecordsDataList() {
        return recordsDataList;
    }

    /**
     * Swaps in a new list reference without any notify call, so the caller must trigger a refresh
     * for the rows to change.
     */
    public void setRecordsDataList(List<SearchData.DataData.MgData.MksData> recordsDataList) {
        this.recordsDataList = recordsDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.sport_item_item_hor, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry returns early and leaves the recycled holder showing whatever it was last
        // bound to.
        final SearchData.DataData.MgData.MksData opData = recordsDataList.get(position);
        if (opData == null)
            return;
        // tv_ty ends up hidden on both branches; its text is only written when the name is
        // non-empty.
        if (!StringUtils.isEmpty(opData.getMgNm())) {
            holder.tv_ty.setVisibility(View.GONE);
            holder.tv_ty.setText(opData.getMgNm());
        } else {
            holder.tv_ty.setVisibility(View.GONE);
        }


        // Every bind builds a new nested adapter and layout manager over this entry's op list, so
        // nothing from the previous row's inner list is reused.
        holder.competitionListItemBAdapter = new SearchListItemBHorAdapter(context, recordsDataList.get(position).getOp());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context) {
            // Children default to wrap_content in both directions, so each nested item is sized to
            // its content.
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(holder.competitionListItemBAdapter);
        // The inner callback's subPosition is dropped. The outer row position is sent first and
        // the inner mposition second, so a tap reported as mposition 2 in row 5 becomes
        // onItemClick(5, 2, type, value).
        holder.competitionListItemBAdapter.setOnItemsClickListener(new SearchListItemBHorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int mposition, int subPosition, int type, SearchData.DataData.MgData.MksData.OpData value) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, mposition, type, value);
                }
            }
        });

    }

    /**
     * Copies into the existing list object, so anyone holding that reference sees the change.
     * Passing this same list object empties it, because clear runs before addAll. No notify is
     * sent.
     */
    public void cloneData(List<SearchData.DataData.MgData.MksData> newCoderList) {
        recordsDataList.clear();
        recordsDataList.addAll(newCoderList);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return recordsDataList != null ? recordsDataList.size() : 0;
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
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
        SearchListItemBHorAdapter competitionListItemBAdapter;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The decoration is added once per holder, in the constructor rather than on bind, so
            // rebinding does not stack offsets. Each nested child gets 20 px below it and 10 px to
            // its right.
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = 20;
                    outRect.right = 10;

                }
            };
            recyclerView.addItemDecoration(decoration);
        }
    }

    public interface OnItemListener {

        void setOnClickListener(int mposition, Double sdbName, int value);

    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }


    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * position is the outer row index, and subPosition is the index reported by the nested
     * adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int subPosition, int type, SearchData.DataData.MgData.MksData.OpData value);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View v, int position, int currentpage);
    }

    public static interface OnItemSCClickListener {
        public void onItemClick(int postion);


    }


}
