/*
 * Shows one card per MgBean play method, each with a name, a pin toggle, an expand arrow and a
 * nested grid of betting options driven by an OptionAdapter. A full bind flattens the bean's
 * markets into an option list and builds a fresh nested adapter. A payload bind, started by
 * diffUpdate's dispatch, refreshes the header and pushes the recomputed options into the existing
 * nested adapter's own diffUpdate. diffUpdate computes the diff off the main thread, then on the
 * main thread replaces dataList's contents and dispatches, dropping results overtaken by a newer
 * call.
 */
package com.raltelin.ffsport.activity.sport.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.diffutil.DiffMainThreadExecutor;
import com.raltelin.ffsport.activity.sport.live.bean.MgBean;
import com.raltelin.ffsport.activity.sport.live.bean.MksBean;
import com.raltelin.ffsport.activity.sport.live.bean.OptionBean;
import com.raltelin.ffsport.activity.sport.live.diff.MgDiffUtilCallback;
import com.raltelin.ffsport.utils.FunctionUtils;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.widget.MyGridDivider;
import com.raltelin.ffsport.widget.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//玩法
public class MgAdapter extends RecyclerView.Adapter<MgAdapter.TabViewHolder>  {
    Context mContext;
    /**
     * The list object is shared with the caller: cloneData clears and refills it in place, so
     * whatever list the constructor or setNewData received is changed by diffUpdate and has to be
     * mutable.
     */
    private List<MgBean> dataList;
    /**
     * Bumped by each diffUpdate call; a background result is applied only while its captured value
     * still equals this field.
     */
    private int diffGeneration;
    ItemClickListener itemClickListener;

