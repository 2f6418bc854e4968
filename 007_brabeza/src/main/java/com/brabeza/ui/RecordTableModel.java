/*
 * Builds the rows of a Swing table from the records linked to one task, for display in the task
 * details panel. loadRows empties the row store, walks the task's linked records, keeps those
 * whose item attribute 189 is Boolean.TRUE and whose parent task is found in the current tab's
 * model, and adds one row per kept record. It then fires a single data-changed event to the panel
 * registered in the constructor. Column headers and link-type labels come from a fixed string
 * table built when the class loads.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Item;
import com.brabeza.ItemList;
import com.brabeza.LinkedRecord;

/**
 * Table data model listing the records linked to a task
 */
public class RecordTableModel extends AbstractTableModel {
    /**
     * Built once at class load through decode; indexes 0 to 2 supply the column headers and
     * indexes 3 to 6 the link-type labels.
     */
    private static final String[] strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), // 0..3
            decode(""), decode(""), decode("") // 4..6
    };

    /**
     * Headers appear in the order label 2, label 0, label 1, and getColumnCount takes its value
     * from this array's length, so there are three columns.
     */
    private String[] columnNames = {
            strings[2], strings[0], strings[1]
    };

    /**
     * Each inner Vector holds id, parent task name, link label and parent id; the fourth element
     * lies past getColumnCount and can only be read by calling getValueAt directly.
     */
    private Vector<Vector> rows = null;

    /**
     * Registering the panel here is what lets the fireTableDataChanged calls in loadRows reach it.
     */
    public RecordTableModel(TaskDetailsPanel tableListener) {
        super();
        addTableModelListener(tableListener);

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
        return (rows.elementAt(row)).elementAt(col);
    }

    @Override
    public Class getColumnClass(int c) {
        // The class is read from row 0, so this needs at least one loaded row.
        return getValueAt(0, c).getClass();
    }

    /**
     * This method generates the table rows by examining the task's linked records
     *
     * @param task Item a task item
     **/
    public void loadRows(Item task) {
        Vector row;

        // Clearing first keeps the previous task's rows out of the new list; a null task still
        // fires the event, so the view ends up empty.
        clearRows();

        if ((null == task)) {
            fireTableDataChanged();
            return;
        }

        // loading related records IDs
        ItemList records = ItemList.of(task.getAttribute(9));

        if (records != null) {
            for (Iterator iterator = records.getRecords().iterator(); iterator.hasNext();) {
                LinkedRecord linkedRecord = (LinkedRecord) iterator.next();
                if (linkedRecord.getItem().getAttribute(189).equals(
                        Boolean.TRUE)) {
                    // adding record ID to the linked records table
                    Integer id = linkedRecord.getId();
                    row = new Vector();
                    row.add(id);

                    // adding the linked task's name and the link type
                    TaskTreeModel data = MainWindow.getCurrentTab().getModel();

                    Integer parentId = linkedRecord.getParentId();
                    int taskIndex = data.indexOf(parentId);
                    if (taskIndex > -1) {
                        row.add(data.getTask(taskIndex).getAttribute(1));// parent task name

                        // The label is chosen by link type: blocks gives label 3, child gives 6,
                        // parent gives 5, and any other type gives 4.
                        if (linkedRecord.getType() == LinkedRecord.TYPE_BLOCKS) {
                            row.add(strings[3]);
                        } else if (linkedRecord.getType() == LinkedRecord.TYPE_CHILD) {
                            row.add(strings[6]);
                        } else if (linkedRecord.getType() == LinkedRecord.TYPE_PARENT) {
                            row.add(strings[5]);
                        } else {
                            row.add(strings[4]);
                        }

                        row.add(parentId);

                        rows.add(row);
                    }
                }
            }
        }

        // Exactly one change event is fired, after the whole rebuild.
        fireTableDataChanged();

    }

    /**
     * Fires no event, so a caller that uses it alone must notify listeners itself.
     */
    void clearRows() {
        rows.clear();
    }

    /**
     * Strings are stored XOR-encoded
     */
    private static String decode(String encoded) {
        // The XOR key cycles by position modulo 5: 90, 90, 20, 87, 61; for example index 7 gives 7
        // % 5 = 2 and is XORed with 20. An empty input comes back empty.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 90;
                    break;
                case 1:
                    chars[i] ^= 90;
                    break;
                case 2:
                    chars[i] ^= 20;
                    break;
                case 3:
                    chars[i] ^= 87;
                    break;
                default:
                    chars[i] ^= 61;
            }
        }
        // intern makes equal labels share one String instance.
        return new String(chars).intern();
    }
}
