/*
 * Compares two lists of MksData rows for DiffUtil, matching rows whose ids are equal and reporting
 * every matched pair as changed, with an empty Bundle as its payload. The size methods treat a
 * null list as empty, so DiffUtil then asks for no item comparisons.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;

import java.util.ArrayList;
import java.util.List;

public class MyDiffVirtualUtilItemACallback extends DiffUtil.Callback {

    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> oldCoderList = new ArrayList<>();
    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> newCoderList = new ArrayList<>();

    public MyDiffVirtualUtilItemACallback(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> oldCoderList, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData> newCoderList) {
        this.oldCoderList = oldCoderList;
        this.newCoderList = newCoderList;

    }


    @Override
    public int getOldListSize() {
        // A null old list counts as size 0; for example, null versus three new rows is reported as
        // three insertions.
        return oldCoderList == null ? 0 : oldCoderList.size();
    }

    @Override
    public int getNewListSize() {
        return newCoderList == null ? 0 : newCoderList.size();
    }

    /**
     * 被调用用来判断两个对象是否代表同一个Item
     *
     * @param oldItemPosition 旧数据的index
     * @param newItemPosition 新用来进行diff操作的数据的index
     * @return 是否相同
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // These lookups sit outside the try, so an out-of-range position still throws.
        CompetitionVirtualListData.DataData.MsData.MgData.MksData oldCoderBean = oldCoderList.get(oldItemPosition);
        CompetitionVirtualListData.DataData.MsData.MgData.MksData newCoderBean = newCoderList.get(newItemPosition);
        // The ids are compared as doubles; any exception while reading them, such as from a null
        // bean, makes the rows count as different.
        try {
            double oldid = oldCoderBean.getId();
            double newid = newCoderBean.getId();
            if (oldid == newid) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 被调用用来检查两个item是否含有相同的数据
     *
     * @param oldItemPosition 旧数据的index
     * @param newItemPosition 新用来进行diff操作的数据的index
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Always false, so each pair matched by id is dispatched as a change and getChangePayload
        // is called for it.
        return false;
    }


    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The returned Bundle is empty but not null, so the change reaches the adapter as a
        // partial update carrying this payload.
        Bundle diffBundle = new Bundle();
        CompetitionVirtualListData.DataData.MsData.MgData.MksData data = newCoderList.get(newItemPosition);
        return diffBundle;
    }
}
