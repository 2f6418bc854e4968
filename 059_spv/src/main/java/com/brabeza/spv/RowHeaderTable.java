package com.brabeza.spv;

import com.brabeza.spv.gui.resourceusage.ResourceUsageChart;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartTableModel;

/**
 * The usage chart beside the grid of the 059 version's resource usage view
 * ({@link ResultsPanel}): the main program's {@link ResourceUsageChart}, its cells read through a
 * {@link RowHeaderModel}; the tab index is the zoom level.
 */
public class RowHeaderTable extends ResourceUsageChart {

    private static final long serialVersionUID = 1L;

    public RowHeaderTable(ResultsPanel panel) {
        super(new UsageViewLink(panel));
    }

    /**
     * Builds the chart as the main program does, then reads its cells through a RowHeaderModel.
     * The chart models keep their columns and scale in shared fields, so both show the same cells.
     */
    @Override
    public void initializeTable() {
        super.initializeTable();
        setModel(new RowHeaderModel(((ResourceUsageChartTableModel) getModel()).getGridModel()));
    }

    /** Shows the chart at the zoom level of the tab (0 days ... 4 months). */
    public void setTabIndex(int tabIndex) {
        update(tabIndex);
    }

    /** Copies the selected cells to the clipboard. */
    public void copySelection() {
        copyActionPerformed();
    }
}
