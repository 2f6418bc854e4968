/*
 * Gives the six TimeUnit2 constants from MINUTES to YEARS the fixed numbers 1 to 6 in a table
 * indexed by ordinal. For example, unitOrdinals[TimeUnit2.DAYS.ordinal()] is 3, whatever position
 * DAYS has in the enum.
 */
package com.brabeza.schedule;

import com.brabeza.TimeUnit2;

class TimeUnitSwitchMap {
    static final int[] unitOrdinals;

    static {
        unitOrdinals = new int[TimeUnit2.values().length];
        // A constant absent at run time raises NoSuchFieldError. It is caught so the other entries
        // still fill, and its slot stays 0.
        try {
            unitOrdinals[TimeUnit2.MINUTES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            unitOrdinals[TimeUnit2.HOURS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            unitOrdinals[TimeUnit2.DAYS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            unitOrdinals[TimeUnit2.WEEKS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            unitOrdinals[TimeUnit2.MONTHS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            unitOrdinals[TimeUnit2.YEARS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
            ;
        }
    }
}
