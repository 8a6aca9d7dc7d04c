/*
 * Draws the option cells of one group. An open cell shows getNm() and the getOd() value with two
 * decimals. A cell whose getSs() is not 1 shows only a lock icon and ignores taps.
 * SearchListItemAdapter creates one instance per row over that row's op list and registers an
 * OnItemClickListener. A tap on an open cell's ll_show_pop container calls that listener with the
 * cell's position, getAu(), getTy() and the option itself. The list is kept by reference and read
 * on every bind.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.bean.SearchData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.Executor;

public class SearchListItemBAdapter extends RecyclerView.Adapter<SearchListItemBAdapter.ViewHolder> {

    private List<SearchData.DataData.MgData.MksData.OpData> recordsDataList;
    private List<Integer> listItemItemIntData;

    private List<Integer> listItemItemIsLockData;

    private Context context;
    ViewHolder holder;
    Executor background;

    public SearchListItemBAdapter(Context mContext, List<SearchData.DataData.MgData.MksData.OpData> recordsData) {
        this.context = mContext;
        this.recordsDataList = recordsData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private OnItemListener mListener;

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;

    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double od, int type);
    }

    private void setNewData(List<SearchData.DataData.MgData.MksData.OpData> dataList) {
        diffUpdate(dataList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // With a null root the layout_ attributes of the cell's XML root are dropped, so the
         // cell's size comes from the layout manager's defaults; SearchListItemAdapter sets those
         // to wrap-content.
         View view = LayoutInflater.from(context).inflate(R.layout.sport_item_itemb, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        SearchData.DataData.MgData.MksData.OpData opData = recordsDataList.get(position);
        // A null entry sets nothing, so a recycled holder keeps whatever its previous bind showed.
        if (opData != null) {
            holder.tv_nm.setText(opData.getNm());
            // "#.00" always prints two decimals and no leading zero: 1.5 becomes "1.50" and 0.5
            // becomes ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            // Concatenating with "" turns getOd's result into text, whatever its type, and
            // parseDouble reads it back. This happens outside the try, so a parse failure leaves
            // the bind.
            String str = df.format(Double.parseDouble(""+opData.getOd()));
            holder.tv_od.setText(""+str);
            // Any exception in this block is caught and dropped, leaving the text already set.
            try {

                // Both branches set all three visibilities and a listener because holders are
                // recycled. Otherwise a cell last bound as open would keep its text and its active
                // listener when rebound as locked.
                if (opData.getSs() != 1){
                    holder.tv_nm.setVisibility(View.GONE);
                    holder.tv_od.setVisibility(View.GONE);
                    holder.iv_lock.setVisibility(View.VISIBLE);

                    // This empty listener replaces any earlier one, so tapping a locked cell does
                    // nothing.
                    holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                }else {
                    holder.tv_nm.setVisibility(View.VISIBLE);
                    holder.tv_od.setVisibility(View.VISIBLE);
                    holder.iv_lock.setVisibility(View.GONE);
                    //监听
                    holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the index from bind time, so it stays right only while
                            // cells are rebound after the list changes.
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(position, opData.getAu() , opData.getTy(),opData);
                            }
                        }
                    });
                }

            }catch (Exception e){

            }


        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A full rebind happens only without payloads. Otherwise the first payload must be a
        // Bundle for the cast to succeed, and the views are left unchanged.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            SearchData.DataData.MgData.MksData.OpData opData = recordsDataList.get(position);
        }
    }

    public void diffUpdate(List<SearchData.DataData.MgData.MksData.OpData> listItemTypeA) {
    }


    private void cloneData(List<SearchData.DataData.MgData.MksData.OpData> newCoderList) {
        recordsDataList.clear();
        recordsDataList.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind reads it.
        return recordsDataList != null ? recordsDataList.size() : 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.tv_nm)
        TextView tv_nm;
        @BindView(R.id.tv_od)
        TextView tv_od;
        @BindView(R.id.ll_show_pop)
        LinearLayout ll_show_pop;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
         * This adapter passes the cell index as position, getAu() as mposition, getTy() as type,
         * and the option.
         */
        void onItemClick(int position,int mposition,int type, SearchData.DataData.MgData.MksData.OpData op);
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
        void onItemLongClick(View view, int position,int type);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener longClickListtener) {
        this.onItemLongClickListtener = longClickListtener;
    }

}
