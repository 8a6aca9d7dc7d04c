/*
 * Binds each bonus tier from AccaBonusLIstData to one row: BaseQuickAdapter inflates
 * pop_bet_bonus_info_item for each item and then calls convert, which fills the row's two labels.
 */
package com.raltelin.ffsport.activity.betslip.adapter;

import android.content.Context;

import com.raltelin.ffsport.R;
import com.raltelin.ffsport.activity.betslip.bean.AccaBonusLIstData;

import sylavo.base.BaseQuickAdapter;
import sylavo.base.BaseViewHolder;

import java.util.List;

/**
 * The accumulator bonus table: number of selections and the bonus percent they earn.
 */
public class BonusInfoAdapter extends BaseQuickAdapter<AccaBonusLIstData.DataData.ItemsData, BaseViewHolder> {

    /**
     * The context is not used. The list is handed to BaseQuickAdapter as the rows' data.
     */
    public BonusInfoAdapter(Context context, List<AccaBonusLIstData.DataData.ItemsData> list) {
        super(R.layout.pop_bet_bonus_info_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccaBonusLIstData.DataData.ItemsData item) {
        // An item with selections 3 and result "5" shows "3 Selections" and "5%". A null result
        // would show "null%".
        helper.setText(R.id.tvLeftTxt, item.getSelections() + " Selections");
        helper.setText(R.id.tvRightTxt, item.getResult() + "%");
    }
}
