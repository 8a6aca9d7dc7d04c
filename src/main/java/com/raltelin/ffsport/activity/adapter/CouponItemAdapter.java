/*
 * Binds each league entry to an item_coupon row. The validity text and the row background both
 * depend on whether getRnm() is empty. The select icon is set only for entries whose data list is
 * empty. A tap on the row background sends the row's current position to the registered
 * ItemClickListener through itemExpand.
 */
package com.raltelin.ffsport.activity.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class CouponItemAdapter extends BaseQuickAdapter<OnSaleLeaguesData.DataData, BaseViewHolder> {
    Context mContext;
    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private String name;

    public CouponItemAdapter(Context context, String name) {
        super(R.layout.item_coupon, null);
        this.mContext = context;
        this.name = name;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnSaleLeaguesData.DataData item) {
        // An empty string is set explicitly so that a recycled row does not keep the text of the
        // entry it showed before.
        if (!StringUtils.isEmpty(item.getRnm())) {
            helper.setText(R.id.tvValidity, item.getRnm());
        } else {
            helper.setText(R.id.tvValidity, "");
        }

        // This uses the same emptiness test as the text. A non-empty value gets icon_counpon_200,
        // and an empty one gets icon_counpon_500.
        if (!StringUtils.isEmpty(item.getRnm())) {
            helper.getView(R.id.rlBg).setBackgroundResource(R.drawable.icon_counpon_200);
        }else {
            helper.getView(R.id.rlBg).setBackgroundResource(R.drawable.icon_counpon_500);
        }

        // Rows with a non-empty data list leave ivSelect untouched, so they keep whatever
        // background the recycled view already had.
        if (ListUtils.isEmpty(item.getDataList())) {
            if (item.isExpand()) {
                helper.getView(R.id.ivSelect).setBackgroundResource(R.drawable.icon_coupon_select);

            } else {
                helper.getView(R.id.ivSelect).setBackgroundResource(R.drawable.icon_coupon_unselect);
            }
        }
        helper.setText(R.id.tvCounponTopInfo, item.getNa());
        // The listener and the position are both read when the tap happens, not when the row is
        // bound. A listener set after binding still receives taps, and a row that has moved
        // reports its new index.
        helper.getView(R.id.rlBg).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemExpand(helper.getBindingAdapterPosition());
            }
        });
    }

    /**
     * Only itemExpand is called from this adapter.
     */
    public interface ItemClickListener {
        void itemExpand(int position);

        void itemClick(int grouPosition, int positon, String name);

        void itemCollect(int grouPosition, int positon);
    }
}
