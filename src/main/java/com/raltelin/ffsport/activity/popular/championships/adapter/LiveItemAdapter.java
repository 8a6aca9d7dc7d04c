/*
 * Binds the child entries inside an expanded league row: the name, the mt count, a logo from lurl
 * and a favourite icon that follows isCollection. Taps on the row and on the favourite icon are
 * reported by adapter position through ItemClickListener. LiveAdapter supplies that listener and
 * handles the login check, the flag toggle and the redraw.
 */
package com.raltelin.ffsport.activity.popular.championships.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class LiveItemAdapter extends BaseQuickAdapter<OnSaleLeaguesData.DataData, BaseViewHolder> {
    ItemClickListener itemClickListener;
    Context mContext;

    public LiveItemAdapter(Context context) {
        super(R.layout.fragment_championships_item_item, null);
        mContext = context;
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OnSaleLeaguesData.DataData item) {

        // An empty name sets "" so a recycled view does not keep the previous entry's name.
        if (!StringUtils.isEmpty(item.getNa())) {
            helper.setText(R.id.tvName, item.getNa());
        } else {
            helper.setText(R.id.tvName, "");
        }
        helper.setText(R.id.tvNum, item.getMt() + "");

        ImageView ivIcon = helper.itemView.findViewById(R.id.ivIcon);
        // Without an lurl, the pending load and drawable are cleared so the reused view shows no
        // old logo.
        if (!StringUtils.isEmpty(item.getLurl()) && ivIcon != null) {
            Glide.with(mContext).load(item.getLurl()).into(ivIcon);
        } else if (ivIcon != null) {
            Glide.with(mContext).clear(ivIcon);
            ivIcon.setImageDrawable(null);
        }

        // The icon reflects isCollection only at bind time, so a toggle needs the data flipped and
        // the item rebound.
        helper.getView(R.id.iv_collection).setBackgroundResource(item.isCollection() ? R.drawable.collect_icon_faveourites : R.drawable.uncollect_icon_faveourites);

        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read when the tap happens, so it follows moves made after
                // binding.
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });

        helper.getView(R.id.iv_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemCollect(helper.getBindingAdapterPosition());
                }
            }
        });
    }

    public interface ItemClickListener {
        void itemClick(int position);

        void itemCollect(int position);
    }
}
