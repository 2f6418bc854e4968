package com.brabeza.ui;

import java.util.Calendar;
import java.util.TimeZone;

public class DateRange {

    Calendar startCalendar;

    Calendar endCalendar;

    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

    public DateRange() {
    }

    /** The date the 011 date detail view shows, and the period around it (day, week, month ...). */
    java.util.Date date;

    TimeUnit2 period;

    /** The date and period the 011 date detail view opens on (the main program's DateAndTimeFrame). */
    public DateRange(java.util.Date date, TimeUnit2 period) {
        this.date = date;
        this.period = period;
    }

    /** The range from the start date to the end date (the 007 task table's date range). */
    public DateRange(java.util.Date start, java.util.Date end) {
        if (start != null) {
            startCalendar = Calendar.getInstance(timeZone);
            startCalendar.setTime(start);
        }
        if (end != null) {
            endCalendar = Calendar.getInstance(timeZone);
            endCalendar.setTime(end);
        }
    }

    /** The first day of the range, or null when none is set. */
    public java.util.Date getStart() {
        return startCalendar == null ? null : startCalendar.getTime();
    }

    /** The last day of the range, or null when none is set. */
    public java.util.Date getEnd() {
        return endCalendar == null ? null : endCalendar.getTime();
    }

    public void resetStart() {
        startCalendar = Calendar.getInstance(timeZone);
    }

    public void resetEnd() {
        endCalendar = Calendar.getInstance(timeZone);
    }

    private static final String timeZoneId = decode("");

    /**
     * Restores an obfuscated string by xoring each character with a rotating key.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 86;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
