/*
 * Compares two lists of market entries nested under a record for DiffUtil. Entries match when
 * their ids, read as doubles, are equal, and every matched entry counts as changed. The change
 * payload is an empty Bundle, so a partial rebind gets no field data from this callback.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.util.ArrayList;
import java.util.List;

public class MyDiffUtilItemACallback extends DiffUtil.Callback {
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData> oldCoderList = new ArrayList<>();
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData> newCoderList = new ArrayList<>();

    public MyDiffUtilItemACallback(List<CompetitionListData.DataData.RecordsData.MgData.MksData> oldList, List<CompetitionListData.DataData.RecordsData.MgData.MksData> newList) {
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
        // The lookups run outside the try. A null entry throws only when its id is read inside the
        // try, and the catch turns that into false.
        CompetitionListData.DataData.RecordsData.MgData.MksData oldCoderBean = oldCoderList.get(oldItemPosition);
        CompetitionListData.DataData.RecordsData.MgData.MksData newCoderBean = newCoderList.get(newItemPosition);
        try {
            double oldId = oldCoderBean.getId();
            double newId = newCoderBean.getId();
            return oldId == newId;
        }catch (Exception e){
            return false;
        }
    }



    // 判断两个item是否含有相同的数据
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Every id match is therefore reported as a change, and getChangePayload is called for it.
        return false;
    }

    // 局部刷新
    // 返回一个Bundle，只刷新RecyclerView需要刷新的部分。在局部更新的时候会走这一步
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Bundle diffBundle = new Bundle();
        CompetitionListData.DataData.RecordsData.MgData.MksData mgData = newCoderList.get(newItemPosition);

        return diffBundle;
    }

}
