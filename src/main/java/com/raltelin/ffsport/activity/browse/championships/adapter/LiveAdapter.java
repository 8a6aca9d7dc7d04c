/*
 * Renders one browse row per entry, and each entry is either a single league or a region header
 * whose getDataList holds that region's leagues. An expanded header builds a nested
 * LiveItemAdapter for its leagues, and that inner adapter's taps come back here, where a login
 * flag read from ACache is checked before anything is passed on. Every outward event goes through
 * the one ItemClickListener with the row's binding position, so the owner must keep its own list
 * in the same order as this adapter's data. Expanding is not done here: itemExpand asks the owner
 * to flip the flag and rebind the row.
 */
package com.raltelin.ffsport.activity.browse.championships.adapter;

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
     * Receives league opens, expand requests and star toggles. While it is null, every tap in this
     * adapter is ignored, including the not-logged-in toast.
     */
    ItemClickListener itemClickListener;

    Context mContext;

    private String name;

    public LiveAdapter(Context context,String name) {
        super(R.layout.fragment_championships_item, null);
        this.mContext = context;
        this.name = name;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnSaleLeaguesData.DataData item) {
        // Intercontinental entries are titled by their league name and all others by their region
        // name. When the region name is empty, the title is not set at all.
        if (!StringUtils.isEmpty(item.getRnm())) {
            if (MatchStringUtils.isIntercontinental(item.getRnm())) {
                helper.setText(R.id.tvTitle, item.getNa());
            }else {
                helper.setText(R.id.tvTitle, item.getRnm());
            }
        }
        // The nested list and its divider line are both shown only while the row is expanded.
        helper.getView(R.id.recyclerView).setVisibility(item.isExpand()?View.VISIBLE:View.GONE);
        final ImageView ivIcon = helper.itemView.findViewById(R.id.ivCaptBg);
        if (!StringUtils.isEmpty(item.getLurl()) && ivIcon!=null) {
            if (MatchStringUtils.isIntercontinental(item.getRnm())) {
                Glide.with(mContext)
                        .load(item.getLurl())
                        .into(ivIcon);
            }else {
                Glide.with(mContext)
                        .load(item.getLurl())
                        .into(ivIcon);
            }
        }
        helper.getView(R.id.viewLine).setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // A single league shows getMt() as its count and a star that follows isCollection(). A
        // group shows how many leagues it holds and one of the browse drawables.
        if(ListUtils.isEmpty(item.getDataList())){
            helper.setText(R.id.tvNum, "" + item.getMt());
            helper.getView(R.id.iv_collection).setBackgroundResource(item.isCollection() ? R.drawable.collect_icon_faveourites : R.drawable.uncollect_icon_faveourites);
        }else{
            helper.setText(R.id.tvNum, "" + item.getDataList().size());
            helper.getView(R.id.iv_collection).setBackgroundResource(item.isExpand() ? R.drawable.icon_browse_down : R.drawable.icon_browse_show);
        }
        // A fresh layout manager and LiveItemAdapter are made on every bind of an expanded row, so
        // the nested list always reflects the row's current getDataList.
        if (item.isExpand()) {
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

            LiveItemAdapter matchAdapter = new LiveItemAdapter(mContext);
            matchAdapter.setItemClickListener(new LiveItemAdapter.ItemClickListener() {
                @Override
                public void itemClick(int position) {
                    if (itemClickListener != null) {
                        // Opening a league from the nested list needs a non-empty login flag. It
                        // passes on the outer row's binding position and the child's id and name.
                        if(!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))){
                            itemClickListener.itemClick(helper.getBindingAdapterPosition(),item.getDataList().get(position).getId(),item.getDataList().get(position).getNa());
                        }else{
                            CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                        }
                    }
                }

                @Override
                public void itemCollect(int position) {
                    if (itemClickListener != null) {
                        // The child's star is flipped and its row redrawn before itemCollect is
                        // called, so the listener reads the new state. A league that now reads as
                        // collected was just starred.
                        if(!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))){
                            item.getDataList().get(position).setCollection(!item.getDataList().get(position).isCollection());
                            matchAdapter.notifyItemChanged(position);
                            itemClickListener.itemCollect(helper.getBindingAdapterPosition(),position);
                        }else{
                            CustomToast.makeText(mContext, mContext.getString(R.string.string_notLoggedIn), Toast.LENGTH_SHORT, Gravity.CENTER).show();
                        }
                    }
                }
            });
            recyclerView.setAdapter(matchAdapter);
            matchAdapter.setNewData(ListUtils.isEmpty(item.getDataList())?new ArrayList<>():item.getDataList());
        }
        helper.getView(R.id.llItem).setOnClickListener(v -> {
            if (itemClickListener != null) {
                // A row with no children is a league and opens directly, with login required. A
                // row with children only toggles expansion and needs no login.
                if (ListUtils.isEmpty(item.getDataList())) {
                    if(!StringUtils.isEmpty(ACache.get(mContext).getAsString(Constants.KEY_LOGIN_FLAG))){
                        itemClickListener.itemClick(helper.getBindingAdapterPosition(),item.getId(),item.getNa());
                    }else{
                        CustomToast.makeText(mContext, "You haven\'t logged in yet, please log in first", Toast.LENGTH_SHORT, Gravity.CENTER).show();
                    }
                } else {
                    // The listener is expected to flip isExpand and rebind before returning. The
                    // animation is set up only if this item then reads as expanded, so collapsing
                    // gets none.
                    itemClickListener.itemExpand(helper.getBindingAdapterPosition());
                    if(item.isExpand()) {
                        initAnimation((RecyclerView) helper.getView(R.id.recyclerView), mContext);
                    }
                }
            }
        });
    }

    void initAnimation(RecyclerView recycler_view,Context mContext){
        //创建对象
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.second_recycle_animation);
        animation.setDuration(500);//设置动画持续时间

        // With 500 ms per item and the 0.2 delay below, which LayoutAnimationController takes as a
        // fraction of that duration, each item starts 100 ms after the one before it (0.2 × 500).
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);    //设置动画顺序（随机、逆向、自然顺序）
        lac.setDelay(0.2f);   //设置每个item动画之间的延迟时间

        recycler_view.setLayoutAnimation(lac);
    }

    /**
     * Callbacks to the screen that owns the list. pos is the outer row's binding position, and
     * itemPos is an index into that row's getDataList.
     */
    public interface ItemClickListener {
        void itemClick(int pos,int cId,String name);

        void itemExpand(int pos);

        void itemCollect(int pos,int itemPos);
    }
}
