/*
 * Menu action that, when triggered, records the table's current column names under the owner's
 * key. When ColumnState holds a selected id other than 200 that is not excluded, it then appends
 * that column and moves it to the index given at construction.
 */
package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

/*
    Action that adds the chosen column to the table
    and moves it to a fixed position
 */
class MoveColumnAction extends AbstractAction {
final int column;
final TableView owner;
    MoveColumnAction(TableView owner, String text, int column) {
        super(text);
        this.owner = owner;
        this.column = column;
    }

    public void actionPerformed(ActionEvent e) {
        boolean stopEarly = TableView.stopEarly;
        int columns = owner.table.getColumnCount();
        LinkedList<String> columnNames = new LinkedList<String>();
        // The labeled block lets the break skip the saveColumns call while the code after it still
        // runs.
        collect: {
            for (int i = 0; i < columns; i++) {
                columnNames.add(owner.table.getColumnName(i));
                if (stopEarly) {
                    // leaving early also skips saving the column names
                    break collect;
                }
            }
            ColumnState.saveColumns(TableView.getColumnKey(owner), columnNames);
        }
        if (ColumnState.mode == 1
                && ColumnState.selectedId != 200
                && AppSupport.isNotExcluded(ColumnState.selectedId)) {
            owner.table.addColumn(TableView.createColumn(owner, ColumnState.selectedId));
            // The new column is appended at index columns, which is the old count, then moved.
            // With 4 columns and column 1, it goes from index 4 to index 1.
            owner.table.moveColumn(columns, column);
            owner.refresh(true);
        }
        columnNames.clear();
    }
}
