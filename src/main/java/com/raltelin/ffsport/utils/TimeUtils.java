package com.raltelin.ffsport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Match clock texts and the date bounds of the birthday picker ("yyyy-MM-dd" texts).
 */
public class TimeUtils {
    private static final String DAY = "yyyy-MM-dd";

    /** Elapsed seconds of a match clock as minutes:seconds, e.g. 4530 gives "75:30". */
    public static String timeConversion(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60);
    }

    /** The earliest birthday that can be picked. */
    public static String getBaseStartTime() {
        return "1900-01-01";
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY, Locale.ENGLISH).format(new Date());
    }

    /** The given "yyyy-MM-dd" date, or today when it is empty or not such a date. */
    public static String getRealTimeStr(String date) {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.ENGLISH);
        format.setLenient(false);
        try {
            return format.format(format.parse(date));
        } catch (ParseException | NullPointerException e) {
            return getCurrentDate();
        }
    }
}
