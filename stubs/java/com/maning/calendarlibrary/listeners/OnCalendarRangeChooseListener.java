// A small replacement for MNCalendar's OnCalendarRangeChooseListener, written for this app: hears
// the dates picked in MNCalendarVertical; endDate is null while only a start date is picked.
package com.maning.calendarlibrary.listeners;

import java.util.Date;

public interface OnCalendarRangeChooseListener {
    void onRangeDate(Date startDate, Date endDate);
}
