package com.brabeza.spv;

import com.brabeza.DateOrder;

/**
 * The case of each date order in the preferences dialog's switch: 1 for days first, 2 for months
 * first, 0 (the default case) for the others.
 */
public class FormatIndex {

    public static final int[] formatOrdinals = new int[DateOrder.values().length];

    static {
        formatOrdinals[DateOrder.DMY.ordinal()] = 1;
        formatOrdinals[DateOrder.MDY.ordinal()] = 2;
    }

    private FormatIndex() {
    }
}
