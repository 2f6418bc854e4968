package com.brabeza.viewer;

import com.brabeza.TimeUnit;

/**
 * The case numbers a duration switches on for its {@link TimeUnit} when it picks the unit's
 * suffix: 1 minutes, 2 hours, 3 days, 4 weeks, 5 months, 6 years (elapsed units as the others), 0
 * percent.
 */
public class TimeUnitSwitchMap {

    public static final int[] byOrdinal = new int[TimeUnit.values().length];

    static {
        byOrdinal[TimeUnit.MINUTES.ordinal()] = 1;
        byOrdinal[TimeUnit.ELAPSED_MINUTES.ordinal()] = 1;
        byOrdinal[TimeUnit.HOURS.ordinal()] = 2;
        byOrdinal[TimeUnit.ELAPSED_HOURS.ordinal()] = 2;
        byOrdinal[TimeUnit.DAYS.ordinal()] = 3;
        byOrdinal[TimeUnit.ELAPSED_DAYS.ordinal()] = 3;
        byOrdinal[TimeUnit.WEEKS.ordinal()] = 4;
        byOrdinal[TimeUnit.ELAPSED_WEEKS.ordinal()] = 4;
        byOrdinal[TimeUnit.MONTHS.ordinal()] = 5;
        byOrdinal[TimeUnit.ELAPSED_MONTHS.ordinal()] = 5;
        byOrdinal[TimeUnit.YEARS.ordinal()] = 6;
        byOrdinal[TimeUnit.ELAPSED_YEARS.ordinal()] = 6;
    }

    private TimeUnitSwitchMap() {
    }
}
