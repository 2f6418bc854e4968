package com.brabeza;

import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The unit of a duration as the 007 version's task update form and tables name it: the
 * constants of SteelJTimeUnit, in the same order.
 */
public enum PriceType {
    MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS, PERCENT,
    ELAPSED_MINUTES, ELAPSED_HOURS, ELAPSED_DAYS, ELAPSED_WEEKS, ELAPSED_MONTHS, ELAPSED_YEARS,
    ELAPSED_PERCENT;

    /** The unit at the given position of the list (the unit box of the form lists them in order). */
    public static PriceType getInstance(int index) {
        return (index < 0 || index >= values().length) ? null : values()[index];
    }

    public static PriceType of(SteelJTimeUnit unit) {
        return null == unit ? null : valueOf(unit.name());
    }

    public SteelJTimeUnit toSteelJ() {
        return SteelJTimeUnit.valueOf(name());
    }
}
