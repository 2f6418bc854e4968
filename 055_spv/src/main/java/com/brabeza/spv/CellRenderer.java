package com.brabeza.spv;

/**
 * Draws the cells of the 055 version's usage chart ({@link DataTable}):
 * {@link com.brabeza.platform.CellRenderer}, the main program's ResourceUsageChartCellRenderer.
 */
public class CellRenderer extends com.brabeza.platform.CellRenderer {

    private static final long serialVersionUID = 1L;

    public CellRenderer(ReportTableModel model) {
        super(model);
    }
}
