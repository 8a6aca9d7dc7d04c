package com.raltelin.ffsport.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A box in the middle of the screen (accumulator bonus table).
 */
public class BetInfoDialogView extends PopDialogView {

    public BetInfoDialogView(Context context, View contentView, boolean cancelable) {
        super(context, contentView, cancelable, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
