package com.brabeza.config;

import java.util.Date;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartHeader;

/**
 * The first date of the resource graph's time scale (the main program's chart header).
 */
public class MonthStart {

    private MonthStart() {
    }

    public static Date getDate() {
        return ResourceGraphChartHeader.getStartOfScale();
    }
}
