/*
 * Binds each BankCardBean into a bank card row with a text block for bank name, account number and
 * holder, a bank icon, and a selection mark with a matching background. Tapping a row reports its
 * current adapter position to the ItemClickListener set by the owning screen, which decides what
 * selection means.
 */
package com.raltelin.ffsport.activity.purse.withdraw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.purse.withdraw.bean.BankCardBean;
import com.raltelin.ffsport.utils.GlideUtils;
import com.raltelin.ffsport.utils.StringUtils;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

public class BankCardAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {

    /**
     * Context passed to GlideUtils when a remote bank icon is loaded.
     */
    Context mContext;
    ItemClickListener itemClickListener;
    public BankCardAdapter(Context context) {
        super(R.layout.item_bank_card, null);
        this.mContext = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        // With bank name "Bank A", account "6222" and holder "Holder", the first line reads "Bank
        // A" and the second "(6222) - Holder".
        helper.setText(R.id.name,String.format("%s\n(%s) - %s",item.getBankName(),item.getAccountNum(),
                item.getAccountName()));
        // With no icon URL the default drawable is set explicitly, so a recycled row never keeps
        // the previous card's icon.
        if(StringUtils.isEmpty(item.getBankIcon())){
            ImageView ImageView = helper.getView(R.id.icon);
            ImageView.setImageResource(R.drawable.icon_default_bank);
        }else {
            GlideUtils.loadPic(mContext,item.getBankIcon(), helper.getView(R.id.icon));
        }
        if(item.isCheck()){
            helper.getView(R.id.checkIv).setVisibility(View.VISIBLE);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_bank_select_r10);
        }else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when the selection changes.
            helper.getView(R.id.checkIv).setVisibility(View.INVISIBLE);
            helper.getView(R.id.line).setBackgroundResource(R.drawable.bg_content_f5f7f9_r10);
        }
        // The position is read when the click happens, not at bind time, so it stays correct after
        // items move without a rebind.
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(helper.getBindingAdapterPosition());
            }
        });
    }

    public interface ItemClickListener{
        void itemClick(int pos);
    }
}
