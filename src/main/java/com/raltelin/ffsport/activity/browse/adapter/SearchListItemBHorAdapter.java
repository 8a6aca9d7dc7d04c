/*
 * Shows a row of option cells in the same way as SearchListItemBAdapter, but with short labels for
 * "Home", "Draw" and "Away" and with methods to replace or refill the backing list. A cell whose
 * getSs() is 1 shows its label and its getOd() value with two decimals. Any other cell shows only
 * a lock icon. A tap on an open cell calls the OnItemClickListener with the cell's position,
 * getAu(), getTy() and the option. No method here notifies the RecyclerView, so after changing the
 * list the caller must notify for the change to show.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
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

public class SearchListItemBHorAdapter extends RecyclerView.Adapter<SearchListItemBHorAdapter.ViewHolder> {

    private List<SearchData.DataData.MgData.MksData.OpData> recordsDataList;
    private List<Integer> listItemItemIntData;

    private List<Integer> listItemItemIsLockData;

    private Context context;
    ViewHolder holder;

    public SearchListItemBHorAdapter(Context mContext, List<SearchData.DataData.MgData.MksData.OpData> recordsData) {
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

    /**
     * This refills the same list object, so every holder of that reference sees the change. The
     * list must be non-null. If newCoderListB is that same list, clear empties it first and addAll
     * then adds nothing.
     */
    public void cloneDataB(List<SearchData.DataData.MgData.MksData.OpData> newCoderListB) {
        recordsDataList.clear();
        recordsDataList.addAll(newCoderListB);
    }

    /**
     * Swaps the reference only; later binds and getItemCount read the new list.
     */
    public void setRecordsDataList(List<SearchData.DataData.MgData.MksData.OpData> listData) {
        this.recordsDataList = listData;
    }

    /**
     * Returns the live list, not a copy, so edits through it change what later binds read.
     */
    public List<SearchData.DataData.MgData.MksData.OpData> getRecordsDataList() {
        return recordsDataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         // A null root drops the layout_ attributes of the cell's XML root, leaving the size to
         // the layout manager's defaults.
         View view = LayoutInflater.from(context).inflate(R.layout.sport_item_itemb_hor, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        SearchData.DataData.MgData.MksData.OpData opData = recordsDataList.get(position);
        if (opData != null) {
            // 主/平/客 简写为 1/x/2
            if (opData.getNm().equals("Home")){
                holder.tv_nm.setText("1");
            }else if (opData.getNm().equals("Draw")){
                holder.tv_nm.setText("x");
            }else if (opData.getNm().equals("Away")){
                holder.tv_nm.setText("2");
            }else {
                // The matches are exact and case-sensitive, so a name such as "home" or "Over" is
                // shown unchanged.
                holder.tv_nm.setText(opData.getNm());
            }
            // "#.00" forces two decimals without a leading zero, so 2.0 prints "2.00" and 0.75
            // prints ".75".
            DecimalFormat df = new DecimalFormat("#.00");
            // The value goes through its text form so that parseDouble accepts whatever type getOd
            // returns. This runs outside the try below, so a parse failure is not caught.
            String str = df.format(Double.parseDouble(""+opData.getOd()));
            holder.tv_od.setText(""+str);

            // Exceptions inside this block are caught and dropped, leaving the label and the value
            // already set.
            try {

                // Every branch resets all three visibilities and the listener, because a recycled
                // holder would otherwise keep its last open or locked state.
                if (opData.getSs() != 1){
                    holder.tv_nm.setVisibility(View.GONE);
                    holder.tv_od.setVisibility(View.GONE);
                    holder.iv_lock.setVisibility(View.VISIBLE);

                    // An empty listener overwrites any active one left from an earlier bind, so a
                    // locked cell ignores taps.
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
                            // The final position is captured at bind time, so it matches the list
                            // only while cells are rebound after changes.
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
         * The cell index arrives as position, getAu() as mposition, getTy() as type, and the
         * option as opData.
         */
        void onItemClick(int position, int mposition,int type, SearchData.DataData.MgData.MksData.OpData opData);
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
