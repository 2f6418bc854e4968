/*
 * Supplies a two-column table model whose rows are built from the children of one calendar entry,
 * each looked up by id in the frame's entry store. The EntryPanel passed to the constructor is
 * registered as a listener, so it receives the data-changed event that loadEntries fires after
 * rebuilding the rows.
 */
package com.brabeza.portfolio;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class EntryTableModel extends AbstractTableModel {
    private String[] columnNames = {EntryTableModel.encodedStrings[0], EntryTableModel.encodedStrings[1]};
    /**
     * Each inner Vector holds the entry's value 0, its value 1 and its id; the id is a third
     * element beyond the two column names, so it is stored but not shown as a column.
     */
    private Vector<Vector> rows = null;
    private static final String[] encodedStrings = {decodeString("".toCharArray()),decodeString("".toCharArray())};


    public EntryTableModel(EntryPanel rt) {
        super();
        addTableModelListener(rt);
        rows = new Vector<Vector>();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return rows.elementAt(row).elementAt(col);
    }

    @Override
    public Class getColumnClass(int col) {
        // The class is taken from the first row, so at least one row with non-null values must
        // exist; on an empty model elementAt(0) throws ArrayIndexOutOfBoundsException.
        Object val = getValueAt(0, col);
        return val.getClass();
    }

    public void loadEntries(final com.brabeza.CalendarEntry parent) {
        // Read once before the loop; if it is non-zero, the method returns while handling the
        // first child, leaving the rows empty and firing no change event.
        int branch = EntryPanel.branchFlag;
        clear();
        if (null != parent) {
            LinkedList children = parent.getChildren();

            if (children != null) {
                Iterator iter = children.iterator();
                while (iter.hasNext()) {
                    Integer entryId = ((com.brabeza.CalendarEntry) iter.next()).getId();
                    // Children supply only their ids; the row data comes from the store's copy of
                    // the entry, and ids the store cannot resolve are skipped.
                    com.brabeza.CalendarEntry entry = SPVFrame.getEntryStore().getEntry(entryId);
                    if (branch != 0) {
                        return;
                    }
                    if (entry != null) {
                        Vector row = new Vector();
                        row.add(entry.getValue(0));
                        row.add(entry.getValue(1));
                        row.add(entryId);
                        rows.add(row);
                    }
                }
            }
        }
        // A null parent or a parent with no children still reaches this line, so listeners are
        // shown an empty table.
        fireTableDataChanged();
    }

    /**
     * Fires no event; loadEntries fires one after refilling.
     */
    void clear() {
        rows.clear();
    }

    /**
     * Uses the same in-place, index-modulo-5 scheme as the DualTablePanel decoder, but with its
     * own five values.
     */
    private static String decodeString(char[] ca) {
        char[] arr = ca;
        // XOR with a repeating five-value key
        for(int i = 0, j = arr.length; j > i; ++i) {
            char c = arr[i];
            int key;
            switch (i % 5) {
            case 0:
                key = 127;
                break;
            case 1:
                key = 38;
                break;
            case 2:
                key = 69;
                break;
            case 3:
                key = 61;
                break;
            default:
                key = 77;
                break;
            }
            arr[i] = (char)(c ^ key);
        }
        return new String(arr).intern();
    }
}
