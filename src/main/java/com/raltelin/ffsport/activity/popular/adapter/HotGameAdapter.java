/*
 * Shows game-category entries, each with a name and an icon, and gives every bound icon a
 * repeating pulse animation. Binding colors the name and picks the icon: bundled drawables for the
 * "All" and "screen" entries, or the item's own image through Glide for the rest. It also wires
 * taps on the row to the item-click listener. Each holder owns a Handler and keeps its pulse
 * Runnable, so the attach and detach callbacks can stop and restart the loop as rows scroll on and
 * off screen.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.NavClassAllTopData;

import java.util.List;

public class HotGameAdapter extends RecyclerView.Adapter<HotGameAdapter.ViewHolder> {

    private Context context;
    private List<NavClassAllTopData.DataData.ListData> mSLItemData;
    private OnItemListener mListener;
    OnItemClickListener onItemClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    ViewHolder holder;

    /**
     * Leaves context null; onCreateViewHolder then takes it from the parent view.
     */
    public HotGameAdapter() {
    }

    public HotGameAdapter(Context context, List<NavClassAllTopData.DataData.ListData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    public void setData(List<NavClassAllTopData.DataData.ListData> levelTeamList) {
        this.mSLItemData = levelTeamList;
        notifyDataSetChanged();
    }

    public long getItemId(int position) {
        return position;
    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double scale, int type);

    }

    public void setOnClickListener(OnItemListener mListener) {
        this.mListener = mListener;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Falls back to the parent's context when the no-argument constructor was used.
        // onBindViewHolder relies on context being set by this point.
        if (context == null) {
            context = parent.getContext();
        }
        // Inflating with a null root skips the root layout params from the XML, so RecyclerView
        // applies its own default params to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_game, null);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final HotGameAdapter.ViewHolder holder, final int position) {

        NavClassAllTopData.DataData.ListData dataDTO = mSLItemData.get(position);
        // A null entry gets no text, icon or click listener, but still has the pulse scheduled
        // below.
        if (null != dataDTO) {
            // Names are compared exactly and case-sensitively: only "All" is drawn in the darker
            // color, and every other entry in grey.
            if (dataDTO.getName().equals("All")) {
                holder.tv_hot_type_name.setTextColor(context.getColor(R.color.color_19263C));
            } else {
                holder.tv_hot_type_name.setTextColor(context.getColor(R.color.color_B8B8B8));
            }
            holder.tv_hot_type_name.setText(dataDTO.getName()+"");
            // "All" and "screen" use bundled icons. Any other entry loads its own image, with the
            // default promotion icon shown while loading and on failure.
            if (dataDTO.getName().equals("All")) {
                holder.tv_hot_type_name.setTextColor(context.getColor(R.color.color_19263C));
                Glide.with(context).load(R.drawable.all_icon)
                        .error(R.drawable.icon_promotion_default)
                        .placeholder(R.drawable.icon_promotion_default).into(holder.iv_type_bg);
            }else if(dataDTO.getName().equals("screen")){
                Glide.with(context).load(R.drawable.screen_icon)
                        .error(R.drawable.icon_promotion_default)
                        .placeholder(R.drawable.icon_promotion_default).into(holder.iv_type_bg);
            } else {
                Glide.with(context).load(dataDTO.getImage())
                        .error(R.drawable.icon_promotion_default)
                        .placeholder(R.drawable.icon_promotion_default).into(holder.iv_type_bg);
            }


            // Reports the position this row was bound with; the listener is replaced on each bind.
            holder.ll_top_type_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }



            // Pulses the icon once a second after binding, then every 4 seconds
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Scales the icon from normal to 130% and back over 800ms. The alpha values
                    // hold full opacity, so only the size changes.
                    PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.3f, 1f);
                    PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.3f, 1f);
                    PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 1.0f);
                    ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(holder.iv_type_bg, pvhSX, pvhSY,pvhAlpha);
                    animator1.setDuration(800);
                    animator1.start();

                    // The runnable reposts itself while the row is attached to a window, so the
                    // pulse stops once the row or its screen goes away.
                    if (holder.itemView.isAttachedToWindow()) {
                        holder.handler.postDelayed(this, 4000);
                    }
                }
            };
            // Kept on the holder so onViewAttachedToWindow can restart the same loop.
            holder.pulse = runnable;
            // Clears any pulse still queued from this holder's previous binding, so a recycled row
            // never runs two loops at once.
            holder.handler.removeCallbacksAndMessages(null);
            holder.handler.postDelayed(runnable, 1000);



    }

    /**
     * Runs the same scale pulse on the given view with a repeat count of 1000, each cycle lasting
     * 800ms.
     */
    void initAnimation(ImageView recyclerView, Context context) {
        PropertyValuesHolder pvhSX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.3f, 1f);
        PropertyValuesHolder pvhSY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.3f, 1f);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(recyclerView, pvhSX, pvhSY,pvhAlpha);
        animator.setRepeatCount(1000);
        animator.setCurrentPlayTime(800);
        animator.setDuration(800).start();

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A row that scrolled off screen stopped reposting its pulse, so attaching again restarts
        // it after one second. Clearing first keeps a single loop per row.
        holder.handler.removeCallbacksAndMessages(null);
        if (holder.pulse != null) {
            holder.handler.postDelayed(holder.pulse, 1000);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Drops pending pulses so no animation starts for a row that is off screen.
        holder.handler.removeCallbacksAndMessages(null);
    }


    /**
     * Fields are package-visible so the generated binding class can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hot_type_name)
        TextView tv_hot_type_name;
        @BindView(R.id.iv_type_bg)
        ImageView iv_type_bg;
        @BindView(R.id.ll_top_type_item)
        LinearLayout ll_top_type_item;

        /**
         * Created along with the holder, so pulses run on the Looper of the thread that calls
         * onCreateViewHolder.
         */
        Handler handler = new Handler();
        Runnable pulse;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields through HotGameAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);


        }

    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemLongClickListtener {
        public void onItemLongClick(View view, int position);
    }
}
