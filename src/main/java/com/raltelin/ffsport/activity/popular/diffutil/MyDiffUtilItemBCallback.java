/*
 * Diffs two lists of odds options for DiffUtil and matches options by their name string. As a side
 * effect of matching, it records on each new option whether its od value rose, fell or stayed the
 * same. Contents are never equal, so every name match is reported as changed and receives a Bundle
 * whose only entry is getIsUpDown set to 0. The up/down flag is written onto the new list's
 * objects during areItemsTheSame, before any payload is requested. It can be seen only by code
 * that reads those objects after the diff.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.util.ArrayList;
import java.util.List;

public class MyDiffUtilItemBCallback extends DiffUtil.Callback {
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> oldCoderList = new ArrayList<>();
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderList = new ArrayList<>();
     public MyDiffUtilItemBCallback(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> oldList, List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newList){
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

        // The names are read again from the lists. A null old name throws NullPointerException out
        // of this method, because equals is called on it; a null new name just fails to match.
        String odlNm = oldCoderList.get(oldItemPosition).getNm();
        String newNm = newCoderList.get(newItemPosition).getNm();

        double oldOd = oldCoderBean.getOd();
        double newOd = newCoderBean.getOd();

        // This mutates the new bean: 1 if od rose, 2 if it fell, 0 if unchanged. Example: old
        // 1.85, new 1.90 gives 1. DiffUtil may compare one new item with several old ones; only a
        // pair with the same name sets the flag.
        if (odlNm.equals(newNm)) try {
            if (oldOd < newOd){ // 上涨
                newCoderBean.setIsUpDown(1);
            }else if (oldOd > newOd){       // 下降
                newCoderBean.setIsUpDown(2);
            }else {
                newCoderBean.setIsUpDown(0);
            }
        }catch (Exception e){

        }
        if (odlNm.equals(newNm)){
            return true;
        }
        return false;
    }

    // 判断两个item是否含有相同的数据，始终视为内容已改变
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        double oldOdds = oldCoderList.get(oldItemPosition).getOd();
        double newOdds = newCoderList.get(newItemPosition).getOd();

        double oldSs =  oldCoderList.get(oldItemPosition).getSs();
        double newSs =  newCoderList.get(newItemPosition).getSs();

        // Because of this, getChangePayload runs for every pair matched by name.
        return false;
    }

    // 局部刷新
    // 返回一个Bundle，只刷新RecyclerView需要刷新的部分。在局部更新的时候会走这一步
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        Bundle diffBundle = new Bundle();

        // The payload always carries 0. The actual rise or fall result stays on the new option, in
        // the flag set in areItemsTheSame.
        diffBundle.putInt("getIsUpDown", 0);

        return diffBundle;
    }

    }
