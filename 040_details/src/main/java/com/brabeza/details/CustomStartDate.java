package com.brabeza.details;

import java.util.Date;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartHeader;

/**
 * The first day of the time scale of the resource graph (view 9), where the usage data start their columns.
 */
public class CustomStartDate {

    private CustomStartDate() {
    }

    public static Date get() {
        return ResourceGraphChartHeader.getStartOfScale();
    }
}
