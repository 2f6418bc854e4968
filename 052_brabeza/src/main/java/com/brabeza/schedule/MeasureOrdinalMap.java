/*
 * Maps Measure ordinals to case numbers: COST to 1, DURATION to 2, and any other constant to 0.
 */
package com.brabeza.schedule;

import com.brabeza.Measure;

class MeasureOrdinalMap
{
    // Case number for each Measure ordinal
    static final int[] switchMap = new int[Measure.values().length];

    static
    {
        // Catching NoSuchFieldError lets initialization finish if the loaded Measure lacks that
        // constant.
        try {
            switchMap[Measure.COST.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {}
        try {
            switchMap[Measure.DURATION.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {}
    }
}
