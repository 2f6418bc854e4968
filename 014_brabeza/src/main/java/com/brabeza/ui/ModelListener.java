package com.brabeza.ui;

import javax.swing.event.TableModelListener;

/**
 * A view that follows a table model of the 014 version (a {@link TableModelListener}).
 */
public interface ModelListener extends TableModelListener {

    /** Switch the 008 table models test while they load rows; always off. */
    boolean aborted = false;
}
