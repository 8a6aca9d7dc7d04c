/*
 * Renders a list of Bean items in two row layouts chosen by each bean's type: type 1 uses
 * sport_item with Holder1, every other type uses sport_virtual_item with Holder2. getItemViewType
 * and onCreateViewHolder must agree on the codes 1 and 2 so the instanceof test in
 * onBindViewHolder casts to the holder that was really created. Binding fills only the title; in
 * type 1 rows the ivLive icon reports the position to OnItemLiveClickListener, and whole-row taps
 * go to OnItemClickListener with the holder's layout position. The list is held by reference and
 * its size is the item count.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.Bean;

import java.util.ArrayList;
import java.util.List;

public class PopularFavouritesAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Caller's list held by reference; getItemViewType, onBindViewHolder and getItemCount all read
     * it directly, so it must not be null.
     */
    private ArrayList<Bean> mlist;

    /**
     * View type codes; VIEW_TYPE_1 is compared with the bean's type value, VIEW_TYPE_2 covers
     * everything else.
     */
    private static int VIEW_TYPE_1 = 1;
    private static int VIEW_TYPE_2 = 2;

    /**
     * Takes a raw ArrayList; an element that is not a Bean fails with ClassCastException once
     * getItemViewType reads it.
     */
    public PopularFavouritesAdapter(Context context, ArrayList list) {
        mContext = context;
        mlist = list;
    }

    @Override
    public int getItemViewType(int position) {
        // For example a bean of type 1 returns 1, while types 0, 2 or 5 all return 2 and get the
        // virtual layout.
        if (mlist.get(position).getType() == VIEW_TYPE_1) {
            return VIEW_TYPE_1;
        }

        return VIEW_TYPE_2;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context, with attachToRoot false so RecyclerView attaches the
        // row itself.
        if (viewType == VIEW_TYPE_1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sport_item, parent, false);
            return new Holder1(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sport_virtual_item, parent, false);
            return new Holder2(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class created for the view type decides which title view gets the bean's
        // title.
        if (holder instanceof Holder1) {
            ((Holder1) holder).tvTitle.setText(mlist.get(position).getTitle());
            ((Holder1) holder).ivLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemLiveClickListener != null) {
                        // Reports the position captured when this row was bound, not read again at
                        // tap time.
                        mOnItemLiveClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            ((Holder2) holder).tvTitleVirtual.setText(mlist.get(position).getTitle());

        }
        // The row click handler is attached only if a listener exists at bind time; a listener set
        // later reaches a row only after it is bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so it follows moves made since binding, unlike the
                    // position captured for ivLive.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    /**
     * Looks up the sport_item views by id once per holder so rebinding avoids repeated searches;
     * an id absent from the layout leaves its field null.
     */
    public class Holder1 extends RecyclerView.ViewHolder {
        private ImageView ivNotifycation;
        private LinearLayout llItem;
        private LinearLayout llTop;
        private ImageView ivGame;
        private TextView tvTitle;
        private ImageView ivLive;
        private ImageView ivCollection;
        private LinearLayout llBottom;
        private TextView tvCaptLeftName;
        private ImageView ivCaptLeft;
        private TextView tvScore;
        private ImageView ivCaptRight;
        private TextView tvRightName;
        private TextView tvGameInfo;
        private TextView tvTms;
        private RecyclerView recyclerView;

        public Holder1(@NonNull View itemView) {
            super(itemView);
            ivNotifycation = itemView.findViewById(R.id.iv_notifycation);
            llItem = itemView.findViewById(R.id.ll_item);
            llTop = itemView.findViewById(R.id.ll_top);
            ivGame = itemView.findViewById(R.id.iv_game);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivLive = itemView.findViewById(R.id.iv_live);
            ivCollection = itemView.findViewById(R.id.iv_collection);
            llBottom = itemView.findViewById(R.id.ll_bottom);
            tvCaptLeftName = itemView.findViewById(R.id.tv_capt_left_name);
            ivCaptLeft = itemView.findViewById(R.id.iv_capt_left);
            tvScore = itemView.findViewById(R.id.tv_score);
            ivCaptRight = itemView.findViewById(R.id.iv_capt_right);
            tvRightName = itemView.findViewById(R.id.tv_right_name);
            tvGameInfo = itemView.findViewById(R.id.tv_game_info);
            tvTms = itemView.findViewById(R.id.tv_tms);
            recyclerView = itemView.findViewById(R.id.recyclerView);


        }
    }


    /**
     * Same one-time lookup for the sport_virtual_item layout, whose ids carry a virtual suffix
     * apart from ll_item and recyclerViewHowToPlay.
     */
    public class Holder2 extends RecyclerView.ViewHolder {
        private ImageView ivNotifycationVirtual;
        private LinearLayout llItem;
        private LinearLayout llTopVirtual;
        private ImageView ivGameVirtual;
        private TextView tvTitleVirtual;
        private ImageView ivLiveVirtual;
        private ImageView ivCollectionVirtual;
        private LinearLayout llBottomVirtual;
        private TextView tvGameInfoVirtual;
        private ImageView ivCaptLeftVirtual;
        private TextView tvCaptLeftNameVirtual;
        private ImageView ivCaptRightVirtual;
        private TextView tvRightNameVirtual;

        private RecyclerView recyclerViewVirtual;
        private RecyclerView recyclerViewHowToPlay;


        public Holder2(@NonNull View itemView) {
            super(itemView);
            ivNotifycationVirtual = itemView.findViewById(R.id.iv_notifycation_virtual);
            llItem = itemView.findViewById(R.id.ll_item);
            llTopVirtual = itemView.findViewById(R.id.ll_top_virtual);
            ivGameVirtual = itemView.findViewById(R.id.iv_game_virtual);
            tvTitleVirtual = itemView.findViewById(R.id.tv_title_virtual);
            ivLiveVirtual = itemView.findViewById(R.id.iv_live_virtual);
            ivCollectionVirtual = itemView.findViewById(R.id.iv_collection_virtual);
            llBottomVirtual = itemView.findViewById(R.id.ll_bottom_virtual);
            tvGameInfoVirtual = itemView.findViewById(R.id.tv_game_info_virtual);
            ivCaptLeftVirtual = itemView.findViewById(R.id.iv_capt_left_virtual);
            tvCaptLeftNameVirtual = itemView.findViewById(R.id.tv_capt_left_name_virtual);
            ivCaptRightVirtual = itemView.findViewById(R.id.iv_capt_right_virtual);
            tvRightNameVirtual = itemView.findViewById(R.id.tv_right_name_virtual);
            recyclerViewVirtual = itemView.findViewById(R.id.recyclerView_virtual);
            recyclerViewHowToPlay = itemView.findViewById(R.id.recyclerViewHowToPlay);
        }
    }

    /**
     * Replaces the contents in place, keeping the same list object, and does not notify the
     * RecyclerView; if newCoderList is mlist itself, clear empties it first and the result is an
     * empty list.
     */
    private void cloneData(List<Bean> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // Item count comes straight from the shared list, so a null list would throw here.
        return mlist.size();
    }


    /**
     * Receives taps on the live icon of type 1 rows; left null, those taps do nothing.
     */
    public OnItemLiveClickListener mOnItemLiveClickListener;

    public void setmOnItemLiveClickListener(OnItemLiveClickListener mOnItemLiveClickListener) {
        this.mOnItemLiveClickListener = mOnItemLiveClickListener;
    }

    public interface OnItemLiveClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives whole-row taps; it must be set before rows are bound for their click handlers to be
     * attached.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Gets the tapped row's root view and its layout position at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
