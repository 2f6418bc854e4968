package com.brabeza.viewer;

import com.brabeza.steelj.SteelJDateOrder;

/**
 * The case numbers the Options dialog switches on for the order of a date format: 1 day first,
 * 2 month first, 3 year first.
 */
public class FormatOrderSwitchMap {

    public static final int[] values = new int[SteelJDateOrder.values().length];

    static {
        values[SteelJDateOrder.DMY.ordinal()] = 1;
        values[SteelJDateOrder.MDY.ordinal()] = 2;
        values[SteelJDateOrder.YMD.ordinal()] = 3;
    }

    private FormatOrderSwitchMap() {
    }
}
