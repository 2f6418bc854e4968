/*
 * Supplies a Swing table with one row for each flagged enrollment of an Event. loadRows rebuilds
 * the row list from the event's enrollment table, looks up each enrollment's resource in the
 * current page's entry table, and then notifies listeners. The column headers and recurrence
 * labels come from STRINGS, which is unmasked once at class load.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Enrollment;
import com.brabeza.EnrollmentList;
import com.brabeza.Event;

public class EventTableModel extends AbstractTableModel {
    private String[] columnNames;

    /**
     * Each row is a Vector of four values: enrollment id, resource name, recurrence label and
     * resource row id. Only the first three are columns, so the fourth can be read through
     * getValueAt but is not shown.
     */
    private Vector<Vector> rows;

    private static final String[] STRINGS;

    /**
     * Registers the given listener before any rows exist, so it receives the change event from
     * every later loadRows.
     */
    public EventTableModel(ScheduleLinks tableModelListener) {
        columnNames = new String[] {
            STRINGS[0], STRINGS[1], STRINGS[2] };
        this.addTableModelListener(tableModelListener);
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
    public String getColumnName(int col) {
        return columnNames[col];

    }

    @Override
    public Object getValueAt(int row, int col) {
        return rows.elementAt(row).elementAt(col);

    }

    @Override
    public Class getColumnClass(int column) {
        // Requires at least one row: the class is taken from the value in row 0, and elementAt on
        // an empty Vector throws ArrayIndexOutOfBoundsException.
        return getValueAt(0, column).getClass();
    }

    public void loadRows(Event event) {
        // Clear all the rows.

        clearRows();

        // A null event, or one without an enrollment table, leaves the model empty, and listeners
        // are still notified after this block.
        if (null != event) {
            EnrollmentList enrollments = (EnrollmentList) event.getTable(9);

            if (null != enrollments) {
                Iterator iterator = enrollments.getEnrollments().iterator();
                while (iterator.hasNext()) {
                    Enrollment enrollment = (Enrollment) iterator.next();
                    // Only enrollments whose record value 189 equals Boolean.TRUE become rows.
                    if (enrollment.getRecord().getValue(189).equals(Boolean.TRUE)) {
                        // Get this enrollment's id.
                        Integer enrollmentId = enrollment.getId();
                        Vector datarow = new Vector();
                        datarow.add(enrollmentId);

                        // Get this resource to get its name.
                        EntryTableModel table = AppContext2
                                .getCurrentPage()
                                .getEntryTable();
                        Integer resourceRowId = enrollment.getResourceId();
                        // An enrollment whose resource is not in the current entry table is
                        // skipped entirely; its partly filled row is dropped rather than added.
                        int loc = table.indexOfKey(resourceRowId);
                        if (loc > -1) {
                            datarow.add(table.rowAt(loc).getValue(1));
                        } else {
                            // No resource associated
                            continue;
                        }

                        // Get the recurring string.
                        if (enrollment.getRecurrence() == Enrollment.RECUR_DAILY) {
                            // Daily recurrence uses STRINGS[4], weekly STRINGS[6], monthly
                            // STRINGS[5], and any other recurrence STRINGS[3].
                            datarow.add(STRINGS[4]);
                        } else if (enrollment.getRecurrence() == Enrollment.RECUR_WEEKLY) {
                            datarow.add(STRINGS[6]);
                        } else if (enrollment.getRecurrence() == Enrollment.RECUR_MONTHLY) {
                            datarow.add(STRINGS[5]);
                        } else {
                            datarow.add(STRINGS[3]);
                        }

                        // Add the rowid.
                        datarow.add(resourceRowId);

                        rows.add(datarow);
                    }
                }
            }
        }

        // Tell everyone the data has changed.
        fireTableDataChanged();
    }

    /**
     * Empties the rows without firing an event, so callers other than loadRows must notify
     * listeners themselves.
     */
    void clearRows() {
        // Clear all the rows.
        rows.clear();
    }

    static {
        // Each string is XOR-masked with a repeating five-value pattern.
        String[] encoded = { "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            // Indexes 0 to 2 are the column headers and 3 to 6 the recurrence labels. Masks follow
            // position modulo 5, so position 6 uses 44.
            char[] chars = encoded[n].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int mask;
                switch (pos % 5) {
                    case 0:
                        mask = 37;
                        break;
                    case 1:
                        mask = 44;
                        break;
                    case 2:
                        mask = 52;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    default:
                        mask = 90;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ mask);
            }
            decoded[n] = new String(chars).intern();
        }
        // Assigned once after the loop, as a blank final requires. The constructor reads it, so it
        // is ready before any instance exists.
        STRINGS = decoded;
    }
}
