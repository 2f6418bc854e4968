/*
 * Presents the dialog's entry list as a five-column table whose first column is an editable check
 * box. Rows are read from the dialog's list on each call. Ticking a box writes into the dialog's
 * checkedStates array and saves the new selection at once.
 */
package com.brabeza.viewer;

import com.brabeza.Account;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class SelectionTableModel extends AbstractTableModel {
    public SelectionTableModel(final SelectionDialog selectionDialog) {
        super();
        this.dialog = selectionDialog;
    }
    
    @Override
    public int getRowCount() {
        // The row count follows the list size; checkedStates must be at least this long or reads
        // and writes in column 0 go out of bounds.
        return SelectionDialog.getEntryList(this.dialog).size();
    }
    
    @Override
    public int getColumnCount() {
        return 5;
    }
    
    @Override
    public Object getValueAt(final int index, final int column) {
        final boolean altMode = Preferences.altMode;
        switch (column) {
            case 0: {
                return this.dialog.checkedStates[index];
            }
            case 1: {
                // Attribute 181 followed by the constant string.
                return (((Account) SelectionDialog.getEntryList(this.dialog).get(index)).getAttribute(181) + SelectionTableModel.strings);
            }
            // Repeats the constant string twice per unit of attribute 8 in front of attribute 1;
            // with attribute 8 equal to 3 it appears six times. Attribute 8 must be a non-null
            // Integer.
            case 2: {
                final Account account = (Account) SelectionDialog.getEntryList(this.dialog).get(index);
                final int intValue = (Integer) account.getAttribute(8);
                final StringBuffer sb = new StringBuffer();
                int i = 0;
                while (i < intValue) {
                    final StringBuffer sb2 = sb.append(SelectionTableModel.strings).append(SelectionTableModel.strings);
                    if (altMode) {
                        return sb2;
                    }
                    ++i;
                    if (altMode) {
                        break;
                    }
                }
                return sb.append(account.getAttribute(1).toString());
            }
            case 3: {
                // Columns 3 and 4 format the Date attributes 2 and 3 through TextUtil.
                return TextUtil.formatNow((Date) ((Account) SelectionDialog.getEntryList(this.dialog).get(index)).getAttribute(2));
            }
            case 4: {
                return TextUtil.formatNow((Date) ((Account) SelectionDialog.getEntryList(this.dialog).get(index)).getAttribute(3));
            }
            default: {
                return "";
            }
        }
    }
    
    @Override
    public void setValueAt(final Object value, final int row, final int column) {
        if (column == 0) {
            this.dialog.checkedStates[row] = (Boolean) value;
            this.fireTableCellUpdated(row, column);
            SelectionDialog.storeSelection(this.dialog, SelectionDialog.getSelectedEntries(this.dialog));
            Preferences.getInstance().saveSelection(SelectionDialog.getSelectedEntries(this.dialog), false);
        }
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public Class getColumnClass(final int n) {
        if (n == 0) {
            return Boolean.class;
        }
        return super.getColumnClass(n);
    }
    
    final SelectionDialog dialog;
    
    /**
     * One constant, built once in the static block with the same five-key, per-position XOR used
     * elsewhere.
     */
    private static final String strings;

    // Decodes the XOR-obfuscated string constant.
    static {
            final String s = "";
            final char[] charArray = s.toCharArray();
            final int length;
            int i;
            for (length = charArray.length, i = 0; i < length; ++i) {
                final int key;
                switch (i % 5) {
                    case 0:
                        key = 103;
                        break;
                    case 1:
                        key = 8;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 118;
                        break;
                    default:
                        key = 79;
                        break;
                }
                charArray[i] ^= (char) key;
            }
            final String intern = new String(charArray).intern();
            strings = intern;
        
    }
}
