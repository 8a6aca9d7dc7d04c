/*
 * Tells DiffUtil how a list of competition records changed. A null list counts as size 0, and
 * records match when their int ids are equal. Contents are never equal, so every matched pair
 * counts as changed, and each change carries a Bundle holding the new record. DiffUtil first calls
 * areItemsTheSame across old and new positions, then areContentsTheSame only for matched pairs,
 * then getChangePayload for matched pairs whose contents differ; here that is every matched pair.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDiffUtilCallback extends DiffUtil.Callback {
    private List<CompetitionListData.DataData.RecordsData> oldCoderList = new ArrayList<>();
    private List<CompetitionListData.DataData.RecordsData> newCoderList = new ArrayList<>();

    /**
     * Both lists are kept as the references passed in, so changes made to them before the diff
     * runs affect the result.
     */
    public MyDiffUtilCallback(List<CompetitionListData.DataData.RecordsData> oldList, List<CompetitionListData.DataData.RecordsData> newList) {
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
        // An exception during the lookup, such as an index outside a list, makes the pair count as
        // not the same.
        try {
            if (ListUtils.isEmpty(oldCoderList) || ListUtils.isEmpty(newCoderList)) {
                return false;
            }
            CompetitionListData.DataData.RecordsData oldCoderBean = oldCoderList.get(oldItemPosition);
            CompetitionListData.DataData.RecordsData newCoderBean = newCoderList.get(newItemPosition);
            if (oldCoderBean != null && newCoderBean != null) {
                // Example: old id 12 at position 0 and new id 12 at position 3 match, so DiffUtil
                // can report the row as moved instead of removed and inserted.
                int oldId = oldCoderBean.getId();
                int newId = newCoderBean.getId();
                return oldId == newId;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // 判断两个item是否含有相同的数据
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Returning false for every pair makes each id match count as changed, so getChangePayload
        // runs for all of them.
        return false;
    }

    // 局部刷新
    // 返回一个Bundle，只刷新RecyclerView需要刷新的部分。在局部更新的时候会走这一步
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        Bundle diffBundle = new Bundle();
        if(!ListUtils.isEmpty(newCoderList)){
            // The whole new record goes into the payload as a Serializable, so a partial rebind
            // can read its fields from the Bundle; both branches add the same marker string.
            CompetitionListData.DataData.RecordsData RecordsData = newCoderList.get(newItemPosition);
            diffBundle.putSerializable("RecordsData", RecordsData);
            diffBundle.putString("diffursdsd","diffursdsd");

            return diffBundle;
        }else {
            diffBundle.putString("diffursdsd","diffursdsd");
            return diffBundle;
        }
    }



}
