package com.brabeza.preview;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Contract;

/**
 * The cells of the entry selection dialog's table (as the main program's timeline task
 * selection): whether the task is chosen, its unique ID, its name indented by its outline level,
 * its start and its finish. Ticking a box chooses the task at once.
 */
public class EntryTableModel extends AbstractTableModel {

    private final EntrySelectionDialog dialog;

    public EntryTableModel(EntrySelectionDialog dialog) {
        this.dialog = dialog;
    }

    private Contract entry(int row) {
        return (Contract) EntrySelectionDialog.getEntries(dialog).get(row);
    }

    public int getRowCount() {
        return EntrySelectionDialog.getEntries(dialog).size();
    }

    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int row, int column) {
        switch (column) {
            case 0:
                return dialog.checked[row];
            case 1:
                // The trailing spaces are trimmed again when the ID is read back.
                return entry(row).check(181) + "  ";
            case 2:
                Integer level = (Integer) entry(row).check(8);
                StringBuilder name = new StringBuilder();
                for (int i = 0; null != level && i < level.intValue(); i++) {
                    name.append("    ");
                }
                return name.append(entry(row).check(1)).toString();
            case 3:
            case 4:
                Object date = entry(row).check(column == 3 ? 2 : 3);
                return (date instanceof Date) ? DateFormats.formatDate((Date) date) : "";
            default:
                return "";
        }
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        if (0 == column) {
            dialog.checked[row] = (Boolean) value;
            fireTableCellUpdated(row, column);
            EntrySelectionDialog.collectCheckedInto(dialog, EntrySelectionDialog.getSelectedEntries(dialog));
            ChangeRecorder.instance().record(EntrySelectionDialog.getSelectedEntries(dialog), false);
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
