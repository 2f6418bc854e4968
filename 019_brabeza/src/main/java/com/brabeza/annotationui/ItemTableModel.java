/*
 * Serves the selection dialog's task table from the dialog's item list and its checked array,
 * which must line up: row r is item r and checked[r]. Only column 0 is editable and writes back
 * into checked; the other cells are text built anew on each read.
 */
package com.brabeza.annotationui;

import java.util.Date;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Item;

/**
 * The rows of the {@link SelectionDialog}: check box, unique ID, name (indented by outline
 * level), start and finish of each task.
 */
class ItemTableModel extends AbstractTableModel {

    final SelectionDialog dialog;

    ItemTableModel(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Fetched on every call, so the row count follows the list the dialog holds now; a null list
     * gives zero rows.
     */
    private LinkedList items() {
        return SelectionDialog.itemsFor(dialog);
    }

    public int getRowCount() {
        LinkedList items = items();
        return null == items ? 0 : items.size();
    }

    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int row, int column) {
        Item item = (Item) items().get(row);
        switch (column) {
            case 0:
                return dialog.checked[row];
            case 1:
                // The trailing spaces are trimmed again when the selection is read back.
                return item.getUniqueId() + "  ";
            case 2:
                // An Integer here sets the indent at four spaces per unit, so 2 puts eight spaces
                // before the name; any other value gives none.
                Object level = item.getAttribute(8);
                StringBuilder name = new StringBuilder();
                int depth = (level instanceof Integer) ? ((Integer) level).intValue() : 0;
                for (int i = 0; i < depth; i++) {
                    name.append("    ");
                }
                name.append(item.getName());
                return name.toString();
            case 3:
            case 4:
                // Column 3 reads attribute 2 and column 4 reads attribute 3; a value that is not a
                // Date shows as an empty cell.
                Object date = item.getAttribute(column == 3 ? 2 : 3);
                return (date instanceof Date) ? DateFormats.formatDefault((Date) date) : "";
            default:
                return "";
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (column == 0) {
            dialog.checked[row] = (Boolean) value;
            fireTableCellUpdated(row, column);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return 0 == column;
    }

    @Override
    public Class getColumnClass(int column) {
        // Returning Boolean makes JTable draw and edit column 0 as a check box.
        return column == 0 ? Boolean.class : super.getColumnClass(column);
    }
}
