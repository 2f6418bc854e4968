/*
 * Records start and end moments as Calendar instances in one time zone, whose ID is decoded once
 * when the class loads. markStart and markEnd each capture the current time. They can be called in
 * any order or repeatedly, and the last call replaces the earlier value.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeTracker {

    Calendar startTime, endTime;
    /**
     * The static timeZoneId is set before any instance exists, so this field initializer always
     * sees it. TimeZone.getTimeZone returns GMT for an ID it does not recognise.
     */
    TimeZone timeZone = java.util.TimeZone.getTimeZone(timeZoneId);

    private static final String timeZoneId = decodeString(("".toCharArray()));

    private static String decodeString(char[] encoded) {

        int i = 0;
        char[] chars;
        int key;
        for (int length = (chars = encoded).length; i < length; i++) {
            char c = chars[i];
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 21;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 115;
                    break;
            }
            encoded[i] = ((char) (c ^ key));
        }
        return new String(encoded).intern();
    }

    public void markStart() {
        startTime = java.util.Calendar.getInstance(timeZone);
    }

    public void markEnd() {
        endTime = java.util.Calendar.getInstance(timeZone);
    }
}
