/*
 * Shows a list of bet orders in a RecyclerView, one row per OrderList.DataData.OrderListData
 * entry. onCreateViewHolder inflates a row, and the ViewHolder binds its views and records their
 * starting text colours and icon background. onBindViewHolder then fills the row from the entry at
 * that position. Because rows are recycled, each bind first resets colours and background to the
 * recorded defaults and then applies the look for that order's state. setData swaps the whole list
 * and redraws every row, and the listener setters only store callbacks in fields.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.OrderList;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    /**
     * Used in onBindViewHolder to resolve colours and drawables; onCreateViewHolder does not use
     * it.
     */
    private Context context;
    /**
     * Backing list. It may be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<OrderList.DataData.OrderListData> mSLItemData;
    OnItemClickListener onItemClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemLongClickListtener onItemLongClickListtener;

    public OrderAdapter(Context context, List<OrderList.DataData.OrderListData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Keeps the given list reference rather than a copy, then asks RecyclerView to rebind every
     * row, so later edits to that list show only after another notify call.
     */
    public void setData(List<OrderList.DataData.OrderListData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private OnItemListener mListener;


    public void setOnClickListener(OnItemListener listener) {
        mListener = listener;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context instead of the context field, so the row's styles
        // are resolved against that context. attachToRoot is false because RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(FfSportApplication.getApplication().getApplicationContext()).inflate(R.layout.order_list_item, parent, false);
        return new OrderAdapter.ViewHolder(view);
    }

    ViewHolder holder;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Entries are read by position. A null entry writes nothing, so the recycled row keeps
        // showing its previous content.
        OrderList.DataData.OrderListData recordsData = mSLItemData.get(position);
        if (recordsData != null) {
            // Status codes 0 to 5 each map to a fixed label. Any other code writes no label and
            // leaves the previous text, and for status 5 this label is replaced further down.
            if (recordsData.getStatus() == 0) {
                holder.tv_order_state.setText("Created");
            } else if (recordsData.getStatus() == 1) {
                holder.tv_order_state.setText("Confirming");
            } else if (recordsData.getStatus() == 2) {
                holder.tv_order_state.setText("Rejected");
            } else if (recordsData.getStatus() == 3) {
                holder.tv_order_state.setText("Canceled");
            } else if (recordsData.getStatus() == 4) {
                holder.tv_order_state.setText("Confirmed");
            } else if (recordsData.getStatus() == 5) {
                holder.tv_order_state.setText("Settled");
            }

            // Hidden on every bind so that a recycled row never keeps it visible.
            holder.llEvents.setVisibility(View.GONE);

            holder.tv_title_info.setText(String.format("%s/%s",recordsData.getOCreateTime(),recordsData.getOId()));
            // Context.getColor exists only from API 23; on older devices the text keeps its layout
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.tv_title_info.setTextColor(context.getColor(R.color.black_000000));
            }
            // seriesType 1 is labelled Single; every other value, including 0, is labelled
            // Accumulator.
            if (recordsData.getSeriesType() == 1) {
                holder.tv_title.setText("Single");
            }else{
                holder.tv_title.setText("Accumulator");
            }
            holder.ivCg.setVisibility(View.GONE);
            holder.tvCgNum.setVisibility(View.GONE);

            // The pattern #.00 always prints two decimals but no leading zero: 12.5 becomes 12.50
            // and 0.75 becomes .75. It takes the decimal separator from the device's default
            // locale.
            DecimalFormat df = new DecimalFormat("#.00");
            // Restores the colours and background captured in the ViewHolder constructor before
            // any state-specific change. Without this, a recycled row could keep the red or green
            // of a previous order.
            holder.tv_mla.setTextColor(holder.defaultMlaColors);
            holder.tv_order_state.setTextColor(holder.defaultStateColors);
            holder.ivOrderStates.setBackground(holder.defaultStatesBackground);
            // For settled orders the label is set to Settled, then to getOutComeString of the
            // result, then overridden for results 0, 3, 4, 5 and 6; results 2 and 7 keep the
            // getOutComeString text. Only this branch writes tv_mla, so other statuses leave its
            // text as it was.
            if (recordsData.getStatus() == 5) {
                holder.tv_order_state.setText("Settled");
                holder.tv_order_state.setText(MatchStringUtils.getOutComeString(recordsData.getResult()));
                if (recordsData.getResult() == 0) {
                    holder.tv_order_state.setText("NoResulted");
                    holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                    // Each amount is turned into its string form and parsed back. A value whose
                    // text is not a number, such as a null object giving "null", makes parseDouble
                    // throw NumberFormatException.
                    holder.tv_mla.setText("₦ " + df.format(Double.parseDouble("" + recordsData.getSettleAmount())));
                } else if (recordsData.getResult() == 2) {
                    holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                    holder.tv_mla.setText("₦ " + df.format(Double.parseDouble("" + recordsData.getSettleAmount())));
                } else if (recordsData.getResult() == 3) {
                    // Results 3 and 6 show the settle amount in red with a minus sign, so 3
                    // becomes -₦ 3.00. Results 4 and 5 use a plus sign in green, while 0, 2 and 7
                    // have no sign and keep the default colour.
                    holder.tv_order_state.setText("Lost");
                    holder.tv_mla.setTextColor(context.getColor(R.color.bg_FF3344));
                    holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));
                    holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                    holder.tv_mla.setText("-₦ " + df.format(Double.parseDouble("" + recordsData.getSettleAmount())));
                } else if (recordsData.getResult() == 4) {
                    holder.tv_order_state.setText("Won");
                    holder.tv_mla.setTextColor(context.getColor(R.color.color_0cd664));
                    holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));
                    holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                    holder.tv_mla.setText("+₦ " + df.format(Double.parseDouble("" + recordsData.getSettleAmount())));
                } else if (recordsData.getResult() == 5) {
                    holder.tv_order_state.setText("WinReturn");
                    holder.tv_mla.setTextColor(context.getColor(R.color.color_0cd664));
                    holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));
                    holder.tv_mla.setText("+₦ " + df.format(Double.parseDouble("" + recordsData.getSettleAmount())));
                    holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                } else if (recordsData.getResult() == 6) {
                    holder.tv_order_state.setText("LooseReturn");
                    holder.tv_mla.setTextColor(context.getColor(R.color.bg_FF3344));
                    holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));
                    holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                    holder.tv_mla.setText("-₦ " + df.format(Double.parseDouble("" + recordsData.getSettleAmount())));
                } else if (recordsData.getResult() == 7) {
                    holder.tv_mla.setText("₦ " + df.format(Double.parseDouble("" + recordsData.getSettleAmount())));
                    holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                }

            }

            holder.tvOrderInfo.setText(StringUtils.getNotNullString(recordsData.getGameName()));
            // The time line is the formatted create time, a middle dot, then getId(), which is a
            // different getter from the getOId() shown in the title info.
            holder.tv_order_time.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getOCreateTime())+" · "+recordsData.getId());
            // Stake amount, with the same #.00 formatting as the settle amount.
            holder.tv_us.setText("₦ " + df.format(Double.parseDouble("" + recordsData.getAmount())));
        }
    }

    @Override
    public int getItemCount() {
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_order_state)
        TextView tv_order_state;
        @BindView(R.id.tv_title_info)
        TextView tv_title_info;
        @BindView(R.id.tvOrderInfo)
        TextView tvOrderInfo;
        @BindView(R.id.tv_us)
        TextView tv_us;
        @BindView(R.id.tv_mla)
        TextView tv_mla;
        @BindView(R.id.tv_order_time)
        TextView tv_order_time;
        @BindView(R.id.ll_crl)
        LinearLayout ll_crl;
        @BindView(R.id.tv_crl)
        TextView tv_crl;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.ivCg)
        ImageView ivCg;
        @BindView(R.id.tvCgNum)
        TextView tvCgNum;
        @BindView(R.id.tv_od)
        TextView tv_od;
        @BindView(R.id.ivOrderStates)
        ImageView ivOrderStates;
        @BindView(R.id.tvEvents)
        TextView tvEvents;
        @BindView(R.id.llEvents)
        LinearLayout llEvents;

        /**
         * Starting look of the state label, the amount text and the state icon, taken once per
         * holder before any bind changes them.
         */
        ColorStateList defaultStateColors;
        ColorStateList defaultMlaColors;
        Drawable defaultStatesBackground;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, since the defaults below are read from the bound views.
            ButterKnife.bind(this, itemView);
            defaultStateColors = tv_order_state.getTextColors();
            defaultMlaColors = tv_mla.getTextColors();
            defaultStatesBackground = ivOrderStates.getBackground();
        }
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public interface OnItemListener {
        void setOnClickListener(int v, Double zj, int f);
    }

    public void setOnItemsClickListener(OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemsLongClickListener) {
        this.onItemLongClickListtener = onItemsLongClickListener;
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position, String cmd, int isAdd);
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }
}
