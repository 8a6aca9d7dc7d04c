/*
 * Shows each NsgData entry as a row of two text views, filled from the first and second elements
 * of its getSc list. The list is kept by reference from the constructor, and cloneData refills
 * that same object in place.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.bean.SearchData;

import java.util.List;

public class SearchVirtualItemAdapter extends RecyclerView.Adapter<SearchVirtualItemAdapter.MyViewHolder> {

    private Context mContext;
    public OnItemClickListener mOnItemClickListener;

    public OnItemSelectClickListener mOnItemSelectClickListener;
    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setmOnItemSelectClickListener(OnItemSelectClickListener onItemSelectClickListener) {
        this.mOnItemSelectClickListener = onItemSelectClickListener;
    }
    List<SearchData.DataData.NsgData> list;
    public SearchVirtualItemAdapter(Context mContext, List<SearchData.DataData.NsgData> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves adding the view to RecyclerView.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.sport_virtual_item_item, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int i) {
        SearchData.DataData.NsgData nsgData = list.get(i);
        // getSc must hold at least two elements, or get(1) throws. String.valueOf prints a null
        // element as "null", and the leading "" does not change the text.
        myViewHolder.tvTop.setText(""+String.valueOf(nsgData.getSc().get(0)));
        myViewHolder.tvBottom.setText(""+String.valueOf(nsgData.getSc().get(1)));

    }

    private void cloneData(List<SearchData.DataData.NsgData> newCoderList) {
        // Because clear runs before addAll, passing this same list object leaves it empty.
        list.clear();
        list.addAll(newCoderList);
    }




    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read without a check.
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvTop, tvBottom;
        public MyViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks the id, and the setText calls in
            // onBindViewHolder would then throw.
            tvTop=(TextView)itemView.findViewById(R.id.tvTop);
            tvBottom=(TextView)itemView.findViewById(R.id.tvBottom);


        }
    }


    public interface OnItemClickListener {
        //点击监听接口
        void onItemClick(int position, MyViewHolder holder);
    }


    public interface OnItemSelectClickListener {
        //选中通知
        void onItemSelectClick(int position);
    }



}
