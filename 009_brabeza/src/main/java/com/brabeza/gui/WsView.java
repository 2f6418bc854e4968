package com.brabeza.gui;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGrid;

/**
 * The grid of the resource usage view ({@link MainWindow2}), which shows the task of its row in
 * the task detail line only when the view stands on its own, not as the detail pane under another.
 */
public class WsView {

    private final ResourceUsageGrid grid;

    public WsView(ResourceUsageGrid grid) {
        this.grid = grid;
    }

    /** True when the resource usage view is the view shown, false when it is the detail pane. */
    public void setStandalone(boolean standalone) {
        grid.setActiveTaskViewVisible(standalone);
    }
}
