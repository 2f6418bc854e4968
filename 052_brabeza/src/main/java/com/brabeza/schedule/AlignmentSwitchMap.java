/*
 * Gives the LEFT, CENTER and RIGHT constants of Alignment the fixed numbers 1, 2 and 3 in a table
 * indexed by ordinal. A constant missing at run time raises NoSuchFieldError, which is caught and
 * leaves its slot at 0.
 */
package com.brabeza.schedule;

import com.brabeza.Alignment;

class AlignmentSwitchMap {
    static final int[] alignmentOrdinals;

    static {
        alignmentOrdinals = new int[Alignment.values().length];
        try {
            alignmentOrdinals[Alignment.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            alignmentOrdinals[Alignment.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }
        try {
            alignmentOrdinals[Alignment.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            ;
        }
    }
}
