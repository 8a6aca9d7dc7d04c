/*
 * Lists ClassifyData groups, each as a favourites_item card with a title, a clear button and a
 * nested vertical RecyclerView whose PopularFavouritesItemAdapter shows that group's beans.
 * getItemViewType maps types 1 and 2 to themselves and all others to 3, yet onCreateViewHolder
 * inflates the same layout and Holder1 for every code. Clear taps report the bind-time position to
 * OnItemClearClickListener, and whole-card taps report the layout position at tap time to
 * OnItemClickListener. The group list is held by reference and read directly by every callback.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.ClassifyData;

import java.util.List;

public class PopularFavouritesEventAdapter extends RecyclerView.Adapter {
    private Context mContext;

    /**
     * Caller's list held by reference; it must not be null since getItemCount reads its size.
     */
    private List<ClassifyData> mlist;

    private static int VIEW_TYPE_1 = 1;
    private static int VIEW_TYPE_2 = 2;
    private static int VIEW_TYPE_3 = 3;

    /**
     * Takes a raw List; an element that is not a ClassifyData fails with ClassCastException when
     * first read.
     */
    public PopularFavouritesEventAdapter(Context context, List list) {
        mContext = context;
        mlist = list;
    }


    /**
     * Receives taps on a card's clear button; with no listener set those taps do nothing.
     */
    public OnItemClearClickListener mOnItemClearClickListener;

    public void setmOnItemClearClickListener(OnItemClearClickListener mOnItemClearClickListener) {
        this.mOnItemClearClickListener = mOnItemClearClickListener;
    }

    public interface OnItemClearClickListener {
        void onItemClearClick(int position);
    }


    public OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // For example type 2 returns 2 and type 7 returns 3.
        if (mlist.get(position).getType() == VIEW_TYPE_1) {
            return VIEW_TYPE_1;
        } else if (mlist.get(position).getType() == VIEW_TYPE_2) {
            return VIEW_TYPE_2;
        }
        return VIEW_TYPE_3;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type code gets the same layout and holder, so the type only separates
        // recycling pools.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourites_item, parent, false);
        return new Holder1(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder1) {
            ((Holder1) holder).tvTitle.setText(mlist.get(position).getName());
            // Each bind makes a fresh inner adapter over the group's beans, so the inner list
            // always matches the current group even on a reused holder.
            PopularFavouritesItemAdapter adapter = new PopularFavouritesItemAdapter(mContext, mlist.get(position).getBeans());
            ((Holder1) holder).recyclerView.setAdapter(adapter);
            ((Holder1) holder).recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // Adds a 20-pixel gap below each item of the inner list.
            RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = 20;

                }
            };

            // a rebound holder keeps its decoration, adding another would stack the spacing
            if (((Holder1) holder).recyclerView.getItemDecorationCount() == 0) {
                ((Holder1) holder).recyclerView.addItemDecoration(itemDecoration);
            }
            ((Holder1) holder).tvClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time for the group being cleared.
                    if (mOnItemClearClickListener != null) {
                        mOnItemClearClickListener.onItemClearClick(position);
                    }
                }
            });
        }
        // The card click handler is attached only if a listener exists at bind time; a later
        // listener reaches a card only after it is rebound.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so it follows moves since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

    }

    public class Holder1 extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvClear;
        private RecyclerView recyclerView;

        /**
         * Finds the title, clear button and inner list by id once per holder; the title id is
         * tvTtile as it stands in the layout.
         */
        public Holder1(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTtile);
            tvClear = itemView.findViewById(R.id.tvClear);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }


    /**
     * Replaces the contents in place without notifying the RecyclerView; passing mlist itself
     * empties it, because clear runs first.
     */
    private void cloneData(List<ClassifyData> newCoderList) {
        mlist.clear();
        mlist.addAll(newCoderList);
    }

    @Override
    public int getItemCount() {
        // Count of groups, not of beans inside them.
        return mlist.size();
    }
}
