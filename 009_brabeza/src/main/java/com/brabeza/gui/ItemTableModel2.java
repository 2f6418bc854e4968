/*
 * Table model keeping one Vector per row, rebuilt by loadRows from an Account's entries: each Item
 * yields its resource's name and code, the item amount and the resource's unique ID. Only the
 * first three cells are columns, titled from the string table built at class load at indices 0, 2
 * and 1. The constructor registers the given listener, which then hears the change event fired
 * after a reload.
 */
package com.brabeza.gui;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.Item;

/**
 * This class provides a model encapsulating a list of items.
 *
 */
public class ItemTableModel2 extends AbstractTableModel {

    /**
     * This array stores the names of columns.
     */
    private String[] columnNames = { strings[0],
            strings[2],
            strings[1] };
    /**
     * Set once by the static initializer; the instance field columnNames can read it because class
     * initialization finishes before any constructor runs.
     */
    private static final String[] strings;

    /**
     * The rows contained in this model.
     */
    private Vector rows = null;

    /**
     * Public constructor.
     */
    public ItemTableModel2(ConstraintManager taskDetailPanel) {
        super();

        this.addTableModelListener(taskDetailPanel);
        rows = new Vector();
        if (TaskDetailPanel.debugLevel != 0) {
            SPVFrame.debugState = !SPVFrame.debugState;
        }
    }
    
    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        return ((Vector)rows.elementAt(row)).elementAt(col);
    }

    /**
     * Reads the class from row 0, so at least one row must be loaded before this is called.
     */
    public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }

    public void loadRows(Account account) {
        int debugLevel = TaskDetailPanel.debugLevel;
        // Now build up the table itself
        clearRows();

        // A null account or null entry list leaves the table empty but still fires the change
        // event below.
        if (null != account) {
            LinkedList linkedList = account.getEntries();
            if (null != linkedList) {
                for (ListIterator i = linkedList.listIterator(); i.hasNext();) {
                    Object o = i.next();
                    if (debugLevel != 0) {
                        return;
                    }
                    // Entries that are not Item instances are skipped.
                    if (o instanceof Item) {
                        Item item = (Item)o;

                        Vector newRow = new Vector();
                        net.sf.mpxj.Resource resource = (net.sf.mpxj.Resource) item.getResource();
                        newRow.add(resource.getName());
                        newRow.add(resource.getCode());
                        newRow.add(item.getAmount());
                        // The fourth cell is held in the row but lies beyond getColumnCount, so it
                        // is not offered as a column.
                        newRow.add(resource.getUniqueID());

                        this.rows.add(newRow);
                    }
                }
            }
        }

        fireTableDataChanged();
    }

    void clearRows() {
        this.rows.clear();
    }


    static {
        final String[] decStrings = {"",
            "",
            ""
        };
        for (int i = 0; i < decStrings.length; i++) {
            final char[] cArray = decStrings[i].toCharArray();
            // Each entry is transformed in place once, with a key that cycles every five
            // characters, and then interned.
            for (int k = 1 > cArray.length ? 0 : 1, j = 0; ; j++) {
                if (k != 0) {
                    for (j = 0; j < cArray.length; j++) {
                        cArray[j] = (char)(cArray[j] ^ (int)(j % 5 == 0 ? 'p' : (j % 5 == 1 ? '\u0010' : (j % 5 == 2 ? 'V' : (j % 5 == 3 ? '_' : '_')))));
                    }
                    k = 0;
                }
                else {
                    if (j >= cArray.length) break;
                }
            }
            decStrings[i] = new String(cArray).intern();
        }
        strings = decStrings;
    }
}
