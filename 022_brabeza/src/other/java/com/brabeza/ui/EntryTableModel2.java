/*
 * EntryTableModel2 shows the owning EntryPanel's event list as a five-column Swing table. The
 * columns are an editable checkbox backed by owner.selected, attribute 181 plus a fixed suffix,
 * attribute 1 indented by its level in attribute 8, and two dates from attributes 2 and 3. Editing
 * column 0 updates the selection array, then the panel, then Dispatcher listeners. The row count
 * follows the list size, so owner.selected must be at least that long.
 */
package com.brabeza.ui;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Event;

public class EntryTableModel2 extends AbstractTableModel {
    final EntryPanel owner;

    public EntryTableModel2(EntryPanel owner) {
        super();

        this.owner = owner;
    }

    public int getRowCount() {
        // The list is read on every call, so the row count follows the panel's current list.
        return EntryPanel.getEntries(owner).size();
    }

    public int getColumnCount() {
        return 5;
    }

    private static final String stringConstant;
    static {
        // Each character is XORed with one of five keys picked by its index modulo 5. The interned
        // result becomes stringConstant, which is used as both suffix and indent.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // the first character is decoded before the length is checked
        do {
            char aChar = chars[index];
            switch (index % 5) {
                case 0:
                    chars[index] = (char) (aChar ^ 81);
                    break;
                case 1:
                    chars[index] = (char) (aChar ^ 4);
                    break;
                case 2:
                    chars[index] = (char) (aChar ^ 36);
                    break;
                case 3:
                    chars[index] = (char) (aChar ^ 12);
                    break;
                default:
                    chars[index] = (char) (aChar ^ 17);
                    break;
            }
            index++;
        } while (index < length);
        stringConstant = new String(chars).intern();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        boolean bool = Dispatcher.guardFlag;
        switch (columnIndex) {
            case 0:
                return owner.selected[rowIndex];
            case 1:
                // String concatenation turns a null attribute into the text "null" instead of
                // throwing.
                return ((Event) EntryPanel.getEntries(owner).get(rowIndex)).getAttribute(181) + stringConstant;
            case 2: {
                final Event ent = (Event) EntryPanel.getEntries(owner).get(rowIndex);
                final int lvl = (Integer) ent.getAttribute(8);
                StringBuffer sb = new StringBuffer();
                // stringConstant is added twice per level, so level 3 gives six copies before the
                // text, and level 0 or less gives none. When Dispatcher.guardFlag is set, the
                // method returns after the first pair, without the text.
                for (int i = 0; i < lvl; i++) {
                    sb = sb.append(stringConstant).append(stringConstant);
                    if (bool) {
                        return sb;
                    }
                }
                return sb.append(ent.getAttribute(1).toString());
            }
            case 3:
                // Attributes 2 and 3 are cast to Date, so a value of another type throws
                // ClassCastException.
                return DateFormats2.formatNow((Date) ((Event) EntryPanel.getEntries(owner).get(rowIndex)).getAttribute(2));
            case 4:
                return DateFormats2.formatNow((Date) ((Event) EntryPanel.getEntries(owner).get(rowIndex)).getAttribute(3));
        }
        // Columns outside 0 to 4 give an empty string.
        return "";
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // The Boolean cast works because getColumnClass reports Boolean for column 0, so
            // JTable supplies a checkbox editor.
            owner.selected[rowIndex] = ((Boolean) value).booleanValue();
            this.fireTableCellUpdated(rowIndex, columnIndex);

            // The panel is updated after the cell event and before the Dispatcher notice, so
            // listeners see the new selection. The false argument is passed on unchanged.
            EntryPanel.updateSelection(owner, EntryPanel.getSelection(owner));

            Dispatcher.getInstance().fireSelectionChanged(EntryPanel.getSelection(owner), false);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == 0;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Columns other than 0 fall back to Object, as AbstractTableModel gives, and so use
        // JTable's default rendering.
        if (columnIndex == 0) {
            return Boolean.class;
        }
        return super.getColumnClass(columnIndex);
    }
}
