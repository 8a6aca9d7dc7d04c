/*
 * Drives DiffUtil over two lists of odds groups, treating groups with equal nm as the same row.
 * Because contents never count as equal, every matched pair is reported changed. Each gets a
 * Bundle payload holding the new MgBean under "RecordsData", which the adapter must read under
 * that key. Both lists are held by reference, and a null list is treated as size 0.
 */
package com.raltelin.ffsport.activity.sport.live.diff;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.sport.live.bean.MgBean;
import com.raltelin.ffsport.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 大的盘口数据刷对比用的
 * */
public class MgDiffUtilCallback extends DiffUtil.Callback {

    private List<MgBean> oldCoderList = new ArrayList<>();
    private List<MgBean> newCoderList = new ArrayList<>();

    /**
     * Replaces the empty-list defaults with the given references; a null argument stays null and
     * the size methods report 0.
     */
    public MgDiffUtilCallback(List<MgBean> oldCoderList, List<MgBean> newCoderList) {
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

    //判断两个item是否是同一个item，依据是盘口名称
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        //这个方法仅仅是判断出两个item是否相同
        if (ListUtils.isEmpty(oldCoderList) || ListUtils.isEmpty(newCoderList)) {
            return false;
        }
        MgBean oldCoderBean = oldCoderList.get(oldItemPosition);
        MgBean newCoderBean = newCoderList.get(newItemPosition);
        if (oldCoderBean != null && newCoderBean != null) {
            String oldId = oldCoderBean.getNm();
            String newId = newCoderBean.getNm();
            // The old group's nm must be non-null here; a null new nm with a non-null old one
            // simply gives false.
            return oldId.equals(newId);
        }
        return false;
    }

    //判断同一个item的内容是否相同，这里我们不才用item的方法，所以不用理会
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        // Always false, so DiffUtil sends every matched pair to getChangePayload and the adapter
        // rebinds each one.
        return false;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Bundle diffBundle = new Bundle();
        if (!ListUtils.isEmpty(newCoderList)) {
            MgBean RecordsData = newCoderList.get(newItemPosition);
            diffBundle.putSerializable("RecordsData", RecordsData);
            return diffBundle;
        } else {
            // An empty string rather than a Bundle reaches the adapter when the new list is empty.
            return "";
        }
    }

}
