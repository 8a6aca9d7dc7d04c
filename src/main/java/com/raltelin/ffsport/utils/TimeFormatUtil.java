package com.raltelin.ffsport.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts of the app and the day bounds of the record filters. Everything uses the
 * device time zone; English month names regardless of the device language.
 */
public class TimeFormatUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY_LABEL = "MMM-dd";

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Now, moved by offset days. */
    private static long dayFromToday(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis();
    }

    /** Match start in lists and bet records, e.g. "03/05 19:30". */
    public static String dateFormatMatchTime(long millis) {
        return format("MM/dd HH:mm", millis);
    }

    /** Match start on the bet slip, e.g. "05 Mar 19:30". */
    public static String dateFormatMatchTimeEng(long millis) {
        return format("dd MMM HH:mm", millis);
    }

    /** Full date and time, e.g. "2024-03-05 19:30:00". */
    public static String formatTime(long millis) {
        return format(DAY_TIME, millis);
    }

    /** Wallet ledger time, e.g. "2024-03-05 19:30". */
    public static String formatMoneyRecordTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** The day, e.g. "2024-03-05"; callers drop the dashes for the sign-in date. */
    public static String formatSignTime(long millis) {
        return format(DAY, millis);
    }

    /** Time of day of a message in its dated group, e.g. "19:30:00". */
    public static String formatHmsTime(long millis) {
        return format("HH:mm:ss", millis);
    }

    /** Bonus expiry, e.g. "2024-03-05 19:30". */
    public static String formatExpireBonusTime(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** Remaining time of a countdown in ms as hours:minutes:seconds, e.g. "49:05:09". */
    public static String formatRemainTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** The birthday as shown in the personal info, e.g. "1990/05/07". */
    public static String getInfoDate(Date date) {
        return format("yyyy/MM/dd", date.getTime());
    }

    /** The birthday as cached at sign-up, e.g. "07/05/1990". */
    public static String formatBirth(Date date) {
        return format("dd/MM/yyyy", date.getTime());
    }

    /** Today, e.g. "2024-03-05". */
    public static String getDate() {
        return format(DAY, System.currentTimeMillis());
    }

    /** Today as a filter label, e.g. "Mar-05". */
    public static String getDateEng() {
        return format(DAY_LABEL, System.currentTimeMillis());
    }

    /** The day offset days from today, e.g. getmoutianMD(-1) is yesterday "2024-03-04". */
    public static String getmoutianMD(int offset) {
        return format(DAY, dayFromToday(offset));
    }

    /** The last second of the day offset days from today, e.g. "2024-03-04 23:59:59". */
    public static String getmoutianMDEnd(int offset) {
        return format(DAY, dayFromToday(offset)) + " 23:59:59";
    }

    /** The day offset days from today as a filter label, e.g. "Mar-04". */
    public static String getmoutianMDTxt(int offset) {
        return format(DAY_LABEL, dayFromToday(offset));
    }

    /** A time as read back by {@link #getTimeStampFromStringHMS(String)}. */
    public static String timestampToStrDateENG(long millis) {
        return format(DAY_TIME, millis);
    }

    /** The start of a "yyyy-MM-dd" day in ms; 0 for a text that does not parse. */
    public static long getTimeStampFromString(String day) {
        return parse(DAY, day);
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in ms; 0 for a text that does not parse. */
    public static long getTimeStampFromStringHMS(String time) {
        return parse(DAY_TIME, time);
    }
}
