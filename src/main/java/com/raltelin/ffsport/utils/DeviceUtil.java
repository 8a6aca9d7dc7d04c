package com.raltelin.ffsport.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identity sent with account requests.
 */
public class DeviceUtil {

    /** The device's Android id; "" when the system gives none. */
    public static String getDeviceId(Context context) {
        return StringUtils.getNotNullString(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
