/*
 * Holds shared literal values: lookup key strings, a country dialing code in two forms, request
 * codes for camera and photo selection, and a currency sign.
 */
package com.raltelin.ffsport.constant;

public class Constants {

    /**
     * These key strings are non-final, so any code can reassign them at runtime.
     */
    public static String LOCALE_LANGUAGE = "locale_language";
    public static String LOCALE_COUNTRY = "locale_country";
    public static String LOCALE_COUNT = "locale_count";//次数

    public static String KEY_LOGIN_FLAG = "login_flag";

    public static String KEY_USER_INFO = "userInfo";//用户登录信息
    public static final String countryCode = "234";
    /**
     * Same digits as countryCode, with a leading plus for display.
     */
    public static final String countryCodeStr = "+234";

    //选择头像
    public static final int REQ_CAMERA = 101;
    public static final int REQ_PHOTO = 102;

    public static final int SELECT_FROM_CAMERA = 991;
    public static final int SELECT_FROM_PHOTO = 992;
    /**
     * Unicode U+00A5, the yen/yuan sign ¥.
     */
    public static final char RMB = '\u00A5';
}
