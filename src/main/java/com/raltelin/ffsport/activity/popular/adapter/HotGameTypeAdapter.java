/*
 * Shows one promotion's bgImg per page through GlideUtils, handing it icon_promotion_default as
 * the default drawable, and forwards taps to the listener as adapter positions.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.promotion.bean.PromotionBean;
import com.raltelin.ffsport.utils.GlideUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.List;

/**
 * The Popular banner's pages: one promotion picture each. A tap reports the page position.
 */
public class HotGameTypeAdapter extends BaseQuickAdapter<PromotionBean, BaseViewHolder> {

    /**
     * Kept from the constructor for the Glide loads in convert, instead of using the item view's
     * own context.
     */
    Context mContext;
    OnItemClickListener onItemClickListener;

    public HotGameTypeAdapter(Context context, List<PromotionBean> list) {
        super(R.layout.hot_game_type, list);
        this.mContext = context;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PromotionBean item) {
        GlideUtils.loadPic(mContext, item.getBgImg(), helper.getView(R.id.img_banner), R.drawable.icon_promotion_default);
        helper.itemView.setOnClickListener(v -> {
            // A holder that is no longer bound reports NO_POSITION (-1), so this check drops taps
            // that land while the list changes.
            if (onItemClickListener != null && helper.getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
