package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The dates a 007 task chart spans before a file gives its own: from the start of today to a
 * month later.
 */
final class DefaultDates {

    private DefaultDates() {
    }

    static Date earliest() {
        GregorianCalendar today = new GregorianCalendar();
        CalendarUtil.truncate(today, false);
        return today.getTime();
    }

    static Date latest() {
        GregorianCalendar later = new GregorianCalendar();
        later.setTime(earliest());
        later.add(Calendar.MONTH, 1);
        return later.getTime();
    }
}
