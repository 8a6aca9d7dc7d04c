/*
 * Binds each MatchBean row of a nested match list by showing the team-A name as the label and
 * choosing the row icon from that same name. Row taps are passed as adapter positions to an
 * optional ItemClickListener. The drawable given to the constructor is shown only on the "View
 * All" row, and BrowswAdapter builds a fresh instance of this adapter for each expanded section it
 * binds.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.browse.bean.MatchBean;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class BrowseItemAdapter extends BaseQuickAdapter<MatchBean, BaseViewHolder> {

    ItemClickListener itemClickListener;
    Context mContext;
    /**
     * May be null, because BrowswAdapter passes null when a section has no games; the "View All"
     * row then gets no background.
     */
    Drawable drawable;

    public BrowseItemAdapter(Context mContext, Drawable drawable) {
        // No list is passed here; BrowswAdapter supplies rows afterwards through setNewData.
        super(R.layout.fragment_browse_item_item, null);
        this.mContext = mContext;
        this.drawable = drawable;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchBean item) {
        helper.setText(R.id.tvName, item.getTeamAName());

        // Exact, case-sensitive match on the team-A name, which must be non-null. Any other name
        // clears the icon in this method.
        if (item.getTeamAName().equals("Live Events")) {
            helper.getView(R.id.ivIcon).setBackgroundResource(R.drawable.icon_browse_live_event);
        } else if (item.getTeamAName().equals("Starting Soon")) {
            helper.getView(R.id.ivIcon).setBackgroundResource(R.drawable.icon_startingsoonicon);
        } else if (item.getTeamAName().equals("View All")) {
            helper.getView(R.id.ivIcon).setBackground(drawable);
        } else {
            // Resetting matters because row views are reused, so a recycled view would otherwise
            // keep an earlier row's icon.
            helper.getView(R.id.ivIcon).setBackground(null);
        }

        // The position is read at tap time, so it reflects moves since binding and is
        // RecyclerView.NO_POSITION (-1) once the holder is unbound.
        helper.itemView.setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });

    }

    public interface ItemClickListener {
        void itemClick(int position);
    }
}
