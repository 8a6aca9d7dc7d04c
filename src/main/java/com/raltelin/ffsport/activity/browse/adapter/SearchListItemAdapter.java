/*
 * Shows a vertical list of groups, each row holding a title and a horizontal strip of option cells
 * that a nested SearchListItemBAdapter draws. The adapter keeps the caller's list of MksData and
 * reads it on every bind. For each row it builds a fresh inner adapter over that entry's getOp()
 * list, gives the row's own RecyclerView a horizontal layout manager, and relays the inner
 * adapter's taps to the listener set through setOnItemsClickListener. Each relay reads that field
 * only when a tap happens, so the listener can be set or replaced after rows are bound.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.bean.SearchData;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class SearchListItemAdapter extends RecyclerView.Adapter<SearchListItemAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: the caller's later edits show up only after the caller
     * notifies the adapter.
     */
    private List<SearchData.DataData.MgData.MksData> recordsDataList;
    private Context context;
    ViewHolder holder;

    public SearchListItemAdapter(Context mContext, List<SearchData.DataData.MgData.MksData> recordsData) {
        this.context = mContext;
        this.recordsDataList = recordsData;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it follows the position rather than the entry when the list
        // is reordered.
        return position;
    }

    private OnItemListener mListener;

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }


    public interface OnItemListener {
        void setOnClickListener(int position, Double od, int type);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout_ attributes of the row's XML
        // root, while RecyclerView still attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


        SearchData.DataData.MgData.MksData opData = recordsDataList.get(position);
        // A null entry is shown as an empty row with no title and no options.
        if (opData != null) {

            //数据
            if (!StringUtils.isEmpty(opData.getMgNm())) {
                holder.tv_ty.setVisibility(View.VISIBLE);
                holder.tv_ty.setText(opData.getMgNm());
            } else {
                // INVISIBLE rather than GONE keeps the title's space, so untitled rows line up
                // with titled ones. Recycled holders keep their last visibility, so this branch
                // has to reset it.
                holder.tv_ty.setVisibility(View.INVISIBLE);
            }
            // A new inner adapter is made on every bind and stored in the holder, so the null
            // branch below can drop it along with the old options.
            holder.competitionListItemBAdapter = new SearchListItemBAdapter(context, recordsDataList.get(position).getOp());
            // The inner adapter inflates cells without a parent, so they carry no layout params.
            // RecyclerView then takes this manager's defaults, which make each cell as wide and as
            // tall as its content.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(holder.competitionListItemBAdapter);
            // The inner callback passes (cell index, getAu value, getTy value, option). The relay
            // puts the outer row index first and drops the getAu value. Example: tapping the third
            // cell of the second row calls onItemClick(1, 2, type, op).
            holder.competitionListItemBAdapter.setOnItemsClickListener(new SearchListItemBAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int mposition, int au, int type, SearchData.DataData.MgData.MksData.OpData op) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, mposition, type, op);
                    }
                }
            });
        } else {
            // Clearing both the title and the inner adapter stops a recycled holder from showing
            // the previous entry's title or options.
            holder.tv_ty.setText("");
            holder.tv_ty.setVisibility(View.INVISIBLE);
            holder.competitionListItemBAdapter = null;
            holder.recyclerView.setAdapter(null);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only a call with no payloads rebinds the row; with payloads the views stay as they are.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    private void cloneData(List<SearchData.DataData.MgData.MksData.OpData> newCoderList) {

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached while the list is
        // null.
        return recordsDataList != null ? recordsDataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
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

        SearchListItemBAdapter competitionListItemBAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // 选项之间留出右侧间距
            RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // A right offset of 10 raw pixels, not dp, after each option cell. This is
                    // added once in the constructor because a decoration added in onBindViewHolder
                    // would stack on every rebind and widen the gaps.
                    outRect.right = 10;
                }
            };
            recyclerView.addItemDecoration(decoration);
        }

    }

    public interface OnItemSCClickListener {
        void onItemClick(int posi);
    }

    public void setOnItemSCClickListener(OnItemSCClickListener listener) {
        this.onItemSCClickListener = listener;
    }

    OnItemSCClickListener onItemSCClickListener;

    public interface OnItemXSClickListener {
        void onItemClick(int posi);
    }

    public void setOnItemXSClickListener(OnItemXSClickListener listener) {
        this.onItemXSClickListener = listener;
    }

    OnItemXSClickListener onItemXSClickListener;

    /**
     * 点击
     */
    public interface OnItemClickListener {
        /**
         * position is the outer row, mposition the cell index within it, type the option's getTy
         * value and op the option itself.
         */
        void onItemClick(int position, int mposition, int type, SearchData.DataData.MgData.MksData.OpData op);
    }

    public void setOnItemsClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    OnItemClickListener onItemClickListener;


    /**
     * 长按
     */
    OnItemLongClickListtener onItemLongClickListtener;

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position, int type);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener longClickListtener) {
        this.onItemLongClickListtener = longClickListtener;
    }

}
