/*
 * Diffs two lists of odds options for DiffUtil by id. For a matching pair, it first records on the
 * new option whether od rose (1), fell (2) or stayed the same (0). Contents are never equal, so
 * every id match is reported as changed and gets a payload. The payload Bundle holds the whole new
 * option under RecordsData, a constant getIsUpDown of 0, od and ss as strings, and a marker
 * string, so a binder can refresh from the Bundle alone.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;
import com.raltelin.ffsport.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDiffUtilItemItemCallback extends DiffUtil.Callback {
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> oldCoderList = new ArrayList<>();
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderList = new ArrayList<>();

    public MyDiffUtilItemItemCallback(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> oldList, List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newList) {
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
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData oldCoderBean = oldCoderList.get(oldItemPosition);
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData newCoderBean = newCoderList.get(newItemPosition);

        if (oldCoderBean == null || newCoderBean == null){
            return false;
        }

        double oldId = oldCoderList.get(oldItemPosition).getId();
        double newId = newCoderList.get(newItemPosition).getId();

        double oldOd = oldCoderList.get(oldItemPosition).getOd();
        double newOd = newCoderList.get(newItemPosition).getOd();

        // Returning early on differing ids leaves the flag untouched for the non-matching pairs
        // DiffUtil probes. Past this point the ids are equal, so the final return is always true.
        // Example: ids 7 and 7 with od going from 1.50 to 1.65 set the flag to 1 and return true.
        if (oldId != newId) {
            return false;
        }
        try {
            if (oldOd < newOd){ // 上涨
                newCoderList.get(newItemPosition).setIsUpDown(1);
            }else if (oldOd > newOd){       // 下降
                newCoderList.get(newItemPosition).setIsUpDown(2);
            }else {
                newCoderList.get(newItemPosition).setIsUpDown(0);
            }
        }catch (Exception e){

        }

        // 根据id判断是不是同一个数据
        return oldId == newId;
    }

    // 判断两个item是否含有相同的数据
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Every matched pair is reported as changed, so getChangePayload below runs for each one.
        return false;
    }

    // 局部刷新
    // 返回一个Bundle，只刷新RecyclerView需要刷新的部分。在局部更新的时候会走这一步
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData = newCoderList.get(newItemPosition);

        Bundle diffBundle = new Bundle();

        //od、ss
        if (!ListUtils.isEmpty(newCoderList)){
            diffBundle.putSerializable("RecordsData",opData);
            // The payload always holds 0 here. The real rise or fall result is the flag set on the
            // option itself in areItemsTheSame.
            diffBundle.putInt("getIsUpDown", 0);

            diffBundle.putString("od", opData.getOd()+"");
            diffBundle.putString("ss", opData.getSs()+"");

            // Both branches add this marker, so every payload from this callback contains it.
            diffBundle.putString("diffursdsd","diffursdsd");

            return diffBundle;
        }else {

            diffBundle.putString("diffursdsd","diffursdsd");
            return diffBundle;

        }
    }

}
