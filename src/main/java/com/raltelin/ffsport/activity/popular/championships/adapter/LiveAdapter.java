/*
 * Binds league group rows, each with a title, icon, count, favourite or arrow icon, and a nested
 * list of child entries shown only when the row is expanded. Tapping a row opens the entry if it
 * has no children, and otherwise asks the listener to expand it. Child taps and favourite toggles
 * are forwarded through ItemClickListener with the parent row's position. Opening and favouriting
 * need a non-empty login flag in ACache, and without it a toast is shown instead. The adapter
 * never changes isExpand itself, so the listener's itemExpand must update the item and refresh the
 * row.
 */
package com.raltelin.ffsport.activity.popular.championships.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.OnSaleLeaguesData;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.constant.Constants;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.widget.CustomToast;

import sylavo.appTools.ACache;
import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.ArrayList;

public class LiveAdapter extends BaseQuickAdapter<OnSaleLeaguesData.DataData, BaseViewHolder> {
    /**
     * When this is null, every click in a row does nothing, expansion included.
     */
    ItemClickListener itemClickListener;
    Context mContext;
    private String name;

    /**
     * Uses layout id 0 and leaves mContext unset, while convert needs mContext for Glide and for
     * the nested list.
     */
    public LiveAdapter() {
        super(0, null);
    }

    public LiveAdapter(Context context, String name) {
        super(R.layout.fragment_championships_item, null);
        mContext = context;
        this.name = name;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, OnSaleLeaguesData.DataData item) {
        // Intercontinental rows take their title from na, and others from rnm. An empty rnm sets
        // the text to "" so a recycled row does not show a stale title.
        if (!StringUtils.isEmpty(item.getRnm())) {
            if (MatchStringUtils.isIntercontinental(item.getRnm())) {
                helper.setText(R.id.tvTitle, item.getNa());
            } else {
                helper.setText(R.id.tvTitle, item.getRnm());
            }
        } else {
            helper.setText(R.id.tvTitle, "");
        }

        // The nested list and the divider below are shown only while the row is expanded.
        helper.getView(R.id.recyclerView).setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        ImageView ivIcon = helper.itemView.findViewById(R.id.ivCaptBg);
        // An image loads only when lurl is non-empty. Intercontinental rows load lurl itself, and
        // other rows load whatever MatchStringUtils.getSportId returns for sid. Otherwise the
        // Glide request and drawable are cleared so the recycled view drops its old image.
        if (!StringUtils.isEmpty(item.getLurl()) && ivIcon != null) {
            if (MatchStringUtils.isIntercontinental(item.getRnm())) {
                Glide.with(mContext).load(item.getLurl()).into(ivIcon);
            } else {
                Glide.with(mContext).load(MatchStringUtils.getSportId(item.getSid(), mContext)).into(ivIcon);
            }
        } else if (ivIcon != null) {
            Glide.with(mContext).clear(ivIcon);
            ivIcon.setImageDrawable(null);
        }

        helper.getView(R.id.viewLine).setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);

        // With no sub-list, the count shows mt and the icon follows isCollection as a favourite
        // mark. Otherwise the count is the sub-list size and the icon is an expand arrow.
        if (ListUtils.isEmpty(item.getDataList())) {
            helper.setText(R.id.tvNum, item.getMt() + "");
            helper.getView(R.id.iv_collection).setBackgroundResource(item.isCollection() ? R.drawable.collect_icon_faveourites : R.drawable.uncollect_icon_faveourites);
        } else {
            helper.setText(R.id.tvNum, item.getDataList().size() + "");
            helper.getView(R.id.iv_collection).setBackgroundResource(item.isExpand() ? R.drawable.icon_browse_down : R.drawable.icon_browse_show);
        }

        // Each bind of an expanded row creates a new layout manager and nested adapter. Collapsed
        // rows skip this work.
        if (item.isExpand()) {
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            final LiveItemAdapter matchAdapter = new LiveItemAdapter(mContext);
            matchAdapter.setItemClickListener(new LiveItemAdapter.ItemClickListener() {
                @Override
                public void itemClick(int position) {
                    if (itemClickListener != null) {
                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                            // Sends the parent position, read at click time, along with the tapped
                            // child's id and na.
                            itemClickListener.itemClick(helper.getBindingAdapterPosition(), item.getDataList().get(position).getId(), item.getDataList().get(position).getNa());
                        } else {
                            CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                        }
                    }
                }

                @Override
                public void itemCollect(int position) {
                    if (itemClickListener != null) {
                        if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                            // The child's favourite flag is flipped and only that child is redrawn
                            // before the listener is told, so the listener sees the new value.
                            item.getDataList().get(position).setCollection(!item.getDataList().get(position).isCollection());
                            matchAdapter.notifyItemChanged(position);
                            itemClickListener.itemCollect(helper.getBindingAdapterPosition(), position);
                        } else {
                            CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                        }
                    }
                }
            });

            recyclerView.setAdapter(matchAdapter);
            // A null or empty child list becomes a new empty list.
            matchAdapter.setNewData(ListUtils.isEmpty(item.getDataList()) ? new ArrayList<>() : item.getDataList());
        }

        helper.getView(R.id.llItem).setOnClickListener(v -> {
            if (itemClickListener != null) {
                // A row without children is opened directly, and this toast uses literal text
                // instead of the string resource.
                if (ListUtils.isEmpty(item.getDataList())) {
                    if (!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))) {
                        itemClickListener.itemClick(helper.getBindingAdapterPosition(), item.getId(), item.getNa());
                    } else {
                        CustomToast.makeText(mContext, "You haven't logged in yet, please log in first", Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    }
                } else {
                    // itemExpand runs first. The isExpand check afterwards sees whatever the
                    // listener left, so the entry animation runs only if the listener expanded
                    // this item synchronously.
                    itemClickListener.itemExpand(helper.getBindingAdapterPosition());
                    if (item.isExpand()) {
                        initAnimation((RecyclerView) helper.getView(R.id.recyclerView), mContext);
                    }
                }
            }
        });
    }

    /**
     * Each child row plays second_recycle_animation for 500 ms, with starts staggered by 0.2 of
     * that duration, which is 100 ms, in list order.
     */
    void initAnimation(RecyclerView recyclerView, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.second_recycle_animation);
        animation.setDuration(500);
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.2f);
        recyclerView.setLayoutAnimation(controller);
    }

    /**
     * position is the parent row's adapter position, and itemPosition is the index within that
     * row's child list.
     */
    public interface ItemClickListener {
        void itemClick(int position, int id, String name);

        void itemExpand(int position);

        void itemCollect(int position, int itemPosition);
    }
}
