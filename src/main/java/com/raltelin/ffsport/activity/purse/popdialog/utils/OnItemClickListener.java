/*
 * Generic callback for a tap or long-press on an item, passing its parent, view, data and
 * position.
 */
package com.raltelin.ffsport.activity.purse.popdialog.utils;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T>
{

    void onItemClick(ViewGroup parent, View view, T t, int position);


    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
