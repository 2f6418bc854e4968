/*
 * Builds a three-column table model from the event entries attached to one account record.
 * addEvent replaces every row: for each entry whose target id is found in the current page's
 * record model, it stores the entry number, the target record's attribute 1, a label for the link
 * type and the target id. It then fires a data-changed event to the listeners, among them the
 * ConstraintManager given to the constructor. Column headers and type labels come from the TEXT
 * array, which is filled once when the class loads.
 */
package com.brabeza.gui;

import com.brabeza.Account;
import com.brabeza.EventEntry;
import com.brabeza.EventSet;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class EventTableModel extends AbstractTableModel {

    /**
     * Each inner vector is one row: entry number, target attribute 1, type label and target id.
     * Only the first three are columns; the target id is still reachable through getValueAt with
     * col 3.
     */
    private Vector<Vector> rows = null;

    private String[] columnNames = new String[] {
        EventTableModel.TEXT[5],
        EventTableModel.TEXT[7],
        EventTableModel.TEXT[6] };

    /**
     * Eight strings set by the static block: slots 0 to 3 label link types, slot 4 is printed for
     * row -1, and slots 5 to 7 name the columns.
     */
    private static final String[] TEXT;

    static {
        // Decodes the strings in passes. Each pass XORs the characters of the current encoded text
        // with a key picked by position modulo 5, interns the result and stores it at index. The
        // first pass (current -1) writes slot 0 and passes 0 to 6 write slots 1 to 7. TEXT is
        // assigned only after slot 7 is written.
        String[] strings = new String[8];
        String[] target = strings;
        int index = 0;
        String encoded = "";
        int next = -1;
        decode:
        while (true) {
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int remaining = length;
            char[] buffer = chars;
            // State 1 checks whether every character is done; state 0 converts the character at
            // pos and advances pos by one.
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 93;
                                break;
                            case 1:
                                key = 121;
                                break;
                            case 2:
                                key = 81;
                                break;
                            case 3:
                                key = 112;
                                break;
                            default:
                                key = 12;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        if (remaining != 0) {
                            break;
                        }
                        work = buffer;
                        at = remaining;
                    }
                    state = 1;
                    continue;
                }
                // Once pos reaches the length, the buffer is complete, and the switch on current
                // stores it and prepares the next slot.
                if (remaining <= pos) {
                    String value = new String(buffer).intern();
                    switch (current) {
                        case 0:
                            target[index] = value;
                            target = strings;
                            index = 2;
                            encoded = "";
                            next = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = strings;
                            index = 3;
                            encoded = "";
                            next = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = strings;
                            index = 4;
                            encoded = "";
                            next = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = strings;
                            index = 5;
                            encoded = "";
                            next = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            target = strings;
                            index = 6;
                            encoded = "";
                            next = 5;
                            continue decode;
                        case 5:
                            target[index] = value;
                            target = strings;
                            index = 7;
                            encoded = "";
                            next = 6;
                            continue decode;
                        case 6:
                            target[index] = value;
                            TEXT = strings;
                            break decode;
                        default:
                            target[index] = value;
                            target = strings;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue decode;
                    }
                }
                state = 0;
            }
        }
    }

    /**
     * The parent is registered before any data exists, so it receives every fireTableDataChanged
     * from addEvent.
     */
    public EventTableModel(ConstraintManager parent) {
        this.addTableModelListener(parent);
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
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public Object getValueAt(int row, int col) {
        // Row -1 prints TEXT[4] to standard output; the lookup below is still attempted for that
        // row.
        if (row == -1) {
            System.out.println(TEXT[4]);
        }

        // A row past the end yields null rather than an exception.
        if (row < rows.size()) {
            return rows.elementAt(row).elementAt(col);
        }
        else {
            return null;
        }
    }

    /**
     * Infers the class from row 0. With no rows getValueAt returns null and the column reports
     * Object.class; if row 0 holds an Integer entry number in column 0, that column reports
     * Integer.class.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        Object value = getValueAt(0, columnIndex);
        return (value == null) ? Object.class : value.getClass();
    }

    /**
     * Rebuilds the table for one account. Rows are cleared first, so a null account, or one
     * without an EventSet in attribute 9, leaves an empty table and still fires a data change.
     */
    public void addEvent(Account newEvent) {
        // The guard is read once. When it is nonzero, the loop below returns on its first entry,
        // after the rows were cleared and without firing a data change.
        int listLoop = TaskDetailPanel.loopGuard;
        clearRows();
        if ((null != newEvent) ){
            EventSet aset = (EventSet) newEvent.getAttribute(9);
            if (aset != null) {
                Iterator iter = aset.getEntries().iterator();
                while (iter.hasNext()) {
                    EventEntry entry = (EventEntry) iter.next();
                    Vector<Object> row = new Vector<Object>();
                    row.add(Integer.valueOf(entry.getNumber()));
                    // Target ids are resolved against the table model of the page that is current
                    // at this moment; an id it does not hold gives -1, and that entry adds no row.
                    RecordTableModel mod = SPVFrame.getCurrentPage().getTableModel();
                    Integer index = entry.getTargetId();
                    int indexRow = mod.indexOfId(index);

                    if (listLoop != 0) {
                        return;
                    }

                    if (indexRow > -1) {
                        Account event = mod.getRecord(indexRow);
                        row.add(event.getAttribute(1));
                        // Exactly one type label is added here, because listLoop is zero by this
                        // point: START_TO_FINISH gives TEXT[3], START_TO_START gives TEXT[2],
                        // FINISH_TO_FINISH gives TEXT[0] and any other type gives TEXT[1].
                        typeColumn:
                        {
                            if (entry.getType() == EventEntry.START_TO_FINISH) {

                                row.add(TEXT[3]);
                                if (listLoop == 0) {
                                    break typeColumn;
                                }
                            }

                            if (entry.getType() == EventEntry.START_TO_START) {

                                row.add(TEXT[2]);
                                if (listLoop == 0) {
                                    break typeColumn;
                                }
                            }

                            if (entry.getType() == EventEntry.FINISH_TO_FINISH) {

                                row.add(TEXT[0]);
                                if (listLoop != 0) {
                                    row.add(TEXT[1]);
                                }
                            }
                            else {
                                row.add(TEXT[1]);
                            }
                        }
                        row.add(index);
                        rows.add(row);
                    }
                    if (listLoop != 0) {
                        break;
                    }
                }
            }
        }

        // Fired once after the loop, so listeners see the complete row set.
        fireTableDataChanged();
    }

    void clearRows() {
        this.rows.clear();
    }
}
