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
}
