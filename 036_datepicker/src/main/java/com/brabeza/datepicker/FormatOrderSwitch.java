package com.brabeza.datepicker;

import com.brabeza.DateOrder;

/**
 * The date order of a project's date format, by DateOrder ordinal, as the settings dialog reads
 * it: 1 day first, 2 month first, 3 year first.
 */
final class FormatOrderSwitch {

    static final int[] ordinalMap = new int[DateOrder.values().length];

    static {
        ordinalMap[DateOrder.DMY.ordinal()] = 1;
        ordinalMap[DateOrder.MDY.ordinal()] = 2;
        ordinalMap[DateOrder.YMD.ordinal()] = 3;
    }

    private FormatOrderSwitch() {
    }
}
