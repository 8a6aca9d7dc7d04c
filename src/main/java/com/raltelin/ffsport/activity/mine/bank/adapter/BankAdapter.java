/*
 * Binds bank card entries to the item_bank row layout. Each row shows the bank name, the account
 * number and an icon. Taps on the whole row or on its delete icon go to a listener the caller
 * supplies, as adapter positions.
 */
package com.raltelin.ffsport.activity.mine.bank.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.withdraw.bean.BankCardBean;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class BankAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {
    Context           mContext;
    ItemClickListener itemClickListener;

    /**
     * Starts with null data, so rows appear only after the caller gives the base adapter a list.
     */
    public BankAdapter(Context context) {
        super(R.layout.item_bank, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        helper.setText(R.id.name, item.getBankName());
        helper.setText(R.id.cardNumberTv, item.getAccountNum());
        // An empty icon URL falls back to the bundled default bank drawable; otherwise the icon is
        // loaded through GlideUtils.
        if (StringUtils.isEmpty(item.getBankIcon()))
            ((ImageView) helper.getView(R.id.icon)).setImageResource(R.drawable.icon_default_bank);
        else
            GlideUtils.loadPic(mContext, item.getBankIcon(), (ImageView) helper.getView(R.id.icon));

        // The position is read when the click happens, with getBindingAdapterPosition, rather than
        // captured at bind time, so it follows items that have moved. Both handlers do nothing
        // while no listener is set.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
        });
        helper.getView(R.id.delIv).setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.itemDelete(helper.getBindingAdapterPosition());
        });
    }

    /**
     * itemClick receives taps on the whole row; itemDelete receives taps on the delIv view.
     */
    public interface ItemClickListener {
        void itemClick(int position);

        void itemDelete(int position);
    }
}
