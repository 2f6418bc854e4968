package com.brabeza.ui;

/**
 * The period header above the right table of the 070 resource usage view (the 023 view's
 * {@link SummaryPanel}); the zoom level is the level of periods shown.
 */
public class HeaderPanel extends SummaryPanel {

    public void setZoomLevel(int level) {
        setLevel(level);
    }
}
