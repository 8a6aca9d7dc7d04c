package com.raltelin.ffsport.utils;

import android.content.Context;

/**
 * dp to pixel conversion, as {@link DensityUtil}.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
