package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

/**
 * The "insert column" item of a table's popup menu: lets the user pick a column the table does
 * not show yet and adds it.
 */
class SecondColumnAction extends AbstractAction {

    final TableView owner;
    final int modelColumn;

    SecondColumnAction(TableView owner, String name, int modelColumn) {
        super(name);
        this.owner = owner;
        this.modelColumn = modelColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        DataTable table = owner.getTable();
        LinkedList<String> shown = new LinkedList<String>();
        for (int i = 0; i < table.getColumnCount(); i++) {
            shown.add(table.getColumnName(i));
        }
        ItemPickerDialog.show(owner.getSource(), shown);
        if (1 != ItemPickerDialog.result) {
            return;
        }
        table.addColumn(owner.getModel().getColumn(ItemPickerDialog.selectedIndex));
        owner.saveColumnLayout(false);
    }
}
