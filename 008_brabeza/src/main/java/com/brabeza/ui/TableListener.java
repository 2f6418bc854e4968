package com.brabeza.ui;

import javax.swing.event.TableModelListener;

/**
 * Listener of a {@link MeasurementTableModel}: told when the rows change. {@link #stop} asks a
 * load that is running to end early.
 */
public abstract class TableListener implements TableModelListener {

    /** Set to end the loads that are running. */
    public static volatile boolean stop = false;
}
