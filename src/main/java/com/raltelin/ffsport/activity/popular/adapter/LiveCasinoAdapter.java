/*
 * Shows GameListData entries as live-casino cards in a RecyclerView, each row inflated from
 * livecasino_item and bound through ViewHolder. Data arrives through the constructor or setData,
 * which swaps the list reference and redraws every row; a null list counts as empty.
 * onBindViewHolder sets the new and hot badges, a maintenance overlay, the two caption lines and
 * the cover image for each item. It also wires the row's llItem click either to a maintenance
 * toast or to the OnItemClickListener given through setOnItemsClickListener.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.esports.data.GameListData;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.CustomToast;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LiveCasinoAdapter extends RecyclerView.Adapter<LiveCasinoAdapter.ViewHolder> {

    /**
     * Item list held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<GameListData.DataData.ListData> mSLItemData;
    private Context context;
    private OnItemListener mListener;

    public LiveCasinoAdapter(Context context, List<GameListData.DataData.ListData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound;
     * passing null leaves zero rows.
     */
    public void setData(List<GameListData.DataData.ListData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    /**
     * Returns the position itself, so an id names a slot in the list rather than a particular
     * game.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnClickListener(OnItemListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.livecasino_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each badge gets both states set because holders are reused: a row with isNew 0 after one
        // with isNew 1 would otherwise keep the old badge; only the value 1 shows it.
        GameListData.DataData.ListData listData = mSLItemData.get(position);
        if (listData.getIsNew() == 1) { //0 否 ,1 是
            holder.tvNew.setVisibility(View.VISIBLE);
        } else {
            holder.tvNew.setVisibility(View.GONE);
        }
        if (listData.getIsRecommend() == 1) {
            holder.tvHot.setVisibility(View.VISIBLE);
        } else {
            holder.tvHot.setVisibility(View.GONE);
        }
        // Under maintenance the overlay shows the item's own description, and a tap only shows a
        // toast instead of reaching the listener.
        if (listData.getIsMaintaining() == 1) {
            holder.llMaintaining.setVisibility(View.VISIBLE);
            holder.tvMaintaining.setText(listData.getMaintainingDesc());//维护中的文字
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomToast.makeText(context, "The game is under maintenance", Toast.LENGTH_SHORT,
                            Gravity.CENTER).show();
                }
            });
        } else {
            holder.llMaintaining.setVisibility(View.GONE);
            // Reports the position passed to this bind together with the item's subType; taps do
            // nothing while no OnItemClickListener is set.
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, listData.getSubType());
                    }
                }
            });
        }

        // subType 0 or 1 opens the game directly, other types hold a list of games
        if (listData.getSubType() ==1 || listData.getSubType() ==0) {
            // For example subType 2 with gameSubCount 30 shows "Contains more than 30 games" and
            // the right arrow, while subType 0 or 1 hides the arrow.
            holder.ivRight.setVisibility(View.GONE);
            holder.tvBottom.setText("Click to participate now");
        } else {
            holder.tvBottom.setText("Contains more than " + listData.getGameSubCount() + " games");
            holder.ivRight.setVisibility(View.VISIBLE);
        }

        // An empty name still sets "", so a reused holder does not keep the previous game's title.
        if (!StringUtils.isEmpty(listData.getName())) {
            holder.tvTop.setText(listData.getName());
        } else {
            holder.tvTop.setText("");
        }
        // A non-empty tag overrides the bottom text chosen by subType above, so this check must
        // stay after that block.
        if (!StringUtils.isEmpty(listData.getTagCnName())) {
            holder.tvBottom.setText(listData.getTagCnName());
        }
        // Passes icon_defauld_bg as the default drawable to GlideUtils.loadPic for the cover
        // image.
        GlideUtils.loadPic(context, listData.getCoverImgUrl(), holder.ivBg, R.drawable.icon_defauld_bg);
    }


    @Override
    public int getItemCount() {
        // Treats a null list as zero rows, so the adapter can exist before data arrives.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    ViewHolder holder;

    public interface OnItemListener {
        void setOnClickListener(int position, Double id, int type);
    }


    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener; //长按Item接口
    OnItemXSClickListener onItemXSClickListener;

    OnItemSCClickListener onItemSCClickListener;

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the bind-time position and the item's subType when an available game's row is
     * tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }

    public void setOnItemSCClickListener(LiveCasinoAdapter.OnItemSCClickListener listener) {
        this.onItemSCClickListener = listener;
    }

    public void setOnItemXSClickListener(LiveCasinoAdapter.OnItemXSClickListener listener) {
        this.onItemXSClickListener = listener;
    }

    /**
     * Stores the listener read inside each row's click handler; it is checked at tap time, so it
     * may be set before or after binding.
     */
    public void setOnItemsClickListener(LiveCasinoAdapter.OnItemClickListener listener) { //单击接口
        this.onItemClickListener = listener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener longClickListener) { //长按接口
        this.onItemLongClickListtener = longClickListener;
    }

    public interface OnItemLongClickListtener {  //长按接口
        void onItemLongClick(View itemView, int position);
    }
}
