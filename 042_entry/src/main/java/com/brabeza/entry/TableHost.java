package com.brabeza.entry;

import javax.swing.JTable;

/**
 * The usage page as its chart sees it: the rows of its grid and the grid, whose selection the
 * chart clears.
 */
public interface TableHost {

    /** The rows of the grid (a {@link TableData}). */
    Object getData();

    /** The grid of tasks. */
    JTable getLinkedTable();
}
