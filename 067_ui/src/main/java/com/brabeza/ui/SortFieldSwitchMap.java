/*
 * Maps SortField ordinals to switch case numbers, DATE to 1 and COST to 2, with all others left at
 * 0. A constant missing at run time is skipped.
 */
package com.brabeza.ui;

class SortFieldSwitchMap {
    static final int[] ordinals = new int[SortField.values().length];

    static {
        try {
            ordinals[SortField.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[SortField.COST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
