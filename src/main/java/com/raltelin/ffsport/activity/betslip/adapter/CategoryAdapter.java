/*
 * Shows a list of TitleData as rows in a RecyclerView, one row per item, with the title colored by
 * the item's isClck flag and the divider line hidden under the last row. The list is held by
 * reference, either from the constructor or from setData, which redraws every row. A tap on a
 * row's llHighlight area is passed on by position to the listener set through
 * setOnItemsClickListener.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.TitleData;
import com.raltelin.ffsport.utils.StringUtils;

import java.util.List;

public  class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context context;
    private List<TitleData> mSLItemData;
    CategoryAdapter.ViewHolder holder;



    public CategoryAdapter(Context activity, List<TitleData> dataList) {
        this.context = activity;
        this.mSLItemData = dataList;
    }

    /**
     * The list reference is replaced, not copied, and every row is redrawn; a null list gives zero
     * rows through getItemCount.
     */
    public void setData(List<TitleData> dataList) {
        this.mSLItemData = dataList;
        notifyDataSetChanged();
    }


    /**
     * The id is the row's position, so it follows the slot rather than the TitleData shown in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private CategoryAdapter.OnItemListener mListener;
    CategoryAdapter.OnItemClickListener onItemClickListener;
    CategoryAdapter.OnItemLongClickListtener onItemLongClickListtener;
    CategoryAdapter.OnItemSCClickListener onItemSCClickListener;
    CategoryAdapter.OnItemXSClickListener onItemXSClickListener;


    public void setOnClickListener(CategoryAdapter.OnItemListener listener) {
        this.mListener = listener;
    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double od, int type);
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflating with a null parent means the root layout params written in category_item are
        // not resolved against the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.category_item, null);
        CategoryAdapter.ViewHolder holder = new CategoryAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.ViewHolder holder, final int position) {
        // Only reached for positions below getItemCount, so a null list never gets this far.
        TitleData tilte = mSLItemData.get(position);

        // When the title is empty, the text is cleared, so a recycled row does not keep the title
        // it showed before.
        if (!StringUtils.isEmpty(tilte.getTitle())) {
            holder.tvHighlight.setText(tilte.getTitle());
        } else {
            holder.tvHighlight.setText("");
        }

        // Both colors are chosen on every bind, so a recycled row takes color_0cd664 or bg_101010
        // from its current item's isClck.
        holder.tvHighlight.setTextColor(tilte.isClck()?context.getColor(R.color.color_0cd664):context.getColor(R.color.bg_101010));
        // With 3 items, positions 0 and 1 show the divider and position 2 hides it; setData
        // redraws all rows, so the last row moves correctly.
        if (position == mSLItemData.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The listener is read at tap time, so one set after binding still receives taps; the
        // position reported is the one captured at this bind.
        holder.llHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mSLItemData != null ? mSLItemData.size() : 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvHighlight)
        TextView tvHighlight;
        @BindView(R.id.llHighlight)
        LinearLayout llHighlight;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.viewHighLight)
        View viewHighLight;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemSCClickListener(CategoryAdapter.OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }


    public void setOnItemXSClickListener(CategoryAdapter.OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }


    public void setOnItemsClickListener(CategoryAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemsLongClickListener(CategoryAdapter.OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }
}
