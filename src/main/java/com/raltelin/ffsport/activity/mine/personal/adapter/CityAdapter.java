/*
 * Binds CityBean items into rows of item_region_city, showing each name and marking the checked
 * entry with a check icon and a highlighted background. Taps go to an optional ItemClickListener
 * as a position, and the caller updates the beans and rebinds.
 */
package com.raltelin.ffsport.activity.mine.personal.adapter;

import android.content.Context;
import android.view.View;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.personal.bean.CityBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    Context mContext;

    public CityAdapter(Context context) {
        super(R.layout.item_region_city, null);
        mContext = context;
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.name, item.getName());
        // Both branches set visibility and background because recycled rows keep what the previous
        // item set. INVISIBLE keeps the icon's space, so names stay aligned.
        if (item.isCheck()) {
            helper.getView(R.id.checkIv).setVisibility(View.VISIBLE);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_bank_select_r10);
        } else {
            helper.getView(R.id.checkIv).setVisibility(View.INVISIBLE);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_white);
        }
        // The position is read at tap time, not at bind time, so it still matches after rows move.
        // Nothing is sent while no listener is set.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface ItemClickListener {
        void itemClick(int position);
    }
}
