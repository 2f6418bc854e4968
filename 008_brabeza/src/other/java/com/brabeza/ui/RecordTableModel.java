/*
 * Supplies a five-column table model over the rows of a SelectionDialog. Column 0 is an editable
 * checkbox backed by the dialog's checkedFlags array, and columns 1 to 4 show read-only values
 * from each Account row. Row count and cells are read from the dialog on every call, so the model
 * keeps no copy of its own. Toggling a checkbox stores the flag, notifies the table, then pushes
 * the new checked total to both the dialog and the Session.
 */
package com.brabeza.ui;

import com.brabeza.Account;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

/** Table model with a checkbox column */
public class RecordTableModel extends AbstractTableModel {

    /**
     * Owns both the row list and checkedFlags, which share one row index, so checkedFlags must be
     * at least as long as the row list.
     */
    final SelectionDialog owner;

    public RecordTableModel(SelectionDialog dialog) {
        owner = dialog;
    }

    @Override
    public int getRowCount() {
        return SelectionDialog.getRows(owner).size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch(columnIndex){
            case 0:
                return owner.checkedFlags[rowIndex];
            case 1:
                return ((Account)SelectionDialog.getRows(owner).get(rowIndex)).getValue(181) + suffix;
            case 2:
                Account a = (Account)(SelectionDialog.getRows(owner).get(rowIndex));

                // Value 8 is cast to Integer and unboxed, so it must hold one; with a level of 2,
                // the suffix constant is appended four times before value 1's text.
                int level = (Integer)a.getValue(8);
                StringBuffer indents = new StringBuffer();
                for (int i = 0; i < level; i++) {
                    indents.append(suffix).append(suffix);
                }
                indents.append(a.getValue(1).toString());
                return indents;
            case 3:
                return DateFormats.formatWithCurrentPattern((Date) ((Account) SelectionDialog.getRows(owner).get(rowIndex)).getValue(2));
            case 4:
                return DateFormats.formatWithCurrentPattern((Date) ((Account) SelectionDialog.getRows(owner).get(rowIndex)).getValue(3));
        }
        return "";
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // The flag is stored before the recount, so the total includes this change; the cell
            // event lets the table repaint the checkbox.
            owner.checkedFlags[rowIndex] = (Boolean)aValue;
            fireTableCellUpdated(rowIndex, columnIndex);
            SelectionDialog.setCheckedCount(owner, SelectionDialog.countChecked(owner));
            Session.getInstance().updateCheckedCount(SelectionDialog.countChecked(owner), false);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Reporting Boolean for column 0 makes JTable render and edit that column as a checkbox;
        // the other columns fall back to the superclass class.
        if (columnIndex == 0) return Boolean.class;
        return super.getColumnClass(columnIndex);
    }

    private static final String suffix = decode("");

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 16;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
