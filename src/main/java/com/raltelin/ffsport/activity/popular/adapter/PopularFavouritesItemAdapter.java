/*
 * Feeds a RecyclerView from a list of Bean items, choosing for each position one of two row
 * layouts by the item's type and filling only the title view of the chosen holder. getItemViewType
 * maps the item's type to a view type, onCreateViewHolder inflates the matching layout into
 * Holder1 or Holder2, and onBindViewHolder writes the title. When a click listener is registered,
 * onBindViewHolder also forwards whole-row clicks with the row's current layout position. The list
 * passed to the constructor is kept as is, so it is shared with the caller and its size drives
 * getItemCount.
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

import java.util.List;

public class PopularFavouritesItemAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes: an item whose type equals VIEW_TYPE_1 (1) gets the sport_item row, and
     * every other type value falls to VIEW_TYPE_2 (2).
     */
    private static int VIEW_TYPE_1 = 0X0001;
    private static int VIEW_TYPE_2 = 0X0002;
    private List<Bean> mlist;
    private Context mContext;


    /**
     * Stores the caller's list reference without copying, so edits the caller makes to that list
     * change what the adapter reads; because the parameter is a raw List, a non-Bean element only
     * fails, with a ClassCastException, when it is read as a Bean.
     */
    public PopularFavouritesItemAdapter(Context context, List mlist) {
        this.mContext = context;
        this.mlist = mlist;
    }

    /**
     * Receives the clicked row view and that row's layout position at click time.
     */
    public static interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    public PopularFavouritesItemAdapter.OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(PopularFavouritesItemAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: getType() of 1 returns VIEW_TYPE_1, while 0, 2 or 5 all return VIEW_TYPE_2, so
        // any unrecognised type is shown with the virtual layout.
        if (mlist.get(position).getType() == VIEW_TYPE_1) {
            return VIEW_TYPE_1;
        } else {
            return VIEW_TYPE_2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_1) {
            // Inflating with attachToRoot false lets RecyclerView add the row itself while still
            // applying the parent's layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item, parent, false);
            return new PopularFavouritesItemAdapter.Holder1(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_virtual_item, parent, false);
            return new PopularFavouritesItemAdapter.Holder2(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only builds Holder1 or Holder2, so a holder that is not Holder1 is a
        // Holder2 here.
        if (holder instanceof PopularFavouritesItemAdapter.Holder1) {
            PopularFavouritesItemAdapter.Holder1 h1 = (PopularFavouritesItemAdapter.Holder1) holder;
            h1.tvTitle.setText(mlist.get(position).getTitle());

        } else {
            PopularFavouritesItemAdapter.Holder2 h2 = (PopularFavouritesItemAdapter.Holder2) holder;
            h2.tvTitleVirtual.setText(mlist.get(position).getTitle());

        }


        // The listener is checked at bind time, so rows bound before setmOnItemClickListener is
        // called get no row click handler until they are bound again.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the bind
                    // argument, so a row that moved since binding reports where it is now.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }


    }


    /**
     * Replaces the contents of the shared list in place, so the caller's list changes as well;
     * passing the same list object as newCoderList leaves it empty, because clear runs before
     * addAll.
     */
    private void cloneData(List<Bean> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }


    public class Holder1 extends RecyclerView.ViewHolder {

        private LinearLayout llItem, llBottom, llTop;
        private ImageView ivGame, ivCollection, ivCaptRight, ivCaptLeft, ivLive;
        private TextView tvScore, tvTitle, tvGameInfo, tvCaptLeftName, tvRightName, tvTms;
        private RecyclerView recyclerView;

        /**
         * Looks up each child view once per holder so binding does not search the view tree again;
         * a view id missing from sport_item leaves its field null.
         */
        public Holder1(@NonNull View itemView) {
            super(itemView);
            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llTop = (LinearLayout) itemView.findViewById(R.id.ll_top);
            ivGame = (ImageView) itemView.findViewById(R.id.iv_game);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivLive = (ImageView) itemView.findViewById(R.id.iv_live);
            ivCollection = (ImageView) itemView.findViewById(R.id.iv_collection);
            llBottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            tvCaptLeftName = (TextView) itemView.findViewById(R.id.tv_capt_left_name);
            ivCaptLeft = (ImageView) itemView.findViewById(R.id.iv_capt_left);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            ivCaptRight = (ImageView) itemView.findViewById(R.id.iv_capt_right);
            tvRightName = (TextView) itemView.findViewById(R.id.tv_right_name);
            tvGameInfo = (TextView) itemView.findViewById(R.id.tv_game_info);
            tvTms = (TextView) itemView.findViewById(R.id.tv_tms);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

    }

    public class Holder2 extends RecyclerView.ViewHolder {
        private LinearLayout llItem, llBottomVirtual, llTopVirtual;
        private ImageView ivGameVirtual, ivCollectionVirtual, ivCaptRightVirtual, ivCaptLeftVirtual, ivLiveVirtual;
        private TextView tvGameInfoVirtual, tvTitleVirtual, tvCaptLeftNameVirtual, tvRightNameVirtual;
        private RecyclerView recyclerViewVirtual, recyclerViewHowToPlay;

        /**
         * Same lookup for the sport_virtual_item layout, whose ids carry the _virtual suffix
         * except ll_item and recyclerViewHowToPlay.
         */
        public Holder2(@NonNull View itemView) {
            super(itemView);

            llItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
            llTopVirtual = (LinearLayout) itemView.findViewById(R.id.ll_top_virtual);
            ivGameVirtual = (ImageView) itemView.findViewById(R.id.iv_game_virtual);
            tvTitleVirtual = (TextView) itemView.findViewById(R.id.tv_title_virtual);
            ivLiveVirtual = (ImageView) itemView.findViewById(R.id.iv_live_virtual);
            ivCollectionVirtual = (ImageView) itemView.findViewById(R.id.iv_collection_virtual);
            llBottomVirtual = (LinearLayout) itemView.findViewById(R.id.ll_bottom_virtual);
            tvGameInfoVirtual = (TextView) itemView.findViewById(R.id.tv_game_info_virtual);
            ivCaptLeftVirtual = (ImageView) itemView.findViewById(R.id.iv_capt_left_virtual);
            tvCaptLeftNameVirtual = (TextView) itemView.findViewById(R.id.tv_capt_left_name_virtual);
            ivCaptRightVirtual = (ImageView) itemView.findViewById(R.id.iv_capt_right_virtual);
            tvRightNameVirtual = (TextView) itemView.findViewById(R.id.tv_right_name_virtual);
            recyclerViewVirtual = (RecyclerView) itemView.findViewById(R.id.recyclerView_virtual);
            recyclerViewHowToPlay = (RecyclerView) itemView.findViewById(R.id.recyclerViewHowToPlay);

        }
    }
}
