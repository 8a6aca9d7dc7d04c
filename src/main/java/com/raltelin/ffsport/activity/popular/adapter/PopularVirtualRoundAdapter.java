/*
 * Shows each DataData of a list as one label, taken from getBnm and highlighted when isClck() is
 * true. A tap on either the label or its row sends the item's position to the OnItemClickListener,
 * if one is set. setData swaps in a new list and rebinds everything. The holder's views are filled
 * in by PopularVirtualRoundAdapter$ViewHolder_ViewBinding through ButterKnife.bind.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;
import com.raltelin.ffsport.utils.StringUtils;

import java.util.List;

public class PopularVirtualRoundAdapter extends RecyclerView.Adapter<PopularVirtualRoundAdapter.ViewHolder> {
    private Context context;
    /**
     * May be null: getItemCount then returns 0, so no bind ever reads it.
     */
    private List<CompetitionVirtualListData.DataData> mSLItemData;
    PopularVirtualRoundAdapter.ViewHolder holder;
    private PopularVirtualRoundAdapter.OnItemListener mListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;

    public PopularVirtualRoundAdapter(Context context, List<CompetitionVirtualListData.DataData> SLItemData) {
        this.context = context;
        this.mSLItemData = SLItemData;
    }

    /**
     * Stores the reference without copying it. notifyDataSetChanged rebinds every visible row, so
     * an isClck change on any item shows up.
     */
    public void setData(List<CompetitionVirtualListData.DataData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    /**
     * The id equals the position, so an item moved to another position gets another id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnClickListener(PopularVirtualRoundAdapter.OnItemListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public PopularVirtualRoundAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout_ attributes of the row's root element, so
        // RecyclerView gives the row its default layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.virtual_top_round, null);
        return new PopularVirtualRoundAdapter.ViewHolder(itemView);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull PopularVirtualRoundAdapter.ViewHolder holder, final int position) {
        CompetitionVirtualListData.DataData tilte = mSLItemData.get(position);
        // An empty Bnm clears the text, so a recycled holder does not keep another round's
        // name.
        if (!StringUtils.isEmpty(tilte.getBnm())) {
            holder.tvHighlight.setText(tilte.getBnm());
        } else {
            holder.tvHighlight.setText("");
        }
        // isClck() sets both the marker's visibility and the label colour, e.g. true gives a
        // visible marker and bg_101010, false gives a hidden marker and bg_989898.
        holder.viewHighLight.setVisibility(tilte.isClck() ? View.VISIBLE : View.GONE);
        holder.tvHighlight.setTextColor(tilte.isClck() ? context.getColor(R.color.bg_101010) : context.getColor(R.color.bg_989898));
        // The click handler captures the position from bind time, so the callback reports the
        // position the row had when it was last bound.
        holder.tvHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setOnItemsClickListener has supplied a listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The row reports the same position as the label, so a tap anywhere on the item gives the
        // same result.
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

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields by looking up each id in view, and fails at once if any
            // is missing.
            ButterKnife.bind(this, view);
        }

    }

    public interface OnItemListener {
        public void setOnClickListener(int type, Double money, int players);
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

    public interface OnItemXSClickListener {
        void onItemClick(int possition);
    }

    public interface OnItemSCClickListener {
        void onItemClick(int possiton);
    }

    public interface OnItemClickListener {
        void onItemClick(int possiton);
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int possiton);
    }
}
