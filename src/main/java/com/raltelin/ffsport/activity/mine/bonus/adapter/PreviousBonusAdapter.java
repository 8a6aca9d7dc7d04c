/*
 * Binds past bonuses into rows showing the amount, a status-driven icon and validity line, and an
 * optional condition line. It forwards a tap on a row to the listener with that row's position.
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

public class PreviousBonusAdapter extends BaseQuickAdapter<BonusBean, BaseViewHolder> {

    ItemClickListener itemClickListener;
    Context mContext;

    public PreviousBonusAdapter(Context context) {
        super(R.layout.item_bonus_previous, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, BonusBean item) {
        helper.setText(R.id.name, item.getAmount());

        // The useIv marker appears only for status 2 and is hidden for every other status, so a
        // recycled row does not keep it.
        helper.getView(R.id.useIv).setVisibility(item.getStatus() == 2 ? View.VISIBLE : View.GONE);
        // Status 4 shows a fixed expired label instead of a date; all other statuses show the
        // formatted expire time.
        if (item.getStatus() == 4)
            helper.setText(R.id.validityTv, "Validity: Expired");
        else
            helper.setText(R.id.validityTv, "Valid until ：" + TimeFormatUtil.formatExpireBonusTime(item.getExpireTime()));

        // The condition view is toggled on both branches so a recycled row does not keep its
        // previous state.
        if (StringUtils.isEmpty(item.getConditionText()))
            helper.getView(R.id.conditionTv).setVisibility(View.GONE);
        else {
            helper.setText(R.id.conditionTv, "Conditions:" + item.getConditionText());
            helper.getView(R.id.conditionTv).setVisibility(View.VISIBLE);
        }

        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null)
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
        });
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }
}
