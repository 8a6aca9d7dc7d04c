package com.raltelin.ffsport.view;

import android.content.Context;
import android.view.View;

/**
 * The bet sheets at the bottom of the screen: the quick single bet keypad, the accumulator stake
 * sheet and the bet result popups. The caller drives stake, limits, odds and the bet through the
 * views of the layout it passes.
 */
public class SinglePassDialogView extends PopDialogView {

    public SinglePassDialogView(Context context, View contentView, boolean cancelable) {
        super(context, contentView, cancelable);
    }
}
