/*
 * Shows one horizontal row of options, each with a name, a value formatted to two decimals and a
 * lock icon, and forwards taps on open options to a click listener. A full bind lays out the row
 * from getSs() and cancels any pending highlight reset. A partial bind (non-empty payloads)
 * updates the same views and, for getIsUpDown() 1 or 2, shows an arrow and colour that a Handler
 * clears three seconds later. The market adapter swaps data in through cloneDataB followed by a
 * DiffUtil dispatch.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;

import java.text.DecimalFormat;
import java.util.List;

public class CompetitionVirtualListItemBHorAdapter extends RecyclerView.Adapter<CompetitionVirtualListItemBHorAdapter.ViewHolder> {

    ViewHolder holder;

    /**
     * Bound to the Looper of the thread that builds the adapter, so the posted colour resets run
     * on that thread.
     */
    Handler handler = new Handler();
    
    /**
     * The caller's list itself, not a copy; cloneDataB rewrites it in place, so the caller sees
     * those changes.
     */
    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> recordsDataList;
    private OnItemListener mListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;

    private List<Integer> listItemItemIsLockData ;

    private List<Integer> listItemItemIntData ;
    
    private Context context;

    public CompetitionVirtualListItemBHorAdapter(Context context, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> recordsDataList) {
        this.context = context;
        this.recordsDataList = recordsDataList;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the slot, not the data: whatever sits at slot 3 has id 3.
        return position;
    }

    public void setOnClickListener(OnItemListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the contents in place, so the list shared with the parent's market entry stays the
     * same object. Passing this adapter's own list leaves it empty, because clear runs before
     * addAll. No notification is sent here; diffUpdate dispatches a DiffResult right after this
     * call.
     */
    public void cloneDataB(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> newCoderListB) {
        recordsDataList.clear();
        recordsDataList.addAll(newCoderListB);
    }
    
    public void setRecordsDataList(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> recordsDataList) {
        this.recordsDataList = recordsDataList;
    }

    public List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> getRecordsDataList() {
        return recordsDataList;
    }

    @Override
    public CompetitionVirtualListItemBHorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are dropped and the parent
        // RecyclerView's layout manager supplies its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.sport_item_itemb_hor, null);
        CompetitionVirtualListItemBHorAdapter.ViewHolder viewHolder = new CompetitionVirtualListItemBHorAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Throws if position is past the list; a null entry leaves the recycled views as they
        // were.
        final CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData = recordsDataList.get(position);

        if(opData != null) {

            holder.tv_nm.setText(opData.getNm());

            // The pattern #.00 keeps exactly two decimals and allows no integer digit: 1.5 gives
            // 1.50, 12.3 gives 12.30, 0.75 gives .75.
            DecimalFormat df = new DecimalFormat("#.00");
            // The value is turned into text and parsed back, so anything whose text is not a
            // number throws here, outside the try block below.
            String str = df.format(Double.parseDouble(opData.getOd()+""));
            holder.tv_od.setText(str+"");
            // Cancels a reset still pending from a partial bind on this recycled holder, and the
            // next line restores the colour at once, so a reused view does not keep another row's
            // highlight.
            handler.removeCallbacksAndMessages(holder);
            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));

            try {
                // Any getSs() other than 1 shows the lock and hides the value and arrow; the empty
                // listener replaces the previous row's listener so a recycled view cannot fire it.
                if (opData.getSs() != 1) {
                    holder.tv_nm.setVisibility(View.VISIBLE);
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
                    holder.tv_od.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the arrow's space reserved for when a
                    // partial bind shows it.
                    holder.iv_od.setVisibility(View.INVISIBLE);
                    holder.iv_lock.setVisibility(View.GONE);

                    holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListener != null) {
                                // position is the one given at bind time, not re-read at tap time.
                                onItemClickListener.onItemClick(position, opData.getAu(), opData.getTy(), opData);
                            }
                        }
                    });
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        // Empty payloads mean a plain rebind; any non-empty payload takes the partial path, and
        // its contents are not read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            final CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData = recordsDataList.get(position);
            // Unlike the full bind, the locked branch leaves the value text and colour as they
            // were.
            if (opData.getSs() != 1) {
                holder.tv_nm.setVisibility(View.VISIBLE);
                holder.tv_od.setVisibility(View.GONE);
                holder.iv_od.setVisibility(View.GONE);
                holder.iv_lock.setVisibility(View.VISIBLE);
            } else {
                holder.tv_nm.setVisibility(View.VISIBLE);
                holder.tv_od.setVisibility(View.VISIBLE);
                holder.iv_od.setVisibility(View.INVISIBLE);
                holder.iv_lock.setVisibility(View.GONE);
                DecimalFormat df = new DecimalFormat("#.00");
                String str = df.format(Double.parseDouble(opData.getOd() + ""));
                holder.tv_od.setText(str + "");

                // A value of 1 shows sheng_icon with color_red and 2 shows jiang_icon with
                // color_0CD664; any other value leaves the arrow INVISIBLE and the colour
                // unchanged.
                if (opData.getIsUpDown() == 1) {
                    holder.iv_od.setVisibility(View.VISIBLE);
                    holder.iv_od.setBackgroundResource(R.drawable.sheng_icon);
                    holder.tv_od.setTextColor(context.getColor(R.color.color_red));
                    // The reset is tied to the holder; a newer highlight or a full bind of the
                    // holder cancels a pending one.
                    handler.removeCallbacksAndMessages(holder);
                    // The holder token is what lets removeCallbacksAndMessages(holder) find this
                    // reset. The time is in uptime, so a post at uptime 50000 runs at 53000.
                    handler.postAtTime(new Runnable() {
                        public void run() {
                            holder.iv_od.setVisibility(View.INVISIBLE);
                            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
                        }
                    }, holder, SystemClock.uptimeMillis() + 3000);
                } else if (opData.getIsUpDown() == 2) {
                    holder.iv_od.setVisibility(View.VISIBLE);
                    holder.iv_od.setBackgroundResource(R.drawable.jiang_icon);
                    holder.tv_od.setTextColor(context.getColor(R.color.color_0CD664));
                    // Same cancel-then-post as the rise case, so only the newest highlight's reset
                    // stays pending.
                    handler.removeCallbacksAndMessages(holder);
                    handler.postAtTime(new Runnable() {
                        public void run() {
                            holder.iv_od.setVisibility(View.INVISIBLE);
                            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
                        }
                    }, holder, SystemClock.uptimeMillis() + 3000);
                }
            }
            holder.tv_nm.setText(opData.getNm());
            // The listener is rebuilt on each partial bind, so taps report the option object read
            // on this bind.
            try {
                if (opData.getSs() != 1) {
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
                                onItemClickListener.onItemClick(position, opData.getAu(), opData.getTy(), opData);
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
        return recordsDataList != null ? recordsDataList.size():0;
    }

    /**
     * Holds one option's views; the constructor's ButterKnife.bind fills the five fields, which
     * must all exist in sport_item_itemb_hor.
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
        LinearLayout ll_show_pop;//显示弹窗的布局

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }   
    
    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }
    
    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }
    
    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }
    
    //单击事件
    OnItemClickListener onItemClickListener;

    /**
     * Receives the bind-time position, getAu(), getTy() and the option itself; the market adapter
     * registers one to pass taps upward.
     */
    public interface OnItemClickListener{
        void onItemClick(int position, int au, int type, CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData opData);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    //长按事件
    OnItemLongClickListtener onItemLongClickListtener;

    public interface OnItemLongClickListtener{
        void onItemLongClick(View v, int position, int type);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener){
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemListener {

        void setOnClickListener(int position, Double aDouble, int type);
    }
}
