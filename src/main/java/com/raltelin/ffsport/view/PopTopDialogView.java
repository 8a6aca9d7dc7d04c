package com.raltelin.ffsport.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A panel at the top of the screen, full width (category and time range filters).
 */
public class PopTopDialogView extends PopDialogView {

    public PopTopDialogView(Context context, View contentView, boolean cancelable) {
        super(context, contentView, cancelable, Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
