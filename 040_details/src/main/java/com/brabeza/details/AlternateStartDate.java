package com.brabeza.details;

import java.util.Date;

import com.brabeza.spv.gui.taskusage.TaskUsageChartHeader;

/**
 * The first day of the time scale of the task usage view (view 3), where the usage data start their columns.
 */
public class AlternateStartDate {

    private AlternateStartDate() {
    }

    public static Date get() {
        return TaskUsageChartHeader.getStartOfScale();
    }
}
