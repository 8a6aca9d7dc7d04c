/*
 * Binds LeagueBean items into fragment_popular_favourites_championships_item rows through the
 * BaseQuickAdapter base, with convert filling one row. Each row shows the league name and a
 * circular logo and always displays the collected icon. Taps on the row and on that icon go to the
 * ItemClickListener together with the holder's position read at tap time.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.sport.live.bean.LeagueBean;
import com.raltelin.ffsport.utils.GlideUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class PopularFavouritesChampionshipsAdapter extends BaseQuickAdapter<LeagueBean, BaseViewHolder> {
    Context mContext;

    public PopularFavouritesChampionshipsAdapter(@Nullable Context context) {
        super(R.layout.fragment_popular_favourites_championships_item, null);
        this.mContext = context;
    }


    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeagueBean item) {
        helper.setText(R.id.tvName, item.getName());
        // Marks the bean collected before the check below, so the ternary always picks
        // collect_icon_faveourites and the bean itself keeps the true flag.
        item.setCollect(true);
        helper.getView(R.id.iv_collection).setBackgroundResource(item.isCollect() ? R.drawable.collect_icon_faveourites : R.drawable.uncollect_icon_faveourites);
        // Loads the league logo through GlideUtils.loadCirclePic into the ivIcon view.
        GlideUtils.loadCirclePic(mContext, item.getLogoUrl(), (ImageView) helper.getView(R.id.ivIcon));
        // Position is read when tapped, so it follows moves made after binding; a missing listener
        // makes the tap do nothing.
        helper.getView(R.id.llItem).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
        // Tapping the collection icon asks the listener to cancel collection; the adapter does not
        // change the item itself.
        helper.getView(R.id.iv_collection).setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.cancelCollect(helper.getBindingAdapterPosition());
            }
        });
    }


    /**
     * itemClick answers a row tap and cancelCollect a tap on the collection icon, both with the
     * current binding position.
     */
    public interface ItemClickListener {
        void cancelCollect(int position);

        void itemClick(int position);
    }
}
