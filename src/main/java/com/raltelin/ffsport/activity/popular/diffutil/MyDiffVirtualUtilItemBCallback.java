package com.raltelin.ffsport.activity.popular.diffutil;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionVirtualListData;

import java.util.ArrayList;
import java.util.List;

/**
 * DiffUtil callback for OpData rows. Rows match by name, and each matching comparison also writes
 * an up/down flag onto the new bean.
 */
public class MyDiffVirtualUtilItemBCallback extends DiffUtil.Callback {

    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> oldCoderList = new ArrayList<>();
    private List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> newCoderList = new ArrayList<>();

    public MyDiffVirtualUtilItemBCallback(List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> oldCoderList, List<CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData> newCoderList) {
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

    /**
     * 被调用用来判断两个对象是否代表同一个Item
     *
     * @param oldItemPosition 旧数据的index
     * @param newItemPosition 新用来进行diff操作的数据的index
     * @return 是否相同
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData oldCoderBean = oldCoderList.get(oldItemPosition);
        CompetitionVirtualListData.DataData.MsData.MgData.MksData.OpData newCoderBean = newCoderList.get(newItemPosition);
        // A null entry on either side never matches, and no flag is written for that pair.
        if (oldCoderBean == null || newCoderBean == null) {
            return false;
        }
        String odlnm = oldCoderList.get(oldItemPosition).getNm();
        String newnm = newCoderList.get(newItemPosition).getNm();

        // The flag is 1 when od rose, 2 when it fell and 0 when it is unchanged. For example, 1.85
        // to 1.90 gives 1. DiffUtil may compare one new row with several old rows, so only the
        // comparison with the same name sets the flag.
        double olds = oldCoderBean.getOd();
        double news = newCoderBean.getOd();
        try {
            if (!odlnm.equals(newnm)) {
                // Rows with different names leave the flag untouched.
            } else if (olds < news) {
                newCoderBean.setIsUpDown(1);
            } else if (olds > news) {
                newCoderBean.setIsUpDown(2);
            } else {
                newCoderBean.setIsUpDown(0);
            }
        } catch (Exception e) {
        }

        // Names are compared with case-sensitive String.equals.
        if (odlnm.equals(newnm)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 被调用用来检查两个item是否含有相同的数据
     *
     * @param oldItemPosition 旧数据的index
     * @param newItemPosition 新用来进行diff操作的数据的index
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        double olds = oldCoderList.get(oldItemPosition).getOd();
        double news = newCoderList.get(newItemPosition).getOd();

        double oldss = oldCoderList.get(oldItemPosition).getSs();
        double newss = newCoderList.get(newItemPosition).getSs();
        // Returning false reports every matched pair as changed, so getChangePayload runs for each
        // one.
        return false;
    }

    /**
     * areItemsTheSame = true
     * areContentsTheSame = false
     * <p>
     * 调用此函数，实现部分刷新，
     *
     * @param oldItemPosition 旧数据的index
     * @param newItemPosition 新用来进行diff操作的数据的index
     */
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Bundle diffBundle = new Bundle();

        // The payload always carries key "getIsUpDown" set to 0. The computed direction is only on
        // the new bean.
        diffBundle.putInt("getIsUpDown", 0);
        return diffBundle;
    }
}
