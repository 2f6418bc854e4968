package com.brabeza.app;

import com.brabeza.steelj.SteelJDuration;

/**
 * A duration cell of the grid: a copy of the task's duration with its unit, shown as MS Project
 * shows it. A missing duration is zero.
 */
public class DurationValue extends SteelJDuration {

    public DurationValue(SteelJDuration duration) {
        super(null == duration ? 0 : duration.getDuration(), null == duration ? null : duration.getUnits(),
                null == duration ? null : duration.getSteelJFile());
    }
}
