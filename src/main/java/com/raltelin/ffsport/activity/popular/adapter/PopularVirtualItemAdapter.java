/*
 * Shows each item of a list as two text values whose colours are chosen by getIsUpDownTop and
 * getIsUpDownBottom, and applies list changes as computed diffs rather than full refreshes. A
 * caller passes a new list to diffUpdate, which diffs snapshots on a single background thread and
 * hands the apply step to DiffMainThreadExecutor. That step overwrites the shared list and then
 * dispatches the change notifications. When a notification carries a payload, the payload bind
 * recolours the item and schedules a reset to color_19263C on the holder's own Handler 4000 ms
 * later. A full bind cancels any reset still pending.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.popular.diffutil.MyDiffUtilItemVirtualCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PopularVirtualItemAdapter extends RecyclerView.Adapter<PopularVirtualItemAdapter.MyViewHolder> {

    private Context mContext;
    public PopularVirtualItemAdapter.OnItemClickListener mOnItemClickListener;
    public PopularVirtualItemAdapter.OnItemSelectClickListener mOnItemSelectClickListener;
    private int ssi = 0;
    /**
     * Created lazily by diffUpdate as a pool with one thread and an unbounded queue, so diffs run
     * one at a time in the order they were submitted.
     */
    Executor background; //线程池

    /**
     * The same object the constructor received, not a copy: cloneData clears and refills it, so
     * the caller's list changes too. Every bind and getItemCount reads it.
     */
    List<CompetitionListData.DataData.RecordsData.NsgData> list;
    /**
     * The newest snapshot handed to diffUpdate whose result has not yet been applied, or null. It
     * becomes the old side of the next diff, so each diff starts from what list will hold when
     * that diff is applied.
     */
    private List<CompetitionListData.DataData.RecordsData.NsgData> pending;


    public PopularVirtualItemAdapter(Context context, List<CompetitionListData.DataData.RecordsData.NsgData> nsgData) {
        mContext = context;
        list = nsgData;
    }

    private void setNewData(List<CompetitionListData.DataData.RecordsData.NsgData> nsgDataList) {
        diffUpdate(nsgDataList);
    }

    public void setmOnItemClickListener(PopularVirtualItemAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemSelectClickListener(PopularVirtualItemAdapter.OnItemSelectClickListener listener) {
        this.mOnItemSelectClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @NonNull
    @Override
    public PopularVirtualItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params to the row
        // without adding it; RecyclerView adds it itself.
        PopularVirtualItemAdapter.MyViewHolder holder = new PopularVirtualItemAdapter.MyViewHolder
                (LayoutInflater.from(mContext).inflate(R.layout.sport_virtual_item_item, parent, false));
        return holder;
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Cancels a colour reset queued by an earlier payload bind, so it cannot repaint this
        // holder after it starts showing another item.
        holder.handler.removeCallbacksAndMessages(null);
        // getSc() must hold at least two elements, or get(1) throws IndexOutOfBoundsException.
        CompetitionListData.DataData.RecordsData.NsgData balldata = list.get(position);
        // Concatenating with "" hands setText a String whatever the element type is.
        holder.tvTop.setText(balldata.getSc().get(0) + "");
        holder.tvBottom.setText(balldata.getSc().get(1) + "");
        // Codes 1 and 2 both pick color_0CD664; any other value, e.g. 0 or 3, picks color_19263C.
        if ((balldata.getIsUpDownTop() == 1)) {
            holder.tvTop.setTextColor(mContext.getColor(R.color.color_0CD664));
        } else if (balldata.getIsUpDownTop() == 2) {
            holder.tvTop.setTextColor(mContext.getColor(R.color.color_0CD664));
        } else {
            holder.tvTop.setTextColor(mContext.getColor(R.color.color_19263C));
        }

        // The bottom value follows the same rule as the top, using getIsUpDownBottom.
        if (balldata.getIsUpDownBottom() == 1) {
            holder.tvBottom.setTextColor(mContext.getColor(R.color.color_0CD664));
        } else if (balldata.getIsUpDownBottom() == 2) {
            holder.tvBottom.setTextColor(mContext.getColor(R.color.color_0CD664));
        } else {
            holder.tvBottom.setTextColor(mContext.getColor(R.color.color_19263C));
        }

    }


    @Override
    public void onBindViewHolder(@NonNull PopularVirtualItemAdapter.MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means RecyclerView wants a full rebind, so the two-argument overload does the
        // work and also cancels pending resets.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle or the cast throws
            // ClassCastException.
            Bundle bundle = (Bundle) payloads.get(0);
            CompetitionListData.DataData.RecordsData.NsgData balldata = list.get(position);
            holder.tvTop.setText(balldata.getSc().get(0) + "");
            holder.tvBottom.setText(balldata.getSc().get(1) + "");
            if (balldata.getIsUpDownTop() == 1) {
                holder.tvTop.setTextColor(mContext.getColor(R.color.color_0CD664));
            } else if (balldata.getIsUpDownTop() == 2) {
                holder.tvTop.setTextColor(mContext.getColor(R.color.color_0CD664));
            } else {
                holder.tvTop.setTextColor(mContext.getColor(R.color.color_19263C));
            }
            if (balldata.getIsUpDownBottom() == 1) {
                holder.tvBottom.setTextColor(mContext.getColor(R.color.color_0CD664));
            } else if (balldata.getIsUpDownBottom() == 2) {
                holder.tvBottom.setTextColor(mContext.getColor(R.color.color_0CD664));
            } else {
                holder.tvBottom.setTextColor(mContext.getColor(R.color.color_19263C));
            }
            // Reset the highlight colour after a short delay
            Handler handler = holder.handler;
            // Only one reset is ever pending per holder. Payloads at t=0 and t=3000 ms give a
            // single reset at t=7000 ms.
            handler.removeCallbacksAndMessages(null);
            // The reset fires on this holder 4000 ms later, unless the holder is bound again
            // first.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The reset ignores the item's codes: both values go back to color_19263C even
                    // if the codes still say 1 or 2.
                    holder.tvTop.setTextColor(mContext.getColor(R.color.color_19263C));
                    holder.tvBottom.setTextColor(mContext.getColor(R.color.color_19263C));
                }
            }, 4000);

        }

    }

    /**
     * The diff is computed off the main thread between copies of the list as it stands once earlier
     * updates are applied and of newCoderList. The result is applied through DiffMainThreadExecutor.
     */
    public void diffUpdate(List<CompetitionListData.DataData.RecordsData.NsgData> newCoderList) {
        // Copying the input means that later changes the caller makes to newCoderList cannot alter
        // the diff or what gets applied.
        final List<CompetitionListData.DataData.RecordsData.NsgData> newSnapshot = new ArrayList<>(newCoderList);
        // Example: list holds A, update B is still pending, and C arrives. C is diffed against B,
        // not A. B's result applies first and turns A into B, then C's result turns B into C, so
        // each result's positions match the list it is dispatched to.
        final List<CompetitionListData.DataData.RecordsData.NsgData> oldSnapshot = pending != null ? pending : new ArrayList<>(this.list);
        pending = newSnapshot;
        final MyDiffUtilItemVirtualCallback diffUtilCallback = new MyDiffUtilItemVirtualCallback(oldSnapshot, newSnapshot);
        if (background == null) {
            // One core and one maximum thread with a 60 s keep-alive; the unbounded queue holds
            // every further request.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            // Lets the only thread exit after 60 s idle; the pool starts a new one for the next
            // task.
            executor.allowCoreThreadTimeOut(true);
            background = executor;
        }

        background.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the calling thread, which is why the callback gets the two snapshots
                // and not list itself.
                final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
                new DiffMainThreadExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        // If a newer update has already replaced pending, it is left alone so that
                        // update's snapshot stays the base for the next diff.
                        if (pending == newSnapshot) {
                            pending = null;
                        }
                        // The list is replaced before the updates are dispatched, so binds
                        // triggered by the notifications read the new items at the new positions.
                        cloneData(newSnapshot);
                        diffResult.dispatchUpdatesTo(PopularVirtualItemAdapter.this);
                    }
                });
            }
        });
    }

    /**
     * Changes list in place instead of reassigning it, so any other holder of the constructor's
     * list sees the same contents.
     */
    private void cloneData(List<CompetitionListData.DataData.RecordsData.NsgData> newCoderList) {
        this.list.clear();
        this.list.addAll(newCoderList);
    }


    /**
     * Maps each listed code to a fixed label and returns "" for any other code: getTyg(7) gives
     * "Yellow Card", getTyg(10) gives "".
     */
    String getTyg(int tyg) {
        String ty = "";
        switch (tyg) {
            case 5:
                ty = "Score";
                break;
            case 6:
                ty = "Corner";
                break;
            case 7:
                ty = "Yellow Card";
                break;
            case 8:
                ty = "Red Card";
                break;
            case 9:
                ty = "booking";
                break;
            case 12:
                ty = "Frame Score";
                break;
            case 13:
                ty = "Break Score";
                break;
            case 14:
                ty = "Home-Run";
                break;
            case 15:
                ty = "Hit";
                break;
            case 16:
                ty = "Touchdown";
                break;
            case 17:
                ty = "Field Goal";
                break;
            case 18:
                ty = "Rank";
                break;
            case 19:
                ty = "Runs";
                break;
            case 20:
                ty = "Fours";
                break;
            case 21:
                ty = "Sixes";
                break;
            case 22:
                ty = "Wicket";
                break;
            case 23:
                ty = "Runs 单个";
                break;
            case 24:
                ty = "Fours 单个";
                break;
            case 25:
                ty = "Sixes 单个";
                break;
            case 26:
                ty = "Wicket 单个";
                break;
            case 127:
                ty = "Kill";
                break;
            case 5556:
                ty = "Set Score";
                break;
            case 5557:
                ty = "Ace";
                break;
            case 5558:
                ty = "Double Fault Score";
                break;
            case 5559:
                ty = "Game Score";
                break;
        }
        return ty;
    }

    @Override
    public int getItemCount() {
        // The count changes only when an apply step runs cloneData, never at the moment diffUpdate
        // is called.
        return list.size();
    }

    //自定义ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTop, tvBottom;
        /**
         * The no-argument Handler binds to the Looper of the thread that creates the holder, so
         * the delayed reset runs on that thread.
         */
        final Handler handler = new Handler();

        public MyViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in sport_virtual_item_item; otherwise these fields are null and
            // the first bind throws.
            tvTop = itemView.findViewById(R.id.tvTop);
            tvBottom = itemView.findViewById(R.id.tvBottom);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MyViewHolder holder);
    }

    public interface OnItemSelectClickListener {
        void onItemSelectClick(int position);
    }

}
