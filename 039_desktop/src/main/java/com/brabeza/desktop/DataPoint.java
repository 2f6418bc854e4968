package com.brabeza.desktop;

import com.brabeza.spv.BrabezaDuration;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The work of a resource in one column of a chart: the main program's {@link BrabezaDuration}
 * under the name the desktop version's charts read.
 */
public class DataPoint extends BrabezaDuration {

    public DataPoint(double value, SteelJTimeUnit units) {
        super(value, units);
    }

    public DataPoint(SteelJDuration duration) {
        super(duration);
    }

    /** The amount of work. */
    public double value() {
        return getValue();
    }
}
