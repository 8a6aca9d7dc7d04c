package com.raltelin.ffsport.utils;

import android.content.Context;

/**
 * Screen metrics.
 */
public class Utils {

    /** Height of the system status bar in pixels; 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
