package com.brabeza.ui;

import com.brabeza.DateOrder;

/**
 * The date order of a project's date format, by DateOrder ordinal, as the settings dialog reads
 * it: 1 day first, 2 month first, 3 year first.
 */
final class FormatMap {

    static final int[] indexes = new int[DateOrder.values().length];

    static {
        indexes[DateOrder.DMY.ordinal()] = 1;
        indexes[DateOrder.MDY.ordinal()] = 2;
        indexes[DateOrder.YMD.ordinal()] = 3;
    }

    private FormatMap() {
    }
}
