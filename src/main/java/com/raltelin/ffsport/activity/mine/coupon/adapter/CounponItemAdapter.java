/*
 * Renders CouponData items as coupon rows, reading straight from the list it was constructed with.
 * A caller that appends to that same list only needs range notifications, while setData swaps in
 * another list and redraws every row. Each bind fills the description, a type label and
 * background, the amount with a size and margins chosen by type, and the limitation and validity
 * texts. It also wires the tvUser view to pass the row's position and coupon type to the
 * OnItemClickListener, which is how ValidFragment decides where a tap leads.
 */
package com.raltelin.ffsport.activity.mine.coupon.adapter;

import android.annotation.SuppressLint;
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

/**
 * 优惠券通用Adapter
 */
public class CounponItemAdapter extends RecyclerView.Adapter<CounponItemAdapter.ViewHolder> {
    ViewHolder holder;
    private OnItemListener mListener;
    private Context context;
    /**
     * Every bind and count reads this list at call time.
     */
    private List<CouponData.DataData.ItemsData> mSLItemData;

    /**
     * The context is kept for dp-to-pixel conversion, and the list is kept as given, not copied,
     * so changes to the caller's list show up once notified.
     */
    public CounponItemAdapter(Context context, List<CouponData.DataData.ItemsData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    public void setData(List<CouponData.DataData.ItemsData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        // A full redraw, since the new list may differ anywhere.
        notifyDataSetChanged();
    }


    /**
     * The id is the position, so it follows the slot rather than the coupon.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with the application context. The parent is passed for layout params, with
        // attach false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(FfSportApplication.getApplication().getApplicationContext()).inflate(R.layout.item_coupon_mine, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The lint suppression covers keeping i inside the click listener below, which then uses the
     * position from bind time rather than reading it at click time.
     */
    @Override
    public void onBindViewHolder(ViewHolder holders, @SuppressLint("RecyclerView") int i) {
        CouponData.DataData.ItemsData dataDTO = mSLItemData.get(i);
        // A null entry is skipped, leaving the recycled row showing whatever it showed last.
        if (dataDTO != null) {
            // The description is written only when non-empty. Otherwise the row's text is
            // cleared.
            if (!StringUtils.isEmpty(dataDTO.getDesc())) {
                holders.tvCounponTopInfo.setText(dataDTO.getDesc());
            } else {
                holders.tvCounponTopInfo.setText("");
            }
            // Type 3 is labelled Deposit on bg_icon_bg, and every other type gets Bet on with the
            // yellow background. The ivLeft visibility set here is settled again below, where only
            // type 1 keeps it visible.
            if (dataDTO.getType() == 3) {
                holders.tvHot.setVisibility(View.VISIBLE);
                holders.ivLeft.setVisibility(View.GONE);
                holders.tvHot.setText("Deposit");
                holders.tvHot.setBackgroundResource(R.drawable.bg_icon_bg);
            } else if (dataDTO.getType() == 1) {
                holders.tvHot.setVisibility(View.VISIBLE);
                holders.ivLeft.setVisibility(View.VISIBLE);
                holders.tvHot.setText("Bet on");
                holders.tvHot.setBackgroundResource(R.drawable.bg_icon_yellow_bg);
            } else {
                holders.tvHot.setVisibility(View.VISIBLE);
                holders.ivLeft.setVisibility(View.GONE);
                holders.ivLeft.setVisibility(View.VISIBLE);
                holders.tvHot.setText("Bet on");
                holders.tvHot.setBackgroundResource(R.drawable.bg_icon_yellow_bg);
            }
            RelativeLayout.LayoutParams params;
            // Type 1 sizes the amount by length: 6 or more characters gives 22sp, 5 gives 28, 4
            // gives 32, 3 gives 40, 2 or fewer gives 45. For example "500" is 40sp. The unit view
            // gets 15dp left and 50dp top margins only when the value is non-empty.
            if (dataDTO.getType() == 1) {
                holders.ivLeft.setVisibility(View.VISIBLE);
                holders.tvCouponNum.setText(StringUtils.getNotNullString(dataDTO.getMainValue()));
                if (!StringUtils.isEmpty(dataDTO.getMainValue())) {
                    int length = dataDTO.getMainValue().length();
                    if (length >= 6) {
                        holders.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    } else if (length == 5) {
                        holders.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    } else if (length == 4) {
                        holders.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                    } else if (length == 3) {
                        holders.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
                    } else if (length <= 2) {
                        holders.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                    }
                    if (holders.ivLeft.getTag() == null) {
                        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = DensityUtil.dip2px(context, 15);
                        params.topMargin = DensityUtil.dip2px(context, 50);
                        holders.ivLeft.setTag(R.id.unitTv, params);
                    } else {
                        params = (RelativeLayout.LayoutParams) holders.ivLeft.getTag();
                    }
                    holders.ivLeft.setLayoutParams(params);
                }
            } else {
                holders.ivLeft.setVisibility(View.GONE);
                // Other types show a percentage at 45sp, so "20" becomes 20%, with the amount view
                // 15dp from the left and 25dp from the top.
                holders.tvCouponNum.setText(StringUtils.getNotNullString(dataDTO.getMainValue()) + "%");
                holders.tvCouponNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 45);
                if (holders.tvCouponNum.getTag() == null) {
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtil.dip2px(context, 15);
                    params.topMargin = DensityUtil.dip2px(context, 25);
                    holders.tvCouponNum.setTag(R.id.countDesc, params);
                } else {
                    params = (RelativeLayout.LayoutParams) holders.tvCouponNum.getTag();
                }
                holders.tvCouponNum.setLayoutParams(params);
            }
            // Both texts are set as returned; a TextView shows a null as empty.
            holders.tvCouponNumRight.setText(dataDTO.getLimitationShow());
            holders.tvValidity.setText(dataDTO.getValidityText());
            // A new listener replaces the previous one on each bind, so a recycled tvUser reports
            // the row it was last bound to.
            holders.tvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Nothing happens when no listener was set; ValidFragment sets one after
                        // each successful load.
                        onItemClickListener.onItemClick(i, dataDTO.getType());
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    /**
     * Reports the tapped row's position and its coupon type.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, int type);
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int pos);
    }

    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;

    public void setOnItemSCClickListener(OnItemSCClickListener onItemClickListener) {
        this.onItemSCClickListener = onItemClickListener;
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

    public interface OnItemSCClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double isWatch, int pos);
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUser;
        private TextView ivLeft;
        private TextView tvHot;
        private RelativeLayout rlBg;
        private TextView tvCouponNum;
        private TextView tvCounponTopInfo;//代金Coupon 面值30%
        private TextView tvCouponNumRight;//Bet on 150 ETB
        private TextView tvValidity;


        public ViewHolder(View view) {
            super(view);
            tvUser = view.findViewById(R.id.tvUser);
            ivLeft = view.findViewById(R.id.ivLeft);
            tvHot = view.findViewById(R.id.tvHot);
            rlBg = view.findViewById(R.id.rlBg);
            tvCouponNum = view.findViewById(R.id.tvCouponNum);
            tvCounponTopInfo = view.findViewById(R.id.tvCounponTopInfo);
            tvCouponNumRight = view.findViewById(R.id.tvCouponNumRight);
            tvValidity = view.findViewById(R.id.tvValidity);
        }
    }

}
