/*
 * Presents the items of an ItemSelectionDialog as a five-column Swing table: a checkbox, a padded
 * attribute, an indented attribute and two formatted dates. Each call reads the owner's item list
 * again through ItemSelectionDialog.getAllItems. The checkbox state lives in the owner's checked
 * array, indexed by the same row number. Editing a checkbox writes back to that array, fires a
 * cell update, recomputes the selection and publishes it on the EventBus.
 */
package com.brabeza.ui;

import com.brabeza.Item;

import java.util.Date;

import javax.swing.table.AbstractTableModel;

public class ItemTableModel2 extends AbstractTableModel {

    public ItemTableModel2(final ItemSelectionDialog o) {
        super();
        owner = o;
    }

    public int getRowCount() {
        // The row count follows the owner's current list, so owner.checked must be at least this
        // long or reading column 0 fails.
        return ItemSelectionDialog.getAllItems(owner).size();
    }

    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        final boolean flag = EventBus.flag != 0;
        switch (columnIndex) {
            case 0:
                return owner.checked[rowIndex];
            case 1:
                return ItemSelectionDialog.getAllItems(owner).get(rowIndex).getAttribute(181) + padding;
            case 2:
                final Item imo0 = ItemSelectionDialog.getAllItems(owner).get(rowIndex);
                // Attribute 8 must be an Integer, or the cast fails. Each level adds two copies of
                // padding before attribute 1, so level 2 gives four copies and then the text.
                final int level = ((Integer) imo0.getAttribute(8)).intValue();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < level; i++) {
                    sb = sb.append(padding).append(padding);
                    if (flag) {
                        return sb;
                    }
                }
                sb.append(imo0.getAttribute(1).toString());
                return sb;
            case 3:
                final Item imo1 = ItemSelectionDialog.getAllItems(owner).get(rowIndex);
                return DateFormats2.formatUserPattern((Date) imo1.getAttribute(2));
            case 4:
                final Item imo2 = ItemSelectionDialog.getAllItems(owner).get(rowIndex);
                return DateFormats2.formatUserPattern((Date) imo2.getAttribute(3));
        }
        // A column index outside 0 to 4 shows an empty cell.
        return "";
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the checkbox column is editable, so setValueAt only handles column 0.
        return columnIndex == 0;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Reporting Boolean for column 0 lets JTable draw and edit it as a checkbox; the other
        // columns keep the superclass's class.
        if (columnIndex == 0) {
            return Boolean.class;
        }
        return super.getColumnClass(columnIndex);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == 0) {
            // The order matters: the flag is stored, the cell is repainted, the selection is
            // collected back into the owner, and only then are listeners notified.
            owner.checked[rowIndex] = (Boolean) aValue;
            fireTableCellUpdated(rowIndex, columnIndex);
            ItemSelectionDialog.collectInto(owner, ItemSelectionDialog.getSelectedItems(owner));
            EventBus.getInstance().notifySelection(ItemSelectionDialog.getSelectedItems(owner), false);
        }
    }

    final ItemSelectionDialog owner;
    private static final String padding;

    static {
        // The padding is computed once, when the class loads.
        padding = decode("");
    }

    // Reverses the XOR scrambling of the string constant
    private static String decode(final String encoded) {
        // Each character is XORed with a key that cycles through five values by position (i % 5).
        // XOR is its own inverse, so the same call applies or removes the scrambling. The result
        // is interned, so equal results share one instance.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
