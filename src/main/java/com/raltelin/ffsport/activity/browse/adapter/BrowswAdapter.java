/*
 * Binds each NavClassAllData section row by loading its image with Glide, showing its name, and,
 * when the item's expand flag is set, showing a nested BrowseItemAdapter list of its matches. The
 * flag is read from the item on every bind, and nothing in this adapter changes it. Taps go to a
 * single ItemClickListener through three callbacks: itemClick for the arrow icon, itemItemClick
 * for a nested match row, and gotoNext for the row body of the "Live Events" and "Starting Soon"
 * sections. initAnimation gives each nested list a staggered entry animation.
 */
package com.raltelin.ffsport.activity.browse.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllData;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.utils.ListUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.ArrayList;

public class BrowswAdapter extends BaseQuickAdapter<NavClassAllData.DataData.AllData, BaseViewHolder> {

    ItemClickListener itemClickListener;

    Context mContext;

    public BrowswAdapter(Context mContext) {
        super(R.layout.fragment_browse_item, null);
        this.mContext = mContext;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NavClassAllData.DataData.AllData item) {
        ImageView imageView = helper.getView(R.id.ivIcon);

        // The placeholder shows while loading and the error image on failure; loading into the
        // same ImageView replaces any earlier request, so a recycled row does not show a stale
        // image.
        Glide.with(mContext)
                .load(item.getImage())
                .error(R.drawable.icon_promotion_default)
                .placeholder(R.drawable.icon_promotion_default)
                .into(imageView);

        helper.setText(R.id.tvName, item.getName());

        // GONE removes the divider lines and the nested list from layout, so collapsed rows shrink
        // to just the header.
        helper.getView(R.id.lineTop).setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.lineBottom).setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.recyclerView).setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);

        // The arrow shows icon_browse_down while expanded and icon_browse_show while collapsed.
        helper.getView(R.id.iv_collection).setBackgroundResource(item.isExpand() ? R.drawable.icon_browse_down : R.drawable.icon_browse_show);


        if (item.isExpand()) {
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);

            // Each bind of an expanded row builds a new layout manager and adapter, so every
            // rebind rebuilds the nested list and replays its animation.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            // When the games list is non-empty, the first game's sport id picks the icon for the
            // View All entry.
            BrowseItemAdapter matchAdapter = new BrowseItemAdapter(mContext, ListUtils.isEmpty(item.getGames()) ? null : MatchStringUtils.getSportNameByIdUnSelect(mContext, item.getGames().get(0).getSportId()));

            recyclerView.setAdapter(matchAdapter);
            // A null or empty match list becomes a fresh empty list; otherwise the item's own list
            // is handed over by reference.
            matchAdapter.setNewData(ListUtils.isEmpty(item.getMatchList()) ? new ArrayList<>() : item.getMatchList());
            initAnimation(recyclerView, mContext);

            // Pairs the section position with the nested row position; for example, the first
            // match under section 2 gives itemItemClick(2, 0).
            matchAdapter.setItemClickListener(new BrowseItemAdapter.ItemClickListener() {
                @Override
                public void itemClick(int position) {
                    if (null != itemClickListener) {
                        itemClickListener.itemItemClick(helper.getBindingAdapterPosition(), position);
                    }
                }
            });

        }

        helper.getView(R.id.iv_collection).setOnClickListener(v -> {
            if (null != itemClickListener) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });

        // The name must be non-null, and the check is exact and case-sensitive; the else branch
        // clears the handler so a recycled row does not keep a gotoNext handler from a Live Events
        // or Starting Soon section.
        if (item.getName().equals("Live Events") || item.getName().equals("Starting Soon")) {
            helper.getView(R.id.llItem).setOnClickListener(v -> {
                if (null != itemClickListener) {
                    itemClickListener.gotoNext(helper.getBindingAdapterPosition());
                }
            });
        } else {
            helper.getView(R.id.llItem).setOnClickListener(null);
        }

    }

    /**
     * The duration is forced to 500 ms, and a delay of 0.2 means a fraction of that duration, so
     * each child starts 100 ms after the previous one in normal order.
     */
    void initAnimation(RecyclerView recyclerView, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.second_recycle_animation);
        animation.setDuration(500);

        LayoutAnimationController layoutAnimationController = new LayoutAnimationController(animation);
        layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        layoutAnimationController.setDelay(0.2f);

        recyclerView.setLayoutAnimation(layoutAnimationController);
    }

    public interface ItemClickListener {
        void itemClick(int position);

        /**
         * The second argument carries the tapped row's position inside the nested list, not a type
         * code.
         */
        void itemItemClick(int position, int type);

        void gotoNext(int position);
    }
}
