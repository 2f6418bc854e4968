/*
 * Shows the records of the owning SelectionDialog2 as a five-column table model: a checkbox, field
 * 181, an indented field 1 and two formatted dates. The row count and every cell are read from the
 * dialog on each call, so the table reflects the dialog's current list whenever it redraws. Only
 * the checkbox column is editable. Toggling a checkbox writes the owner's isChecked array, then
 * applies the dialog's selection and publishes it through the EventBus.
 */
package com.brabeza.ui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Record;

public class ResultTableModel2 extends AbstractTableModel {
    final SelectionDialog2 owner;
    private static final String lookupString;

    static {
        // Built once at load by XOR-ing each character with a key chosen by its position modulo 5;
        // it follows field 181 in column 1 and is the indent unit in column 2.
        final char[] charArray = "".toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            charArray[i] ^= (char) ((i % 5 != 0) ? (i % 5 != 1) ? (i % 5 != 2) ? (i % 5 != 3) ? 87 : 93 : 87 : 2 : 29);
        }
        lookupString = new String(charArray).intern();
    }

    public ResultTableModel2(SelectionDialog2 selectionDialog) {
        this.owner = selectionDialog;
    }

    @Override
    public int getRowCount() {
        return SelectionDialog2.getRecords(owner).size();
    }

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object returnValue;
        boolean flag = AppState.controlFlag != 0;
        switch (columnIndex) {
            default:
                returnValue = "";
                break;
            case 0:
                // isChecked must have at least as many entries as the record list, or this throws
                // ArrayIndexOutOfBoundsException.
                returnValue = owner.isChecked[rowIndex];
                break;
            case 1:
                returnValue = ((Record) SelectionDialog2.getRecords(this.owner).get(rowIndex)).getField(181) + lookupString;
                break;
            case 2:
                final Record obj = (Record) SelectionDialog2.getRecords(owner).get(rowIndex);
                // Field 8 is unboxed as the nesting depth, so a null value throws
                // NullPointerException. Each level adds the lookup string twice, so depth 2 puts
                // four copies before field 1.
                final int depth = ((Integer) obj.getField(8));
                final StringBuffer buf = new StringBuffer();
                for (int i = 0; i < depth; i++) {
                    buf.append(lookupString).append(lookupString);
                    // While the control flag is set, the cell returns after the first indent level
                    // and leaves out field 1.
                    if (flag) {
                        returnValue = buf;
                        return returnValue;
                    }
                    if (flag) {
                        break;
                    }
                }
                buf.append(obj.getField(1).toString());
                returnValue = buf;
                break;
            case 3:
                // Columns 3 and 4 format the Date values held in fields 2 and 3.
                returnValue = DateFormats2.formatDate((Date) ((Record) SelectionDialog2.getRecords(owner).get(rowIndex)).getField(2));
                break;
            case 4:
                returnValue = DateFormats2.formatDate((Date) ((Record) SelectionDialog2.getRecords(owner).get(rowIndex)).getField(3));
                break;
        }
        return returnValue;
    }

    @Override
    public void setValueAt(Object o, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            owner.isChecked[rowIndex] = (Boolean) o;
            fireTableCellUpdated(rowIndex, columnIndex);
            // After the cell event fires, the dialog reapplies its current selection, and the
            // EventBus is given the same selection with false as the second argument.
            SelectionDialog2.applySelection(owner, SelectionDialog2.getSelection(owner));
            EventBus.getInstance().updateSelection(SelectionDialog2.getSelection(owner), false);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public Class getColumnClass(int column) {
        // Reporting Boolean for column 0 makes JTable render and edit it as a checkbox; other
        // columns use the superclass default.
        if (column == 0)
            return Boolean.class;
        return super.getColumnClass(column);
    }
}
