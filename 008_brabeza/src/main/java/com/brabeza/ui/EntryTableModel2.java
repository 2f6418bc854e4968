/*
 * Holds the rows for a two-column table, built from one Account's list of entry ids. loadRows
 * empties the rows, looks up each id through PrintContext settings and stores the two fields of
 * each found account plus the id itself, then notifies listeners. Column headers come from the
 * static strings array, which the class initializer fills before any instance exists.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;

public class EntryTableModel2 extends AbstractTableModel {
    /** Array of column names */
    private String[] columnNames = { strings[0], strings[1] };
    /** Vector with rows data */
    private Vector<Vector> rows = null;

    /**
     * The listener is registered before rows exists, but no event can fire until loadRows runs.
     */
    public EntryTableModel2(ModelListener listener) {
        addTableModelListener(listener);
        this.rows = new Vector<>();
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
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * Return the value for the specified column by row
     *
     * @param row
     *            Row number
     * @param col
     *            Column number
     * @return Value of the specified entry of the table
     */
    @Override
    public Object getValueAt(int row, int col) {
        return (this.rows.elementAt(row)).elementAt(col);
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // The class is read from the value in row 0 of the column.
        return getValueAt(0, columnIndex).getClass();
    }

    public void loadRows(Account account) {
        // The abort flag is read once, before loading starts. When it is set, the method returns
        // inside the loop after clearRows and before fireTableDataChanged.
        boolean canceled = ModelListener.aborted;
        // Clearing first means a null account or a null id list ends with an empty table and a
        // change event.
        this.clearRows();
        if (null != account) {
            LinkedList ids = account.getIds();
            if (ids != null) {
                for (Iterator<Integer> i = ids.iterator(); i.hasNext(); ) {
                    Integer entryId = i.next();
                    Account a = PrintContext.getSettings().findAccount(entryId);
                    if (canceled) {
                        return;
                    }
                    // Ids with no matching account are skipped, so the row count can be lower than
                    // the id count.
                    if (a != null) {
                        Vector v = new Vector();
                        v.add(a.getField(0));
                        v.add(a.getField(1));
                        v.add(entryId);
                        rows.add(v);
                    }
                }
            }
        }

        fireTableDataChanged();
    }

    void clearRows() {
        rows.clear();
    }

    /**
     * Filled by the static block below, with entries 0 and 1 used as the column names.
     */
    private static final String[] strings;

    static {
        String[] encrypted = { "", "" };
        String[] decrypted = new String[encrypted.length];
        for (int index = 0; index < encrypted.length; index++) {
            char[] chars = encrypted[index].toCharArray();
            int k = 0;
            // each character is XOR-ed with a key that repeats every five positions
            do {
                int mask;
                switch (k % 5) {
                    case 0:
                        mask = 55;
                        break;

                    case 1:
                        mask = 100;
                        break;

                    case 2:
                        mask = 52;
                        break;

                    case 3:
                        mask = 40;
                        break;

                    default:
                        mask = 102;
                        break;
                }
                chars[k] = (char) (chars[k] ^ mask);
                k++;
            } while (k < chars.length);
            // The result is interned, so equal texts share one String instance.
            decrypted[index] = (new String(chars)).intern();
        }

        strings = decrypted;
    }
}
