package com.raltelin.ffsport.activity.sport.live.diff;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.sport.live.bean.OptionBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
 * 赔率的数据对比的时候用的
 * */
public class OptionItemDiffUtilCallback extends DiffUtil.Callback {

    private List<OptionBean> oldCoderList = new ArrayList<>();
    private List<OptionBean> newCoderList = new ArrayList<>();

    public OptionItemDiffUtilCallback(List<OptionBean> oldCoderList, List<OptionBean> newCoderList) {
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

    //判断两个item是否是同一个item，依据是选项的nm和na
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        //这个方法仅仅是判断出两个item是否相同，同时记下赔率的升降


        OptionBean oldCoderBean = oldCoderList.get(oldItemPosition);
        OptionBean newCoderBean = newCoderList.get(newItemPosition);
        if (oldCoderBean != null && newCoderBean != null) {
            String oldId = oldCoderList.get(oldItemPosition).getNm();
            String oldName = oldCoderList.get(oldItemPosition).getNa();
            String newId = newCoderList.get(newItemPosition).getNm();
            String newName = newCoderList.get(newItemPosition).getNa();
            Double oldOd = oldCoderList.get(oldItemPosition).getOd();
            Double newOd = newCoderList.get(newItemPosition).getOd();
            try {
                // Marks the new option relative to the old one with the same nm and na. For
                // example, od going from 1.85 to 1.90 sets 1, 1.90 to 1.85 sets 2, and equal values
                // set 0. The mark is written on objects in newCoderList.
                if (!oldId.equals(newId) || !oldName.equals(newName)) {
                    // Options that are not the same leave the mark untouched.
                } else if (oldOd < newOd) {
                    newCoderList.get(newItemPosition).setIsUpDown(1);
                } else if (oldOd > newOd) {
                    newCoderList.get(newItemPosition).setIsUpDown(2);
                } else {
                    newCoderList.get(newItemPosition).setIsUpDown(0);
                }
            } catch (Exception e) {

            }
            // Identity needs both nm and na to match. Odds are not part of identity, so a changed
            // od updates the row in place.
            return oldId.equals(newId) && oldName.equals(newName);
        }
        return false;
    }

    //判断同一个item的内容是否相同，比较赔率和状态
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Double oldName = oldCoderList.get(oldItemPosition).getOd();
        Double newName = newCoderList.get(newItemPosition).getOd();
        int ssOld = oldCoderList.get(oldItemPosition).getSs();
        int ssNew = newCoderList.get(newItemPosition).getSs();


        // The contents count as equal only when od matches exactly (both null, or equal values)
        // and ss matches too. Any difference triggers the payload below.
        if (Objects.equals(oldName, newName)) {
            return ssOld == ssNew;
        }
        return false;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Bundle diffBundle = new Bundle();
        OptionBean opData = newCoderList.get(newItemPosition);
        // The "getIsUpDown" entry is always 0 here. The up or down direction set in
        // areItemsTheSame lives on the OptionBean itself. od and ss are sent as strings, for
        // example 1.9 becomes "1.9" and 2.0 becomes "2.0".
        diffBundle.putInt("getIsUpDown", 0);
        diffBundle.putString("od", opData.getOd() + "");
        diffBundle.putString("ss", opData.getSs() + "");
        return diffBundle;
    }

}
