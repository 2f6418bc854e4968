package com.brabeza.spv;

import javax.swing.JTable;

/**
 * A resource usage view as the 055 version's usage chart ({@link DataTable}) sees it: the grid
 * rows the chart shows and the grid table, whose selection is cleared when the chart is clicked.
 */
public interface ReportPanel {

    /** The rows of the grid (a {@link ReportData}). */
    Object getData();

    /** The grid table beside the chart. */
    JTable getLinkedTable();
}
