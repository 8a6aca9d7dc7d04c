/*
 * Diffs two lists of odds options for DiffUtil by id. While matching, it writes a rise (1), fall
 * (2) or unchanged (0) flag onto each new option whose id equals the old one's. Contents count as
 * equal only when both od and ss are unchanged, so only options whose od or ss moved get a
 * payload. That payload is a Bundle with getIsUpDown fixed at 0, plus od and ss as strings taken
 * from the new option. The flag on the item and the Bundle are separate channels; the flag is set
 * during areItemsTheSame, before DiffUtil asks for contents or payloads.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.util.ArrayList;
import java.util.List;

public class MyDiffUtilItemCallback extends DiffUtil.Callback {
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> oldCoderList = new ArrayList<>();
     private List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newCoderList = new ArrayList<>();

    public MyDiffUtilItemCallback(List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> oldList, List<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> newList) {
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
        // 根据id去判断两个数据是否是同一个

        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData oldCoderBean = oldCoderList.get(oldItemPosition);
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData newCoderBean = newCoderList.get(newItemPosition);

        if (oldCoderBean == null || newCoderBean == null){
            return false;
        }

        // Ids are read as doubles. Only the equality test at the end decides identity; od affects
        // the flag alone.
        double oldId = oldCoderList.get(oldItemPosition).getId();
        double newId = newCoderList.get(newItemPosition).getId();

        double oldOd = oldCoderList.get(oldItemPosition).getOd();
        double newOd = newCoderList.get(newItemPosition).getOd();

        // This writes onto the new list's item: 1 if od rose, 2 if it fell, 0 if equal. Example:
        // old 2.10, new 2.05 gives 2. It runs only for pairs DiffUtil probes that share the same id.
        if (oldId == newId) {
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
        }

        // 根据id判断是不是同一个数据
        return oldId == newId;
    }

    // 判断两个item是否含有相同的数据
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // 这里比较od和ss值，都相等才判定为含有相同的数据
        double oldName =  oldCoderList.get(oldItemPosition).getOd();
        double newName =  newCoderList.get(newItemPosition).getOd();

        int ssOld =  oldCoderList.get(oldItemPosition).getSs();
        int ssNew =  newCoderList.get(newItemPosition).getSs();

        // Example: old od 1.85 with ss 0 against new od 1.85 with ss 1 gives false, so the option
        // gets a payload. Identical od and ss give true, and DiffUtil requests no payload.
        if (oldName == newName){
            if (ssOld == ssNew){
                return true;
            }
        }

        return false;
   }

    // 局部刷新
    // 返回一个Bundle，只刷新RecyclerView需要刷新的部分。在局部更新的时候会走这一步
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        // DiffUtil calls this only for pairs that matched by id but differ in od or ss.
        CompetitionListData.DataData.RecordsData.MgData.MksData.OpData opData = newCoderList.get(newItemPosition);

        Bundle diffBundle = new Bundle();

        diffBundle.putInt("getIsUpDown", 0);

        // Values become strings by concatenation. For example, od 1.9 becomes "1.9" and ss 2
        // becomes "2".
        diffBundle.putString("od", opData.getOd()+"");
        diffBundle.putString("ss", opData.getSs()+"");

        return diffBundle;
    }

}
