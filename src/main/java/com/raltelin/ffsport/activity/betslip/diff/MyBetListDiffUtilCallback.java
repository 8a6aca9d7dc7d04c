/*
 * Tells RecyclerView's DiffUtil how two BmsData lists differ. Items match by equal mid. Contents
 * match on ss, plus op's od when both sides have an op. Each changed item yields a Bundle payload
 * for a partial rebind. Null lists count as size 0, and the comparisons swallow exceptions and
 * return false instead of crashing.
 */
package com.raltelin.ffsport.activity.betslip.diff;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.BmsData;
import com.raltelin.ffsport.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBetListDiffUtilCallback extends DiffUtil.Callback {

    /**
     * Both lists are kept by reference from the constructor, which may pass null. They must stay
     * unchanged while DiffUtil compares them, since every callback reads them by position.
     */
    private List<BmsData> oldCoderList = new ArrayList<>();
    private List<BmsData> newCoderList = new ArrayList<>();

    public MyBetListDiffUtilCallback(List<BmsData> oldCoderList, List<BmsData> newCoderList) {
        this.oldCoderList = oldCoderList;
        this.newCoderList = newCoderList;
    }

    @Override
    public int getOldListSize() {
        return oldCoderList == null ? 0 : oldCoderList.size();
    }

    @Override
    public int getNewListSize() {
        return newCoderList == null ? 0 : newCoderList.size();
    }

    /**
     * 两个条目是否为同一场（按 mid 比较）
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            if (ListUtils.isEmpty(oldCoderList) || ListUtils.isEmpty(newCoderList)) {
                return false;
            }
            BmsData oldCoderBean = oldCoderList.get(oldItemPosition);
            BmsData newCoderBean = newCoderList.get(newItemPosition);

            if (null != oldCoderBean && null != newCoderBean) {
                int oldId = oldCoderBean.getMid();
                int newId = newCoderBean.getMid();
                // Only mid decides identity, so two entries with equal mid count as the same item
                // even if everything else differs.
                if (oldId == newId ) {
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 条目内容是否相同（比较 ss 和赔率 od）
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        try {
            //判断Item的其它内容是否相同，而不是进行整体比较
            int oldSS = oldCoderList.get(oldItemPosition).getSs();
            int newSS = newCoderList.get(newItemPosition).getSs();
            // If either side has no op, ss alone decides, so old ss 2 with od 1.85 against new ss
            // 2 with op null counts as unchanged. Otherwise od is compared exactly, so 1.85
            // against 1.86 marks a change.
            if(oldCoderList.get(oldItemPosition).getOp() != null && newCoderList.get(newItemPosition).getOp() != null){
                double oldOd = oldCoderList.get(oldItemPosition).getOp().getOd();
                double newOd = newCoderList.get(newItemPosition).getOp().getOd();
                return oldSS == newSS&&  oldOd==newOd ;
            }else {
                return oldSS == newSS ;
            }

        } catch (Exception e) {
            // An out-of-range position or a null element lands here and reports a change, so the
            // row is rebound.
            return false;
        }
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Always returns a Bundle with the marker string entry. The new BmsData is added only when
        // newCoderList is not empty.
        Bundle diffBundle = new Bundle();
        //实现payload局部刷新
        if (!ListUtils.isEmpty(newCoderList)) {
            BmsData RecordsData = newCoderList.get(newItemPosition);
            diffBundle.putSerializable("RecordsData", RecordsData);
            diffBundle.putString("diffursdsd", "diffursdsd");
            return diffBundle;
        }
        diffBundle.putString("diffursdsd", "diffursdsd");
        return diffBundle;
    }
}
