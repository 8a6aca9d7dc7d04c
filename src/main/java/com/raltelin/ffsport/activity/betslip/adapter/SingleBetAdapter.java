/*
 * Shows the selections on a bet slip as RecyclerView rows, one per BmsData entry. onBindViewHolder
 * fills the team names, start time, selection text and price from the entry. It then picks the row
 * background from getSs() and wires the check and delete icons to the stored callbacks with the
 * bound position. setData swaps the whole list and redraws every row, and the listener setters
 * only store callbacks in fields.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.content.Context;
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
import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import yyydjk.com.library.CouponView;

public class SingleBetAdapter extends RecyclerView.Adapter<SingleBetAdapter.ViewHolder> {

    private Context context;
    /**
     * Backing list; when it is null, getItemCount returns 0.
     */
    private List<BmsData> bmsDataList;
    OnItemClickListener onItemClickListener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;
    OnItemLongClickListtener onItemLongClickListtener;

    public SingleBetAdapter(Context context, List<BmsData> bmsDataList) {
        this.context = context;
        this.bmsDataList = bmsDataList;
    }

    /**
     * Keeps the given list reference and rebinds every row.
     */
    public void setData(List<BmsData> bmsDataList) {
        this.bmsDataList = bmsDataList;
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
    public SingleBetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.accumulator_item, parent, false);
        return new SingleBetAdapter.ViewHolder(view);
    }

    ViewHolder holder;

    @Override
    public void onBindViewHolder(final SingleBetAdapter.ViewHolder holder, final int position) {
        BmsData bmsData = bmsDataList.get(position);
        if (bmsData != null) {

            // The check icon's drawable follows isCheck() on every bind, so a recycled row always
            // shows the current state.
            holder.checkIv.setBackgroundResource(bmsData.isCheck() ? R.drawable.icon_check_sel : R.drawable.icon_check_un);

            // The team line is written only when both names are non-empty; otherwise the recycled
            // row keeps its earlier text. The same holds for the time when getBeginTime() is 0 or
            // less.
            if (!StringUtils.isEmpty(bmsData.getaTName()) && !StringUtils.isEmpty(bmsData.gethTName())) {
                holder.tvInfoResult.setText(bmsData.gethTName() + "-" + bmsData.getaTName());
            }
            if (bmsData.getBeginTime() > 0) {
                holder.tv_info_time.setText(TimeFormatUtil.dateFormatMatchTimeEng(bmsData.getBeginTime()));
            }
            if (bmsData.getOp() != null) {
                // When getLi() and the market name are both non-empty, getNm() is shown. Otherwise
                // market tag "1" shows the market name with gethTName(), "2" shows it with
                // getaTName(), and any other or empty tag falls back to getNm().
                if (!StringUtils.isEmpty(bmsData.getOp().getLi()) && !StringUtils.isEmpty(bmsData.getMarketName())) {
                    holder.tv_title_info.setText(bmsData.getOp().getNm());
                } else {
                    if (!StringUtils.isEmpty(bmsData.getMarketTag())) {
                        if (bmsData.getMarketTag().equals("1")) {
                            holder.tv_title_info.setText(bmsData.getMarketName() + " : " + bmsData.gethTName());
                        } else if (bmsData.getMarketTag().equals("2")) {
                            holder.tv_title_info.setText(bmsData.getMarketName() + " : " + bmsData.getaTName());
                        } else {
                            holder.tv_title_info.setText(bmsData.getOp().getNm());
                        }

                    } else {
                        holder.tv_title_info.setText(bmsData.getOp().getNm());

                    }

                }

                // Locale.US keeps the separator a dot, so parseDouble can read the result back.
                // The round trip drops trailing zeros: 1.456 becomes "1.46" and shows as @1.46,
                // 2.0 becomes "2.00" and shows as @2.0, and 0.5 becomes ".50" and shows as @0.5.
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                holder.tv_od.setText("@" + Double.parseDouble(df.format(bmsData.getOp().getOd())));

            }


        }
        // Null entries stop here, before any background or click handler is set, so the row keeps
        // the ones from its previous entry.
        if (bmsData == null) {
            return;
        }
        // When getSs() is -1 or 0, the row gets the red background. Its price and selection text
        // are replaced by @0.0 and the market name, overriding what was written above.
        if (bmsData.getSs() == -1 || bmsData.getSs() == 0) {
            holder.cvCouponView.setBackground(context.getDrawable(R.drawable.bg_content_red_r10));
            holder.tv_od.setText("@0.0");
            holder.tv_title_info.setText(bmsData.getMarketName());
            // The handlers capture the position passed to this bind, so they report that index
            // even if the list changes without a rebind.
            holder.checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSCClickListener != null) {
                        onItemSCClickListener.onItemClick(position);
                    }
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // delete() on the entry runs before the callback, and it runs even when no
                    // OnItemClickListener is set.
                    bmsData.delete();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            // Other states get the white background; the click wiring is the same as in the red
            // branch.
            holder.cvCouponView.setBackground(context.getDrawable(R.drawable.btn_white_10_bg));
            holder.checkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSCClickListener != null) {
                        onItemSCClickListener.onItemClick(position);
                    }
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bmsData.delete();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return bmsDataList != null ? bmsDataList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.llBg)
        LinearLayout llBg;
        @BindView(R.id.tv_info_result)
        TextView tvInfoResult;
        @BindView(R.id.tv_info_time)
        TextView tv_info_time;
        @BindView(R.id.tv_title_info)
        TextView tv_title_info;
        @BindView(R.id.tv_od)
        TextView tv_od;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.checkIv)
        ImageView checkIv;
        @BindView(R.id.cvCouponView)
        CouponView cvCouponView;
        @BindView(R.id.tvNoCrosstalk)
        TextView tvNoCrosstalk;


        /**
         * ButterKnife.bind fills the annotated fields through
         * SingleBetAdapter$ViewHolder_ViewBinding.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
        void onItemClick(int position);
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }
}
