/*
 * Shows odds options as RecyclerView rows in the sport_item_itemb_hor layout. Each row has a short
 * name, odds to two decimals, a lock when ss is not 1, and a click that reports an open option to
 * a listener. A bind with a non-empty payload adds a rise or fall arrow with red or green odds. It
 * also posts a Runnable on the adapter's Handler that later hides the arrow and restores the
 * colour. A payload update removes the holder's earlier Runnable only when it posts a new one.
 */
package com.raltelin.ffsport.activity.popular.adapter;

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
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.text.DecimalFormat;
import java.util.List;

public class CompetitionListItemBHorAdapter extends RecyclerView.Adapter<CompetitionListItemBHorAdapter.ViewHolder> {
    private List<Integer> listItemItemIsLockData;
    private List<Integer> listItemItemIntData;
    private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> recordsDataList;
    private Context context;
    ViewHolder holder;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that builds the
     * adapter. For the resets to change views, that thread must be the main thread.
     */
    Handler handler = new Handler();
    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;

    /**
     * Keeps the caller's list itself, not a copy, so cloneDataB changes the caller's list too.
     */
    public CompetitionListItemBHorAdapter(Context context, List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> list) {
        this.context = context;
        this.recordsDataList = list;
    }
    /**
     * An item's id is its position, so whatever option sits in row 3 has id 3.
     */
    @Override
    public long getItemId(int position) {
        return position ;
    }


