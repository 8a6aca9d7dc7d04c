/*
 * Shows a list of game entries as cards in a RecyclerView, each inflated from R.layout.slot_item
 * and filled in onBindViewHolder. The list comes from the constructor or from setData, which swaps
 * it and redraws every row, and getItemCount treats a null list as empty. Binding turns the
 * entry's isNew, isRecommend and isMaintaining flags into badge and overlay visibility, chooses
 * the play label or a right arrow by subType, and loads the cover image with Glide. A tap on a
 * card goes to the listener registered through setOnItemsClickListener, with the row position and
 * the entry's subType.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.esports.data.GameListData;
import com.raltelin.ffsport.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.ViewHolder> {
    private Context context;
    private List<GameListData.DataData.ListData> mSLItemData;
    private OnItemListener mListener;
    ViewHolder holder;

    public SlotAdapter(Context context, List<GameListData.DataData.ListData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Keeps the given list reference rather than a copy and rebinds all rows; null gives zero rows
     * because getItemCount checks for it.
     */
    public void setData(List<GameListData.DataData.ListData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an id follows the slot in the list, not the entry that
        // occupies it.
        return position;
    }

    // 触发监听
    public interface OnItemListener {
        void setOnClickListener(int position, Double value1, int type);
    }

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;

    }
    /**
     * 渲染layout
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.slot_item, parent, false);
        return new ViewHolder(view);

    }

    /**
     * 数据操作
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each view state below is set in both branches because holders are recycled; a badge made
        // VISIBLE for an earlier entry would otherwise stay on this row.
        final GameListData.DataData.ListData listData = mSLItemData.get(position);

        if (listData.getIsNew() == 1) {
            holder.tvNew.setVisibility(View.VISIBLE);
        } else {
            holder.tvNew.setVisibility(View.GONE);
        }

        if (listData.getIsRecommend() == 1) {
            holder.tvHot.setVisibility(View.VISIBLE);
        } else {
            holder.tvHot.setVisibility(View.GONE);
        }

        // The description text is written only while the overlay is shown; when it is hidden the
        // old text stays but cannot be seen.
        if (listData.getIsMaintaining() == 1) {
            holder.llMaintaining.setVisibility(View.VISIBLE);
            holder.tvMaintaining.setText(listData.getMaintainingDesc());
        } else {
            holder.llMaintaining.setVisibility(View.GONE);
        }

        // subType 0 or 1 shows the play label and hides the arrow; any other value, e.g. 2, does
        // the opposite, and the same test picks tvBottom's text below.
        if (listData.getSubType() == 1 || listData.getSubType() == 0) {
            holder.tvPlay.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.GONE);
        } else {
            holder.tvPlay.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.VISIBLE);
        }

        // When StringUtils.isEmpty reports no name, tvTop is still written with an empty string so
        // a recycled row drops the previous title.
        if (!StringUtils.isEmpty(listData.getCnName())) {
            holder.tvTop.setText(listData.getCnName());
        } else {
            holder.tvTop.setText("");
        }
        if (listData.getSubType() == 1 || listData.getSubType() == 0) {
            holder.tvBottom.setText("Click to participate now");
        } else {
            // For example, a gameSubCount of 12 reads "Contains more than 12 games".
            holder.tvBottom.setText("Contains more than " + listData.getGameSubCount() + " games");
        }

        // The same default drawable is shown while loading and if the load fails.
        Glide.with(context)
                .load(listData.getCoverImgUrl())//传入图片地址
                .placeholder(R.drawable.icon_defauld_bg)//占位
                .error(R.drawable.icon_defauld_bg)//失败设置
                .into(holder.ivBg);//把加载的图片放入img中

        // The listener field is read at tap time, so one registered after binding still gets
        // clicks; position is the value captured when this row was bound.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, listData.getSubType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    /**
     * Fields are filled by ButterKnife.bind through SlotAdapter$ViewHolder_ViewBinding, so each id
     * must exist in slot_item with a matching view type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivBg)
        RoundedImageView ivBg;
        @BindView(R.id.llItem)
        LinearLayout llItem;
        @BindView(R.id.tvTop)
        TextView tvTop;
        @BindView(R.id.tvBottom)
        TextView tvBottom;
        @BindView(R.id.ivRight)
        ImageView ivRight;
        @BindView(R.id.tvPlay)
        TextView tvPlay;
        @BindView(R.id.tvNew)
        TextView tvNew;
        @BindView(R.id.tvHot)
        TextView tvHot;
        @BindView(R.id.ivBgMaintaining)
        ImageView ivBgMaintaining;
        @BindView(R.id.llMaintaining)
        LinearLayout llMaintaining;
        @BindView(R.id.tvMaintaining)
        TextView tvMaintaining;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    OnItemSCClickListener onItemSCClickListener;

    public interface OnItemSCClickListener {
        void onItemClick(int pos);

    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    OnItemXSClickListener onItemXSClickListener;

    public interface OnItemXSClickListener {
        void onItemClick(int pos);

    }

    /**
     * This is the listener onBindViewHolder calls from a card tap.
     */
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    /**
     * 条目 的点击事件
     */
    public interface OnItemClickListener {
        /**
         * type carries the entry's subType, the same value that chose between the play label and
         * the arrow.
         */
        void onItemClick(int pos, int type);

    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    OnItemLongClickListtener onItemLongClickListtener;

    /**
     * 设置 长按监听事件的 接口
     */
    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }
}
