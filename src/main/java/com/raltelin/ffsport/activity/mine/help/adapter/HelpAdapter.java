/*
 * Binds HelpBean items into rows of the item_help layout, putting each item's name into the title
 * view and reporting row taps by position to an optional ItemClickListener.
 */
package com.raltelin.ffsport.activity.mine.help.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.help.bean.HelpBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class HelpAdapter extends BaseQuickAdapter<HelpBean, BaseViewHolder> {


    Context mContext;

    ItemClickListener itemClickListener;


    public HelpAdapter(Context mContext) {
        super(R.layout.item_help, null);
        this.mContext = mContext;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpBean item) {
        helper.setText(R.id.title, item.getName());
        helper.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows later moves; it is RecyclerView.NO_POSITION (-1) if the row is no longer
                // bound.
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface ItemClickListener {
        void itemClick(int position);

    }
}
