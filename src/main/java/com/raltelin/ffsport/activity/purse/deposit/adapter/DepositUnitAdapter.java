/*
 * Binds DepositUnitBean amounts into rows and draws each selection from the bean's check flag. It
 * reuses ChannelAdapter's listener type, so one listener implementation fits both lists.
 */
package com.raltelin.ffsport.activity.purse.deposit.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.deposit.bean.DepositUnitBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

/**
 * The channel's quick deposit amounts; the checked one is filled. A click reports the adapter
 * position to the listener.
 */
public class DepositUnitAdapter extends BaseQuickAdapter<DepositUnitBean, BaseViewHolder> {

    Context mContext;
    /**
     * Typed as ChannelAdapter.ItemClickListener, so any change to that interface also reaches this
     * adapter.
     */
    ChannelAdapter.ItemClickListener itemClickListener;

    public DepositUnitAdapter(Context context) {
        // Starts with a null list, so the adapter is empty until data is set.
        super(R.layout.item_deposit_unit, null);
        this.mContext = context;
    }

    public void setItemClickListener(ChannelAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepositUnitBean item) {
        helper.setText(R.id.amount, item.getValue());
        // A checked amount gets white text on the filled background, an unchecked one the title
        // colour on the light background. Text colour and background both switch on the same flag.
        helper.setTextColor(R.id.amount, ContextCompat.getColor(mContext, item.isCheck() ? R.color.white : R.color.color_title));
        helper.getView(R.id.amount).setBackgroundResource(item.isCheck() ? R.drawable.bg_content_0cd664_r15 : R.drawable.bg_f5f6f9_20_bg);
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time, so -1 (NO_POSITION) can reach the listener
                // while the row is leaving.
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
