/*
 * Binds virtual sport entries into the same chip layout as ClassifyAdapter, reusing its static
 * sportIcon and bindChip helpers for the icon choice and colouring. Each entry's click flag picks
 * the highlighted picture and colour. The count text is always empty, so bindChip hides the number
 * view.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.StatisticalVirtualData;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.List;

/**
 * The virtual sport chips: icon and sport name, the clicked one highlighted. A tap reports the
 * position and the sport's name.
 */
public class ClassifyVirtualAdapter extends BaseQuickAdapter<StatisticalVirtualData.DataDTO.SslDTO, BaseViewHolder> {

    OnItemClickListener onItemClickListener;

    public ClassifyVirtualAdapter(Context context, List<StatisticalVirtualData.DataDTO.SslDTO> list) {
        super(R.layout.match_catagory_item, list);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticalVirtualData.DataDTO.SslDTO item) {
        // The sid arrives as text and is parsed here, so a null or non-numeric sid throws
        // NumberFormatException while the row binds.
        int sid = Integer.parseInt(item.getSid());
        String name = MatchStringUtils.getSportNameByType(sid);
        ClassifyAdapter.bindChip(helper, item.isClick(), name,
                ClassifyAdapter.sportIcon(helper, sid, item.isClick(), item.isClick() ? item.getImageHighlight() : item.getImage()), "");
        // The lambda reads the listener field at click time, so a listener set after the rows are
        // bound still works. It reports the same name the chip shows, and drops taps on rows whose
        // position is below 0.
        helper.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && helper.getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(helper.getBindingAdapterPosition(), name);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }
}
