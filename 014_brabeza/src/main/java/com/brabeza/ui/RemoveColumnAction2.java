/*
 * Swing action that takes one column out of a DocumentPanel's table. It maps its stored model
 * index to the column's current view position, removes that column from the column model and calls
 * updateColumns(true). It does nothing when only one column is left.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.ColumnMapper;

class RemoveColumnAction2 extends AbstractAction {
    final int columnIndex;
    final DocumentPanel table;

    RemoveColumnAction2(DocumentPanel table, String text, int index) {
        super(text);
        this.table = table;
        this.columnIndex = index;
    }

    public void actionPerformed(ActionEvent event) {
        DocumentPanel panel = this.table;
        if (panel.columnModel.getColumnCount() > 1) {
            TableColumnModel columnModel = this.table.columnModel;
            TableColumn column = columnModel.getColumn(this.table.table.convertColumnIndexToView(this.columnIndex));
            columnModel.removeColumn(column);
            this.table.updateColumns(true);
        }

    }
}
