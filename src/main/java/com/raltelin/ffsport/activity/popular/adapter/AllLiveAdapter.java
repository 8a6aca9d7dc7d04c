/*
 * Binds each AllData entry to one row of a card list, setting title, count and background image
 * and forwarding row taps to an ItemClickListener. The listener is read when the tap happens, so
 * it can be set or replaced after rows are bound. initAnimation is a separate helper that gives
 * the list a staggered entry animation.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllData;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

/**
 * Rows use R.layout.fragment_all_item. The adapter's data starts as whatever the base adapter
 * makes of a null list.
 */
public class AllLiveAdapter extends BaseQuickAdapter<NavClassAllData.DataData.AllData, BaseViewHolder> {
    Context mContext;
    ItemClickListener itemClickListener;
    private String name;

    public AllLiveAdapter(Context context, String name) {
        super(R.layout.fragment_all_item, null);
        this.mContext = context;
        this.name = name;
    }

    public void setItemClickListener(ItemClickListener itemClick) {
        this.itemClickListener = itemClick;
    }

    @Override

    protected void convert(BaseViewHolder helper, NavClassAllData.DataData.AllData item) {
        // An empty name clears the title, so a recycled row does not keep the title it last showed.
        if (!StringUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tvTitle, item.getName());
        } else {
            helper.setText(R.id.tvTitle, "");
        }
        // The count is turned into text first. Passing an int straight to a TextView text setter
        // would treat it as a string resource id.
        helper.setText(R.id.tvNum, "" + item.getNum());
        helper.getView(R.id.llItem).setOnClickListener(v -> {
            if (null != itemClickListener && !item.getGames().isEmpty()) {
                // The position is read at click time, so it follows moves since binding. It is -1
                // if the row is gone. The first game is read only when games holds at least one
                // entry.
                itemClickListener.itemClick(helper.getBindingAdapterPosition(), item.getGames().get(0).getSportId(), item.getName());
            }
        });

        ImageView ivBack = helper.getView(R.id.ivCaptBg);

        // Glide ties the request to mContext's lifecycle. It shows the default promotion drawable
        // while loading and again if the load fails.
        Glide.with(mContext).load(item.getImage()).error(R.drawable.icon_promotion_default).
                placeholder(R.drawable.icon_promotion_default).into(ivBack);

    }

    /**
     * The delay is a fraction of the animation's duration, so each child starts 0.2 × 500 = 100 ms
     * after the one before it, in list order.
     */
    void initAnimation(RecyclerView recyclerView, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.second_recycle_animation);
        animation.setDuration(500);
        LayoutAnimationController laCon = new LayoutAnimationController(animation);
        laCon.setOrder(LayoutAnimationController.ORDER_NORMAL);
        laCon.setDelay(0.2f);
        recyclerView.setLayoutAnimation(laCon);
    }

    /**
     * itemClick gets the row position, the sport id of the row's first game and the row name.
     */
    public interface ItemClickListener {
        void itemClick(int position,int sportId, String name);

        void itemExpand(int position);

        void itemCollect(int position, int id);
    }
}
