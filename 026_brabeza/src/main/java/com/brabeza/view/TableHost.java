package com.brabeza.view;

import javax.swing.JTable;

/** The task usage page as its grid and its chart see it: each clears the other's selection and reads the shared rows. */
public interface TableHost {

    /** The chart table beside the grid. */
    JTable getOwner();

    /** The grid of tasks and assignments. */
    JTable getTable();

    /** The rows of the grid (a {@link SelectionSource}). */
    Object getSource();

    /** Shows the grid and the chart again after rows were expanded or collapsed. */
    void refresh();
}
