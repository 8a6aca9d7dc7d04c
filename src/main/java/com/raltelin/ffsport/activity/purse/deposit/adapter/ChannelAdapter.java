/*
 * Binds each ChannelBean to an item row. The check state lives in the beans, so selecting a
 * channel means updating their flags and refreshing the list; the adapter holds no selection of
 * its own.
 */
package com.raltelin.ffsport.activity.purse.deposit.adapter;

import android.content.Context;
import android.view.View;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.deposit.bean.ChannelBean;
import com.raltelin.ffsport.utils.GlideUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

/**
 * Payment channels: icon, name and a tick on the checked one. A click reports the adapter
 * position to the listener.
 */
public class ChannelAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    Context mContext;
    ItemClickListener itemClickListener;

    public ChannelAdapter(Context context) {
        // Passes a null list, so the adapter stays empty until data is set.
        super(R.layout.item_channel, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelBean item) {
        helper.setText(R.id.name, item.getName());
        GlideUtils.loadSvgPic(mContext, item.getIcon(), helper.getView(R.id.icon));
        // INVISIBLE rather than GONE keeps the tick's space, so the rows line up whether they are
        // checked or not.
        helper.getView(R.id.checkIv).setVisibility(item.isCheck() ? View.VISIBLE : View.INVISIBLE);
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time, so it reflects any moves since binding. It
                // can be RecyclerView.NO_POSITION (-1) while the row is being removed, which the
                // listener has to tolerate.
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface ItemClickListener {
        void itemClick(int pos);
    }
}
