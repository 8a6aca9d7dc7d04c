package com.raltelin.ffsport.utils;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The birthday picker. Only one is open at a time: callers check {@link #pvTime} first.
 */
public class SelTimeUtils {
    /** The picker last opened; callers ask it whether it is still showing. */
    public static DatePickerDialog pvTime;

    public interface SelTimeListener {
        void selTimeResult(Date date);
    }

    private static Calendar toCalendar(String day) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(day));
        } catch (ParseException | NullPointerException e) {
            // keeps today
        }
        return calendar;
    }

    /**
     * Opens a date picker titled title, limited to startDate..endDate and set to selDate (all
     * "yyyy-MM-dd"); the picked day goes to listener.
     */
    public static void selBirthDay(Activity activity, String title, String startDate, String endDate, String selDate,
                                   SelTimeListener listener) {
        Calendar sel = toCalendar(selDate);
        pvTime = new DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            listener.selTimeResult(picked.getTime());
        }, sel.get(Calendar.YEAR), sel.get(Calendar.MONTH), sel.get(Calendar.DAY_OF_MONTH));
        pvTime.setTitle(title);
        pvTime.getDatePicker().setMinDate(toCalendar(startDate).getTimeInMillis());
        pvTime.getDatePicker().setMaxDate(toCalendar(endDate).getTimeInMillis());
        pvTime.show();
    }
}
