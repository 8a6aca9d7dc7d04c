/*
 * Runs DiffUtil over tab-type lists, treating every pair of positions as the same item and
 * deciding changes only by comparing names. getChangePayload logs the positions and returns the
 * base class result, so changed rows are rebound without a payload.
 */
package com.raltelin.ffsport.activity.sport.live.diff;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.sport.live.bean.TpsTypeBean;

import sylavo.appTools.Logger;

import java.util.ArrayList;
import java.util.List;

public class TpsTypeDiffUtilCallback extends DiffUtil.Callback {
    private List<TpsTypeBean> oldCoderList = new ArrayList<>();
    private List<TpsTypeBean> newCoderList = new ArrayList<>();

    public TpsTypeDiffUtilCallback(List<TpsTypeBean> oldCoderList, List<TpsTypeBean> newCoderList) {
        this.oldCoderList = oldCoderList;
        this.newCoderList = newCoderList;
    }

    @Override
    public int getOldListSize() {
        return oldCoderList==null?0:oldCoderList.size();
    }

    @Override
    public int getNewListSize() {
        return newCoderList==null?0:newCoderList.size();
    }

    /**
     * Returning true for every pair means rows are matched by position rather than by identity.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        //所有位置都当作同一个item
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        //判断内容是否一致的时候说明是同一个item


        //比较名称
        String oldName = oldCoderList.get(oldItemPosition).getName();
        String newName = newCoderList.get(newItemPosition).getName();


        // A null or empty name on either side counts as changed, so two null names still cause a
        // rebind.
        if (!TextUtils.isEmpty(oldName) && !TextUtils.isEmpty(newName)) {
            //相同就是不刷新
            return oldName.equals(newName);
        }
        return false;
    }


    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        //当同一个Item内容改变时会执行该方法，返回一个payload，否则返回null。
        Logger.i("logtag", ":getChangePayload --->  " + "oldItemPosition: " + oldItemPosition + " newItemPosition: " + newItemPosition);

        // DiffUtil.Callback returns null here, so the adapter receives no payload and does a full
        // bind of that row.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
