/*
 * Binds deposit and withdrawal order rows. Each row shows the order type as its title, an optional
 * bonus line and a formatted time. For the two known order types it also shows an icon, a signed
 * amount and a coloured status label. Status codes mean different things for each type, so the
 * status text is chosen inside each type branch. Row taps are passed to an optional
 * ItemClickListener as the current adapter position.
 */
package com.raltelin.ffsport.activity.purse.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.record.bean.RecordBean;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    Context mContext;

    public RecordAdapter(Context context) {
        super(R.layout.item_record, null);
        mContext = context;
    }


    public interface ItemClickListener {
        void itemClick(int position);
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // getNotNullString guards the title, but the type branches below still check for emptiness
        // themselves before comparing.
        helper.setText(R.id.name, StringUtils.getNotNullString(item.getOrderType()));

        // When there is no bonus the bonus row is hidden rather than left blank, so a reused row
        // does not keep an earlier item's bonus.
        if (!StringUtils.isEmpty(item.getBonusAmount())) {
            helper.setText(R.id.bonusTv, "Bonus\uff1a" + item.getBonusAmount());
            helper.getView(R.id.bonusTv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.bonusTv).setVisibility(View.GONE);
        }

        helper.setText(R.id.time, TimeFormatUtil.formatSignTime(item.getCreateTime()));


        // Types other than deposit and withdraw, compared ignoring case, leave the icon, count and
        // state untouched.
        if (!StringUtils.isEmpty(item.getOrderType())) {
            if (item.getOrderType().equalsIgnoreCase("deposit")) {
                GlideUtils.loadCirclePic(mContext, R.drawable.icon_record_deposit, ((ImageView) helper.getView(R.id.icon)));
                // Deposit amounts get a plus sign, e.g. 1000 shows as "+1000".
                helper.setText(R.id.count, "+" + item.getOrderAmount());

                // For deposits, 4 is success, 3 is failure and 2 means a voucher was uploaded;
                // anything else, including 0 or 1, reads In Deposit.
                if (item.getStatus() == 4) {
                    helper.setText(R.id.state, "Successful");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_success));
                } else if (item.getStatus() == 3) {
                    helper.setText(R.id.state, "Failure");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_fail));
                } else if (item.getStatus() == 2) {
                    helper.setText(R.id.state, "voucher has been uploaded");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
                } else {
                    helper.setText(R.id.state, "In Deposit");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
                }
            } else if (item.getOrderType().equalsIgnoreCase("withdraw")) {
                GlideUtils.loadCirclePic(mContext, R.drawable.icon_record_withdraw, ((ImageView) helper.getView(R.id.icon)));
                // Withdraw amounts get a minus sign, e.g. 1000 shows as "-1000".
                helper.setText(R.id.count, "-" + item.getOrderAmount());
                // Withdrawals flip the end codes: 4 is failure, 3 is success, 2 is in process and
                // anything else is waiting. So status 4 shows Failure in the fail colour here but
                // Successful on a deposit row.
                if (item.getStatus() == 4) {
                    helper.setText(R.id.state, "Failure");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_fail));
                } else if (item.getStatus() == 3) {
                    helper.setText(R.id.state, "Successful");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_success));
                } else if (item.getStatus() == 2) {
                    helper.setText(R.id.state, "In Process");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
                } else {
                    helper.setText(R.id.state, "Waiting process");
                    ((TextView) helper.getView(R.id.state)).setTextColor(ContextCompat.getColor(mContext, R.color.color_19263C));
                }
            }
        }

        // The position is read when the row is tapped, not when it is bound, so it follows rows
        // that have since moved.
        helper.itemView.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }
}
