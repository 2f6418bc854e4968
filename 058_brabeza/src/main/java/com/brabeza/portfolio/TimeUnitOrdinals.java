/*
 * Maps each listed TimeUnit2 constant's ordinal to a fixed number from 1 to 5 so that switches can
 * use stable case values; any other constant keeps 0. Each assignment catches NoSuchFieldError, so
 * a constant missing at run time leaves the other entries filled.
 */
package com.brabeza.portfolio;

import com.brabeza.TimeUnit2;

class TimeUnitOrdinals {
    static final int ordinalMap[] = new int[TimeUnit2.values().length];
    static {
        try {
            ordinalMap[TimeUnit2.MINUTES.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalMap[TimeUnit2.HOURS.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalMap[TimeUnit2.DAYS.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalMap[TimeUnit2.WEEKS.ordinal()] = 4;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalMap[TimeUnit2.MONTHS.ordinal()] = 5;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
