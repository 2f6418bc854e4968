package com.brabeza.ui;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphChartHeader;

/**
 * The time of day the 016 chart puts on each day it draws: that of the main program's resource
 * graph header ({@link ResourceGraphChartHeader}).
 */
public class TimeOffsets extends ResourceGraphChartHeader {

    private static final long serialVersionUID = 1L;

    public int getHours() {
        return getHeaderHours();
    }

    public int getMinutes() {
        return getHeaderMinutes();
    }

    public int getSeconds() {
        return getHeaderSeconds();
    }
}
