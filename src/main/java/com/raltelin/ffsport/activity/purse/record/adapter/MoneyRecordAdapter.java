/*
 * Binds money-record rows. Each row shows the business type as its title, with "Other" as the
 * fallback, an icon chosen from that type, a formatted creation time, and the amount followed by
 * an NGN suffix.
 */
package com.raltelin.ffsport.activity.purse.record.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.record.bean.MoneyRecordBean;
import com.raltelin.ffsport.utils.FunctionUtils;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.StringUtils;
import com.raltelin.ffsport.utils.TimeFormatUtil;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class MoneyRecordAdapter extends BaseQuickAdapter<MoneyRecordBean, BaseViewHolder> {

    Context mContext;

    public MoneyRecordAdapter(Context context) {
        super(R.layout.item_record_money, null);
        mContext = context;
    }


    public interface ItemClickListener {
        void itemClick(int tId);
    }

    ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyRecordBean item) {
        if (!StringUtils.isEmpty(item.getBizType())) {
            helper.setText(R.id.name, item.getBizType());
        } else {
            helper.setText(R.id.name, "Other");
        }

        // The icon lookup gets the raw business type, even when the title has fallen back to
        // "Other".
        GlideUtils.loadPic(mContext, FunctionUtils.getMoneyRecordIconByName(item.getBizType()), ((ImageView) helper.getView(R.id.icon)));

        helper.setText(R.id.time, TimeFormatUtil.formatMoneyRecordTime(item.getCreateTime()));

        // tType 2 prints the amount unchanged, and every other tType adds a leading plus sign,
        // e.g. amount 500 with tType 1 shows "+500NGN".
        if (item.getTType() == 2) {
            helper.setText(R.id.desc, item.getAmount() + "NGN");
        } else {
            helper.setText(R.id.desc, "+" + item.getAmount() + "NGN");
        }

    }
}
