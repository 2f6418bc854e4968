package com.brabeza.app;

import javax.swing.JTable;

/**
 * The table of the selection dialog: its columns are added by the dialog, a check box first.
 */
class SelectionTable extends JTable {

    final SelectionDialog dialog;

    SelectionTable(SelectionDialog dialog) {
        this.dialog = dialog;
        setAutoCreateColumnsFromModel(false);
        setRowSelectionAllowed(false);
    }
}
