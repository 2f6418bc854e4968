package com.brabeza.annotationui;

import javax.swing.JTable;

/**
 * The task table of the {@link SelectionDialog}: only its check box column can be edited.
 */
class ItemTable extends JTable {

    final SelectionDialog dialog;

    ItemTable(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }
}
