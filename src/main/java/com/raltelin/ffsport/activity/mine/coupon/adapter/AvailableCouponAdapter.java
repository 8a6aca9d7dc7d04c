/*
 * Binds SignCouponBean items into the available-coupon row layout. Type 1 items show the value
 * with the unit label and a text size chosen from its length, while other types show the value
 * followed by a percent sign at a fixed size. Each row also shows the description, limitation and
 * validity texts and a check icon from isCheck. Row taps report the holder's position to the
 * ItemClickListener.
 */
package com.raltelin.ffsport.activity.mine.coupon.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.sign.bean.SignCouponBean;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

//可用  未使用
public class AvailableCouponAdapter extends BaseQuickAdapter<SignCouponBean, BaseViewHolder> {

    public AvailableCouponAdapter(Context mContext) {
        // The layout is fixed and null is passed as the initial data.
        super(R.layout.item_coupon_available, null);
        this.mContext = mContext;
    }

    /**
     * Used to turn dp margins into pixels.
     */
    Context mContext;

    public interface ItemClickListener {
        void itemClick(int pos);
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignCouponBean datas) {
        TextView countDesc = helper.getView(R.id.countDesc);
        // Type 1 shows the unit label and sizes the value by its length: 6 or more characters
        // gives 18sp, 5 gives 21, 4 gives 25, 3 gives 30, 2 or fewer gives 32. For example "1500"
        // is 25sp.
        if (datas.getType() == 1) {
            TextView unitTv = helper.getView(R.id.unitTv);
            unitTv.setVisibility(View.VISIBLE);
            countDesc.setText(StringUtils.getNotNullString(datas.getMainValue()));
            if (!StringUtils.isEmpty(datas.getMainValue())) {
                int length = datas.getMainValue().length();
                if (length >= 6) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else if (length == 5) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                } else if (length == 4) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                } else if (length == 3) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else if (length <= 2) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                }
                // The unit label gets 12dp left and 25dp top margins only when the value is
                // non-empty; an empty value leaves its previous layout params in place.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtil.dip2px(mContext, 12);
                params.topMargin = DensityUtil.dip2px(mContext, 25);
                unitTv.setLayoutParams(params);
            }
        } else {
            helper.getView(R.id.unitTv).setVisibility(View.GONE);
            // Other types append a percent sign, so "30" shows as 30%, and the amount view is
            // moved to 22dp left and 28dp top.
            countDesc.setText(StringUtils.getNotNullString(datas.getMainValue()) + "%");
            countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DensityUtil.dip2px(mContext, 22);
            params.topMargin = DensityUtil.dip2px(mContext, 28);
            countDesc.setLayoutParams(params);
        }
        helper.setText(R.id.desc, StringUtils.getNotNullString(datas.getDesc()));
        helper.setText(R.id.desc2, StringUtils.getNotNullString(datas.getLimitationShow()));
        helper.setText(R.id.validityTv, StringUtils.getNotNullString(datas.getValidityText()));
        // The check icon is set on every bind, so a recycled row shows this item's isCheck state.
        helper.getView(R.id.checkIv).setBackgroundResource(datas.isCheck() ? R.drawable.icon_check_sel : R.drawable.icon_check_un);
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time and may be RecyclerView.NO_POSITION if the
                // row is no longer bound.
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
