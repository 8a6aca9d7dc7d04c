/*
 * Binds active bonuses into rows showing the amount, the formatted expiry time and an optional
 * condition line. It reports two separate taps to one listener: a tap on the whole row and a tap
 * on the goUse view.
 */
package com.raltelin.ffsport.activity.mine.bonus.adapter;

import android.content.Context;
import android.view.View;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.bonus.bean.BonusBean;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class ActiveBonusAdapter extends BaseQuickAdapter<BonusBean, BaseViewHolder> {

    ItemClickListener itemClickListener;
    Context mContext;

    public ActiveBonusAdapter(Context context) {
        // Starts with no data; the owner supplies rows through setNewData.
        super(R.layout.item_bonus_active, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, BonusBean item) {
        helper.setText(R.id.name, item.getAmount());
        helper.setText(R.id.validityTv, "Valid until ：" + TimeFormatUtil.formatExpireBonusTime(item.getExpireTime()));
        // The condition view is hidden or shown on every bind because recycled rows keep the
        // visibility they had for their last item.
        if (StringUtils.isEmpty(item.getConditionText()))
            helper.getView(R.id.conditionTv).setVisibility(View.GONE);
        else {
            helper.setText(R.id.conditionTv, "Conditions:" + item.getConditionText());
            helper.getView(R.id.conditionTv).setVisibility(View.VISIBLE);
        }

        // Listeners are set again on each bind and read the position when the tap happens, so they
        // follow the row's current place in the adapter.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
        });

        helper.getView(R.id.goUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.goUse(helper.getBindingAdapterPosition());
            }
        });
    }

    /**
     * An implementer must handle both row taps and goUse taps.
     */
    public interface ItemClickListener {
        void itemClick(int position);
        void goUse(int position);
    }
}
