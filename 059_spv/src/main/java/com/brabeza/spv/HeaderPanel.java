package com.brabeza.spv;

import com.brabeza.spv.gui.resourceusage.ResourceUsageChartHeader;

/**
 * The date header above the usage chart of the 059 version's resource usage view
 * ({@link ResultsPanel}): the main program's {@link ResourceUsageChartHeader}; the tab index is
 * the zoom level.
 */
public class HeaderPanel extends ResourceUsageChartHeader {

    private static final long serialVersionUID = 1L;

    /** Draws the header at the zoom level of the tab (0 days ... 4 months). */
    public void setTabIndex(int tabIndex) {
        update(tabIndex);
    }
}
