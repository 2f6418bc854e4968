package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.InsertColumnDialog;

/**
 * The column menu's entry that inserts a column at the clicked place of a 007 task table: the
 * main program's column dialog offers the columns not shown yet.
 */
class SortAscendingAction extends AbstractAction {

    private final ResultTablePanel owner;
    private final int viewColumn;

    SortAscendingAction(ResultTablePanel owner, String name, int viewColumn) {
        super(name);
        this.owner = owner;
        this.viewColumn = viewColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TableOwner table = owner.getTableView();
        int columnCount = table.getColumnCount();
        LinkedList<String> shown = new LinkedList<String>();
        for (int i = 0; i < columnCount; i++) {
            shown.add(table.getColumnName(i));
        }
        InsertColumnDialog.showDialog(owner.getSession() == null ? null : owner.getSession().getView(), shown);
        int column = InsertColumnDialog.columnToInsert;
        if (InsertColumnDialog.DIALOG_STATUS == 1 && column != 245 && com.brabeza.spv.UiHelper.isPageVisible(column)) {
            table.addDataColumn(owner.getModel().getColumn(column));
            table.moveColumn(columnCount, viewColumn);
            owner.updateColumnWidths(true);
        }
    }
}
