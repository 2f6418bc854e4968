package com.brabeza.config;

import java.text.SimpleDateFormat;

import com.brabeza.DateOrder;

/**
 * The date formats of the 012 version's dialogs: the spv version's {@link com.brabeza.spv.DateFormats}
 * with the default format under the name they call, and the case of each date order (1 day
 * first, 2 month first, 3 year first) by its ordinal.
 */
public class DateFormats extends com.brabeza.spv.DateFormats {

    /** The case of each {@link DateOrder} by its ordinal. */
    public static final int[] FormatFirstIndex = new int[DateOrder.values().length];

    static {
        FormatFirstIndex[DateOrder.DMY.ordinal()] = 1;
        FormatFirstIndex[DateOrder.MDY.ordinal()] = 2;
        FormatFirstIndex[DateOrder.YMD.ordinal()] = 3;
    }

    /** The short date format (day, month, year) of the stored date order. */
    public static SimpleDateFormat defaultDateFormat() {
        return defaultFormatter();
    }
}
