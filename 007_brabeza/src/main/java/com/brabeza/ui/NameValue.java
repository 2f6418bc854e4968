package com.brabeza.ui;

import com.brabeza.PriceType;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.steelj.SteelJDuration;

/**
 * A duration as the 007 version's task table shows it (the main program's BrabezaDuration): its
 * value with its unit, as localized text.
 */
public class NameValue extends BrabezaDuration {

    public NameValue(SteelJDuration duration) {
        super(duration);
    }

    public NameValue(double value, PriceType unit) {
        super(value, unit.toSteelJ());
    }

    /** The value with its unit, as text of the current locale. */
    public String getLabel() {
        return toLocalizedString();
    }
}
