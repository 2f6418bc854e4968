package com.brabeza.viewer;

import javax.swing.JTable;

/** The task table of the {@link SelectionDialog}; only its check box column can be edited. */
public class EntryTable extends JTable {

    private final SelectionDialog dialog;

    public EntryTable(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }
}
