package com.brabeza.ui;

import javax.swing.JTable;

/**
 * A table view whose rows can all be selected and which can be exported to a file (type 0
 * HTML, 1 delimited text). The views name these members differently; each name hands over to
 * the next, so a view gives one of each and answers to all.
 */
public interface TableCopyable {

    JTable getTable();

    default void selectAll() {
        selectAllRows();
    }

    default void selectAllRows() {
        selectAll();
    }

    default void exportFile(int type) {
        exportData(type);
    }

    default void exportData(int type) {
        exportFile(type);
    }

    /** Clears the selection and selects the given row. */
    default void reset(int row) {
        JTable table = getTable();
        table.clearSelection();
        if (row >= 0 && row < table.getRowCount()) {
            table.changeSelection(row, 0, false, false);
        }
    }
}
