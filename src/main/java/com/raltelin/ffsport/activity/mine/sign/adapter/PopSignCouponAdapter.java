/*
 * Binds coupon rows for the sign-in popup from SignCouponBean values. Type 3 gets a "Deposit" tag
 * and every other type gets "Bet on". Type 1 shows the main value as an amount with the unit view
 * beside it, while other types show it as a percentage with the unit hidden. Each branch resets
 * the visibility of unitTv and the layout params of countDesc because a recycled row keeps what
 * the previous coupon set. Only the useLL area reports taps, passing the row's binding position to
 * the listener.
 */
package com.raltelin.ffsport.activity.mine.sign.adapter;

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

public class PopSignCouponAdapter extends BaseQuickAdapter<SignCouponBean, BaseViewHolder> {

    Context mContext;

    public PopSignCouponAdapter(Context mContext) {
        super(R.layout.item_sign_coupon_pop, null);
        this.mContext = mContext;
    }

    /**
     * Supplied by the host screen; while it is null, taps on useLL do nothing.
     */
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int posi);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignCouponBean data) {
        if (data.getType() == 3) {
            helper.setText(R.id.tagTv, "Deposit");
            helper.getView(R.id.tagTv).setBackgroundResource(R.drawable.bg_sign_deposit);
        } else {
            helper.setText(R.id.tagTv, "Bet on");
            helper.getView(R.id.tagTv).setBackgroundResource(R.drawable.bg_sign_coupon_bet);
        }

        // Shared by both branches below, and each branch sets its text, size and layout params.
        TextView countDesc = helper.getView(R.id.countDesc);

        if (data.getType() == 1) {
            TextView unitTv = helper.getView(R.id.unitTv);
            unitTv.setVisibility(View.VISIBLE);
            // A row last bound to another type has the value moved; put it back where the
            // layout places it (22dp left, 28dp top).
            RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countParams.leftMargin = DensityUtil.dip2px(mContext, 22);
            countParams.topMargin = DensityUtil.dip2px(mContext, 28);
            countDesc.setLayoutParams(countParams);
            countDesc.setText(StringUtils.getNotNullString(data.getMainValue()));
            // For example, a main value of "1000" has four characters and gets 25sp. When the
            // value is empty, the size is left as it was and unitTv keeps its previous params.
            if (!StringUtils.isEmpty(data.getMainValue())) {
                // Longer amounts get smaller text so they fit: six or more characters use 18sp,
                // two or fewer use 32sp.
                int count = data.getMainValue().length();
                if (count >= 6) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else if (count == 5) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                } else if (count == 4) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                } else if (count == 3) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                } else {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                }
                // The unit view sits at 12dp left and 25dp top, beside the amount.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.leftMargin = DensityUtil.dip2px(mContext, 12);
                params.topMargin = DensityUtil.dip2px(mContext, 25);
                unitTv.setLayoutParams(params);
            }
        } else {
            // Hiding unitTv here stops a row reused from a type-1 coupon from still showing the
            // unit.
            helper.getView(R.id.unitTv).setVisibility(View.GONE);
            // The percent sign is appended after the value, so a main value of "10" shows as
            // "10%". The size is a fixed 32sp regardless of length.
            countDesc.setText(StringUtils.getNotNullString(data.getMainValue()) + "%");
            countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // This moves the value to 12dp left and 15dp top. A later type-1 bind of the same row
            // undoes it with its own 22dp/28dp params.
            params.leftMargin =  DensityUtil.dip2px(mContext, 12);
            params.topMargin = DensityUtil.dip2px(mContext, 15);

            countDesc.setLayoutParams(params);
        }

        // These three texts are set for every type so that a recycled row never shows an earlier
        // coupon's description, limitation or validity.
        helper.setText(R.id.desc, StringUtils.getNotNullString(data.getDesc()));
        helper.setText(R.id.desc2, StringUtils.getNotNullString(data.getLimitationShow()));
        helper.setText(R.id.validityTv, StringUtils.getNotNullString(data.getValidityText()));

        // The handler is replaced on each bind. The position is read when the tap happens, so it
        // reflects where the row is at that moment rather than where it was bound.
        helper.getView(R.id.useLL).setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
