/*
 * A JTable in which only column 0 can be edited; it keeps a reference to its SelectionDialog2.
 */
package com.brabeza.gui;

import javax.swing.JTable;

class EditableFirstColumnTable extends JTable {

    final SelectionDialog2 owner;

    EditableFirstColumnTable(SelectionDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }
}
