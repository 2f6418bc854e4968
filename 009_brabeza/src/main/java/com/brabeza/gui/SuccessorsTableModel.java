package com.brabeza.gui;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.spv.SPVStrings;

/**
 * The successors of the task the task detail pane shows: the ID and name of each task that
 * follows it. Column 2 (not shown) holds the successor's unique ID, which a click on the row
 * selects.
 */
public class SuccessorsTableModel extends AbstractTableModel {

    public static final int UID_COLUMN = 2;

    private final String[] columnNames = { "ID", SPVStrings.getString("SUCCESSORS") };
    private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

    public SuccessorsTableModel(ConstraintManager listener) {
        addTableModelListener(listener);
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
    public String getColumnName(int column) {
        return columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        return rows.elementAt(row).elementAt(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return column == 1 ? String.class : Integer.class;
    }

    /** Lists the successors of the task (none for null). */
    public void loadSuccessors(Account task) {
        rows.clear();
        if (null != task && null != SPVFrame.getDocument()) {
            LinkedList<Integer> successors = task.getLinkedIds();
            if (null != successors) {
                for (Integer uid : successors) {
                    Account next = SPVFrame.getDocument().getAccount(uid);
                    if (null != next) {
                        Vector<Object> row = new Vector<Object>();
                        row.add(next.get(0));
                        row.add(next.getName());
                        row.add(uid);
                        rows.add(row);
                    }
                }
            }
        }
        fireTableDataChanged();
    }
}
