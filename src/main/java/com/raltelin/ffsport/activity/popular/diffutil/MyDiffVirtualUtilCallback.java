/*
 * Tells DiffUtil how a list of MsData entries changed. A null list counts as size 0, entries match
 * by equal int id, and contents are never equal. Every id match is therefore reported as changed,
 * and each change carries a Bundle with the new entry. DiffUtil calls areItemsTheSame first, then
 * areContentsTheSame for matched pairs, then getChangePayload for those it considers changed.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;
import com.raltelin.ffsport.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDiffVirtualUtilCallback extends DiffUtil.Callback {
     private List<CompetitionVirtualListData.DataData.MsData> oldCoderList = new ArrayList<>();
     private List<CompetitionVirtualListData.DataData.MsData> newCoderList = new ArrayList<>();

    /**
     * The lists are stored as the references given, so they must not be changed while the diff
     * runs.
     */
    public MyDiffVirtualUtilCallback(List<CompetitionVirtualListData.DataData.MsData> oldList, List<CompetitionVirtualListData.DataData.MsData> newList) {
        this.oldCoderList = oldList;
        this.newCoderList = newList;
    }

    // 获取旧数据集合长度
    @Override
    public int getOldListSize() {
        return oldCoderList == null ? 0 : oldCoderList.size();
    }

    // 获取新数据集合长度
    @Override
    public int getNewListSize() {
        return newCoderList == null ? 0 : newCoderList.size();
    }

    // 判断是否是同一个item
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // An index outside either list throws inside the try and makes the pair count as not the
        // same.
        try {
            if (ListUtils.isEmpty(oldCoderList) || ListUtils.isEmpty(newCoderList)) {
                return false;
            }
            CompetitionVirtualListData.DataData.MsData oldCoderBean = oldCoderList.get(oldItemPosition);
            CompetitionVirtualListData.DataData.MsData newCoderBean = newCoderList.get(newItemPosition);
            if (oldCoderBean != null && newCoderBean != null) {
                int oldId = oldCoderBean.getId();
                int newId = newCoderBean.getId();
                // Example: old id 40 and new id 40 match even if every other field differs.
                return oldId == newId;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // False for every pair makes each id match a change, so getChangePayload runs for all of
        // them.
        return false;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        // 这里会走局部刷新，判断Bean的属性有没有改变。然后进行刷新操作
        Bundle diffBundle = new Bundle();
        if (!ListUtils.isEmpty(newCoderList)) {
            // The whole new entry goes in under RecordsData so a partial rebind can read it from
            // the Bundle; both branches also add the diffursdsd marker.
            CompetitionVirtualListData.DataData.MsData RecordsData = newCoderList.get(newItemPosition);
            diffBundle.putSerializable("RecordsData", RecordsData);
            diffBundle.putString("diffursdsd", "diffursdsd");
            return diffBundle;
        } else {
            diffBundle.putString("diffursdsd", "diffursdsd");
            return diffBundle;
        }
    }
}
