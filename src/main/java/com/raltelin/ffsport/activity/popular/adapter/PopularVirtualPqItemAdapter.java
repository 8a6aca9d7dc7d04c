/*
 * Shows each item of a CompetitionVirtualListData nsgData list as two plain text values in the
 * same row layout as the live item adapter. It has no diffing, colouring or delayed reset. A bind
 * reads the list that was passed in at construction time, and getItemCount reports its size.
 * getTyg turns the same set of codes into fixed labels.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;

import java.util.List;
import java.util.concurrent.Executor;

public class PopularVirtualPqItemAdapter extends RecyclerView.Adapter<PopularVirtualPqItemAdapter.MyViewHolder> {

    private Context mContext;
    public PopularVirtualPqItemAdapter.OnItemClickListener mOnItemClickListener;
    public PopularVirtualPqItemAdapter.OnItemSelectClickListener mOnItemSelectClickListener;
    private int ssi = 0;
    Executor background; //线程池

    /**
     * The constructor stores the caller's list itself, so changes the caller makes show up at the
     * next bind. RecyclerView is only told about them when the caller sends its own notify call.
     */
    List<CompetitionVirtualListData.DataData.MsData.nsgData> list;


    /**
     * Neither argument is checked for null. A null list fails at the first getItemCount.
     */
    public PopularVirtualPqItemAdapter(Context context, List<CompetitionVirtualListData.DataData.MsData.nsgData> nsgData) {
        mContext = context;
        list = nsgData;
    }

    public void setmOnItemClickListener(PopularVirtualPqItemAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setmOnItemSelectClickListener(PopularVirtualPqItemAdapter.OnItemSelectClickListener listener) {
        this.mOnItemSelectClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @NonNull
    @Override
    public PopularVirtualPqItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without being attached, so the parent's layout params
        // apply.
        PopularVirtualPqItemAdapter.MyViewHolder holder = new PopularVirtualPqItemAdapter.MyViewHolder
                (LayoutInflater.from(mContext).inflate(R.layout.sport_virtual_item_item, parent, false));
        return holder;
    }

    @SuppressLint({"ResourceType", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position must be below list.size() and getSc() must have at least two elements, or get
        // throws IndexOutOfBoundsException.
        CompetitionVirtualListData.DataData.MsData.nsgData nsgData = list.get(position);
        // Concatenating with "" makes setText receive a String whatever the element type is.
        // Colours are never set here, so a row keeps the layout's colours.
        holder.tvTop.setText(nsgData.getSc().get(0) + "");
        holder.tvBottom.setText(nsgData.getSc().get(1) + "");
    }


    /**
     * Empties and refills the list in place. No notify call follows, so the caller must notify
     * RecyclerView after calling it.
     */
    private void cloneData(List<CompetitionVirtualListData.DataData.MsData.nsgData> newCoderList) {
        this.list.clear();
        this.list.addAll(newCoderList);
    }

    /**
     * Returns the fixed label for each listed code and "" for any other: getTyg(5556) gives "Set
     * Score", getTyg(0) gives "".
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
        // Reads the shared list each time, so it reflects any change the caller makes.
        return list.size();
    }

    //自定义ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTop, tvBottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            // tvTop and tvBottom are looked up once per holder and reused on every rebind.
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
