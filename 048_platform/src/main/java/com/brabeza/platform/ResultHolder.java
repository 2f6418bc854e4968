package com.brabeza.platform;

import javax.swing.JTable;

/**
 * A usage view as its chart table sees it: the grid rows the chart shows and the grid table,
 * whose selection is cleared when the chart is clicked.
 */
public interface ResultHolder {

    /** The rows of the grid (a {@link QueryResult}). */
    Object getResult();

    /** The grid table beside the chart. */
    JTable getView();
}
