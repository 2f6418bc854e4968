/*
 * Lets the user pick a column from a dialog and adds it to the table at a preset position, then
 * refreshes the panel. The dialog's result is read from its static fields after it returns.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.InsertColumnDialog;

class MoveColumnAction extends AbstractAction {

    /**
     * View index that the inserted column is moved to.
     */
    final int targetColumn;
    final TablePanel owner;

    MoveColumnAction(TablePanel owner, String caption, int targetColumn) {
        super (caption);
        this.owner = owner;
        this.targetColumn = targetColumn;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        int flag = TablePanel.loopFlag;
        // Taken before any column is added, so it later equals the new column's view index.
        int columnCount = owner.table.getColumnCount();
        LinkedList<String> colNames = new LinkedList<String>();
        int i = 0;
        while (true) {
            if (i < columnCount) {
                colNames.add(owner.table.getColumnName(i));
                ++i;
                if (flag != 0) {
                    break;
                }
                continue;
            }
            InsertColumnDialog.showDialog(TablePanel.dragSource(owner), colNames);
            break;
        }

        // Insert only when the dialog reports status 1, the chosen index is not 228, and SPVUtils
        // accepts it.
        if ((InsertColumnDialog.DIALOG_STATUS == 1) && (InsertColumnDialog.columnToInsert != 228) && SPVUtils.canDisplayColumn(InsertColumnDialog.columnToInsert)) {
            owner.table.addColumn(TablePanel.columnFor(owner, InsertColumnDialog.columnToInsert));

            // addColumn appends at the end, so with 5 columns the new one sits at index 5 and
            // moves from there to targetColumn.
            owner.table.moveColumn(columnCount, targetColumn);
            owner.refresh(true);
        }
        colNames.clear();
    }
}
