/*
 * Renders a caller-owned list of CategotyListData.DataData.AllData entries as rows of the
 * title_layout layout in a RecyclerView, one row per entry. onBindViewHolder writes each entry's
 * cn name into the text view and uses isClck() both to show or hide the highlight bar and to pick
 * the text colour. It also hides the divider on the last row. Taps on the text or on its container
 * go to the listener set through setOnItemsClickListener. setData swaps in a new list and rebinds
 * every row.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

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
import com.raltelin.ffsport.activity.betslip.bean.CategotyListData;
import com.raltelin.ffsport.utils.StringUtils;

import java.util.List;

public class TitleCategotyAdapter extends RecyclerView.Adapter<TitleCategotyAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept by reference and may be null; a null list makes the adapter show no rows.
     */
    private List<CategotyListData.DataData.AllData> mSLItemData;
    ViewHolder holder;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    private OnItemListener mListener;


    public TitleCategotyAdapter(Context context, List<CategotyListData.DataData.AllData>  slItemData) {
        this.context = context;
        this.mSLItemData = slItemData;
    }

    /**
     * 刷新数据
     */
    public void setData(List<CategotyListData.DataData.AllData>  slItemData) {
        // notifyDataSetChanged rebinds all visible rows, which also refreshes the positions
        // captured by their click handlers.
        this.mSLItemData = slItemData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot in the list and not the entry that fills
        // it.
        return position;
    }

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double a, int n);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.title_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategotyListData.DataData.AllData tilte = mSLItemData.get(position);
        // A null or empty name, as StringUtils.isEmpty judges it, sets empty text so that a
        // recycled row does not keep an earlier entry's name.
        if (!StringUtils.isEmpty(tilte.getCnName())) {
            holder.tvHighlight.setText(tilte.getCnName());
        } else {
            holder.tvHighlight.setText("");
        }
        // The bar visibility and the text colour are set in both branches because a recycled
        // holder still carries whatever the previous entry set.
        holder.viewHighLight.setVisibility(tilte.isClck() ?
                View.VISIBLE : View.GONE);
        holder.tvHighlight.setTextColor(tilte.isClck() ?
                context.getColor(R.color.color_0cd664) :
                context.getColor(R.color.bg_989898));
        // With three entries, positions 0 and 1 show the divider, and position 2, which equals
        // size minus one, hides it.
        if (position == mSLItemData.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // The handler keeps the position from bind time and reads the listener field only when
        // tapped, so a listener set after binding is still called.
        holder.tvHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // The container gets the same handler, so a tap on it reports the same index as a tap on
        // the text.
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
        // Returning 0 for a null list means onBindViewHolder is never asked to read from it.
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView through the matching binding class,
            // which throws if the layout lacks any of the ids.
            ButterKnife.bind(this, itemView);
        }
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
    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }
    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }
}
