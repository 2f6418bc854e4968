package com.brabeza.preview;

import javax.swing.JTable;

/**
 * The table of the entry selection dialog: only the check box column can be edited.
 */
public class SelectionTable extends JTable {

    public SelectionTable(EntrySelectionDialog dialog) {
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return 0 == column;
    }
}
