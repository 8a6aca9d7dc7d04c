/*
 * Shows a list of game entries as cards in a RecyclerView and reports taps back by position. The
 * adapter keeps the caller's list reference rather than a copy, so a caller that changes that list
 * must call notifyDataSetChanged itself, while setData swaps the reference and redraws in one
 * step. Each row inflates the same item layout, loads the entry's image with Glide, and sets two
 * badges, a status overlay and a name label from the entry's fields.
 */
package com.raltelin.ffsport.activity.popular.esports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.esports.data.GameDetailListData;
import com.raltelin.ffsport.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SlotDetailAdapter extends RecyclerView.Adapter<SlotDetailAdapter.ViewHolder> {
    private List<GameDetailListData.DataData.ListData> mSLItemData;
    ViewHolder holder;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    private Context context;
    private OnItemListener mListener;

    /**
     * 传数据集合的构造函数
     */
    public SlotDetailAdapter(Context context, List<GameDetailListData.DataData.ListData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Replaces the backing list reference and redraws every row at once.
     */
    public void setData(List<GameDetailListData.DataData.ListData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The adapter position serves as the item id, so an entry's id changes when rows shift.
        return position;
    }

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }

    /**
     * Inflates with the parent so layout params apply, but passes false for attach because
     * RecyclerView attaches the row itself.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.livecasino_detail_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so every check below sets visibility or text in both branches;
        // dropping one branch would let a reused row keep the previous entry's state.
        GameDetailListData.DataData.ListData itemData = mSLItemData.get(position);
        Glide.with(context)
                .load(itemData.getImgDefault())
                .placeholder(R.drawable.icon_live_detail_default)
                .error(R.drawable.icon_live_detail_default)
                .into(holder.ivBgMain);
        // For example, an entry with hot 1 and recommend 0 shows tvNew and hides tvHot.
        if (itemData.getHot() == 1) {
            holder.tvNew.setVisibility(View.VISIBLE);
        } else {
            holder.tvNew.setVisibility(View.GONE);
        }
        if (itemData.getRecommend() == 1) {
            holder.tvHot.setVisibility(View.VISIBLE);
        } else {
            holder.tvHot.setVisibility(View.GONE);
        }
        // Only status 2 shows the overlay image and both the top and bottom texts; any other
        // status hides all three.
        if (itemData.getStatus() == 2) {
            holder.ivBg.setVisibility(View.VISIBLE);
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.tvBottom.setVisibility(View.VISIBLE);
        } else {
            holder.ivBg.setVisibility(View.GONE);
            holder.tvTop.setVisibility(View.GONE);
            holder.tvBottom.setVisibility(View.GONE);
        }
        // An empty name writes an empty string, which clears text left over from a recycled row.
        if(!StringUtils.isEmpty(itemData.getEnName())) {
            holder.tvBottomInfo.setText(itemData.getEnName());
        } else {
            holder.tvBottomInfo.setText("");
        }
        // The listener captures the position passed at bind time and is replaced on each bind; a
        // tap does nothing while no OnItemClickListener is set.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }


    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }


    /**
     * ButterKnife fills the annotated fields from the row view in the constructor through the
     * generated binding class, which writes to them directly, so they cannot be private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivBg)
        ImageView ivBg;
        @BindView(R.id.llItem)
        FrameLayout llItem;
        @BindView(R.id.tvTop)
        TextView tvTop;
        @BindView(R.id.tvBottom)
        TextView tvBottom;
        @BindView(R.id.tvBottomInfo)
        TextView tvBottomInfo;
        @BindView(R.id.tvNew)
        TextView tvNew;
        @BindView(R.id.tvHot)
        TextView tvHot;
        @BindView(R.id.ivBgMain)
        RoundedImageView ivBgMain;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 定义接口
     */
    public interface OnItemListener {
        public void setOnClickListener(int which, Double d, int position);

    }

}
