/*
 * Binds a list of promotion records into rows of the item_promotion layout and reports row taps to
 * one optional listener by adapter position; the list starts empty because the constructor passes
 * null as the data.
 */
package com.raltelin.ffsport.activity.mine.promotion.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.promotion.bean.PromotionBean;
import com.makeramen.roundedimageview.RoundedImageView;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class PromotionAdapter extends BaseQuickAdapter<PromotionBean, BaseViewHolder> {
    ItemClickListener itemClickListener;
    Context mContext;

    public PromotionAdapter(Context context) {
        super(R.layout.item_promotion,null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, PromotionBean data) {
        holder.setText(R.id.title,data.getName());
        holder.setText(R.id.desc,data.getDesc());

        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.bgIv);
        // The same default drawable is shown while the background loads and again if the URL fails
        // or is missing.
        Glide.with(mContext).load(data.getBgImg())
                .error(R.drawable.icon_promotion_default)
                .placeholder(R.drawable.icon_promotion_default)
                .into(imageView);

        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it follows inserts and removals made after
            // binding; with no listener set, taps do nothing.
            if(itemClickListener != null)itemClickListener.itemClick(holder.getBindingAdapterPosition());
        });
    }


    public interface ItemClickListener {
        void itemClick(int position);
    }
}
