/*
 * Holds a time zone resolved once in the constructor from a static zone identifier, plus start and
 * end calendars that stay null until resetStart or resetEnd creates them for the current moment in
 * that zone.
 */
package com.brabeza.gui;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarCache {
    public CalendarCache() {
        timeZone = TimeZone.getTimeZone(zoneId);
    }

    public void resetStart()
    {
        startCalendar = Calendar.getInstance(timeZone);
    }

    public void resetEnd()
    {
        endCalendar = Calendar.getInstance(timeZone);
    }

    // Decodes a masked string literal
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            // Each character is XORed with a key chosen by its position modulo 5, so decoding the
            // output again with the same key gives back the input; the result is interned.
            chars[i] = (char) (chars[i] ^ mask(i));
        }
        return new String(chars).intern();
    }

    private static int mask(int index)
    {
        switch (index % 5)
        {
            case 0:
                return 106;
            case 1:
                return 49;
            case 2:
                return 44;
            case 3:
                return 111;
            default:
                return 1;
        }
    }

    Calendar startCalendar;
    Calendar endCalendar;
    TimeZone timeZone;
    /**
     * Being static, it is decoded once when the class is initialized, before any constructor reads
     * it.
     */
    private static final String zoneId = decode("");
}
