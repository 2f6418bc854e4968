/*
 * Serves the dialog's task list as a five-column table read straight from the dialog: the rows
 * come from SelectionDialog2.getItems and the check marks from the dialog's isChecked array, index
 * for index with the rows. Only the check box column is editable, and an edit writes back into
 * that array, which is what the dialog later reads as the selection.
 */
package com.brabeza.ui;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

/**
 * The table of the timeline's task selection dialog (SelectionDialog2): a check box, the ID, the
 * name, the start and the finish of every task.
 */
public class SelectionDialogModel extends AbstractTableModel {

    private final SelectionDialog2 dialog;

    public SelectionDialogModel(SelectionDialog2 dialog) {
        this.dialog = dialog;
    }

    private LinkedList items() {
        LinkedList items = SelectionDialog2.getItems(dialog);
        // A null list reads as an empty table, so the row count is 0 until the dialog has items.
        return null == items ? new LinkedList() : items;
    }

    @Override
    public int getRowCount() {
        return items().size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return 0 == column ? Boolean.class : String.class;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return 0 == column;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object item = items().get(row);
        Account task = item instanceof Account ? (Account) item : null;
        switch (column) {
            case 0:
                // A row past the end of isChecked, or with a null entry, reads as unchecked
                // instead of failing.
                return dialog.isChecked != null && row < dialog.isChecked.length && Boolean.TRUE.equals(dialog.isChecked[row]);
            case 1:
                // The ID column shows the row index with a leading space, for example " 3" for the
                // fourth row.
                return " " + row;
            case 2:
                return null == task ? "" : task.getName();
            case 3:
                return null == task || null == task.getStart() ? "" : DateFormats.formatDefault(task.getStart());
            default:
                return null == task || null == task.getFinish() ? "" : DateFormats.formatDefault(task.getFinish());
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        // Edits outside column 0, or for rows beyond isChecked, are ignored and fire no update.
        if (0 == column && null != dialog.isChecked && row < dialog.isChecked.length) {
            dialog.isChecked[row] = Boolean.TRUE.equals(value);
            fireTableCellUpdated(row, column);
        }
    }
}
