/*
 * Builds coupon-style rows for a RecyclerView, one per element of bmsDataList, showing the two
 * names from gethTName and getaTName, the begin time, a title, an odds text, and check and delete
 * icons. In onBindViewHolder the odds text can be written three times, and the last write wins:
 * first the value of the first SosData, then @0.0 when getSs() is -1 or 0, then the odds of
 * getOp() when present. Taps on the check and delete icons are passed on by position to the
 * listeners set through setOnItemSCClickListener and setOnItemsClickListener.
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
import com.raltelin.ffsport.activity.popular.bean.SosData;
import com.raltelin.ffsport.utils.ListUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import yyydjk.com.library.CouponView;

public  class CrosstalkAdapter extends RecyclerView.Adapter<CrosstalkAdapter.ViewHolder> {

    private Context context;
    private List<SosData> mSLItemData;

    private List<BmsData> bmsDataList;




    CrosstalkAdapter.ViewHolder holder;



    public CrosstalkAdapter(Context activity, List<SosData> dataList, List<BmsData> bmsDataList) {
        this.context = activity;
        this.mSLItemData = dataList;
        this.bmsDataList = bmsDataList;
    }

    /**
     * Both lists are replaced together by reference and every row is redrawn; the row count
     * follows bmsDataList alone.
     */
    public void setData(List<SosData> dataList, List<BmsData> bmsDataList) {
        this.mSLItemData = dataList;
        this.bmsDataList = bmsDataList;
        notifyDataSetChanged();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    private OnItemListener mListener;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListtener onItemLongClickListtener;
    OnItemSCClickListener onItemSCClickListener;
    OnItemXSClickListener onItemXSClickListener;


    public void setOnClickListener(OnItemListener listener) {
        this.mListener = listener;
    }

    public interface OnItemListener {
        void setOnClickListener(int position, Double od, int type);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Passing the parent with attachToRoot false keeps the root layout params from
        // accumulator_item and leaves attaching to the RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.accumulator_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null element is allowed; each later step checks bmsData before reading it.
        final BmsData bmsData = bmsDataList.get(position);

        if (!ListUtils.isEmpty(mSLItemData)) {

            // Only the first SosData is read, whatever the position; a row with ss 0 also gets
            // here, but its text is replaced with @0.0 below.
            if(bmsData != null && bmsData.getSs() !=-1){

                SosData sosData = mSLItemData.get(0);


                // Rounding to two places with US symbols keeps a dot separator for parseDouble,
                // and the parse drops trailing zeros: 2.5 formats as 2.50 and shows as @2.5, while
                // 1.456 formats as 1.46 and shows as @1.46.
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                holder.tv_od.setText("@"+Double.parseDouble(df.format(sosData.getSodd())));
            }


        }

        if (bmsData != null) {
            // An ss of -1 or 0 gives the bg_content_red_r10 background, a zero odds text and the
            // market name as the title; the getOp() block below can still replace both the odds
            // and the title.
            if (bmsData.getSs() == -1 || bmsData.getSs() == 0) {

                holder.tv_od.setText("@0.0");
                holder.cvCouponView.setBackground(context.getDrawable(R.drawable.bg_content_red_r10));

                holder.tv_title_info.setText(bmsData.getMarketName());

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

                        // delete() is called on the item first; the adapter neither removes the
                        // item from bmsDataList nor notifies, so any refresh is left to the
                        // listener.
                        bmsData.delete();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }

                    }
                });

            } else {
                // Any other ss keeps the odds written above and sets no title in this branch.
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
            // The check icon is reset from isCheck on every bind, so it follows the item rather
            // than the recycled view.
            holder.checkIv.setBackgroundResource(bmsData.isCheck()? R.drawable.icon_check_sel:R.drawable.icon_check_un);

            // The text is written only when both names are non-empty; names X and Y show as X-Y.
            if (!StringUtils.isEmpty(bmsData.getaTName()) && !StringUtils.isEmpty(bmsData.gethTName())) {
                holder.tvInfoResult.setText(bmsData.gethTName() + "-" + bmsData.getaTName());
            }







            // Only a positive begin time is formatted; otherwise tv_info_time is not written.
            if (bmsData.getBeginTime() > 0) {
                holder.tv_info_time.setText(TimeFormatUtil.dateFormatMatchTimeEng(bmsData.getBeginTime()));
            }
        }
        // When getOp() is present, its odds override any text set above, including @0.0, and a
        // title is always written. The text of getOd() is parsed as a double, so 2 shows as @2.0
        // and 1.80 as @1.8.
        if (bmsData != null && bmsData.getOp()!= null) {
            holder.tv_od.setText("@"+Double.parseDouble(bmsData.getOp().getOd()+""));
            // getOp().getNm() wins when both getLi() and the market name are non-empty. Otherwise,
            // tag "1" gives the market name with gethTName, tag "2" gives it with getaTName
            // (market M and name Y show M : Y), and any other tag, or an empty one, falls back to
            // getOp().getNm().
            if(!StringUtils.isEmpty(bmsData.getOp().getLi()) && !StringUtils.isEmpty(bmsData.getMarketName())){
                holder.tv_title_info.setText(bmsData.getOp().getNm());
            }else if(!StringUtils.isEmpty(bmsData.getMarketTag())){
                if(bmsData.getMarketTag().equals("1")){
                    holder.tv_title_info.setText(bmsData.getMarketName()+" : "+bmsData.gethTName());
                }else if(bmsData.getMarketTag().equals("2")){

                    holder.tv_title_info.setText(bmsData.getMarketName()+" : "+bmsData.getaTName());
                }else{
                    holder.tv_title_info.setText(bmsData.getOp().getNm());
                }

            }else{
                holder.tv_title_info.setText(bmsData.getOp().getNm());
            }
        }
    }

    @Override
    public int getItemCount() {
        return bmsDataList != null ? bmsDataList.size() : 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {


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
        @BindView(R.id.llBg)
        LinearLayout llBg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemSCClickListener(OnItemSCClickListener onItemSCClickListener) {
        this.onItemSCClickListener = onItemSCClickListener;
    }

    public interface OnItemSCClickListener {
        void onItemClick(int position);
    }


    public void setOnItemXSClickListener(OnItemXSClickListener onItemXSClickListener) {
        this.onItemXSClickListener = onItemXSClickListener;
    }

    public interface OnItemXSClickListener {
        void onItemClick(int position);
    }


    public void setOnItemsClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemsLongClickListener(OnItemLongClickListtener onItemLongClickListtener) {
        this.onItemLongClickListtener = onItemLongClickListtener;
    }

    public interface OnItemLongClickListtener {
        void onItemLongClick(View view, int position);
    }
}
