/*
 * Binds virtual-sport entries into fragment_virtual_item rows, showing each entry's name and round
 * icon and reporting row taps by position through ItemClickListener.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.StatisticalVirtualData;
import com.raltelin.ffsport.utils.GlideUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class PopularVirtualAdapter extends BaseQuickAdapter<StatisticalVirtualData.DataDTO.SslDTO.LsDTO, BaseViewHolder> {
    Context mContext;

    public PopularVirtualAdapter(Context context) {
        super(R.layout.fragment_virtual_item, null);
        mContext = context;
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticalVirtualData.DataDTO.SslDTO.LsDTO item) {
        // Name and icon URL come from the entry's na and lurl fields, and the icon is loaded into
        // ivIcon through GlideUtils.loadCirclePic.
        helper.setText(R.id.tvName, item.getNa());
        GlideUtils.loadCirclePic(mContext, item.getLurl(), (ImageView) helper.getView(R.id.ivIcon));
        // The click handler is set again on every bind, and it checks for a listener and reads the
        // binding adapter position only at tap time, so it handles both a listener set later and a
        // row that has moved.
        helper.getView(R.id.llItem).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }


    public interface ItemClickListener {
        void itemClick(int position);

        void cancelCollect(int position);
    }
}
