package com.brabeza.config;

import java.util.Date;

import com.brabeza.spv.gui.resourceusage.ResourceUsageChartHeader;

/**
 * The first date of the resource usage view's time scale (the main program's chart header).
 */
public class WeekStart {

    private WeekStart() {
    }

    public static Date getDate() {
        return ResourceUsageChartHeader.getStartOfScale();
    }
}
