/*
 * Holds a start and an end Calendar that share one time zone, whose id is built once when the
 * class loads. Each refresh method sets its calendar to the current moment in that zone,
 * independently of the other.
 */
package com.brabeza.view;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarPair {
    Calendar startCalendar;
    Calendar endCalendar;
    private static final String timeZoneId;
    /**
     * Safe to read timeZoneId here because the static block finishes before any instance is
     * constructed.
     */
    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);

    static {
        // Decodes the time zone id by XOR-ing each character with a rotating five-value key.
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        timeZoneId = new String(chars).intern();
    }

    public void refreshStartCalendar() {
        // Assigns a new Calendar rather than updating the old one, so any reference held from an
        // earlier refresh keeps its old time.
        startCalendar = Calendar.getInstance(timeZone);
    }

    public void refreshEndCalendar() {
        endCalendar = Calendar.getInstance(timeZone);
    }
}
