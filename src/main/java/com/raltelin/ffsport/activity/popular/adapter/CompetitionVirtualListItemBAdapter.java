/*
 * Adapter for the cells inside one outer row, each showing a name, a two-decimal od value, a lock
 * icon and a change arrow. A full bind sets text, visibility and the click handler from the cell's
 * ss state. A bind with payloads also shows an arrow and colour for isUpDown 1 or 2 and schedules
 * a 3000 ms reset. Each holder keeps its pending reset runnable so every later bind can cancel it
 * first. diffGeneration is raised by the outer adapter's diffUpdate, which compares against it to
 * discard stale diff results.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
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
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;

import java.text.DecimalFormat;
import java.util.List;

//三级页面
public class CompetitionVirtualListItemBAdapter extends RecyclerView.Adapter<CompetitionVirtualListItemBAdapter.ViewHolder> {

    private Context context;
    /**
     * The cells' data; cloneDataB refills it in place, and the outer adapter copies it before
     * diffing.
     */
    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> recordsDataList;
    /**
     * Posts the delayed arrow and colour resets, and removes them when a holder is rebound.
     */
    Handler handler = new Handler();
    /**
     * Raised by the outer adapter for every diff it starts on this adapter; a diff result is
     * applied only while its tag still matches.
     */
    int diffGeneration;
    ViewHolder holder;
    private List<Integer> listItemItemIntData;
    private List<Integer> listItemItemIsLockData;

    public interface OnItemListener {
        void setOnClickListener(int position, Double data, int ischecked);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // OnItemListener的对象
    private OnItemListener mListener;

    public void setOnClickListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    //子节点点击事件的接口
    public interface OnItemClickListener {
        /**
         * Arguments are the cell's bind-time position, its au and ty values, and the cell data
         * itself.
         */
        void onItemClick(int position, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    // OnItemClickListener的对象
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemClickListener onItemClickListener;


    //子节点长按点击事件的接口
    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position, int type);
    }

    // OnItemLongClickListtener的对象
    OnItemLongClickListtener onItemLongClickListtener;

    /**
     * Clears before adding, so the argument must not be this adapter's own list; it issues no
     * notify call, because the caller dispatches the diff right after.
     */
    public void cloneDataB(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> newCoderListB) {
        this.recordsDataList.clear();
        this.recordsDataList.addAll(newCoderListB);
    }

    public void setRecordsDataList(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> recordsDataList) {
        // Swaps the reference only; the outer adapter's next diff copies whatever list is held at
        // that moment.
        this.recordsDataList = recordsDataList;
    }

    public List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> getRecordsDataList() {
        return recordsDataList;
    }

    //构造方法
    public CompetitionVirtualListItemBAdapter(Context context, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;
    }

    //创建View， 被LayoutManager所用
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //新建子项视图
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_itemb, null);
        return new ViewHolder(view);
    }


    //对RecyclerView子项数据进行赋值
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // position must lie within the list; a null entry keeps the previous cell's text and
        // visibility.
        CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData listData = this.recordsDataList.get(position);
        // Cancels a reset still pending from an earlier bind of this holder and restores the
        // normal text colour at once, so a recycled holder shows no leftover highlight and the
        // stale runnable cannot change the new cell.
        if (holder.resetRunnable != null) {
            handler.removeCallbacks(holder.resetRunnable);
            holder.resetRunnable = null;
            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
        }
        if (listData != null) {
            holder.tv_nm.setText(listData.getNm());
            // Two decimals are always shown and a zero integer part is dropped: 1.5 gives "1.50",
            // 12 gives "12.00" and 0.5 gives ".50". getOd() must read as a number, because
            // parseDouble runs before the try below.
            DecimalFormat df = new DecimalFormat("#.00");
            String str = df.format(Double.parseDouble(listData.getOd()+""));
            holder.tv_od.setText(str+"");

            try {
                    // Any ss other than 1 counts as locked: only the lock icon shows, and the
                    // click handler is replaced by one that does nothing, so a recycled holder
                    // does not keep an open cell's handler.
                    if (listData.getSs() != 1) {
                        holder.tv_nm.setVisibility(View.GONE);
                        holder.tv_od.setVisibility(View.GONE);
                        holder.iv_od.setVisibility(View.GONE);
                        holder.iv_lock.setVisibility(View.VISIBLE);
                        holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                        holder.tv_nm.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the arrow's space while it is hidden.
                        holder.iv_od.setVisibility(View.INVISIBLE);
                        holder.tv_od.setVisibility(View.VISIBLE);
                        holder.iv_lock.setVisibility(View.GONE);
                        holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onItemClickListener != null) {
                                    // position is the value captured at bind time, so it can be
                                    // out of date if the list moves without a rebind.
                                    onItemClickListener.onItemClick(position, listData.getAu(), listData.getTy(), listData);
                                }
                            }
                        });
                    }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position, @NonNull List<Object> payloads) {
        // Without payloads the full bind does the whole job; the branch below is the partial
        // update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData listData = this.recordsDataList.get(position);
            if (holder.resetRunnable != null) {
                handler.removeCallbacks(holder.resetRunnable);
                holder.resetRunnable = null;
                holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
            }
            // Locked cells keep their old value text, now hidden; the value is reformatted only in
            // the open branch.
            if (listData.getSs() != 1) {
                holder.tv_nm.setVisibility(View.GONE);
                holder.tv_od.setVisibility(View.GONE);
                holder.iv_od.setVisibility(View.GONE);
                holder.iv_lock.setVisibility(View.VISIBLE);
            } else {
                holder.tv_nm.setVisibility(View.VISIBLE);
                holder.tv_od.setVisibility(View.VISIBLE);
                holder.iv_od.setVisibility(View.INVISIBLE);
                holder.iv_lock.setVisibility(View.GONE);
                DecimalFormat df = new DecimalFormat("#.00");
                String str = df.format(Double.parseDouble(listData.getOd()+""));
                holder.tv_od.setText(str+"");
                // Values other than 1 and 2 leave the arrow hidden and the text in the normal
                // colour.
                if (listData.getIsUpDown() == 1) {//涨
                    holder.iv_od.setVisibility(View.VISIBLE);
                    holder.iv_od.setBackgroundResource(R.drawable.sheng_icon);
                    holder.tv_od.setTextColor(context.getColor(R.color.color_red));
                    // After 3000 ms the arrow and colour are reset on this holder, unless it is
                    // bound again first.
                    holder.resetRunnable = new Runnable() {
                        @Override
                        public void run() {
                            holder.iv_od.setVisibility(View.INVISIBLE);
                            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
                        }
                    };
                    // Storing the runnable on the holder lets the next bind cancel it. Example: an
                    // update at 0 ms posts a reset for 3000 ms; another rising update at 1000 ms
                    // cancels it and posts a new one, so the highlight lasts until 4000 ms.
                    handler.postDelayed(holder.resetRunnable, 3000);
                } else if (listData.getIsUpDown() == 2) {//跌
                    // Mirrors the branch above, using jiang_icon and color_0CD664.
                    holder.iv_od.setVisibility(View.VISIBLE);
                    holder.iv_od.setBackgroundResource(R.drawable.jiang_icon);
                    holder.tv_od.setTextColor(context.getColor(R.color.color_0CD664));
                    holder.resetRunnable = new Runnable() {
                        @Override
                        public void run() {
                            holder.iv_od.setVisibility(View.INVISIBLE);
                            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
                        }
                    };
                    handler.postDelayed(holder.resetRunnable, 3000);
                }
            }

            // The name is set for locked and open cells alike.
            holder.tv_nm.setText(recordsDataList.get(position).getNm());
            try {
                    // The click handler follows the same ss rule as the full bind, so a payload
                    // that locks or unlocks a cell also changes what a tap does.
                    if (listData.getSs() != 1) {
                        holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                        holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(position, listData.getAu(), listData.getTy(), listData);
                                }
                            }
                        });
                    }
            } catch (Exception e) {
            }
        }
    }

    //设置显示项个数
    @Override
    public int getItemCount() {
        if (recordsDataList != null) {
            return recordsDataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Views of one cell, plus the reset runnable posted for it, if any.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_lock)
        ImageView iv_lock;
        @BindView(R.id.iv_od)
        ImageView iv_od;
        @BindView(R.id.tv_nm)
        TextView tv_nm;
        @BindView(R.id.tv_od)
        TextView tv_od;
        @BindView(R.id.ll_show_pop)
        LinearLayout ll_show_pop;
        /**
         * Set by payload binds for isUpDown 1 or 2; the next bind removes it from the handler and
         * nulls it, whether or not it has already run.
         */
        Runnable resetRunnable;

        /**
         * 构造器初始化视图
         */
        public ViewHolder(View itemView) {
            super(itemView);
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
        // The outer adapter sets this on each bind of its row to relay cell clicks upward.
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }
}
