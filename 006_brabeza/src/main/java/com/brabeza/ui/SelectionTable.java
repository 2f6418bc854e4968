package com.brabeza.ui;

import javax.swing.JTable;

/**
 * The task table of the timeline's task selection dialog.
 */
public class SelectionTable extends JTable {

    final SelectionDialog2 dialog;

    public SelectionTable(SelectionDialog2 dialog) {
        this.dialog = dialog;
        setAutoCreateColumnsFromModel(false);
        setRowHeight(19);
    }

    /** The table of another version's task choice dialog (the 007 timeline's), which adds its own columns. */
    public SelectionTable(javax.swing.JDialog owner) {
        this.dialog = owner instanceof SelectionDialog2 ? (SelectionDialog2) owner : null;
        setAutoCreateColumnsFromModel(false);
        setRowHeight(19);
    }
}
