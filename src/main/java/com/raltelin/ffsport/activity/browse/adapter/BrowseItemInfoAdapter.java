/*
 * A plain RecyclerView adapter over a list of CategoryListData.DataDTO.AllDTO that inflates
 * fragment_browse_item rows and caches their child views in a ViewHolder. The list can be supplied
 * at construction or replaced later through setData, which redraws every row. The adapter also
 * declares several click-callback interfaces, each with a setter that stores the callback in a
 * field for the adapter to hold.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.bean.CategoryListData;

import java.util.List;

public class BrowseItemInfoAdapter extends RecyclerView.Adapter<BrowseItemInfoAdapter.ViewHolder> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<CategoryListData.DataDTO.AllDTO> mSLItemData;

    public BrowseItemInfoAdapter(Context context, List<CategoryListData.DataDTO.AllDTO> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and notifyDataSetChanged rebinds every
     * visible row, since no finer change information is available.
     */
    public void setData(List<CategoryListData.DataDTO.AllDTO> data) {
        this.mSLItemData = data;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means an item's id changes whenever it moves to a different
        // index.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.fragment_browse_item, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only positions below getItemCount reach here, so get(position) stays in range.
        CategoryListData.DataDTO.AllDTO itemView = mSLItemData.get(position);



    }


    @Override
    public int getItemCount() {
        return mSLItemData != null ? mSLItemData.size() : 0;
    }


    public void setOnItemSCClickListener(BrowseItemInfoAdapter.OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(BrowseItemInfoAdapter.OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the row's child views so that binding does not repeat the id lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private ImageView ivIcon;
        private TextView tvName;
        private TextView tvNum;
        private ImageView ivCollection;
        private RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // Each field is filled by findViewById; an id missing from fragment_browse_item leaves
            // its field null.
            llItem = itemView.findViewById(R.id.llItem);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvNum = itemView.findViewById(R.id.tvNum);
            ivCollection = itemView.findViewById(R.id.iv_collection);
            recyclerView = itemView.findViewById(R.id.recyclerView);


        }
    }


    private OnItemListener mListener;

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Reports a league type id, an odds-like value boxed as Double so it may be null, and a type
     * id.
     */
    public interface OnItemListener {
        void setOnClickListener(int leaguesTypeId, Double OpDouble, int typeId);
    }

    ViewHolder holder;
    OnItemClickListener onItemClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    OnItemLongClickListtener onItemLongClickListtener;

    /**
     * Replaces any earlier long-click callback; passing null clears it.
     */
    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }

}
