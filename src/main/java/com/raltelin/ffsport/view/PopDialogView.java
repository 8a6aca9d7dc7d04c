package com.raltelin.ffsport.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A sheet at the bottom of the screen, full width, showing the caller's view. The caller finds
 * and drives the views of its layout itself. cancelable: whether a touch outside closes it.
 */
public class PopDialogView extends Dialog {

    public PopDialogView(Context context, View contentView, boolean cancelable) {
        this(context, contentView, cancelable, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected PopDialogView(Context context, View contentView, boolean cancelable, int gravity, int width) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        window.setAttributes(params);
    }
}
