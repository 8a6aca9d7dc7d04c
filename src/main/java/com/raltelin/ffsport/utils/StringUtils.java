package com.raltelin.ffsport.utils;

/**
 * Null-safe string helpers.
 */
public class StringUtils {

    /** True for null or a zero-length text. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** The text itself, or "" for null. */
    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    /** The text itself, or "0" when it is empty, so it can be parsed as a number. */
    public static String replaceNullToZero(String str) {
        return isEmpty(str) ? "0" : str;
    }
}
