/*
 * Binds a list of coupon items into RecyclerView rows using the item_used_coupon_mine layout.
 * setData swaps the list and redraws all rows, and getItemCount and onBindViewHolder read that
 * list, so a null list shows no rows. Each bind fills in the description, a badge chosen by coupon
 * type, the main value (sized by its length, or shown as a percentage), and the limitation and
 * validity texts. It also wires tvUser so that a tap reports the row position and the coupon type
 * to the OnItemClickListener. The other listener setters only store callbacks in fields.
 */
package com.raltelin.ffsport.activity.mine.coupon.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.mine.coupon.data.CouponData;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.utils.DensityUtil;
import com.raltelin.ffsport.utils.StringUtils;

import java.util.List;

public class CounponUsedItemAdapter extends RecyclerView.Adapter<CounponUsedItemAdapter.ViewHolder> {
    /**
     * Read only for dp-to-pixel margin conversion in binding. Rows are inflated with the
     * application context.
     */
    private Context context;
    /**
     * Replaced as a whole by setData. A null list is treated as empty by getItemCount.
     */
    private List<CouponData.DataData.ItemsData> mSLItemData;
    ViewHolder holder;

    public CounponUsedItemAdapter(Context context, List<CouponData.DataData.ItemsData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Keeps the caller's list reference and calls notifyDataSetChanged, so every visible row is
     * rebound from the new list.
     */
    public void setData(List<CouponData.DataData.ItemsData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    /**
     * The id is just the position, so ids shift whenever items are inserted or removed ahead of a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private OnItemListener mListener;

    //注册监听器
    public void setOnClickListener(OnItemListener Listener) {
        this.mListener = Listener;
    }


    @Override
    public CounponUsedItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since RecyclerView adds the row to the parent itself.
        // Unlike the invalid-coupon list, no blur is applied here.
        View view = LayoutInflater.from(FfSportApplication.getApplication().getApplicationContext()).inflate(R.layout.item_used_coupon_mine, parent, false);
        CounponUsedItemAdapter.ViewHolder holder = new CounponUsedItemAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CounponUsedItemAdapter.ViewHolder holder, final int position) {
        // A null entry skips everything below, including the click wiring, so a recycled holder
        // keeps its previous content and click listener.
        CouponData.DataData.ItemsData dataDTO = mSLItemData.get(position);
        if (dataDTO != null) {
            if (!StringUtils.isEmpty(dataDTO.getDesc())) {
                holder.tvCounponTopInfo.setText(dataDTO.getDesc());
            } else {
                holder.tvCounponTopInfo.setText("");
            }
            // Type 3 gets a "Deposit" badge on bg_icon_bg. Type 1 and all other types get "Bet on"
            // on the yellow background. ivLeft's final visibility is decided by the value block
            // below: visible for type 1, GONE otherwise.
            if (dataDTO.getType() == 3) {
                holder.tvHot.setVisibility(View.VISIBLE);
                holder.ivLeft.setVisibility(View.GONE);
                holder.tvHot.setText("Deposit");
                holder.tvHot.setBackgroundResource(R.drawable.bg_icon_bg);
            } else if (dataDTO.getType() == 1) {
                holder.tvHot.setVisibility(View.VISIBLE);
                holder.ivLeft.setVisibility(View.VISIBLE);
                holder.tvHot.setText("Bet on");
                holder.tvHot.setBackgroundResource(R.drawable.bg_icon_yellow_bg);
            }else {
                holder.tvHot.setVisibility(View.VISIBLE);
                holder.ivLeft.setVisibility(View.GONE);
                holder.ivLeft.setVisibility(View.VISIBLE);
                holder.tvHot.setText("Bet on");
                holder.tvHot.setBackgroundResource(R.drawable.bg_icon_yellow_bg);
            }

            // Amount coupons (type 1) show the value unchanged. For example "1000" is four
            // characters and gets 32sp. An empty value skips both the sizing and the margins,
            // leaving what the recycled holder last had.
            if (dataDTO.getType() == 1) {//金额
                holder.ivLeft.setVisibility(View.VISIBLE);
                holder.tvCouponNum.setText(StringUtils.getNotNullString(dataDTO.getMainValue()));
                if(!StringUtils.isEmpty(dataDTO.getMainValue())){
                    // Longer amounts get smaller text: "12" or "5" is 45sp, "100" 40sp, "1000"
                    // 32sp, "12345" 28sp, and six or more characters 22sp.
                    int strLength = dataDTO.getMainValue().length();
                    if (strLength >= 6) {
                        holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    } else if (strLength == 5) {
                        holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    } else if (strLength == 4) {
                        holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                    } else if (strLength == 3) {
                        holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    } else if (strLength <= 2) {
                        holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                    }
                    RelativeLayout.LayoutParams layoutParams;
                    // Wrap-content params for ivLeft with a 15dp left margin and a 50dp top
                    // margin. They are created when the plain tag is null and saved under the
                    // R.id.unitTv key; otherwise the plain tag is cast to
                    // RelativeLayout.LayoutParams and reused.
                    if (holder.ivLeft.getTag() == null) {
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = DensityUtil.dip2px(context, 15);
                        layoutParams.topMargin = DensityUtil.dip2px(context, 50);
                        holder.ivLeft.setTag(R.id.unitTv, layoutParams);
                    } else {
                        layoutParams = (RelativeLayout.LayoutParams) holder.ivLeft.getTag();
                    }
                    holder.ivLeft.setLayoutParams(layoutParams);
                }
            } else {//其他
                // Every type other than 1 is shown as a percentage at a fixed 45sp; for example
                // "30" displays as "30%".
                holder.ivLeft.setVisibility(View.GONE);
                holder.tvCouponNum.setText(StringUtils.getNotNullString(dataDTO.getMainValue()) + "%");
                holder.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                RelativeLayout.LayoutParams layoutParams;
                // Same create-or-reuse step as above, for tvCouponNum, with a 25dp top margin and
                // the R.id.countDesc key.
                if (holder.tvCouponNum.getTag() == null) {
                    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = DensityUtil.dip2px(context, 15);
                    layoutParams.topMargin = DensityUtil.dip2px(context, 25);
                    holder.tvCouponNum.setTag(R.id.countDesc, layoutParams);
                } else {
                    layoutParams = (RelativeLayout.LayoutParams) holder.tvCouponNum.getTag();
                }
                holder.tvCouponNum.setLayoutParams(layoutParams);
            }

            // Filled in for every type, with no null or empty handling.
            holder.tvCouponNumRight.setText(dataDTO.getLimitationShow());
            holder.tvValidity.setText(dataDTO.getValidityText());

            // Each bind installs a new click listener, replacing the one left by the holder's
            // previous item. It captures the bind-time position and item. It reads
            // onItemClickListener at tap time, so a listener registered after binding still
            // receives the tap, and with none set the tap does nothing.
            holder.tvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(position,dataDTO.getType());
                    }
                }
            });
        }
    }

    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        return mSLItemData != null ? mSLItemData.size() : 0;
    }


    /**
     * Caches the row's views once per inflated layout, including tvUser, the tap target wired in
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView ivLeft;
        private TextView tvHot;
        private TextView tvUser;
        private RelativeLayout rlBg;
        private TextView tvCouponNum;
        private TextView tvCounponTopInfo;

        private TextView tvCouponNumRight;
        private TextView tvValidity;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUser = itemView.findViewById(R.id.tvUser);
            ivLeft = itemView.findViewById(R.id.ivLeft);
            tvHot = itemView.findViewById(R.id.tvHot);
            rlBg = itemView.findViewById(R.id.rlBg);
            tvCouponNum = itemView.findViewById(R.id.tvCouponNum);
            tvCounponTopInfo = itemView.findViewById(R.id.tvCounponTopInfo);

            tvCouponNumRight = itemView.findViewById(R.id.tvCouponNumRight);
            tvValidity = itemView.findViewById(R.id.tvValidity);

        }
    }

    /**
     * Callback taking a position, a Double amount and an int type, stored by setOnClickListener.
     */
    public interface OnItemListener {
        void setOnClickListener(int position, Double gold, int type);
    }

    OnItemSCClickListener onItemSCClickListener;

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    OnItemXSClickListener onItemXSClickListener;

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }


    OnItemClickListener onItemClickListener;

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row's position and its coupon type as an int, from the tvUser click
     * wiring in onBindViewHolder.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, int str);
    }

    //这里是监听item的长点击事件
    OnItemLongClickListtener onItemLongClickListtener;

    /**
     * Long-press callback receiving the view and its position. It is stored by
     * setOnItemsLongClickListener.
     */
    public interface OnItemLongClickListtener {
        void onItemLongClick(View v, int position);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }
}
