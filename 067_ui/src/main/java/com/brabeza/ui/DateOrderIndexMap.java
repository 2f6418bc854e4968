/*
 * Builds a table indexed by DateOrder ordinal that gives DMY, MDY and YMD the case numbers 1 to 3
 * and any other constant 0; a constant missing at run time raises NoSuchFieldError, which is
 * caught, so its slot stays 0.
 */
package com.brabeza.ui;

import com.brabeza.DateOrder;

// Maps DateOrder ordinals to switch case numbers
class DateOrderIndexMap {

    static final int[] ordinalMap = new int[DateOrder.values().length];

    static {
        try {
            ordinalMap[DateOrder.DMY.ordinal()] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalMap[DateOrder.MDY.ordinal()] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ordinalMap[DateOrder.YMD.ordinal()] = 3;
        } catch (NoSuchFieldError ignore) {
        }
    }
}
