package com.brabeza.gui;

import javax.swing.JTable;

/**
 * The usage view of the 013 gui version that holds a time-phased table ({@link CopyableTable}): the
 * rows of the view and its task table.
 */
public interface ViewHost {

    AppSession getSession();

    JTable getTable();
}
