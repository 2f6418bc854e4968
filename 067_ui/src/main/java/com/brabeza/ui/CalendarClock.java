/*
 * Builds a time zone from a character array restored by a positional XOR when the class loads, and
 * keeps two calendar snapshots in that zone. resetStart and resetEnd each capture the current
 * moment into their own field, independently, so callers decide the order.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarClock {
    private static final String timeZoneId;

    static {
        // the time zone id is stored XOR-encoded
        char[] chars = "".toCharArray();
        // The key depends on the index modulo 5, so index 7 uses the remainder-2 key 0x71.
        // Applying the same pass twice gives back the input.
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 0x2D;
                    break;
                case 1:
                    chars[i] ^= 0x22;
                    break;
                case 2:
                    chars[i] ^= 0x71;
                    break;
                case 3:
                    chars[i] ^= 0x32;
                    break;
                default:
                    chars[i] ^= 0x1C;
                    break;
            }
        }
        timeZoneId = new String(chars).intern();
    }

    /**
     * TimeZone.getTimeZone falls back to GMT for an id it does not recognise, so this field is
     * never null.
     */
    TimeZone timeZone = TimeZone.getTimeZone(timeZoneId);
    /**
     * start and end stay null until resetStart or resetEnd is first called.
     */
    Calendar start;
    Calendar end;

    public void resetStart() {
        start = Calendar.getInstance(timeZone);
    }

    public void resetEnd() {
        end = Calendar.getInstance(timeZone);
    }
}
