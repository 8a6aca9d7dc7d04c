/*
 * Measures and empties the app's internal and external cache folders: both public methods walk the
 * two directories from cacheDirs and recurse through their subfolders, and the two folders
 * themselves are kept.
 */
package com.raltelin.ffsport.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class CleanDataUtils {

    /**
     * Android gives a null external cache dir when that storage is unavailable, and size and
     * deleteContents both accept null.
     */
    private static File[] cacheDirs(Context context) {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** Deletes everything inside dir, keeping dir. */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // The child is emptied first because File.delete fails on a non-empty directory,
                // and a failed delete is ignored.
                child.delete();
            }
        }
    }

    /** Total cache size as text, e.g. "0B", "12.5KB", "3.40MB". */
    public static String getTotalCacheSize(Context context) {
        long bytes = 0;
        for (File dir : cacheDirs(context)) {
            bytes += size(dir);
        }
        // Units step by 1024: for example, 1536 bytes gives 1536 / 1024.0 = 1.5, printed as
        // "1.5KB".
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.ENGLISH, "%.1fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.ENGLISH, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.ENGLISH, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }
}
