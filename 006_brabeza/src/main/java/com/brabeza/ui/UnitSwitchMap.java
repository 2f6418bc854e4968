package com.brabeza.ui;

import com.brabeza.Instrument;

/**
 * The unit label a duration (TimeSpan) is shown with, by Instrument ordinal: 1 minutes, 2 hours,
 * 3 days, 4 weeks, 5 months, 6 years; 0 none (percent).
 */
final class UnitSwitchMap {

    static final int[] map = new int[Instrument.values().length];

    static {
        map[Instrument.MINUTES.ordinal()] = 1;
        map[Instrument.ELAPSED_MINUTES.ordinal()] = 1;
        map[Instrument.HOURS.ordinal()] = 2;
        map[Instrument.ELAPSED_HOURS.ordinal()] = 2;
        map[Instrument.DAYS.ordinal()] = 3;
        map[Instrument.ELAPSED_DAYS.ordinal()] = 3;
        map[Instrument.WEEKS.ordinal()] = 4;
        map[Instrument.ELAPSED_WEEKS.ordinal()] = 4;
        map[Instrument.MONTHS.ordinal()] = 5;
        map[Instrument.ELAPSED_MONTHS.ordinal()] = 5;
        map[Instrument.YEARS.ordinal()] = 6;
        map[Instrument.ELAPSED_YEARS.ordinal()] = 6;
    }

    private UnitSwitchMap() {
    }
}
