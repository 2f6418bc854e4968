package com.brabeza.datefmt;

import javax.swing.JTable;

/**
 * A usage view as the datefmt version's chart table sees it: the grid rows the chart shows and
 * the grid table, whose selection is cleared when the chart is clicked.
 */
public interface ResultView {

    /** The rows of the grid (a {@link TableSource}). */
    Object getSource();

    /** The grid table beside the chart. */
    JTable getLinkedView();
}
