/*
 * Shows a flat list of OpData cells, each showing either a name and value pair or, when its ss is
 * not 1, a lock icon. A full bind sets the text, the visibility, the default value color and the
 * click handler; tapping an open cell calls the item listener with the bound position, the item's
 * au and ty, and the item. A bind with a Bundle payload refreshes only the name, the value text
 * and the value's up/down color, as chosen by the Bundle's keys.
 */
package com.raltelin.ffsport.activity.popular.adapter;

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
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.util.List;

public class CompetitionListItemItemAdapter extends RecyclerView.Adapter<CompetitionListItemItemAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference from the constructor; cloneData mutates this same list.
     */
    private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> recordsDataList;
    private OnItemListener mListener;
    OnItemClickListener onItemClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    private List<Integer> listItemItemIntData;
    private List<Integer> listItemItemIsLockData;
    ViewHolder holder;

    public interface OnItemListener {
        void setOnClickListener(int pos, Double price, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, int au, int ty, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData item);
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

    public CompetitionListItemItemAdapter(Context context, List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;
    }

    private void setNewData(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> recordsDataList) {
        diffUpdate(recordsDataList);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when cells are inserted or removed before them.
        return position;
    }

    public void setOnClickListener(OnItemListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public CompetitionListItemItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false lets the row's own layout params apply,
        // while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_item_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData = recordsDataList.get(position);
        if (opData != null) {
            holder.tv_nm.setText(opData.getNm());
            holder.tv_od.setText(opData.getOd() + "");
            // The color is reset on every full bind, so a recycled cell does not keep a red or
            // green tint from an earlier payload.
            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
            try {
                // Any ss other than 1, such as 0, hides the name and value and shows the lock.
                if (opData.getSs() != 1) {
                    holder.tv_nm.setVisibility(View.GONE);
                    holder.tv_od.setVisibility(View.GONE);
                    holder.iv_lock.setVisibility(View.VISIBLE);
                    // An empty handler replaces any listener left from an earlier open bind, so
                    // taps on a locked recycled cell report nothing.
                    holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击锁定按钮 不做处理
                        }
                    });
                } else {
                    holder.tv_nm.setVisibility(View.VISIBLE);
                    holder.tv_od.setVisibility(View.VISIBLE);
                    holder.iv_lock.setVisibility(View.GONE);
                    holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //点击赔率按钮 回调监听
                            if (onItemClickListener != null) {
                                // position is the value captured at bind time, not re-read when
                                // the tap happens.
                                onItemClickListener.onItemClick(position, opData.getAu(), opData.getTy(), opData);
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle or the cast throws;
            // visibility, lock and click handler keep the state from the last full bind.
            Bundle o = (Bundle) payloads.get(0);
            CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData = recordsDataList.get(position);
            holder.tv_nm.setText(opData.getNm());
            // Keys other than the two below are ignored. Example: a Bundle with od and getIsUpDown
            // 2 rewrites the value text and tints it color_0CD664.
            for (String key : o.keySet()) {
                switch (key) {
                    case "od":
                        holder.tv_od.setText(opData.getOd() + "");
                        break;
                    case "getIsUpDown":
                        // A non-int value reads as 0 and falls to the default color; 1 means
                        // color_red.
                        if (o.getInt(key, 0) == 1) {
                            holder.tv_od.setTextColor(context.getColor(R.color.color_red));
                        } else if(o.getInt(key, 0) == 2){
                            holder.tv_od.setTextColor(context.getColor(R.color.color_0CD664));
                        }else {
                            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
                        }
                        break;
                }
            }
        }
    }


    public void diffUpdate(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderList) {
    }

    private void cloneData(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderList) {

        // Refills the held list in place without notifying; passing the held list itself empties
        // it, because clear runs first.
        recordsDataList.clear();
        recordsDataList.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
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
}
