/*
 * Lists TpsTypeBean names as item_event_type rows and forwards taps, as adapter positions, to an
 * optional ItemClickListener.
 */
package com.raltelin.ffsport.activity.sport.live.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.sport.live.bean.TpsTypeBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class EventTypeAdapter extends BaseQuickAdapter<TpsTypeBean, BaseViewHolder> {

    Context mContext;
    ItemClickListener itemClickListener;
    public EventTypeAdapter(Context context) {
        super(R.layout.item_event_type, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TpsTypeBean item) {
        helper.setText(R.id.name, item.getName());
        helper.itemView.setOnClickListener(v -> {
            // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION) while a row is being
            // removed or is not yet laid out; such taps are dropped, so the listener only receives
            // valid indices.
            if (itemClickListener != null&&helper.getBindingAdapterPosition()>=0) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface ItemClickListener{
        void itemClick(int pos);
    }
}
