/*
 * Feeds a five-column table from two sources: the dialog's check-state array and the open
 * document's item list. The row count comes from the array, while each row reads the item at the
 * same index of getAllItems. Only column 0, a Boolean check box, can be edited, and an edit writes
 * straight back into the dialog's array so the dialog sees the choice without copying.
 */
package com.brabeza.schedule;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;

/**
 * The table of the task selection dialog of the timeline (the main program's
 * TaskSelectionTableModel): a check box, the unique ID, the name indented by outline level,
 * the start and the finish of each task of the file.
 */
public class TaskSelectionTableModel extends AbstractTableModel {

    final ItemSelectionDialog dialog;

    public TaskSelectionTableModel(ItemSelectionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Looks the row up by index in the document's full item list; with no document open it gives
     * null, and getValueAt then shows an empty string in every column.
     */
    private static DetailResultValue taskAt(int row) {
        Profile file = BaseFrame.getDocument();
        return (null == file) ? null : file.getAllItems().get(row);
    }

    @Override
    public int getRowCount() {
        // Rows follow the dialog's checkStates rather than the document, so a null array gives an
        // empty table.
        return (null == dialog.checkStates) ? 0 : dialog.checkStates.length;
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int row, int column) {
        DetailResultValue task = taskAt(row);
        if (null == task) {
            return "";
        }
        DateFormat format = DateFormatFactory.createFormatter();
        switch (column) {
            case 0:
                return dialog.checkStates[row];
            case 1:
                // Two trailing spaces pad the value away from the next column.
                return task.getValue(181) + "  ";
            case 2:
                Object level = task.getValue(8);
                StringBuilder name = new StringBuilder();
                // Each level adds four spaces: a value of 2 under key 8 gives eight spaces before
                // the name, and a non-Integer value gives none.
                for (int i = 0; i < ((level instanceof Integer) ? (Integer) level : 0); i++) {
                    name.append("    ");
                }
                return name.append(task.getName());
            case 3:
                // Columns 3 and 4 format only Date values with the shared formatter; anything else
                // shows empty.
                return (task.getValue(2) instanceof Date) ? format.format((Date) task.getValue(2)) : "";
            default:
                return (task.getValue(3) instanceof Date) ? format.format((Date) task.getValue(3)) : "";
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (0 == column) {
            // The cast relies on the Boolean that the check-box editor sends for column 0, the
            // only editable column.
            dialog.checkStates[row] = (Boolean) value;
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return 0 == column;
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return (0 == column) ? Boolean.class : super.getColumnClass(column);
    }
}
