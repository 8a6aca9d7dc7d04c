/*
 * Adapter that shows game detail entries as casino_item cards in a RecyclerView. Each card shows
 * its image through Glide, two badges, an overlay used for status 2, and the English name. A tap
 * is reported through OnItemClickListener with the bound position. Its data can be set in the
 * constructor or replaced later through setData.
 */
package com.raltelin.ffsport.activity.popular.livecasino.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.esports.data.GameDetailListData;
import com.raltelin.ffsport.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LiveCasinoDetailAdapter extends RecyclerView.Adapter<LiveCasinoDetailAdapter.ViewHolder> {
    private List<GameDetailListData.DataData.ListData> mSLItemData;
    private Context context;
    OnItemClickListener onItemClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    ViewHolder holder;

    /**
     * Replaces the list reference and redraws every card, because notifyDataSetChanged gives no
     * per-item changes.
     */
    public void setData(List<GameDetailListData.DataData.ListData> datas) {
        this.mSLItemData = datas;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so it changes when an entry moves.
        return position;
    }

    private OnItemListener mListener;

    public LiveCasinoDetailAdapter(Context context, List<GameDetailListData.DataData.ListData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    public void setOnClickListener(OnItemListener listener) {
        mListener = listener;
    }


    @NonNull
    @Override
    public LiveCasinoDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.casino_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCasinoDetailAdapter.ViewHolder holder, int position) {
        GameDetailListData.DataData.ListData itemData = mSLItemData.get(position);
        // The default drawable is shown while the image loads and also when loading fails.
        Glide.with(context).load(itemData.getImgDefault()).placeholder(R.drawable.icon_live_detail_default).error(R.drawable.icon_live_detail_default).into(holder.ivBgMain);
        // getHot drives tvNew and getRecommend drives tvHot. Each badge is set to visible or gone
        // on every bind, so a recycled holder keeps no badge from its previous item.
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
        // Status 2 shows ivBg, tvTop and tvBottom together; any other status hides all three.
        if (itemData.getStatus() == 2) {
            holder.ivBg.setVisibility(View.VISIBLE);
            holder.tvTop.setVisibility(View.VISIBLE);
            holder.tvBottom.setVisibility(View.VISIBLE);
        } else {
            holder.ivBg.setVisibility(View.GONE);
            holder.tvTop.setVisibility(View.GONE);
            holder.tvBottom.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(itemData.getEnName())) {
            holder.tvBottomInfo.setText(itemData.getEnName());
        } else {
            // Clearing the text stops a recycled holder from showing the previous item's name.
            holder.tvBottomInfo.setText("");
        }
        // The click reports the position this holder was bound at. Nothing happens until
        // setOnItemsClickListener has been called.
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
        // A null list counts as empty, so the adapter may be built with null and filled later
        // through setData.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching binding class, which throws if any
            // of the eight ids is missing from casino_item.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View v, int position);

    }

    public interface OnItemListener {

        /**
         * Reports a type code, an amount of money and a position.
         */
        void setOnClickListener(int type, Double money, int position);
    }
}
