/*
 * Shows a list of bet-order records as cards in a RecyclerView. Each bind reads one record and
 * sets the state text and icon, Single or Accumulator layout, combined odds, the two amounts, time
 * and id, and an "n of m completed" count. It also handles an optional Sell for row and a nested
 * list of the record's ops shown by TzdOrderItemAdapter. The record list is shared by reference
 * and swapped with setData. Holders bind their views through ButterKnife when they are created,
 * and taps on the Sell for row go to the listener from setOnItemsClickListener.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class UnTzdOrderAdapter extends RecyclerView.Adapter<UnTzdOrderAdapter.ViewHolder> {

    private Context context;
    /**
     * The adapter keeps the caller's list reference, so changes the caller makes to it show up
     * only after a notify call.
     */
    private List<OrderBetList.DataData.RecordsData> mSLItemData;

    public UnTzdOrderAdapter(Context context, List<OrderBetList.DataData.RecordsData> mSLItemData) {
        // This context supplies the drawables and colours used in onBindViewHolder.
        this.context = context;
        this.mSLItemData = mSLItemData;
    }

    public void setData(List<OrderBetList.DataData.RecordsData> mSLItemData) {
        // Swaps the list reference and rebinds every visible row, since notifyDataSetChanged gives
        // no per-item diff.
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot, not the record.
        return position;
    }


    public interface OnItemListener {
        void setOnClickListener(int id, Double bands, int sert);
    }

    private OnItemListener mListener;

    public void setOnClickListener( OnItemListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = FfSportApplication.getApplication().getApplicationContext();
        // attachToRoot is false because RecyclerView attaches the row itself. The layout is
        // inflated with the application context, not the adapter's context.
        View view = LayoutInflater.from(context).inflate(R.layout.tzd_item, parent, false);
        return new ViewHolder(view);
    }

    ViewHolder holder;
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderBetList.DataData.RecordsData recordsData = mSLItemData.get(position);
        if (recordsData != null) {
            // Holders are reused, so the default text colour and the neutral icon are restored
            // first. Without this, a red or green colour from an earlier settled single would
            // carry over to this row.
            holder.tv_order_state.setTextColor(holder.defaultStateColors);
            holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
            // Maps st 0 to 5 to a state label. Any other st sets no text, so the view keeps what
            // an earlier bind left.
            if (recordsData.getSt() == 0) {
                holder.tv_order_state.setText("Created");
            }else if(recordsData.getSt() == 1) {
                holder.tv_order_state.setText("Confirming");
            }else if(recordsData.getSt() == 2) {

                // For a rejected order, the rjs text is appended when it is not empty.
                if (!StringUtils.isEmpty(recordsData.getRjs())) {
                    holder.tv_order_state.setText("Rejected " + recordsData.getRjs());
                }else {
                    holder.tv_order_state.setText("Rejected");
                }
            }else if(recordsData.getSt() == 3) {
                // A canceled order shows the cr of its first op, so this line reads ops index 0.
                holder.tv_order_state.setText("Canceled " + recordsData.getOps().get(0).getCr());
            }else if(recordsData.getSt() == 4) {
                holder.tv_order_state.setText("Accepted");
            }else if(recordsData.getSt() == 5) {
                holder.tv_order_state.setText("Settled");
            }

            // sert 1 selects the accumulator layout, and every other value gets the single layout.
            if (recordsData.getSert() == 1){
                holder.llBonus.setVisibility(View.GONE);
                holder.llEvents.setVisibility(View.VISIBLE);
                holder.tv_title.setText("Accumulator");
                holder.ivCg.setVisibility(View.VISIBLE);
                holder.tvCgNum.setVisibility(View.VISIBLE);
                // The leg count is the number of ops, for example "3" for three ops.
                holder.tvCgNum.setText(recordsData.getOps().size()+"");
                holder.tv_title_info.setText("Odds:");
                holder.tv_title_info.setTextColor(ContextCompat.getColor(context,R.color.color_969696));
                if (!ListUtils.isEmpty(recordsData.getOps())){
                    DecimalFormat df = new DecimalFormat("#.00");
                    // Combined odds are the product of every op's od. For ods 1.50, 2.00 and 1.20,
                    // the product 3.6 is shown as "@3.60". The "#.00" pattern prints no leading
                    // zero, so 0.5 would show as "@.50".
                    double odds = 1;
                    for (int i = 0; i < recordsData.getOps().size(); i++) {
                        odds *=  recordsData.getOps().get(i).getOd();
                    }
                    holder.tv_od.setText("@" + df.format(Double.parseDouble("" +odds)));

                }
            }else {
                holder.llBonus.setVisibility(View.GONE);
                holder.llEvents.setVisibility(View.GONE);
                DecimalFormat df = new DecimalFormat("#.00");
                // A single shows the bo value of its first op, formatted to two decimals, for
                // example 1.857 gives "@1.86".
                holder.tv_od.setText("@" + df.format(Double.parseDouble("" + recordsData.getOps().get(0).getBo())));
                // Shows the first op's mgn and onm joined by a slash.
                holder.tv_title_info.setText(String.format("%s/%s", recordsData.getOps().get(0).getMgn(), recordsData.getOps().get(0).getOnm()));
                // Context.getColor exists only from API 23, so below that level the colour is left
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.tv_title_info.setTextColor(context.getColor(R.color.black_000000));
                }
                holder.tv_title.setText("Single");
                holder.ivCg.setVisibility(View.GONE);
                holder.tvCgNum.setVisibility(View.GONE);
                // For a settled single, the state text becomes the outcome string for the first
                // op's sr. Sr 3 and 6 turn it red, sr 4 and 5 turn it green, and sr 0, 2 and 7
                // keep the default colour.
                if(recordsData.getSt() == 5) {
                    holder.tv_order_state.setText("Settled");
                    holder.tv_order_state.setText(MatchStringUtils.getOutComeString(recordsData.getOps().get(0).getSr()));
                    if(recordsData.getOps().get(0).getSr() == 0) {//空
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                    }else if(recordsData.getOps().get(0).getSr() == 2) {//空
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                    }else if(recordsData.getOps().get(0).getSr() == 3) {//红色
                        holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                    }else if(recordsData.getOps().get(0).getSr() == 4) {//绿色色
                        holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                    }else if(recordsData.getOps().get(0).getSr() == 5) {//绿色色
                        holder.tv_order_state.setTextColor(context.getColor(R.color.color_0cd664));
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_bet_sucess));
                    }else if(recordsData.getOps().get(0).getSr() == 6) {//红色色
                        holder.tv_order_state.setTextColor(context.getColor(R.color.bg_FF3344));
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_shuban));
                    }else if(recordsData.getOps().get(0).getSr() == 7) { //空
                        holder.ivOrderStates.setBackground(context.getDrawable(R.drawable.icon_no_result));
                    }
                }
            }

            // Counts ops whose sr is 2, 3, 4, 5 or 6 as completed, while sr 0, 1, 7 and any other
            // value are not counted. For ops with sr 4, 0 and 3 the text reads "2 of 3 completed".
            int num = 0;
            for (int i = 0; i < recordsData.getOps().size(); i++) {
                if (recordsData.getOps().get(i).getSr() == 2
                        || recordsData.getOps().get(i).getSr() == 3
                        || recordsData.getOps().get(i).getSr() == 4
                        || recordsData.getOps().get(i).getSr() == 5
                        || recordsData.getOps().get(i).getSr() == 6) {//有赛果，取消
                    num++;
                }
            }
            DecimalFormat df = new DecimalFormat("#.00");
            holder.tvEvents.setText(num+" of "+recordsData.getOps().size()+" completed");
            // Joins the formatted cte time and the order id with a middle dot.
            holder.tv_order_time.setText(TimeFormatUtil.dateFormatMatchTime(recordsData.getCte())+" · "+recordsData.getId());
            // The mla and sat values are shown with the naira sign and two decimals. They pass
            // through their string form and are parsed back to a double before formatting.
            holder.tv_mla.setText("₦ " + df.format(Double.parseDouble("" + recordsData.getMla())));
            holder.tv_us.setText("₦ " + df.format(Double.parseDouble("" + recordsData.getSat())));

            // When co is not 1, the Sell for row is hidden whatever the state.
            if (recordsData.getCo() == 1) {
                // The sell-for button shows only when co is 1 and the state is not 2, 3 or 5. If
                // cops is zero or negative, only the currency sign is shown.
                if (recordsData.getSt() != 2 && recordsData.getSt() != 3 && recordsData.getSt() != 5) {
                    holder.ll_crl.setVisibility(View.VISIBLE);
                    if (recordsData.getCops() > 0) {
                        // For example, cops 12.5 shows "Sell for：₦ 12.50".
                        holder.tv_crl.setText("Sell for：" + "₦ " + df.format(Double.parseDouble("" + recordsData.getCops())));
                    } else {
                        holder.tv_crl.setText("Sell for：" + "₦ ");
                    }
                } else {
                    holder.ll_crl.setVisibility(View.GONE);
                }
            } else {
                holder.ll_crl.setVisibility(View.GONE);
            }

            // A new child adapter is built on every bind from the record's ops, sert and bt, so
            // the nested list always matches the current record. Its layout manager is also set
            // again on each bind.
            TzdOrderItemAdapter tzdOrderItemAdapter = new TzdOrderItemAdapter(context, recordsData.getOps(),recordsData.getSert(),recordsData.getBt());
            holder.recyclerView.setAdapter(tzdOrderItemAdapter);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // The listener captures the position and record from this bind. The callback goes to
            // onItemClickListener with that position, the record id and sert, and nothing is sent
            // if no listener is set.
            holder.ll_crl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position,recordsData.getId(),recordsData.getSert());
                        }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mSLItemData != null ? mSLItemData.size() : 0;
    }

    /**
     * Set through setOnItemsClickListener, and invoked from the Sell for row click in
     * onBindViewHolder.
     */
    OnItemClickListener onItemClickListener;

    OnItemXSClickListener onItemXSClickListener;
    public interface OnItemXSClickListener{
        void onItemClick(int position);
    }
    OnItemSCClickListener onItemSCClickListener;
    public interface OnItemSCClickListener{
        void onItemClick(int position);
    }
    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener){

        this.onItemSCClickListener = onItemSCClickListener;
    }
    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener){

        this.onItemXSClickListener = onItemXSClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position,String id,int sert);
    }

    /**
     * Replaces any earlier listener. Rows already bound read the field at click time, so they use
     * the new one.
     */
    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemLongClickListtener onItemLongClickListtener;
    public interface OnItemLongClickListtener {
        void onItemLongClick(View view,int position);
    }
    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    /**
     * Created once per inflated row and reused across positions, which is why onBindViewHolder
     * resets colour and icon on each bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_order_state)
        TextView tv_order_state;

        @BindView(R.id.tv_title_info)
        TextView tv_title_info;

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
        @BindView(R.id.llBonus)
        LinearLayout llBonus;

        /**
         * Holds the text colours of tv_order_state as inflated from the layout, so every bind can
         * restore them after a red or green state colour.
         */
        ColorStateList defaultStateColors;

        public ViewHolder(View itemView) {
            super(itemView);
            // The fields must be bound before the next line reads tv_order_state. The colours are
            // captured here, before any bind changes them.
            ButterKnife.bind(this, itemView);
            defaultStateColors = tv_order_state.getTextColors();
        }

    }
}
