/*
 * Fills each row of a bet order list from one RecordsData entry. The status number picks the
 * label, colour and icon. The sert value picks the accumulator layout or the single layout, and
 * settled orders refine the outcome from the uwl amount or the first selection's sr. Each row also
 * shows stake figures, time and id, plus a nested list of its selections. The ViewHolder saves the
 * layout's default state colour and background when it is created, and every bind restores them
 * first so recycled rows don't keep colours from earlier orders. Callbacks are stored by setters,
 * and the ll_crl click forwards the position and order id to onItemClickListener.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.OrderBetList;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import java.text.DecimalFormat;
import java.util.List;

public class TzdOrderAdapter extends RecyclerView.Adapter<TzdOrderAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference, so a change to it shows up only after setData or
     * another notify call. It may be null, which shows zero rows.
     */
    private List<OrderBetList.DataData.RecordsData> mSLItemData;
    private OnItemListener mListener;

    public TzdOrderAdapter(Context context, List<OrderBetList.DataData.RecordsData> mSLItemData) {
        this.context = context;
        this.mSLItemData = mSLItemData;
    }


    /**
     * Swaps the list and rebinds every visible row.
     */
    public void setData(List<OrderBetList.DataData.RecordsData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an id belongs to a slot rather than to an order.
        return position;
    }

    public void setOnClickListener(OnItemListener mListener) {
        this.mListener = mListener;
    }
    ViewHolder holder;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(FfSportApplication.getApplication().getApplicationContext()).inflate(R.layout.tzd_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A null entry skips all binding, so a recycled holder keeps showing the previous order's
        // content.
        final OrderBetList.DataData.RecordsData tzData = mSLItemData.get(position);

        if (tzData != null) {
            // Resets to the defaults first, because states 0, 1, 4 and 5 set only text. Without
            // this reset they would inherit red or green from a recycled row.
            holder.tv_order_state.setTextColor(holder.defaultStateColors);
            holder.ivOrderStates.setBackground(holder.defaultStateBackground);
            // A status outside 0 to 5 sets no text, leaving whatever the recycled row last showed.
            if (tzData.getSt() == 0) {
                holder.tv_order_state.setText("Created");
            } else if (tzData.getSt() == 1) {
                holder.tv_order_state.setText("Confirming");
            } else if (tzData.getSt() == 2) {
                holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));//red
                holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                // The rejection reason from rjs is appended when it is present.
                if (!StringUtils.isEmpty(tzData.getRjs()))
                    holder.tv_order_state.setText("Rejected：" + tzData.getRjs());
                else
                    holder.tv_order_state.setText("Rejected");
            } else if (tzData.getSt() == 3) {
                holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));//red
                holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                // Reads the first selection's cr, so a canceled order needs at least one entry in
                // ops.
                holder.tv_order_state.setText("Canceled： " + tzData.getOps().get(0).getCr());
            } else if (tzData.getSt() == 4) {
                holder.tv_order_state.setText("Accepted");
            } else if (tzData.getSt() == 5) {
                holder.tv_order_state.setText("Settled");
            }


            // When sert is 1 the row is laid out as an accumulator; any other value gets the
            // single layout.
            if (tzData.getSert() == 1) {
                holder.llBonus.setVisibility(View.GONE);

                holder.llEvents.setVisibility(View.VISIBLE);
                holder.tv_title.setText("Accumulator");
                holder.ivCg.setVisibility(View.VISIBLE);
                holder.tvCgNum.setVisibility(View.VISIBLE);
                holder.tvCgNum.setText(tzData.getOps().size() + "");
                holder.tv_title_info.setText("Odds:");
                holder.tv_title_info.setTextColor(ContextCompat.getColor(context, R.color.color_969696));
                // A settled accumulator replaces the status text using the sign of uwl: above 0 is
                // Won, below 0 is Lost, 0 is Return. uwl must parse as a double here, or
                // NumberFormatException is thrown.
                if (tzData.getSt() == 5) {
                    if (Double.parseDouble(tzData.getUwl()) > 0) {
                        holder.tv_order_state.setText("Won");
                        holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));//green
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                    } else if (Double.parseDouble(tzData.getUwl()) < 0) {
                        holder.tv_order_state.setText("Lost");
                        holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));//red
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                    } else if (Double.parseDouble(tzData.getUwl()) == 0) {
                        holder.tv_order_state.setText("Return");
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                    }
                }

                // Combined odds are the product of every selection's od. For example, 1.50 × 2.00
                // × 1.20 gives 3.6, which is shown as "@3.60". An empty or null ops list leaves
                // tv_od unchanged.
                if (!ListUtils.isEmpty(tzData.getOps())) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    double odds = 1.00;
                    for (int i = 0; i < tzData.getOps().size(); i++) {
                        odds = odds * tzData.getOps().get(i).getOd();
                    }
                    holder.tv_od.setText("@" + df.format(Double.parseDouble(odds + "")));
                }
            } else {
                holder.llBonus.setVisibility(View.GONE);

                holder.llEvents.setVisibility(View.GONE);
                DecimalFormat df = new DecimalFormat("#.00");
                // A single shows the first selection's bo with two decimals, for example 1.85
                // shows as "@1.85".
                holder.tv_od.setText("@" + df.format(Double.parseDouble(tzData.getOps().get(0).getBo() + "")));
                // Shows the first selection's mgn and onm joined by a slash.
                holder.tv_title_info.setText(String.format("%s/%s", tzData.getOps().get(0).getMgn(), tzData.getOps().get(0).getOnm()));
                // Context.getColor(int) exists only from API 23, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tv_title_info.setTextColor(context.getColor(R.color.black_000000));
                }
                holder.tv_title.setText("Single");
                holder.ivCg.setVisibility(View.GONE);
                holder.tvCgNum.setVisibility(View.GONE);


                // A settled single first takes its text from the outcome string of the first
                // selection's sr. If crl is non-empty, the sign of uwl then overrides the text,
                // colour and icon as for accumulators. Otherwise sr sets only the colour and icon:
                // 0, 2 and 7 get the no-result icon, 3 and 6 red, and 4 and 5 green.
                if (tzData.getSt() == 5) {
                    holder.tv_order_state.setText("Settled");
                    holder.tv_order_state.setText(MatchStringUtils.getOutComeString(tzData.getOps().get(0).getSr()));

                    if (!ListUtils.isEmpty(tzData.getCrl())) {
                        if (Double.parseDouble(tzData.getUwl()) > 0) {
                            holder.tv_order_state.setText("Won");
                            holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));//green
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                        } else if (Double.parseDouble(tzData.getUwl()) < 0) {
                            holder.tv_order_state.setText("Lost");
                            holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));//red
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                        } else if (Double.parseDouble(tzData.getUwl()) == 0) {
                            holder.tv_order_state.setText("Return");
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                        }
                    } else {
                        if (tzData.getOps().get(0).getSr() == 0) {
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                        } else if (tzData.getOps().get(0).getSr() == 2) {
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                        } else if (tzData.getOps().get(0).getSr() == 3) {
                            holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));//red
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                        } else if (tzData.getOps().get(0).getSr() == 4) {
                            holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));//green
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                        } else if (tzData.getOps().get(0).getSr() == 5) {
                            holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));//green
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                        } else if (tzData.getOps().get(0).getSr() == 6) {
                            holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));//red
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                        } else if (tzData.getOps().get(0).getSr() == 7) {
                            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                        }
                    }

                }
            }


            // Counts a selection as completed when its sr is 2 to 6. For example, sr values 4, 0
            // and 6 give "2 of 3 completed".
            int num = 0;
            for (int i = 0; i < tzData.getOps().size(); i++) {
                if (tzData.getOps().get(i).getSr() == 2 ||
                        tzData.getOps().get(i).getSr() == 3 ||
                        tzData.getOps().get(i).getSr() == 4 ||
                        tzData.getOps().get(i).getSr() == 5 ||
                        tzData.getOps().get(i).getSr() == 6
                )
                    num++;
            }


            DecimalFormat df = new DecimalFormat("#.00");

            holder.tvEvents.setText(num + " of " + tzData.getOps().size() + " completed");
            // cte must be non-null because it is unboxed to a long before formatting.
            holder.tv_order_time.setText(TimeFormatUtil.dateFormatMatchTime(tzData.getCte().longValue()) + " · " + tzData.getId());
            // The amounts pass through a string and are parsed back, then formatted with two
            // decimals, for example 100 becomes "₦ 100.00".
            holder.tv_mla.setText("₦ " + df.format(Double.parseDouble(tzData.getMla() + "")));
            holder.tv_us.setText("₦ " + df.format(Double.parseDouble(tzData.getSat() + "")));


            // The sell label is prepared only when co is 1 and the status is not 2, 3 or 5. Both
            // branches set ll_crl to GONE.
            if (tzData.getCo() == 1 && tzData.getSt() != 2 && tzData.getSt() != 3 && tzData.getSt() != 5) {
                holder.ll_crl.setVisibility(View.GONE);
                // With no positive cops, the label is shown without an amount.
                if (tzData.getCops() > 0) {
                    holder.tv_crl.setText("Sell for：₦ " + df.format(Double.parseDouble(tzData.getCops() + "")));
                } else
                    holder.tv_crl.setText("Sell for：₦ ");
            } else {
                holder.ll_crl.setVisibility(View.GONE);
            }


            // A new nested adapter is created on each bind with this order's selections, sert and
            // bt, so the inner list always matches the current row.
            TzdOrderItemAdapter tzdOrderItemAdapter = new TzdOrderItemAdapter(context, tzData.getOps(), tzData.getSert(), tzData.getBt());
            holder.recyclerView.setAdapter(tzdOrderItemAdapter);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


            // The listener is replaced on every bind and captures this bind's position and order.
            // The null check runs at click time, so a listener set later still receives clicks.
            holder.ll_crl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, tzData.getId());
                    }
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    static
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;//Single / Accumulator

        @BindView(R.id.tv_order_state)
        TextView tv_order_state;

        @BindView(R.id.tv_title_info)
        TextView tv_title_info;//Singles  info

        @BindView(R.id.tv_us)
        TextView tv_us;

        @BindView(R.id.tv_mla)
        TextView tv_mla;//投注金额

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
        @BindView(R.id.llBonus)
        LinearLayout llBonus;

        /**
         * Store the layout's original state colour and background so that onBindViewHolder can
         * restore them on reuse.
         */
        ColorStateList defaultStateColors;
        Drawable defaultStateBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the defaults are read, because it fills tv_order_state and
            // ivOrderStates.
            ButterKnife.bind(this, itemView);
            defaultStateColors = tv_order_state.getTextColors();
            defaultStateBackground = ivOrderStates.getBackground();
        }
    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double money, int type);
    }


    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the row position and the order id from the ll_crl click.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String id);
    }


    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }



    /**
     * Each listener stays null until its setter is called, and onBindViewHolder checks
     * onItemClickListener for null before using it.
     */
    OnItemClickListener onItemClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemLongClickListtener onItemLongClickListtener;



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
}
