/*
 * Shows each NumberBean's name in an item_number row and reports taps, as adapter positions, to an
 * optional ItemClickListener that owns any selection or value handling.
 */
package com.raltelin.ffsport.activity.purse.withdraw.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.withdraw.bean.NumberBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class NumberAdapter extends BaseQuickAdapter<NumberBean, BaseViewHolder> {

    Context mContext;
    ItemClickListener itemClickListener;
    public NumberAdapter(Context context) {
        super(R.layout.item_number, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NumberBean item) {
        helper.setText(R.id.name,item.getName());
        // The listener is attached again on every bind, and the position is looked up at click
        // time, so a recycled row reports where it sits now rather than where it was first bound.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface ItemClickListener{
        void itemClick(int pos);
    }
}
