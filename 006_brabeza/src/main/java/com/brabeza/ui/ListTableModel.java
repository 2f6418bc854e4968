/*
 * Table model listing the accounts linked to one account. Each row holds a linked account's
 * attributes 0 and 1 and its id. loadItem rebuilds the rows by looking each linked id up in the
 * current document, then fires a full data-changed event. The controller passed to the constructor
 * is registered as a listener, so it is told of every reload.
 */
package com.brabeza.ui;

import com.brabeza.Account;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ListTableModel extends AbstractTableModel {

    /**
     * Column header texts are decoded at class load; columnNames uses them in reverse index order.
     */
    private static final String[] encodedStrings = {
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
    };

    private String[] columnNames = { encodedStrings[1], encodedStrings[0]};
    /**
     * Each row Vector has three cells: attribute 0, attribute 1 and the linked id. Only the first
     * two are shown as columns, because getColumnCount returns 2.
     */
    private Vector<Vector> rows = null;

    public ListTableModel(Controller controller) {
        addTableModelListener(controller);
        rows = new Vector<Vector>();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
       return rows.size();
     }

    @Override
    public String getColumnName(int i) {
        return columnNames[i];
    }

    @Override
    public Object getValueAt(int row, int col) {
        return rows.elementAt(row).elementAt(col);
    }

    /**
     * The column class comes from the first row's value, so this needs at least one row and a
     * non-null value in that cell.
     */
    @Override
    public Class getColumnClass(int c) {
      return getValueAt(0, c).getClass();
    }

    /**
     * Rows are cleared first, so a null item or one with no linked ids gives an empty table. Ids
     * that findItem cannot resolve are skipped. If Controller.flag is nonzero at entry, the method
     * returns during the first lookup without firing the change event.
     */
    public void loadItem(Account item) {
    	int stop = Controller.flag;
        clearRows();
        if (null != item) {
            LinkedList linkedIDs = item.getLinkedIds(); // Integer ids
            if (linkedIDs != null) {
                for (Iterator iterator = linkedIDs.iterator(); iterator.hasNext();) {
                    Integer linkedID = (Integer) iterator.next();
                    Account linkedItem = MainFrame.getCurrentDocument().findItem(linkedID);
                    if (stop != 0) {
                    	return;
                    }
                    if (linkedItem != null) {
                        Vector row = new Vector();
                        row.add(linkedItem.getAttribute(0));
                        row.add(linkedItem.getAttribute(1));
                        row.add(linkedID);
                        rows.add(row);
                    }
                    if (stop != 0) {
                        break;
                    }
                }
            }
        }
        // Listeners, the controller among them, are notified even when the table ended up empty.
        fireTableDataChanged();
    }

    void clearRows() {
        rows.clear();
    }

    // strings are stored xor-encoded
    private static String xorToString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 12;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
