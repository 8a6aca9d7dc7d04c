/*
 * Applies the same identity and content rules as MyCallback to OpData entries, in the per-item
 * DiffUtil.ItemCallback form used by asynchronous list diffing.
 */
package com.raltelin.ffsport.activity.popular.callback;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.raltelin.ffsport.activity.popular.bean.CompetitionListData;

public class MyItemCallBack extends DiffUtil.ItemCallback<CompetitionListData.DataData.RecordsData.MgData.MksData.OpData> {
    /**
     * TextUtils.equals treats two null values as equal, so entries that have no nm match each
     * other.
     */
    @Override
    public boolean areItemsTheSame(@NonNull CompetitionListData.DataData.RecordsData.MgData.MksData.OpData oldItem, @NonNull CompetitionListData.DataData.RecordsData.MgData.MksData.OpData newItem) {
        //比较唯一的itemId是否相同
        return TextUtils.equals(oldItem.getNm(), newItem.getNm());
    }

    /**
     * A matched entry is redrawn only when od differs; changes to its other fields go unnoticed.
     */
    @Override
    public boolean areContentsTheSame(@NonNull CompetitionListData.DataData.RecordsData.MgData.MksData.OpData oldItem, @NonNull CompetitionListData.DataData.RecordsData.MgData.MksData.OpData newItem) {
        //判断item的内容是否相同
        return oldItem.getOd() == newItem.getOd();
    }
}
