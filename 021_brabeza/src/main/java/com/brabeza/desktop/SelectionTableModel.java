package com.brabeza.desktop;

import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Item;
import com.brabeza.spv.prf.DateTimeFormats;

/**
 * The table of the timeline's task selection dialog ({@link ItemSelectionDialog}): a box, the ID,
 * the name indented by outline level, the start and the finish of each task. Ticking a box shows
 * the selection on the timeline at once.
 */
public class SelectionTableModel extends AbstractTableModel {

    final ItemSelectionDialog owner;

    public SelectionTableModel(ItemSelectionDialog owner) {
        this.owner = owner;
    }

    private LinkedList<Item> items() {
        return ItemSelectionDialog.getAllItems(owner);
    }

    public int getRowCount() {
        return (null == items()) ? 0 : items().size();
    }

    public int getColumnCount() {
        return 5;
    }

    public Object getValueAt(int row, int column) {
        Item item = items().get(row);
        switch (column) {
            case 0:
                return owner.checkStates[row];
            case 1:
                // the trailing spaces are trimmed again when the selection is read
                return item.getAttribute(181) + "  ";
            case 2:
                Integer level = (Integer) item.getAttribute(8);
                StringBuffer name = new StringBuffer();
                for (int i = 0; null != level && i < level.intValue(); i++) {
                    name.append("    ");
                }
                return name.append(item.getAttribute(1));
            case 3:
                return (null == item.getAttribute(2)) ? "" : DateTimeFormats.formatDate((Date) item.getAttribute(2));
            case 4:
                return (null == item.getAttribute(3)) ? "" : DateTimeFormats.formatDate((Date) item.getAttribute(3));
            default:
                return "";
        }
    }

    /** Ticks or clears the box of the row and shows the selection on the timeline. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        if (0 == column) {
            owner.checkStates[row] = (Boolean) value;
            fireTableCellUpdated(row, column);
            Vector selection = ItemSelectionDialog.getSelectedItems(owner);
            ItemSelectionDialog.readSelectionInto(owner, selection);
            ViewRegistry.getInstance().applySelection(selection, false);
        }
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return 0 == column;
    }

    @Override
    public Class getColumnClass(int column) {
        return (0 == column) ? Boolean.class : super.getColumnClass(column);
    }
}
