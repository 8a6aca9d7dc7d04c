/*
 * Checks TimeFormatUtil and TimeUtils against one fixed instant and against day bounds taken
 * relative to now. march5 builds the local instant that every display pattern is compared with.
 * daysFromTodayAt builds the expected start or end of a day some days from today. The day strings
 * of the record-filter helpers must parse back to it through getTimeStampFromString or its HMS
 * variant.
 */
package com.raltelin.ffsport.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtilTest {

    /** 5 March 2024 19:30:07.250 in the default time zone. */
    private static long march5() {
        Calendar c = Calendar.getInstance();
        // Clearing first leaves no field from the current time behind, so the instant is the same
        // on every run.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 19, 30, 7);
        c.set(Calendar.MILLISECOND, 250);
        return c.getTimeInMillis();
    }

    private static long daysFromTodayAt(int offset, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // Adding days to today's Calendar rolls the month and year over as needed, and then the
        // clock fields are overwritten. So offset -1 at 0:00:00 is the midnight that starts
        // yesterday.
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void displayFormats() {
        long t = march5();
        // Every expected time uses the 24-hour clock; getInfoDate and formatBirth take a Date
        // rather than millis.
        assertEquals("03/05 19:30", TimeFormatUtil.dateFormatMatchTime(t));
        assertEquals("05 Mar 19:30", TimeFormatUtil.dateFormatMatchTimeEng(t));
        assertEquals("2024-03-05 19:30:07", TimeFormatUtil.formatTime(t));
        assertEquals("2024-03-05 19:30", TimeFormatUtil.formatMoneyRecordTime(t));
        assertEquals("2024-03-05", TimeFormatUtil.formatSignTime(t));
        assertEquals("19:30:07", TimeFormatUtil.formatHmsTime(t));
        assertEquals("2024-03-05 19:30", TimeFormatUtil.formatExpireBonusTime(t));
        assertEquals("2024/03/05", TimeFormatUtil.getInfoDate(new Date(t)));
        assertEquals("05/03/2024", TimeFormatUtil.formatBirth(new Date(t)));
    }

    @Test
    public void countdownAndMatchClock() {
        // The countdown cuts to whole seconds, so 1999 ms shows 00:00:01, and hours don't wrap at
        // 24: 49 h 5 min 9 s shows 49:05:09. timeConversion takes seconds and shows
        // minutes:seconds with no hours field, so 4530 s gives 75:30 and 6300 s gives 105:00.
        assertEquals("00:00:00", TimeFormatUtil.formatRemainTime(0));
        assertEquals("00:00:01", TimeFormatUtil.formatRemainTime(1999));
        assertEquals("49:05:09", TimeFormatUtil.formatRemainTime((49 * 3600 + 5 * 60 + 9) * 1000L));
        assertEquals("00:00", TimeUtils.timeConversion(0));
        assertEquals("00:59", TimeUtils.timeConversion(59));
        assertEquals("75:30", TimeUtils.timeConversion(4530));
        assertEquals("105:00", TimeUtils.timeConversion(6300));
    }

    @Test
    public void dayBoundsOfTheRecordFilters() {
        // getDate and getmoutianMD(n) give a day string that parses back to that day's midnight.
        // getmoutianMDEnd(n) gives one that the HMS parser turns into 23:59:59 of that day.
        assertEquals(daysFromTodayAt(0, 0, 0, 0), TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getDate()));
        assertEquals(daysFromTodayAt(-1, 0, 0, 0), TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-1)));
        assertEquals(daysFromTodayAt(-6, 0, 0, 0), TimeFormatUtil.getTimeStampFromString(TimeFormatUtil.getmoutianMD(-6)));
        assertEquals(daysFromTodayAt(-1, 23, 59, 59), TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(-1)));
        assertEquals(daysFromTodayAt(0, 23, 59, 59), TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.getmoutianMDEnd(0)));
        long t = march5();
        // The ENG string keeps seconds but not milliseconds, so parsing it back loses the 250 ms.
        assertEquals(t - 250, TimeFormatUtil.getTimeStampFromStringHMS(TimeFormatUtil.timestampToStrDateENG(t)));
        // Text that can't be parsed and null both give 0 rather than throwing.
        assertEquals(0, TimeFormatUtil.getTimeStampFromString("not a day"));
        assertEquals(0, TimeFormatUtil.getTimeStampFromStringHMS(null));
    }

    @Test
    public void dayLabelsOfTheRecordFilters() {
        // Labels are the English month abbreviation and the day, such as Mar-05. Yesterday's
        // expected label is built from noon, well clear of either midnight.
        String today = new java.text.SimpleDateFormat("MMM-dd", java.util.Locale.ENGLISH).format(new Date());
        assertEquals(today, TimeFormatUtil.getDateEng());
        assertEquals(today, TimeFormatUtil.getmoutianMDTxt(0));
        String yesterday = new java.text.SimpleDateFormat("MMM-dd", java.util.Locale.ENGLISH)
                .format(new Date(daysFromTodayAt(-1, 12, 0, 0)));
        assertEquals(yesterday, TimeFormatUtil.getmoutianMDTxt(-1));
        // For today, getmoutianMD(0) and getDate must give the same string.
        assertEquals(TimeFormatUtil.getmoutianMD(0), TimeFormatUtil.getDate());
    }
}
