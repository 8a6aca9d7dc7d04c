/*
 * Draws one betting option per OptionBean: its name, its odds, a lock when it cannot be picked,
 * and a rise or fall arrow when the odds change. A full bind sets everything from the bean, while
 * a payload bind reads the Bundle in the first payload and updates only the parts its keys name.
 * diffUpdate diffs dataList against a new list on a worker thread, then on the main thread copies
 * the new entries into dataList before dispatching, so payload binds see the new values. Taps on
 * an enabled option send the whole bean to the ItemClickListener.
 */
package com.raltelin.ffsport.activity.sport.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.sport.live.bean.OptionBean;
import com.raltelin.ffsport.activity.sport.live.diff.OptionItemDiffUtilCallback;
import com.raltelin.ffsport.activity.sport.utils.BlinkAnimationUtils;
import com.raltelin.ffsport.utils.ListUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//盘口
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.TabViewHolder>  {
    Context mContext;
    /**
     * When created by MgAdapter this is the option list built in its full bind; cloneData rewrites
     * it in place, so it has to be mutable.
     */
    List<OptionBean> dataList;
    ItemClickListener itemClickListener;

    public OptionAdapter(Context context, List<OptionBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_option, viewGroup, false);
        return new TabViewHolder(view);
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull TabViewHolder tabViewHolder, int position) {
        OptionBean item = dataList.get(position);
        tabViewHolder.optionName.setText(item.getNm());
        // The arrow is hidden on every full bind so a recycled row does not keep a flash belonging
        // to another option.
        tabViewHolder.IvRise.setVisibility(View.GONE);
        // Odds show only when non-null and not negative, with two decimals in the device locale:
        // 1.856 shows "1.86", while -1 or null leave the text blank.
        if(item.getOd() != null&&!(item.getOd()<0)) {
            tabViewHolder.od.setText(String.format(Locale.getDefault(), "%.2f", item.getOd()));
        }else{
            tabViewHolder.od.setText("");
        }
        // The listener is set in every state; while the row container is disabled a tap does not
        // reach it, so locked options send nothing.
        tabViewHolder.all.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(item);
            }
        });
        // ss 1 with valid odds means unlocked with the main text color; ss 1 with missing or
        // negative odds, or any other ss, means lock shown, row disabled and help color.
        if(item.getSs() == 1){ // 仅 ss 为 1 且赔率有效时可点击
            if(item.getOd() != null&&!(item.getOd()<0)) {
                tabViewHolder.ivLock.setVisibility(View.GONE);
                tabViewHolder.all.setEnabled(true);
                tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_main));
            }else{
                tabViewHolder.ivLock.setVisibility(View.VISIBLE);
                tabViewHolder.all.setEnabled(false);
                tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_help));
            }
        }else{
            tabViewHolder.ivLock.setVisibility(View.VISIBLE);
            tabViewHolder.all.setEnabled(false);
            tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_help));
        }
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull TabViewHolder tabViewHolder, int position, @NonNull List<Object> payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(tabViewHolder,position);
        }else{
            // Only the first payload is read, and it has to be a Bundle; each key in it names one
            // part of the row to refresh.
            Bundle bundle = (Bundle) payloads.get(0);
            OptionBean opData = dataList.get(position);
            for (String key : bundle.keySet()) {
                switch (key){
                    case "getIsUpDown":
                        // isUpDown 1 flashes the rise icon with color_error and 2 flashes the fall
                        // icon with color_main, each only for ss 1 and valid odds; any other value
                        // resets the color and hides the icon.
                        if (opData.getIsUpDown() == 1) {
                            if(opData.getSs() == 1){
                                if(opData.getOd() == null || opData.getOd() < 0){
                                    // A return leaves the whole method, so keys after this one in
                                    // the bundle are not applied in this bind.
                                    return;
                                }
                                tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_error));
                                tabViewHolder.IvRise.setBackgroundResource(R.drawable.icon_od_rise);
                                tabViewHolder.IvRise.setVisibility(View.VISIBLE);
                                BlinkAnimationUtils.startBlinkAnimation(tabViewHolder.IvRise, 4);
                            }else{
                                return;
                            }
                        } else if (opData.getIsUpDown() == 2) {
                            if(opData.getSs() == 1){
                                if(opData.getOd() == null || opData.getOd() < 0){
                                    return;
                                }
                                tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_main));
                                tabViewHolder.IvRise.setBackgroundResource(R.drawable.icon_od_down);
                                tabViewHolder.IvRise.setVisibility(View.VISIBLE);
                                BlinkAnimationUtils.startBlinkAnimation(tabViewHolder.IvRise, 4);
                            }else{
                                return;
                            }
                        }else{
                            tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_main));
                            tabViewHolder.IvRise.setVisibility(View.GONE);
                        }
                        // new Handler() uses the looper of the thread running the bind, the main
                        // thread here. After 3000 ms the arrow hides and the odds color returns to
                        // normal, but only if the row is still enabled; a disabled row keeps its
                        // current color.
                        Handler delayedThread = new Handler();
                        delayedThread.postDelayed(() -> {
                            if (tabViewHolder.all.isEnabled()) {
                                tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_main));
                            }
                            tabViewHolder.IvRise.setVisibility(View.GONE);
                        },3000);
                        break;
                    case "od":
                        // Only the odds text changes here; color and lock state are handled under
                        // the ss key.
                        if(opData.getOd() == null || opData.getOd() < 0){
                            tabViewHolder.od.setText("");
                        }else{
                            tabViewHolder.od.setText(String.format(Locale.getDefault(), "%.2f", opData.getOd()));
                        }
                        break;
                    case "ss":
                        // Same lock rules as the full bind, applied when the ss key is present.
                        if(opData.getSs() == 1){ // 仅 ss 为 1 且赔率有效时可点击
                            if(opData.getOd() == null || opData.getOd() < 0){
                                tabViewHolder.ivLock.setVisibility(View.VISIBLE);
                                tabViewHolder.all.setEnabled(false);
                                tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_help));
                            }else{
                                tabViewHolder.ivLock.setVisibility(View.GONE);
                                tabViewHolder.all.setEnabled(true);
                                tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_main));
                            }
                        }else{
                            tabViewHolder.ivLock.setVisibility(View.VISIBLE);
                            tabViewHolder.all.setEnabled(false);
                            tabViewHolder.od.setTextColor(ContextCompat.getColor(mContext,R.color.color_text_help));
                        }
                        break;
                }
            }
        }
    }

    public void diffUpdate(List<OptionBean> newCoderList){
        // The callback reads dataList itself, and unlike MgAdapter there is no generation check:
        // every call's result is applied when it reaches the main thread.
        OptionItemDiffUtilCallback diffUtilCallback = new OptionItemDiffUtilCallback(dataList, newCoderList);
        // A new five-thread pool per call runs just this one task; shutdown after submitting lets
        // it finish and then ends the threads.
        ExecutorService background = Executors.newFixedThreadPool(5);
        background.execute(new Runnable() {
            @Override
            public void run(){
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
                Executor main = new DiffMainThreadExecutor();
                main.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Binds started by dispatchUpdatesTo look up dataList by position, so it
                        // has to hold the new entries first.
                        cloneData(newCoderList);
                        diffResult.dispatchUpdatesTo(OptionAdapter.this);
                    }
                });
            }
        });
        background.shutdown();
    }

    /**
     * Keeps the same list object, so the list handed in at construction is the one being
     * rewritten.
     */
    private void cloneData(List<OptionBean> newCoderList) {
        dataList.clear();
        dataList.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // Reports 0 when ListUtils.isEmpty says the list is empty, otherwise its size.
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    /**
     * Receives the tapped bean as is; MgAdapter wraps it and adds the parent MgBean.
     */
    public interface ItemClickListener{
        void itemClick(OptionBean optItem);
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView ivLock;
        /**
         * Rise or fall arrow, visible only during a payload flash.
         */
        ImageView IvRise;
        TextView od;
        TextView optionName;
        RelativeLayout ll;
        /**
         * Row container that takes the clicks; its enabled flag is what the delayed color reset
         * checks.
         */
        LinearLayout all;

        private TabViewHolder(View itemView) {
            super(itemView);
            ivLock = itemView.findViewById(R.id.ivLock);
            IvRise = itemView.findViewById(R.id.IvRise);
            od = itemView.findViewById(R.id.od);
            optionName = itemView.findViewById(R.id.optionName);
            ll = itemView.findViewById(R.id.ll);
            all = itemView.findViewById(R.id.all);
        }
    }
}
