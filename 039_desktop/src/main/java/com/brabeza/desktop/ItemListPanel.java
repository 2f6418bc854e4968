package com.brabeza.desktop;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Query;
import com.brabeza.Record;

/**
 * The table of the desktop window's task list view: the ID and name of the tasks of the projects
 * added to it.
 */
public class ItemListPanel extends JTable {

    private final Vector<Query> queries = new Vector<Query>();
    private final DefaultTableModel rows = new DefaultTableModel(new Object[] { "ID", "Name" }, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    /** Sets the table up: its model and header. */
    public void setup() {
        setModel(rows);
        getTableHeader().setReorderingAllowed(false);
        setAutoCreateRowSorter(true);
    }

    /** Adds the tasks of the project. */
    public void add(Query query) {
        if (null != query && !queries.contains(query)) {
            queries.add(query);
            refresh();
        }
    }

    /** Lists the tasks of the projects added again. */
    public void refresh() {
        rows.setRowCount(0);
        for (Query query : queries) {
            for (Record record : query.getRecords()) {
                rows.addRow(new Object[] { record.get(0), record.get(1) });
            }
        }
    }

    /** Removes every project and its tasks. */
    public void clear() {
        queries.clear();
        rows.setRowCount(0);
    }
}
