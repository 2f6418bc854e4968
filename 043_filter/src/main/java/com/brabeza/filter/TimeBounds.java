package com.brabeza.filter;

import java.util.Date;

import com.brabeza.spv.gui.resourceusage.ResourceUsageChartHeader;

/**
 * The dates the usage chart spans: those of the main program's {@link ResourceUsageChartHeader}.
 */
public class TimeBounds {

    private TimeBounds() {
    }

    public static Date start() {
        return ResourceUsageChartHeader.getStartOfScale();
    }

    public static Date end() {
        return ResourceUsageChartHeader.getFinishOfScale();
    }
}
