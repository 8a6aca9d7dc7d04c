/*
 * Renders TpsTypeBean entries as selectable chips: a checked entry gets white text on a filled
 * background, and the others get the title color on a white background. Taps with a valid adapter
 * position go to the ItemClickListener. The adapter never changes isCheck itself, so the highlight
 * only moves when the data is updated and rebound.
 */
package com.raltelin.ffsport.activity.sport.live.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.sport.live.bean.TpsTypeBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TpsTypeAdapter extends BaseQuickAdapter<TpsTypeBean, BaseViewHolder> {

    Context mContext;
    ItemClickListener itemClickListener;
    /**
     * Holds its own copy of the list passed to the constructor, separate from the base adapter's
     * data, which is given null at construction.
     */
    List<TpsTypeBean> mList = new ArrayList<>();

    public TpsTypeAdapter(Context context, List<TpsTypeBean> tpsTypes) {
        super(R.layout.item_sport_detail_type, null);
        this.mContext = context;
        mList.addAll(tpsTypes);
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TpsTypeBean item) {
        helper.setText(R.id.name, item.getName());
        // Text color and background are both set for either state, so a recycled chip never keeps
        // the other state's look.
        helper.setTextColor(R.id.name,ContextCompat.getColor(mContext,item.isCheck()? R.color.white:R.color.color_title));
        helper.getView(R.id.name).setBackgroundResource(item.isCheck()? R.drawable.bg_content_0cd664_r15:R.drawable.bg_content_white15);
        helper.itemView.setOnClickListener(v -> {
            // Taps while the row has no position (-1) are dropped, so only valid indices reach the
            // listener.
            if (itemClickListener != null&&helper.getBindingAdapterPosition()>=0) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface ItemClickListener{
        void itemClick(int pos);
    }
}
