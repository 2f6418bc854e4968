package com.brabeza.spv;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.spv.gui.resourceusage.ResourceUsageChart;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartTableModel;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;

/**
 * The resource usage view as the grid and chart of a {@link ResultsPanel} see it: the main
 * program's {@link ResourceUsageView}, whose grid, chart and grid model are those of the panel.
 */
class UsageViewLink extends ResourceUsageView {

    private final ResultsPanel panel;

    UsageViewLink(ResultsPanel panel) {
        this.panel = panel;
    }

    @Override
    public JTable getGridTable() {
        return panel.getResultTable();
    }

    @Override
    public ResourceUsageChart getChartTable() {
        return panel.getRowHeaderTable();
    }

    @Override
    public AbstractTableModel getGridModel() {
        return panel.getTableModel();
    }

    /** Brings the chart's rows in line with the grid's after a resource was opened or closed. */
    @Override
    public void resourceCollapsed() {
        RowHeaderTable chart = panel.getRowHeaderTable();
        ((ResourceUsageChartTableModel) chart.getModel()).updateRows();
        chart.revalidate();
        chart.repaint();
    }
}
