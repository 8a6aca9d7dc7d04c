/*
 * Lists viewed matches, each row showing the match name and its beginTime formatted by
 * TimeFormatUtil.dateFormatMatchTime. setData swaps in a whole new list through setNewData, and
 * taps are forwarded as adapter positions.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.favourites.viewed.bean.MatchViewedBean;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.List;

/**
 * The matches the user has viewed: match name and start time. A tap reports the position.
 */
public class PopularFavouritesViewedAdapter extends BaseQuickAdapter<MatchViewedBean.DataDTO.ListDTO, BaseViewHolder> {

    OnItemClickListener onItemClickListener;

    public PopularFavouritesViewedAdapter(Context context, List<MatchViewedBean.DataDTO.ListDTO> list) {
        super(R.layout.fragment_popular_facourites_viewed_item, list);
    }

    /**
     * Replaces the shown rows rather than appending to them, by handing the list to setNewData.
     */
    public void setData(List<MatchViewedBean.DataDTO.ListDTO> list) {
        setNewData(list);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchViewedBean.DataDTO.ListDTO item) {
        helper.setText(R.id.tvCaptName, item.getName());
        helper.setText(R.id.tvGameInfo, TimeFormatUtil.dateFormatMatchTime(item.getBeginTime()));
        // Only the llItem view takes taps, so touches elsewhere in the row report nothing. A
        // position below 0 means the row is no longer bound, and the tap is dropped.
        helper.getView(R.id.llItem).setOnClickListener(v -> {
            if (onItemClickListener != null && helper.getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
