/*
 * Removes from the table view the column whose model index was given when the menu entry was
 * built, then asks the panel to update its column widths.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumn;

/**
 * The column menu's entry that hides the clicked column of a 007 task table (the last column
 * stays).
 */
class SortDescendingAction extends AbstractAction {

    private final ResultTablePanel owner;
    private final int modelColumn;

    SortDescendingAction(ResultTablePanel owner, String name, int modelColumn) {
        super(name);
        this.owner = owner;
        this.modelColumn = modelColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TableOwner table = owner.getTableView();
        if (table.getColumnCount() <= 1) {
            return;
        }
        // The column is matched by model index, not view position, so it is found wherever it now
        // sits; the loop stops at the first match.
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            if (column.getModelIndex() == modelColumn) {
                table.removeColumn(column);
                owner.updateColumnWidths(true);
                return;
            }
        }
    }
}