    public MgAdapter(Context context,List<MgBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public List<MgBean> getDataList() {
        return dataList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setNewData(List<MgBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_play_method, viewGroup, false);
        return new TabViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TabViewHolder tabViewHolder, int position) {
        MgBean item = dataList.get(position);
        tabViewHolder.name.setText(item.getNm());
        tabViewHolder.setTop.setBackgroundResource(item.isTop()? R.drawable.icon_set_top:R.drawable.icon_set_top_un);
        tabViewHolder.arrow.setBackgroundResource(item.isExpand()? R.drawable.icon_arrow_up:R.drawable.icon_arrow_down);
        // Each option takes its market's ss, id and au; options whose market ss is -1 are left
        // out, so such a market adds nothing to the grid.
        List<OptionBean> optList = new ArrayList<>();
        if(!ListUtils.isEmpty(item.getMks())){
            for (MksBean mks : item.getMks()) {
                if(!ListUtils.isEmpty(mks.getOp())) {
                    for (OptionBean opDTO : mks.getOp()) {
                        opDTO.setSs(mks.getSs());
                        opDTO.setId(mks.getId());//盘口id
                        opDTO.setAu(mks.getAu());
                        if (opDTO.getSs() != -1) {
                            optList.add(opDTO);
                        }
                    }
                }
            }
        }
        // The count label shows only above five options: six options show "(6)", while five or
        // fewer hide it.
        if(ListUtils.isEmpty(optList)||optList.size()<=5){
            tabViewHolder.count.setVisibility(View.GONE);
        }else{
            tabViewHolder.count.setVisibility(View.VISIBLE);
            tabViewHolder.count.setText(String.format("(%s)",optList.size()));
        }
        // Two columns by default; exactly three options get three columns so they fill a single
        // row.
        int grid_col = 2;//列数
        if(!ListUtils.isEmpty(optList)){
            if(optList.size() == 3){
                grid_col = 3;
            }
        }
        // Vertical scrolling is turned off so the nested grid does not scroll on its own inside
        // the outer list.
        WrapContentGridLayoutManager wrapContentGridLayoutManager = new WrapContentGridLayoutManager(mContext,grid_col){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        tabViewHolder.recyclerView.setLayoutManager(wrapContentGridLayoutManager);
        // Decorations stay on a recycled RecyclerView, so the divider is added only once per view;
        // adding it on every bind would stack the spacing.
        if (tabViewHolder.recyclerView.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration her = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = 20;
                    outRect.bottom = 20;
                }
            };

            tabViewHolder.recyclerView.addItemDecoration(new MyGridDivider(20,20,false));
        }
        // A new OptionAdapter is created on every full bind and kept in the holder, so a later
        // payload bind can diff into it.
        tabViewHolder.optionAdapter = new OptionAdapter(mContext,optList);
        // Option taps are forwarded together with this card's MgBean so the listener knows which
        // play method the option belongs to.
        tabViewHolder.optionAdapter.setItemClickListener(new OptionAdapter.ItemClickListener() {
            @Override
            public void itemClick(OptionBean optItem) {
                if(itemClickListener != null){
                    itemClickListener.itemClick(item,optItem);
                }
            }
        });
        tabViewHolder.recyclerView.setAdapter(tabViewHolder.optionAdapter);
        tabViewHolder.recyclerView.setVisibility(item.isExpand()?View.VISIBLE:View.GONE);
        // Expand and pin only report the position; this adapter changes neither isExpand nor isTop
        // itself. Taps on a row without a position (-1) are ignored.
        tabViewHolder.arrow.setOnClickListener(v -> {
            if (itemClickListener != null&&tabViewHolder.getBindingAdapterPosition()>=0) {
                itemClickListener.expand(tabViewHolder.getBindingAdapterPosition());
            }
        });
        tabViewHolder.setTop.setOnClickListener(v -> {
            if (itemClickListener != null&&tabViewHolder.getBindingAdapterPosition()>=0) {
                itemClickListener.setTop(tabViewHolder.getBindingAdapterPosition());
            }
        });
    }

    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull TabViewHolder tabViewHolder, int position, @NonNull List payloads) {
        // Empty payloads mean a full rebind; any payload takes the lighter path below, which reads
        // only the current dataList entry and not the payload contents.
        if(payloads.isEmpty()){
            onBindViewHolder(tabViewHolder,position);
        }else{
            MgBean recordsData = dataList.get(position);
            tabViewHolder.name.setText(recordsData.getNm());
            tabViewHolder.setTop.setBackgroundResource(recordsData.isTop()? R.drawable.icon_set_top:R.drawable.icon_set_top_un);
            tabViewHolder.arrow.setBackgroundResource(recordsData.isExpand()? R.drawable.icon_arrow_up:R.drawable.icon_arrow_down);
            tabViewHolder.recyclerView.setVisibility(recordsData.isExpand()?View.VISIBLE:View.GONE);
            List<OptionBean> optList = new ArrayList<>();
            List<OptionBean> optListCopy = new ArrayList<>();
            if(!ListUtils.isEmpty(recordsData.getMks())){
                for (MksBean mks : recordsData.getMks()) {
                    if(!ListUtils.isEmpty(mks.getOp())) {
                        for (OptionBean opDTO : mks.getOp()) {
                            opDTO.setSs(mks.getSs());
                            opDTO.setId(mks.getId());//盘口id
                            opDTO.setAu(mks.getAu());
                            if (opDTO.getSs() != -1) {
                                optList.add(opDTO);
                            }
                        }
                    }
                }
            }
            // The list returned here, not optList, is what the count text shows and what the
            // nested adapter diffs against its current list.
            optListCopy = FunctionUtils.deepCopy(optList);
            if(ListUtils.isEmpty(optList)||optList.size()<=5){
                tabViewHolder.count.setVisibility(View.GONE);
            }else{
                tabViewHolder.count.setVisibility(View.VISIBLE);
                tabViewHolder.count.setText(String.format("(%s)",optListCopy.size()));
            }
            // A collapsed card skips the nested diff because its grid is hidden; this path relies
            // on tabViewHolder.optionAdapter having been set by an earlier full bind of this
            // holder.
            if(recordsData.isExpand()){
                tabViewHolder.optionAdapter.diffUpdate(optListCopy);
            }
        }
    }

    public void diffUpdate(List<MgBean> newCoderList){
        // Example: calls A and B get generations 1 and 2; if A's diff finishes after B was made,
        // diffGeneration is 2, so A's result is dropped and only B's list is applied.
        final int generation = ++diffGeneration;
        // The old list is snapshotted so the background diff reads a stable copy even if an
        // earlier result's cloneData rewrites dataList on the main thread meanwhile.
        MgDiffUtilCallback diffUtilCallback = new MgDiffUtilCallback(new ArrayList<>(dataList), newCoderList);
        // Each call makes its own pool for a single task; shutdown right after submitting lets
        // that task finish and then lets the pool's threads end.
        ExecutorService background = Executors.newFixedThreadPool(2);
        background.execute(new Runnable() {
            @Override
            public void run(){
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
                Executor main = new DiffMainThreadExecutor();
                main.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The data must be replaced before dispatching, because dispatchUpdatesTo
                        // triggers binds that read dataList. A result superseded by a later call is skipped.
                        if (generation != diffGeneration) {
                            return;
                        }
                        cloneData(newCoderList);
                        diffResult.dispatchUpdatesTo(MgAdapter.this);
                    }
                });
            }
        });
        background.shutdown();
    }

    /**
     * Replaces the contents rather than the reference, so the caller's list object stays the one
     * the adapter reads.
     */
    private void cloneData(List<MgBean> newCoderList) {
        dataList.clear();
        dataList.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // Reports 0 when ListUtils.isEmpty says the list is empty, otherwise its size.
        return ListUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    /**
     * Implemented by the owning screen: expand and setTop receive adapter positions, and itemClick
     * receives the card's bean and the tapped option.
     */
    public interface ItemClickListener{
        void expand(int pos);
        void itemClick(MgBean mgItem,OptionBean optItem);
        void setTop(int pos);
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView setTop;//置顶
        ImageView arrow;
        TextView name;
        TextView count;
        RecyclerView recyclerView;
        LinearLayout all;
        /**
         * Nested adapter from this holder's last full bind; null until one has happened.
         */
        OptionAdapter optionAdapter;

        private TabViewHolder(View itemView) {
            super(itemView);
            setTop = itemView.findViewById(R.id.setTop);
            arrow = itemView.findViewById(R.id.arrow);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            all = itemView.findViewById(R.id.all);
        }
    }
}
