package com.raltelin.ffsport.utils;

import java.util.Collection;

/**
 * Null-safe collection helpers.
 */
public class ListUtils {

    /** True for null or an empty collection. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
