/*
 * Binds coupon rows in R.layout.item_sign_coupon using the same type rules as the popup adapter,
 * with larger text and different offsets. Type 1 shows an amount plus its unit, and other types
 * show a percentage. The type-3 tag reads "Deposit" and all others read "Bet on". The unit and
 * percentage layout params are created on a view's first bind of that kind and kept in that view's
 * tag, so later binds of the same recycled view reuse the object. SignRewardAdapter creates one of
 * these for each reward row, and taps anywhere on the item go to the listener.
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

public class SignCouponAdapter extends BaseQuickAdapter<SignCouponBean, BaseViewHolder> {

    Context mContext;

    public SignCouponAdapter(Context mContext) {
        super(R.layout.item_sign_coupon, null);
        this.mContext = mContext;
    }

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
            // When the value is empty, no size is set and unitTv keeps its previous params.
            if (!StringUtils.isEmpty(data.getMainValue())) {
                int count = data.getMainValue().length();
                // Same length-to-size table as the popup, scaled up: 6 or more characters 22sp, 5
                // gives 28, 4 gives 32, 3 gives 40, 2 or fewer gives 45.
                if (count >= 6) {
                    // For example, "50000" has five characters and falls to the next branch at
                    // 28sp, while "12" gets 45sp.
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                } else if (count == 5) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                } else if (count == 4) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                } else if (count == 3) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                } else if (count <= 2) {
                    countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                }

                RelativeLayout.LayoutParams params;
                // The params are read back from unitTv's own tag, which helper.setTag fills on the
                // first type-1 bind of this view. The 15dp-left, 50dp-top object is built once and
                // then reused on each later bind.
                if (unitTv.getTag() == null) {
                    params = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtil.dip2px(mContext, 15);
                    params.topMargin = DensityUtil.dip2px(mContext, 50);
                    helper.setTag(R.id.unitTv, params);
                } else {
                    // The cast requires that tag to hold RelativeLayout.LayoutParams; any other
                    // object stored there would throw ClassCastException.
                    params = (RelativeLayout.LayoutParams) unitTv.getTag();
                }
                unitTv.setLayoutParams(params);
            }
        } else {

            // A row reused from a type-1 coupon would otherwise keep showing the unit.
            helper.getView(R.id.unitTv).setVisibility(View.GONE);
            countDesc.setText(StringUtils.getNotNullString(data.getMainValue()) + "%");
            // Percentages always use the largest size, 45sp, whatever their length.
            countDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
            RelativeLayout.LayoutParams params;
            // The params are cached on countDesc's tag in the same way as the unit params. The
            // type-1 branch gives countDesc fresh params without touching this tag, so the cached
            // 15dp/25dp object is put back when the row returns to a percentage coupon.
            if (countDesc.getTag() == null) {
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin =  DensityUtil.dip2px(mContext, 15);
                params.topMargin = DensityUtil.dip2px(mContext, 25);
                helper.setTag(R.id.countDesc, params);
            } else {
                params = (RelativeLayout.LayoutParams) countDesc.getTag();
            }

            countDesc.setLayoutParams(params);
        }

        // These are set for every type so recycled rows never show a previous coupon's texts.
        helper.setText(R.id.desc, StringUtils.getNotNullString(data.getDesc()));
        helper.setText(R.id.desc2, StringUtils.getNotNullString(data.getLimitationShow()));
        helper.setText(R.id.validityTv, StringUtils.getNotNullString(data.getValidityText()));

        // Unlike the popup row, the whole item view takes taps. The position is read at tap time.
        helper.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
