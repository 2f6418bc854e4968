/*
 * Records start and end instants as Calendar objects in a time zone whose ID is XOR-decoded once
 * in the static initializer. markStart and markEnd each overwrite their field with the current
 * time, so both stay null until they are called.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeTracker {

    Calendar startTime = null;
    Calendar endTime = null;
    /**
     * Static initialization finishes before any instance exists, so timeZoneId is already set
     * here; TimeZone.getTimeZone gives GMT for an ID it does not recognise.
     */
    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

    public TimeTracker() {
    }

    public void markStart() {
        startTime = Calendar.getInstance(timeZone);
    }
    public void markEnd() {
        endTime = Calendar.getInstance(timeZone);
    }

    private static final String timeZoneId;
    static {
        String inString = "";
        {
            char c[] = (inString.toCharArray());
            for (int j = 0, s = c.length; j < s; ++j) {
                int key;
                switch (j % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 10;
                    break;
                }
                c[j] ^= key;
            }
            String $$s = new String(c).intern();
            timeZoneId = $$s;
        }
    }

}
