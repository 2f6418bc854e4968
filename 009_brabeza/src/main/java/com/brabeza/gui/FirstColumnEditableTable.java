/*
 * JTable for a SelectionDialog2 that lets the user edit cells only in column 0; every other column
 * is read-only.
 */
package com.brabeza.gui;

import javax.swing.JTable;

class FirstColumnEditableTable extends JTable {
    final SelectionDialog2 owner;

    FirstColumnEditableTable(SelectionDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }
}
