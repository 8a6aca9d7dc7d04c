/*
 * Binds a list of available-coupon items into rows of the item_coupon layout for a RecyclerView.
 * Each bind picks the selected or unselected check icon from the item's check flag. It then
 * formats the main value in one of two ways: as an amount with a unit label, sized to fit its
 * length, or as a percentage. The list is held by reference and swapped through setData, which
 * triggers a full rebind. Taps are reported only from the select icon, which passes the bound
 * position to the listener set with setOnItemsClickListener.
 */
package com.raltelin.ffsport.activity.popular.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.popular.bean.CouponAvailableListData;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.StringUtils;

import java.util.List;

public class CounponAvailableItemAdapter extends RecyclerView.Adapter<CounponAvailableItemAdapter.ViewHolder> {

    /**
     * Used to load the check drawables and to convert dp margins to pixels during binding.
     */
    private Context context;
    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    private List<CouponAvailableListData.DataData.ItemsData> mSLItemData;
    private OnItemListener mListener;
    OnItemClickListener onItemClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    ViewHolder holder;

    public CounponAvailableItemAdapter(Context context, List<CouponAvailableListData.DataData.ItemsData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Replaces the backing list and redraws every row. Because no per-item change is signalled,
     * RecyclerView cannot animate inserts or removals.
     */
    public void setData(List<CouponAvailableListData.DataData.ItemsData> levelTeamList) {
        this.mSLItemData = levelTeamList;
        notifyDataSetChanged();
    }

    /**
     * Uses the adapter position as the item id, so ids shift when items are inserted or removed
     * before a row.
     */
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
        // Passes the parent with attachToRoot false, so the row gets layout params sized against
        // the RecyclerView without being added to it here.
        View view = LayoutInflater.from(FfSportApplication.getApplication().getApplicationContext()).inflate(R.layout.item_coupon, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CounponAvailableItemAdapter.ViewHolder holder, final int position) {

        // Reads the item straight from the list, so position must be below the list size. A list
        // changed without setData or a notify call can make this throw.
        final CouponAvailableListData.DataData.ItemsData dataDTO = mSLItemData.get(position);
        // The icon is set on every bind, so a recycled row never keeps the check state of its
        // previous item.
        if (dataDTO.isCheck()) {
            holder.ivSelect.setBackground(context.getDrawable(R.drawable.icon_coupon_select));
        } else {
            holder.ivSelect.setBackground(context.getDrawable(R.drawable.icon_coupon_unselect));
        }
        // Any type other than 1 falls into the percentage branch below.
        if (dataDTO.getType() == 1) {//type 1钱2折扣 MainValue 元
            holder.ivLeft.setVisibility(View.VISIBLE);
            holder.tvCouponNum.setText(StringUtils.getNotNullString(dataDTO.getMainValue()));
            // Text shrinks as the value gets longer. For example, "100" has length 3 and gets
            // 40sp, "12345" has length 5 and gets 28sp, and six or more characters get 22sp. When
            // StringUtils.isEmpty reports the value as empty, size and unit position are left as
            // the recycled row last had them.
            if (!StringUtils.isEmpty(dataDTO.getMainValue())) {
                int length = dataDTO.getMainValue().length();
                if (length >= 6) {
                    holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                } else if (length == 5) {
                    holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                } else if (length == 4) {
                    holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                } else if (length == 3) {
                    holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                } else if (length <= 2) {
                    holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                }



                // Places the unit label 15dp from the left and 50dp from the top, converted to
                // pixels for the screen density.
                RelativeLayout.LayoutParams layoutParams;
                if (holder.ivLeft.getTag() == null) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = DensityUtil.dip2px(context, 15);
                    layoutParams.topMargin = DensityUtil.dip2px(context, 50);
                    holder.ivLeft.setTag(R.id.unitTv, layoutParams);
                } else {
                    layoutParams = (RelativeLayout.LayoutParams) holder.ivLeft.getTag();
                }
                holder.ivLeft.setLayoutParams(layoutParams);
            }
        } else {
            // A percentage has no unit label, so the label is removed from the layout. The value
            // is shown at the largest size, 45sp, with a percent sign appended.
            holder.ivLeft.setVisibility(View.GONE);
            holder.tvCouponNum.setText(StringUtils.getNotNullString(dataDTO.getMainValue()) + "%");
            holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);


            // Moves the number itself to 15dp from the left and 25dp from the top, instead of
            // positioning the unit label as the amount branch does.
            RelativeLayout.LayoutParams layoutParams;
            if (holder.tvCouponNum.getTag() == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DensityUtil.dip2px(context, 15);
                layoutParams.topMargin = DensityUtil.dip2px(context, 25);
                holder.tvCouponNum.setTag(R.id.countDesc, layoutParams);
            } else {
                layoutParams = (RelativeLayout.LayoutParams) holder.tvCouponNum.getTag();
            }
            holder.tvCouponNum.setLayoutParams(layoutParams);

        }


        // Clears the description explicitly, so a recycled row does not show text from its
        // previous item.
        if (!StringUtils.isEmpty(dataDTO.getDesc())) {
            holder.tvCouponNumRight.setText(dataDTO.getDesc());
        } else {
            holder.tvCouponNumRight.setText("");
        }
        holder.tvValidity.setText(dataDTO.getValidityText());
        // The listener captures the position this row was bound with and is replaced on each bind.
        // It does nothing until setOnItemsClickListener has been called.
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }

            }
        });


    }





    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }


    /**
     * Caches the row's views, each looked up once by id when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivSelect;
        private TextView ivLeft;
        private TextView tvCouponNum;
        private TextView tvCounponTopInfo;
        private TextView tvCouponNumRight;
        private TextView tvValidity;

        private RelativeLayout rlBg;

        public ViewHolder(View view) {
            super(view);
            ivSelect = view.findViewById(R.id.ivSelect);
            ivLeft = view.findViewById(R.id.ivLeft);
            tvCouponNum = view.findViewById(R.id.tvCouponNum);
            tvCounponTopInfo = view.findViewById(R.id.tvCounponTopInfo);
            tvCouponNumRight = view.findViewById(R.id.tvCouponNumRight);
            tvValidity = view.findViewById(R.id.tvValidity);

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
