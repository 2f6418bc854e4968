package com.brabeza.gui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.EventEntry;
import com.brabeza.EventSet;

/**
 * Table model listing the flagged event entries of an account. Keeps track of the columns and values
 * that are currently visible in the table.
 */
public class ItemTableModel extends AbstractTableModel {
    private String[] columnNames =
    {
        strings[5],
        strings[6],
        strings[4],
    };

    private Vector<Vector> rows = null;

    /**
     * Constructs an ItemTableModel instance.
     *
     * @param managerRef the manager that listens to this model.
     */
    public ItemTableModel(ConstraintManager managerRef) {
        super();
        int passCount = ConstraintManager.passCount;

        addTableModelListener(managerRef);
        rows = new Vector<Vector>();

        // Advance the shared pass counter when tracing is on.
        if (SPVFrame.tracing) {
            passCount++;
            ConstraintManager.passCount = passCount;
        }
    }

    /** Implement TableModel interface: determine the number of columns in the table. */
    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    /** Implement TableModel interface: determine the number of rows in the table. */
    @Override
    public int getRowCount() {
        return rows.size();
    }

    /** Implement TableModel interface: return a specific column name. */
    @Override
    public String getColumnName(int col) {
        return columnNames[col];
    }

    /** Implement TableModel interface: return a specific cell value. */
    @Override
    public Object getValueAt(int row, int col) {
        return (rows.elementAt(row)).elementAt(col);
    }

    /** Implement TableModel interface: return the class of a specific column. */
    @Override
    public Class getColumnClass(int col) {
        return getValueAt(0, col).getClass();
    }

    /**
     * Loads the flagged entries of the specified account into the table.
     *
     * @param acct the account whose entries are to be loaded into the model.
     */
    public void loadItems(Account acct) {
        int passCount = ConstraintManager.passCount;

        clear();

        if (null == acct) {
            /// The account is null, nothing to do here.
        } else {
            EventSet evset = (EventSet)acct.getProperty(9);

            // If there isn't anything to do, exit now.
            if (evset == null) {
                /// No event entries, nothing to do here...
            } else {
                Iterator iter = evset.getEntries().iterator();

                while (iter.hasNext()) {
                    EventEntry ee = (EventEntry)iter.next();

                    // A nonzero pass count stops loading without notifying listeners.
                    if (passCount != 0) {
                        return;
                    }

                    if (ee.getProperties().getProperty(189).equals(Boolean.TRUE)) {
                        Integer eeId = ee.getId();
                        Vector r = new Vector();

                        r.add(eeId);

                        RecordTableModel dmod = SPVFrame.getCurrentPage().getItemList();
                        Integer evRowId = ee.getRowId();
                        int rowIndex = dmod.indexOfId(evRowId);
                        if (rowIndex > -1) {
                            r.add(dmod.getRecord(rowIndex).getProperty(1));

                            if (ee.getState() == EventEntry.STATE_DEFERRED) {
                                r.add(strings[3]);
                            } else if (ee.getState() == EventEntry.STATE_ACTIVE) {
                                r.add(strings[1]);
                            } else if (ee.getState() == EventEntry.STATE_DONE) {
                                r.add(strings[2]);
                            } else {
                                r.add(strings[0]);
                            }

                            r.add(evRowId);

                            rows.add(r);
                        }
                    }
                }
            }
        }

        fireTableDataChanged();
    }

    /**
     * Clears all rows from the table.
     */
    void clear() {
        rows.clear();
    }

    private static final String[] strings;
    static
    {
        String temp[] = new String[7];
        temp[0] = decode("");
        temp[1] = decode("");
        temp[2] = decode("");
        temp[3] = decode("");
        temp[4] = decode("");
        temp[5] = decode("");
        temp[6] = decode("");
        strings = temp;
    }

    /** Removes the XOR mask from an encoded string constant. */
    private static String decode(String s)
    {
        char ac[] = s.toCharArray();
        int k = 0;
        do
        {
            int key;
            switch(k % 5)
            {
            case 0:
                key = 47;
                break;

            case 1:
                key = 82;
                break;

            case 2:
                key = 71;
                break;

            case 3:
                key = 63;
                break;

            default:
                key = 103;
                break;
            }
            ac[k] = (char) (ac[k] ^ key);
            k++;
        } while(k < ac.length);
        return (new String(ac)).intern();
    }
}