    public void setOnClickListener(CompetitionListItemBHorAdapter.OnItemListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Refills the current list in place and notifies nothing, so the caller must tell RecyclerView
     * of the change. If newCoderListB is that same list, clear() empties it first and leaves zero
     * rows.
     */
    public void cloneDataB(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderListB) {
        recordsDataList.clear();
        recordsDataList.addAll(newCoderListB);
        }
        public void setRecordsDataList(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> recordsDataList) {
        this.recordsDataList = recordsDataList;
        }

        public List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> getRecordsDataList() {
        return recordsDataList;
        }

    @NonNull
    @Override
    public CompetitionListItemBHorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.sport_item_itemb_hor, null);
        return new CompetitionListItemBHorAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The removed Runnable is not run, so the next line restores the colour and the visibility
        // branch below hides the arrow. resetOd still refers to that Runnable, though it is no
        // longer queued.
        handler.removeCallbacks(holder.resetOd);
        holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
        final CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData = recordsDataList.get(position);
        // A null entry skips every update, so the row keeps what the recycled holder last showed.
        if (opData != null) {
            // Only exact, case-sensitive matches become 1, x and 2, so "home" shows unchanged.
            // equals is called on getNm() outside the try, so a null name throws out of the bind.
            if(opData.getNm().equals("Home")){
                holder.tv_nm.setText("1");
            }else if(opData.getNm().equals("Draw")){
                holder.tv_nm.setText("x");
            }else if(opData.getNm().equals("Away")){
                holder.tv_nm.setText("2");
            }else{
                holder.tv_nm.setText(opData.getNm());
            }

            // "#.00" gives two decimals and no forced leading zero: 2.5 shows as 2.50 and 0.5 as
            // .50. A value whose text is not a number throws here, outside the try.
            DecimalFormat df = new DecimalFormat("#.00");
            String format = df.format(Double.parseDouble(""+opData.getOd()));
            holder.tv_od.setText(""+format);
            // Exceptions from here on are caught and dropped, which keeps any visibility and
            // listener changes made before the failure.
            try {
                // Any ss other than 1, such as 0 or 2, locks the row. Its empty click handler
                // still replaces the one a recycled row may hold from an open option.
                if(opData.getSs()!=1){
                    holder.tv_nm.setVisibility(View.GONE);
                    holder.tv_od.setVisibility(View.GONE);
                    holder.iv_od.setVisibility(View.GONE);
                    holder.iv_lock.setVisibility(View.VISIBLE);
                    holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }else {
                    holder.tv_nm.setVisibility(View.VISIBLE);
                    holder.tv_od.setVisibility(View.VISIBLE);
                    holder.iv_od.setVisibility(View.INVISIBLE);
                    holder.iv_lock.setVisibility(View.GONE);


                    holder.ll_show_pop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reports the position as of this bind, the option's au and ty values,
                            // and the option itself. With no listener set, the click is ignored.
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
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only whether payloads is empty is checked; its contents are never read.
        if (payloads.isEmpty()) {
            // The full bind never shows the trend arrow, and it cancels a pending reset and
            // resets the odds colour itself.
            onBindViewHolder(holder, position);
        } else {

            // No pending reset is removed here. After a rise at 0 ms, an update with isUpDown 0 at
            // 1000 ms leaves the rise's reset to run at 3000 ms.
            final CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData = recordsDataList.get(position);
            // A locked option keeps its old odds text, since the text is set only in the open
            // branch.
            if(opData.getSs()!=1){
                holder.tv_nm.setVisibility(View.GONE);
                holder.tv_od.setVisibility(View.GONE);
                holder.iv_od.setVisibility(View.GONE);
                holder.iv_lock.setVisibility(View.VISIBLE);
            }else {
                holder.tv_nm.setVisibility(View.VISIBLE);
                holder.tv_od.setVisibility(View.VISIBLE);
                holder.iv_od.setVisibility(View.INVISIBLE);
                holder.iv_lock.setVisibility(View.GONE);

                DecimalFormat df = new DecimalFormat("#.00");
                String format = df.format(Double.parseDouble(""+opData.getOd()));
                holder.tv_od.setText(""+format);
                // isUpDown 1 is a rise and 2 a fall, and other values leave the arrow hidden.
                // Suppose a rise comes at 0 ms and a fall at 1000 ms. The rise's reset is removed
                // unrun, the odds turn straight from red to green, the arrow swaps to jiang_icon,
                // and one reset runs at 4000 ms.
                if (opData.getIsUpDown()==1){
                    //上升
                    holder.iv_od.setVisibility(View.VISIBLE);
                    holder.iv_od.setBackgroundResource(R.drawable.sheng_icon);
                    holder.tv_od.setTextColor(context.getColor(R.color.color_red));
                    // After 3000 ms the arrow is hidden and the colour reset to color_19263C on
                    // the holder captured here. A newer update replaces the holder's pending reset.
                    handler.removeCallbacks(holder.resetOd);
                    // This Runnable does not clear resetOd, so after it runs the field still holds
                    // it, and a later removeCallbacks on it finds nothing to remove.
                    holder.resetOd = new Runnable() {
                        @Override
                        public void run() {
                            holder.iv_od.setVisibility(View.INVISIBLE);
                            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
                        }
                    };
                    handler.postDelayed(holder.resetOd,3000);
                }else if (opData.getIsUpDown()==2){
                    //降
                    holder.iv_od.setVisibility(View.VISIBLE);
                    holder.iv_od.setBackgroundResource(R.drawable.jiang_icon);
                    holder.tv_od.setTextColor(context.getColor(R.color.color_0CD664));
                    handler.removeCallbacks(holder.resetOd);
                    holder.resetOd = new Runnable() {
                        @Override
                        public void run() {
                            holder.iv_od.setVisibility(View.INVISIBLE);
                            holder.tv_od.setTextColor(context.getColor(R.color.color_19263C));
                        }
                    };
                    handler.postDelayed(holder.resetOd,3000);
                }
            }
            if(opData.getNm().equals("Home")){
                holder.tv_nm.setText("1");
            }else if(opData.getNm().equals("Draw")){
                holder.tv_nm.setText("x");
            }else if(opData.getNm().equals("Away")){
                holder.tv_nm.setText("2");
            }else{
                holder.tv_nm.setText(opData.getNm());
            }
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

        return recordsDataList != null ? recordsDataList.size() : 0;
    }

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
         * The last reset Runnable created for this row. It may already have run or been removed,
         * and it is null only before the row's first rise or fall.
         */
        Runnable resetOd;

        public ViewHolder(View itemView) {

            super(itemView);
            // Fills the @BindView fields through the generated binding class, which throws if the
            // row layout lacks one of the ids.
            ButterKnife.bind(this, itemView);
        }
    }
    private CompetitionListItemBHorAdapter.OnItemListener mListener;// 全局的监听


    public interface OnItemListener {// 设置监听所要执行的方法

        void setOnClickListener(int position, Double id, int sp);

    }

    /**
     * In the calls shown, count receives the adapter position, odId the option's au, oddType its
     * ty, and tag the option itself.
     */
    public interface OnItemClickListener {
        public void onItemClick(int count, int odId, int oddType, CompetitionListData.DataData.RecordsData.MgData.MksData.OpData tag);
    }
    public interface OnItemLongClickListtener {
        public void onItemLongClick(View v, int position, int Boolean);
    }
    public interface OnItemSCClickListener {
        public void onItemClick(int position);
    }
    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener){
        this.onItemSCClickListener = onItemSCClickListener;
    }
    public interface OnItemXSClickListener {
        public void onItemClick(int position);
    }
    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener){
        this.onItemXSClickListener = onItemXSClickListener;
    }


    /**
     * Replaces the click listener; passing null makes clicks on open rows do nothing.
     */
    public void setOnItemsClickListener(CompetitionListItemBHorAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(CompetitionListItemBHorAdapter.OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

}
