/*
 * Collects the table's current column names, shows them through Selection.show, and if Selection
 * reports mode 1 with an index other than 196, adds that column kind to the table. The new column
 * is then moved into place at columnIndex and the menu owner is refreshed.
 */
package com.brabeza.filter;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;

class ExportColumnsAction extends AbstractAction {
    final ColumnMenu owner;
    final int columnIndex;

    ExportColumnsAction(ColumnMenu cm, String name, int index) {
        super(name);
        this.owner = cm;
        this.columnIndex = index;
    }

    public void actionPerformed(ActionEvent evt) {
        boolean flag = ColumnMenu.flag;
        // This is the column count before the add, which is the index the new column lands at, so
        // it is the source for moveColumn.
        int colIndex = owner.table.getColumnCount();
        String key = null;
        Vector columns = new Vector(colIndex);
        int i = 0;
        while (true) {
            if (i < colIndex) {
                key = owner.table.getColumnName(i);
                columns.add(key);
                i++;
                // When ColumnMenu.flag is true, only the first name is collected and the selection
                // is never shown.
                if (flag) break;
                continue;
            }
            Selection.show(MainWindow.window, columns);
            break;
        }
        if (Selection.mode == 1 && Selection.index != 196) {
            ColumnKind kind = (ColumnKind) owner.kinds.lookup(Selection.index);
            owner.table.addColumn(kind);
            owner.table.moveColumn(colIndex, this.columnIndex);
            owner.refresh(true);
        }
        // The name list is emptied after the choice has been handled.
        columns.removeAllElements();
    }
}
