package com.brabeza.chart;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartHeader;

/**
 * The time of day the chart version's chart puts on each day it draws: that of the main program's
 * resource graph header ({@link ResourceGraphChartHeader}).
 */
public class TimeOffsets extends ResourceGraphChartHeader {

    private static final long serialVersionUID = 1L;

    public int getHour() {
        return getHeaderHours();
    }

    public int getMinute() {
        return getHeaderMinutes();
    }

    public int getSecond() {
        return getHeaderSeconds();
    }
}
