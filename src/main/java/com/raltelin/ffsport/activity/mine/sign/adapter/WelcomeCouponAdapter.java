/*
 * Binds welcome coupon rows. Each row shows the amount with an "NGN" suffix, then folds taskStatus
 * and status into one of four display states. That state decides whether the "Take" button or the
 * checkLL area is visible and how the button is styled. The listener has two callbacks: itemClick
 * for taps on the Take button and goUse for taps on checkLL. Both receive the row's binding
 * position at tap time.
 */
package com.raltelin.ffsport.activity.mine.sign.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.sign.bean.SignCouponBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class WelcomeCouponAdapter extends BaseQuickAdapter<SignCouponBean, BaseViewHolder> {

    Context mContext;

    public WelcomeCouponAdapter(Context mContext) {
        super(R.layout.item_welcome_coupon, null);
        this.mContext = mContext;
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int posi);

        void goUse(int posi);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignCouponBean data) {
        // The suffix is appended with no space, so a main value of 500 shows as "500NGN".
        helper.setText(R.id.amount, data.getMainValue()+"NGN");
        // all: "0":unfinished, "1":claim, "2":claimed, "3":invalid
        String allStatus = "0";
        //  领取状态(5待领取)
        // taskStatus为2时才需要取status的值，taskStatus为3则使用“3”的状态
        String status = null;

        // taskStatus 3 gives state "3" (Invalid). taskStatus 2 gives "1" when status is 5 and "2"
        // for any other status. Any other taskStatus leaves the default "0".
        if (data.getTaskStatus() == 3) {
            allStatus = "3";
        } else if (data.getTaskStatus() == 2) {
            // The status is turned into a string only so it can be compared with "5".
            status = data.getStatus()+"";
            if (status.equalsIgnoreCase("5")) {
                allStatus = "1";
            } else  {
                allStatus = "2";
            }
        }

        // States "3" and "0" both show a disabled button with the muted background and colour.
        // They differ only in the label, "Invalid" versus "Take".
        if (allStatus.equalsIgnoreCase("3")) {
            helper.setText(R.id.takeTv, "Invalid");
            helper.getView(R.id.takeTv).setEnabled(false);
            helper.getView(R.id.takeTv).setVisibility(View.VISIBLE);
            helper.getView(R.id.checkLL).setVisibility(View.GONE);
            helper.getView(R.id.takeTv).setBackgroundResource(R.drawable.bg_take_un);
            helper.setTextColor(R.id.takeTv, ContextCompat.getColor(mContext, R.color.color_white_64));
        } else if (allStatus.equalsIgnoreCase("0")) {
            helper.setText(R.id.takeTv, "Take");
            helper.getView(R.id.takeTv).setVisibility(View.VISIBLE);
            helper.getView(R.id.checkLL).setVisibility(View.GONE);
            helper.getView(R.id.takeTv).setBackgroundResource(R.drawable.bg_take_un);
            helper.setTextColor(R.id.takeTv, ContextCompat.getColor(mContext, R.color.color_white_64));
            helper.getView(R.id.takeTv).setEnabled(false);
        } else if (allStatus.equalsIgnoreCase("1")) {
            // 可领取
            helper.setText(R.id.takeTv, "Take");
            helper.getView(R.id.takeTv).setEnabled(true);
            helper.getView(R.id.takeTv).setVisibility(View.VISIBLE);
            helper.getView(R.id.checkLL).setVisibility(View.GONE);
            helper.getView(R.id.takeTv).setBackgroundResource(R.drawable.bg_welcome_enable_r25);
            helper.setTextColor(R.id.takeTv, ContextCompat.getColor(mContext, R.color.color_black));
        } else {
            // Any remaining state, which is "2", hides Take and shows checkLL instead. That area
            // triggers goUse.
            helper.setText(R.id.takeTv, "Take");
            helper.getView(R.id.takeTv).setEnabled(false);
            helper.getView(R.id.takeTv).setVisibility(View.GONE);
            helper.getView(R.id.checkLL).setVisibility(View.VISIBLE);
        }

        // The handler is attached in every state, but only state "1" leaves takeTv enabled and
        // visible for taps to reach it.
        helper.getView(R.id.takeTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(helper.getBindingAdapterPosition());
                }
            }
        });

        // checkLL is visible only in state "2", so goUse is reached only from claimed coupons.
        helper.getView(R.id.checkLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.goUse(helper.getBindingAdapterPosition());
                }
            }
        });
    }
}
