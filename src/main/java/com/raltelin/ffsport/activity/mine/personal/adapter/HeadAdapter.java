/*
 * Shows avatar choices from HeadBean items. Each drawable resource id goes to
 * GlideUtils.loadCirclePic for the icon view, and the stoke view is shown only on the checked
 * item. Callers hand in a list with setNewData, which redraws every row, and receive taps through
 * ItemClickListener as adapter positions. The selection state lives in the beans, not in the
 * adapter.
 */
package com.raltelin.ffsport.activity.mine.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.personal.bean.HeadBean;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.ListUtils;

import java.util.List;

public class HeadAdapter extends RecyclerView.Adapter<HeadAdapter.TabViewHolder> {

    Context mContext;

    public HeadAdapter(Context context) {
        mContext = context;
    }

    ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the caller's list by reference. Changes made through getDataList or the original list
     * appear only after a notify call such as setNewData.
     */
    List<HeadBean> dataList;

    public List<HeadBean> getDataList() {
        return dataList;
    }

    public void setNewData(List<HeadBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_head, viewGroup, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder tabViewHolder, int i) {
        // The marker's visibility is set in both states because holders are recycled. Otherwise a
        // reused row would keep the marker of a checked bean it showed earlier.
        tabViewHolder.stoke.setVisibility(dataList.get(i).isCheck() ? View.VISIBLE : View.INVISIBLE);
        GlideUtils.loadCirclePic(mContext, dataList.get(i).getResourceId(), tabViewHolder.icon);
        // Clicks are taken on the all container. The position is looked up at tap time so it stays
        // right if rows shift after binding.
        tabViewHolder.all.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(tabViewHolder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is zero whenever ListUtils.isEmpty reports the list empty, so
        // onBindViewHolder does not read dataList in that case.
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    /**
     * Caches the three looked-up views so binding does not call findViewById again for each row.
     */
    static class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView stoke;
        RelativeLayout all;

        private TabViewHolder(@NonNull View itemView) {
            super(itemView);
            stoke = itemView.findViewById(R.id.stoke);
            icon = itemView.findViewById(R.id.icon);
            all = itemView.findViewById(R.id.all);
        }

    }

    public interface ItemClickListener {
        void itemClick(int position);
    }
}
