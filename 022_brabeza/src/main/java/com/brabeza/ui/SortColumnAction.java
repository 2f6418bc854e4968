package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumn;

/**
 * The column menu item of a 022 task table that hides the column the menu was opened on (the
 * main program's hide column item); the last column stays. The layout is stored.
 */
public class SortColumnAction extends AbstractAction {

    private final EntryTablePanel panel;
    private final int modelColumn;

    public SortColumnAction(EntryTablePanel panel, String name, int modelColumn) {
        super(name);
        this.panel = panel;
        this.modelColumn = modelColumn;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ResultTable table = panel.getTable();
        if (table.getColumnCount() <= 1) {
            return;
        }
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            if (column.getModelIndex() == modelColumn) {
                table.removeColumn(column);
                panel.saveColumnLayout(true);
                return;
            }
        }
    }
}
