package com.brabeza.valuation;

import com.brabeza.spv.BrabezaDuration;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * An amount of work of one chart column of the valuation version: the main program's
 * {@link BrabezaDuration}.
 */
public class PageEntry extends BrabezaDuration {

    public PageEntry(double value, SteelJTimeUnit units) {
        super(value, units);
    }

    public PageEntry(SteelJDuration duration) {
        super(duration);
    }
}
