package com.brabeza.gui;

import com.brabeza.PriceUnit;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.steelj.SteelJDuration;

/**
 * A duration as the gui version's task grid and renderers show it: the program's BrabezaDuration
 * (the value rounded to two decimals, the file's own text when it has one) with the names the
 * renderers use. A duration that falls on a non-working day is marked so.
 */
public class Duration extends BrabezaDuration {

    public Duration(double value, PriceUnit unit) {
        super(value, unit.toTimeUnit());
    }

    public Duration(SteelJDuration duration) {
        super(duration);
    }

    /** The text of the duration, zero days for an empty one. */
    public String toText() {
        return toLocalizedString();
    }

    public String toDisplayString() {
        return toLocalizedString();
    }

    /** True when the duration is marked as falling on a non-working day. */
    public boolean isNonWorkingDay() {
        return isHoliday();
    }

    /** True when the duration is marked as falling on a non-working day (the renderers group such cells). */
    public boolean isGroup() {
        return isHoliday();
    }
}
