/*
 * Shows a list of Bean items in a RecyclerView with two row layouts, picked per item by its type,
 * and binds only the title into each holder. Rows built from sport_item also wire their live icon,
 * whose taps go to OnItemLiveClickListener with just the position, while taps anywhere on a row go
 * to OnItemClickListener with the row view and position. Both callbacks read the holder's layout
 * position when clicked. A three-argument bind handles payload updates and falls back to the full
 * bind when no payload is given. The constructor keeps the caller's ArrayList itself.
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

public class PopularLiveAdapter extends RecyclerView.Adapter {

    private ArrayList<Bean> mlist;
    private Context mContext;
    /**
     * An item type of 1 maps to VIEW_TYPE_1 and the sport_item layout; any other value maps to
     * VIEW_TYPE_2.
     */
    private static int VIEW_TYPE_1 = 0X0001;
    private static int VIEW_TYPE_2 = 0X0002;

    /**
     * The list is stored by reference, so the adapter and caller share one ArrayList; elements are
     * read as Bean, so any other element type fails with a ClassCastException when bound.
     */
    public PopularLiveAdapter(Context context, ArrayList mlist) {
        this.mContext = context;
        this.mlist = mlist;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    /**
     * Unlike OnItemClickListener, this callback gets no view, only the layout position of the row
     * whose live icon was tapped.
     */
    public static interface OnItemLiveClickListener {
        public void onItemClick(int pos);
    }

    public OnItemLiveClickListener mOnItemLiveClickListener;

    public void setmOnItemLiveClickListener(OnItemLiveClickListener onItemLiveClickListener) {
        this.mOnItemLiveClickListener = onItemLiveClickListener;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: type 1 yields 1, while types 0 or 3 both yield 2 and so use the virtual row.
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_item, parent, false);
            return new PopularLiveAdapter.Holder1(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sport_virtual_item, parent, false);
            return new PopularLiveAdapter.Holder2(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Only Holder1 rows get the live-icon handler; rows created as Holder2 bind their title
        // alone.
        if (holder instanceof PopularLiveAdapter.Holder1) {
            PopularLiveAdapter.Holder1 h1 = (PopularLiveAdapter.Holder1) holder;
            h1.tvTitle.setText(mlist.get(position).getTitle());

            // Reads the layout position when clicked, like the row click below.
            h1.ivLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The live listener is checked at click time, so a listener set after binding
                    // still receives taps on rows that are already bound.
                    if (mOnItemLiveClickListener != null) {
                        mOnItemLiveClickListener.onItemClick(h1.getLayoutPosition());
                    }
                }
            });


        } else {
            PopularLiveAdapter.Holder2 h2 = (PopularLiveAdapter.Holder2) holder;
            h2.tvTitleVirtual.setText(mlist.get(position).getTitle());

        }

        // The row listener, by contrast, is checked at bind time: rows bound before it is set get
        // no whole-row handler until they are rebound.
        if (mOnItemClickListener != null) {
            //为ItemView设置监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading the position at click time keeps the reported index current if rows
                    // were inserted or removed after this bind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list asks for a full rebind, so the two-argument overload rewrites the
        // title and the click handlers.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof PopularLiveAdapter.Holder1) {  //判断是该holder

            } else {

            }

        }
    }

    /**
     * Clears and refills the shared ArrayList in place, so the caller sees the new contents too;
     * given that same list as the argument, it ends up empty because clear runs first.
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
        private ImageView ivGame, ivCollection, ivCaptRight, ivCaptLeft, ivLive, ivNotifycation;
        private TextView tvScore, tvTitle, tvGameInfo, tvCaptLeftName, tvRightName, tvTms;
        private RecyclerView recyclerView;

        /**
         * Views are found once when the holder is made; iv_notifycation and the other ids come
         * from sport_item, and any id the layout lacks leaves its field null.
         */
        public Holder1(@NonNull View itemView) {
            super(itemView);
            ivNotifycation = (ImageView) itemView.findViewById(R.id.iv_notifycation);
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
        private ImageView ivGameVirtual, ivCollectionVirtual, ivCaptRightVirtual, ivCaptLeftVirtual, ivLiveVirtual,
                ivNotifycationVirtual;
        private TextView tvGameInfoVirtual, tvTitleVirtual, tvCaptLeftNameVirtual, tvRightNameVirtual;
        private RecyclerView recyclerViewVirtual, recyclerViewHowToPlay;

        /**
         * Looks up the sport_virtual_item children once, including the notification icon; a
         * missing id leaves its field null.
         */
        public Holder2(@NonNull View itemView) {
            super(itemView);
            ivNotifycationVirtual = (ImageView)itemView.findViewById(R.id.iv_notifycation_virtual);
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
