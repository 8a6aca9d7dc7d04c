/*
 * Diffs lists of entries that each hold an sc list of numbers, and treats two entries as the same
 * when their sc lists have equal length. For such pairs it compares the lists element by element
 * and records the direction of change on the new entry. Odd indices set a bottom flag and even
 * indices set a top flag, using 1 for a rise, 2 for a fall and 0 for no change. Contents are never
 * equal, so every matched entry gets a payload, but that Bundle carries none of the entry's
 * fields.
 */
package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

import java.util.ArrayList;
import java.util.List;

public class MyDiffUtilItemVirtualCallback extends DiffUtil.Callback {
     private List<CompetitionListData.DataData.RecordsData.NsgData> oldCoderList = new ArrayList<>();
     private List<CompetitionListData.DataData.RecordsData.NsgData> newCoderList = new ArrayList<>();
    public MyDiffUtilItemVirtualCallback(List<CompetitionListData.DataData.RecordsData.NsgData> oldList, List<CompetitionListData.DataData.RecordsData.NsgData> newList){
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

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CompetitionListData.DataData.RecordsData.NsgData oldCoderBean = oldCoderList.get(oldItemPosition);
        CompetitionListData.DataData.RecordsData.NsgData newCoderBean = newCoderList.get(newItemPosition);
        if (oldCoderBean == null || newCoderBean == null){
            return false;
        }

        // 奇数位置标记下边的涨跌，偶数位置标记上边的涨跌
        if (oldCoderList.get(oldItemPosition).getSc().size()==newCoderList.get(newItemPosition).getSc().size()){
            for (int i = 0;i <newCoderList.get(newItemPosition).getSc().size();i ++){
                // Elements are compared by their intValue() results, so they are compared as whole
                // numbers.
                double oldIdBottom = oldCoderList.get(oldItemPosition).getSc().get(i).intValue();
                double newIdBottom = newCoderList.get(newItemPosition).getSc().get(i).intValue();
                if (i%2==1){
                    if (oldIdBottom < newIdBottom){
                        newCoderList.get(newItemPosition).setIsUpDownBottom(1);//上涨
                    }else if (oldIdBottom > newIdBottom){
                        newCoderList.get(newItemPosition).setIsUpDownBottom(2);//下降
                    }else {
                        newCoderList.get(newItemPosition).setIsUpDownBottom(0);//无涨跌
                    }
                }else {
                    if (oldIdBottom < newIdBottom){
                        newCoderList.get(newItemPosition).setIsUpDownTop(1);//上涨
                    }else if (oldIdBottom > newIdBottom){
                        newCoderList.get(newItemPosition).setIsUpDownTop(2);// 下降
                    }else {
                        newCoderList.get(newItemPosition).setIsUpDownTop(0);//无涨跌
                    }
                }
            }
        }

        // Identity rests only on sc length, so any two entries with sc lists of equal size match.
        // An entry whose sc length changed matches no old entry of a different length. A null sc
        // list throws NullPointerException here and in the check above.
        return oldCoderBean.getSc().size() == newCoderBean.getSc().size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // 取倒数第一个值，始终视为内容已改变
        String oldV = oldCoderList.get(oldItemPosition).getSc().isEmpty() ? "" : oldCoderList.get(oldItemPosition).getSc().get(oldCoderList.get(oldItemPosition).getSc().size()-1)+""; // 旧的
        // An empty sc list gives an empty string, because get(size()-1) would throw on it.
        String newV = newCoderList.get(newItemPosition).getSc().isEmpty() ? "" : newCoderList.get(newItemPosition).getSc().get(newCoderList.get(newItemPosition).getSc().size()-1)+""; // 新的

        // Every same-length pair is therefore reported as changed and passed to getChangePayload.
        return false;
    }



    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {

        // The Bundle carries no entry data, so the top and bottom flags written in areItemsTheSame
        // can be reached only through the item object.
        CompetitionListData.DataData.RecordsData.NsgData bean = newCoderList.get(newItemPosition);
        Bundle diffBundle = new Bundle();
        diffBundle.putString("","");

       return diffBundle;
    }
}
