/*
 * Renders money-category rows as a name whose colour marks the checked item, and forwards row taps
 * to an optional ItemClickListener as the row's current adapter position.
 */
package com.raltelin.ffsport.activity.purse.record.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.record.bean.MoneyCategoryBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class MoneyCategoryAdapter extends BaseQuickAdapter<MoneyCategoryBean, BaseViewHolder> {

    Context mContext;

    public MoneyCategoryAdapter(Context context) {
        // Each row uses this fixed layout, and the list starts as null here.
        super(R.layout.item_record_money_category, null);
        mContext = context;
    }


    public interface ItemClickListener {
        void itemClick(int position);
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyCategoryBean item) {
        helper.setText(R.id.name, item.getName());
        // isCheck picks color_main for the selected category and color_black otherwise, so
        // rebinding after the flag changes recolours the row.
        if (item.isCheck()) {
            ((TextView) helper.getView(R.id.name)).setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            ((TextView) helper.getView(R.id.name)).setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
        }
        helper.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after rows move.
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
