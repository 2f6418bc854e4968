package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The "hide column" item of a table's popup menu: removes the column (by its view index) and
 * keeps the new layout.
 */
class ColumnAction extends AbstractAction {

    final TableView owner;
    final int column;

    ColumnAction(TableView owner, String name, int column) {
        super(name);
        this.owner = owner;
        this.column = column;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DataTable table = owner.getTable();
        if (column >= 0 && column < table.getColumnCount() && table.getColumnCount() > 1) {
            table.removeColumn(table.getColumnModel().getColumn(column));
            owner.saveColumnLayout(false);
        }
    }
}
