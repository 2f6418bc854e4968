package com.brabeza.schedule;

import com.brabeza.RawDuration;
import com.brabeza.TimeUnit2;
import com.brabeza.spv.BrabezaDuration;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * A duration or an amount of work as the task tables show it: the main program's
 * {@link BrabezaDuration} (rounded to two decimals; flagged on non-working days).
 */
public class Duration2 extends BrabezaDuration {

    public Duration2(RawDuration duration) {
        super(duration);
    }

    public Duration2(TimeUnit2 units) {
        super(toSteelJ(units));
    }

    public Duration2(double value, TimeUnit2 units) {
        super(value, toSteelJ(units));
    }

    /** The text of the duration, with its unit. */
    public String format() {
        return toString();
    }

    /** Marks a value of a non-working day. */
    public void setFlag(boolean flag) {
        setHoliday(flag);
    }

    private static SteelJTimeUnit toSteelJ(TimeUnit2 units) {
        return SteelJTimeUnit.valueOf(units.name());
    }
}
