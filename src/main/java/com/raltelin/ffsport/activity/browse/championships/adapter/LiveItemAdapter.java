/*
 * Binds one league of an expanded region: its name, its getMt count, its logo and a star that
 * follows isCollection. Taps on the row and on the star are only reported with the binding
 * position. Login checks and flipping the flag are left to the listener that LiveAdapter sets.
 */
package com.raltelin.ffsport.activity.browse.championships.adapter;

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
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnSaleLeaguesData.DataData item) {
        if (!StringUtils.isEmpty(item.getNa())) {
            helper.setText(R.id.tvName, item.getNa());
        }
        helper.setText(R.id.tvNum, "" + item.getMt());

        final ImageView ivIcon = helper.itemView.findViewById(R.id.ivIcon);
        if (!StringUtils.isEmpty(item.getLurl()) && ivIcon!=null) {
            Glide.with(mContext)
                    .load(item.getLurl())
                    .into(ivIcon);
        }

        helper.getView(R.id.iv_collection).setBackgroundResource(item.isCollection() ? R.drawable.collect_icon_faveourites : R.drawable.uncollect_icon_faveourites);

        // The position is read when the tap happens, not at bind time, so it stays correct after
        // rows move. It can be RecyclerView.NO_POSITION (-1) if the row is already leaving the
        // list, and it is passed on unchanged.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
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

    /**
     * pos in both callbacks is an index into this adapter's data, which LiveAdapter sets to the
     * region's getDataList.
     */
    public interface ItemClickListener {
        void itemClick(int pos);

        void itemCollect(int pos);
    }

}
