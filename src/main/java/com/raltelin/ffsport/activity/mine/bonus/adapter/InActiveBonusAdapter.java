/*
 * Binds inactive bonuses into rows showing the amount and an optional condition line, with no
 * expiry text. It forwards a tap on a row to the listener with that row's position.
 */
package com.raltelin.ffsport.activity.mine.bonus.adapter;

import android.content.Context;
import android.view.View;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.bonus.bean.BonusBean;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class InActiveBonusAdapter extends BaseQuickAdapter<BonusBean, BaseViewHolder> {

    ItemClickListener itemClickListener;
    Context mContext;

    public InActiveBonusAdapter(Context context) {
        super(R.layout.item_bonus_inactive, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, BonusBean item) {
        helper.setText(R.id.name, item.getAmount());
        // Visibility is set on both branches because recycled rows keep their previous state.
        if (StringUtils.isEmpty(item.getConditionText()))
            helper.getView(R.id.conditionTv).setVisibility(View.GONE);
        else {
            helper.setText(R.id.conditionTv, "Conditions:" + item.getConditionText());
            helper.getView(R.id.conditionTv).setVisibility(View.VISIBLE);
        }

        // The position is read at tap time, not at bind time, so it matches the row's current
        // place in the adapter.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
        });
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }
}
