/*
 * Feeds a RecyclerView with the legs of one bet order, one row per entry in a list of selection
 * records. Each row shows the two teams with their logos, the score or "VS", the odds to two
 * decimals, a settle status label whose text and colour follow a numeric code, a sport icon, and a
 * divider that is hidden on the last row. An int type chosen at construction decides whether the
 * market/option line appears. setData replaces the list and redraws every row; the listener
 * setters only store the callbacks.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.OrderBetList;
import com.raltelin.ffsport.activity.sport.utils.MatchStringUtils;
import com.raltelin.ffsport.application.FfSportApplication;
import com.raltelin.ffsport.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class TzdOrderItemAdapter extends RecyclerView.Adapter<TzdOrderItemAdapter.ViewHolder> {
    private List<OrderBetList.DataData.RecordsData.OpsData> mSLItemData;
    private Context context;
    private int type;
    private String title;
    private OnItemListener mListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;

    ViewHolder holder;

    /**
     * Keeps the given list by reference rather than copying it, so changes made to it elsewhere
     * appear only after a notify call.
     */
    public TzdOrderItemAdapter(Context context, List<OrderBetList.DataData.RecordsData.OpsData> mSLItemData, int type, String title) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.mSLItemData = mSLItemData;
    }

    /**
     * Swaps in a new list and redraws all rows; passing null yields zero rows through
     * getItemCount.
     */
    public void setData(List<OrderBetList.DataData.RecordsData.OpsData> mSLItemData) {
        this.mSLItemData = mSLItemData;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself, while
        // parent still supplies the layout params.
        View view = LayoutInflater.from(FfSportApplication.getApplication().getApplicationContext()).inflate(R.layout.tzd_item_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Fills a recycled holder from the entry at position. A null entry leaves every content view
     * as it was for the row this holder showed before; only the divider is updated.
     */
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        OrderBetList.DataData.RecordsData.OpsData opsData = mSLItemData.get(position);

        if (opsData != null) {
            holder.tv_info.setText(opsData.getLn() + "");

            // A score such as 2-1 is shown as 2 : 1, with every dash replaced; an empty score
            // shows VS.
            if (!StringUtils.isEmpty(opsData.getRs())) {
                if (opsData.getRs().contains("-")) {
                    holder.tv_score.setText(opsData.getRs().replace("-", " : "));
                } else {
                    holder.tv_score.setText(opsData.getRs());
                }
            } else {
                holder.tv_score.setText("VS");
            }


            // The status and title blocks are visible only for type 1 with a non-empty market
            // name. They then show market/option, for example Total/Over.
            if (type == 1) {
                if (!StringUtils.isEmpty(opsData.getMgn())) {
                    holder.llStatus.setVisibility(View.VISIBLE);
                    holder.llTitleInfo.setVisibility(View.VISIBLE);
                    holder.tv_title_info.setText(opsData.getMgn() + "");
                    holder.tv_title_info.setText(String.format("%s/%s", opsData.getMgn(), opsData.getOnm()));
                } else {
                    holder.llStatus.setVisibility(View.GONE);
                    holder.llTitleInfo.setVisibility(View.GONE);
                    holder.tv_title_info.setText("");
                }

            } else {
                holder.llStatus.setVisibility(View.GONE);
                holder.llTitleInfo.setVisibility(View.GONE);
                holder.tv_title_info.setVisibility(View.GONE);

            }
            // Requires at least two team entries, index 0 for the left side and index 1 for the
            // right; with fewer, List.get throws IndexOutOfBoundsException.
            Glide.with(context).load(opsData.getTe().get(0).getLurl()).into(holder.iv_capt_left);
            Glide.with(context).load(opsData.getTe().get(1).getLurl()).into(holder.iv_capt_right);

            holder.tv_capt_left_name.setText(opsData.getTe().get(0).getNa());
            holder.tv_right_name.setText(opsData.getTe().get(1).getNa());

            // The odds value is turned into a string, parsed, and shown with two decimals: 1.5
            // gives @1.50, and 0.85 gives @.85 because this pattern makes the integer digit
            // optional.
            DecimalFormat df = new DecimalFormat("#.00");
            holder.tv_od.setText("@" + df.format(Double.parseDouble(opsData.getBo() + "")));

            // Settle codes: 0 unsettled, 2 return, 3 lost, 4 won, 5 win-return, 6 lose-return, 7
            // cancel. Only 3 to 6 set a text colour; other codes keep the layout's colour.
            holder.tv_us.setTextColor(holder.usDefaultColors);
            if (opsData.getSr() == 0) {
                holder.tv_us.setText("NoResulted");
            } else if (opsData.getSr() == 2) {
                holder.tv_us.setText("Return");
            } else if (opsData.getSr() == 3) {
                holder.tv_us.setText("Lost");
                holder.tv_us.setTextColor(context.getColor(R.color.bg_FF3344));
            } else if (opsData.getSr() == 4) {
                holder.tv_us.setText("Won");
                holder.tv_us.setTextColor(context.getColor(R.color.color_0cd664));
            } else if (opsData.getSr() == 5) {
                holder.tv_us.setText("WinReturn");
                holder.tv_us.setTextColor(context.getColor(R.color.color_0cd664));
            } else if (opsData.getSr() == 6) {
                holder.tv_us.setText("LooseReturn");//输赔
                holder.tv_us.setTextColor(context.getColor(R.color.bg_FF3344));
            } else if (opsData.getSr() == 7) {
                holder.tv_us.setText("Cancel");
            } else {
                holder.tv_us.setText("");
            }

        }
        // The divider is hidden under the last row only; every row above it shows its divider.
        if (position == getItemCount() - 1) {
            holder.line.setVisibility(View.GONE);

        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        if (opsData != null) {
            // The sport id selects the drawable used as the sport icon's background.
            holder.iv_game.setBackground(MatchStringUtils.getSportId(opsData.getSid(), context));
        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null != mSLItemData ? mSLItemData.size() : 0;
    }


    /**
     * Holds the views of one row; the generated binding class fills these fields during
     * ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_info;

        @BindView(R.id.tv_title_info)
        TextView tv_title_info;

        @BindView(R.id.tv_capt_left_name)
        TextView tv_capt_left_name;

        @BindView(R.id.iv_capt_right)
        ImageView iv_capt_right;

        @BindView(R.id.tv_right_name)
        TextView tv_right_name;


        @BindView(R.id.tv_score)
        TextView tv_score;

        @BindView(R.id.tv_od)
        TextView tv_od;

        @BindView(R.id.tv_us)
        TextView tv_us;

        @BindView(R.id.iv_game)
        ImageView iv_game;

        @BindView(R.id.iv_capt_left)
        ImageView iv_capt_left;

        @BindView(R.id.llStatus)
        LinearLayout llStatus;

        @BindView(R.id.llTitleInfo)
        LinearLayout llTitleInfo;

        @BindView(R.id.line)
        View line;

        /**
         * Text colours of the status label as defined in the layout, kept so each bind can start
         * from them.
         */
        ColorStateList usDefaultColors;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after binding and before any bind code changes the label, so this is the
            // layout's own colour.
            usDefaultColors = tv_us.getTextColors();
        }
    }


    public interface OnItemListener {
        /**
         * Callback taking an int, a Double and the adapter type, registered through
         * setOnClickListener.
         */
        void setOnClickListener(int j, Double aDouble, int type);
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }

    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

}
