/*
 * Holds a start Calendar and an end Calendar, each created on request in one fixed time zone whose
 * id is decoded once when the class loads. The static block runs before any instance exists, so
 * the timeZone field initializer can look up zoneId. TimeZone.getTimeZone falls back to GMT for an
 * id it does not recognize. start and end stay null until refreshStart or refreshEnd is called,
 * and each call replaces the calendar with a new one set to the current moment.
 */
package com.brabeza.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeZoneCalendars {
    Calendar start;
    Calendar end;
    TimeZone timeZone = TimeZone.getTimeZone(zoneId);


    private static final String zoneId;

    // Decodes the time zone id by XORing each character with a five-value repeating key
    static {
        char[] charArray = "".toCharArray();
        int counter = charArray.length;
        int cntrIncrementer = 0;
        boolean move;
        if (charArray.length <= 1) {
            move = false;
        } else {
            move = true;
        }
        String decoded;
        // One character is handled per pass as move alternates. For example, index 6 gives 6 % 5 =
        // 1, so that character is XORed with 17.
        while (true) {
            if (!move) {
                do {
                    char currentChar = charArray[cntrIncrementer];
                    switch (cntrIncrementer % 5) {
                        case 0:
                            currentChar ^= 67;
                            break;
                        case 1:
                            currentChar ^= 17;
                            break;
                        case 2:
                            currentChar ^= 90;
                            break;
                        case 3:
                            currentChar ^= 24;
                            break;
                        default:
                            currentChar ^= 32;
                    }

                    charArray[cntrIncrementer] = currentChar;
                    ++cntrIncrementer;
                } while (counter == 0);
                move = true;
                continue;
            }
            if (counter <= cntrIncrementer) {
                decoded = new String(charArray).intern();
                break;
            }
            move = false;
        }
        zoneId = decoded;
    }


    public void refreshStart() {
        start = Calendar.getInstance(timeZone);
    }

    public void refreshEnd() {
        end = Calendar.getInstance(timeZone);
    }
}
