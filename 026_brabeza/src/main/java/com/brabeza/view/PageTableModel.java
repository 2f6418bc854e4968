/*
 * Serves the tasks of a selection dialog as five table columns. It reads the task list from the
 * dialog on every call and keeps the check marks in the dialog's checked array, indexed by row.
 * Editing the check column writes to that array, fires a cell update and then tells the dialog its
 * selection changed.
 */
package com.brabeza.view;

import java.util.Date;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

/**
 * The table of the timeline task selection dialog: a check box per task, its id, its name
 * indented by outline level, and its start and finish.
 */
public class PageTableModel extends AbstractTableModel {

    private final PageSelectDialog dialog;

    public PageTableModel(PageSelectDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * A null list from the dialog counts as no rows, so the table shows empty instead of failing.
     */
    private LinkedList<Account> rows() {
        LinkedList<Account> rows = PageSelectDialog.rowsOf(dialog);
        return rows == null ? new LinkedList<Account>() : rows;
    }

    @Override
    public int getRowCount() {
        return rows().size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Account task = rows().get(row);
        switch (column) {
        case 0:
            // checked must have an entry for every row of the task list, because both are indexed
            // by the same row number.
            return dialog.checked[row];
        case 1:
            return task.getValue(181) + "  ";
        case 2:
            // Indents four spaces per level only when the level is an Integer. A level of 2 gives
            // eight spaces before the name, and any other value gives no indent.
            Object level = task.getValue(8);
            StringBuilder text = new StringBuilder();
            for (int i = 0; level instanceof Integer && i < (Integer) level; i++) {
                text.append("    ");
            }
            return text.append(String.valueOf(task.getValue(1))).toString();
        case 3:
            return task.getValue(2) instanceof Date ? DateFormatter.formatDate((Date) task.getValue(2)) : "";
        case 4:
            return task.getValue(3) instanceof Date ? DateFormatter.formatDate((Date) task.getValue(3)) : "";
        default:
            return "";
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column != 0) {
            return;
        }
        // The value must be a Boolean, as getColumnClass declares for column 0.
        dialog.checked[row] = (Boolean) value;
        fireTableCellUpdated(row, column);
        PageSelectDialog.selectionChanged(dialog);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 0 ? Boolean.class : String.class;
    }
}
