package com.brabeza.details;

import java.util.Date;

import com.brabeza.spv.gui.resourceusage.ResourceUsageChartHeader;

/**
 * The first day of the time scale of the resource usage view (view 2), where the usage data start their columns.
 */
public class DefaultStartDate {

    private DefaultStartDate() {
    }

    public static Date get() {
        return ResourceUsageChartHeader.getStartOfScale();
    }
}
