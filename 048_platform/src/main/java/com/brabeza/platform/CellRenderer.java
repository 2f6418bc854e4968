package com.brabeza.platform;

import com.brabeza.spv.gui.resourceusage.ResourceUsageChartCellRenderer;

/**
 * Draws the cells of a usage chart: the main program's {@link ResourceUsageChartCellRenderer}.
 */
public class CellRenderer extends ResourceUsageChartCellRenderer {

    public CellRenderer(ResultTableModel model) {
        super(model);
    }
}
