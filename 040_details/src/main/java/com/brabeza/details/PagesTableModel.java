package com.brabeza.details;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The assignments of the detail panel's task (as the main program's
 * TaskDetailViewResourceTableModel): ID, name and work of each resource, and its unique ID in a
 * fourth value the table does not show.
 */
public class PagesTableModel extends AbstractTableModel {

    private final String[] columnNames = { "ID", "Resource", "Work" };

    private final Vector<Vector<Object>> rows = new Vector<Vector<Object>>();

    public PagesTableModel(DetailPanel panel) {
        addTableModelListener(panel);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Object getValueAt(int row, int column) {
        return (row < rows.size()) ? rows.elementAt(row).elementAt(column) : null;
    }

    /** Empties the table. */
    public void reload() {
        rows.clear();
        fireTableDataChanged();
    }

    /** Shows the assignments of the task; none for null. */
    public void setAccount(Account account) {
        rows.clear();
        LinkedList assignments = (null == account) ? null : account.getResourceAssignments();
        if (null != assignments) {
            for (Object item : assignments) {
                if (item instanceof SteelJResourceAssignment) {
                    SteelJResourceAssignment assignment = (SteelJResourceAssignment) item;
                    Vector<Object> row = new Vector<Object>();
                    row.add(assignment.getResource().getID());
                    row.add(assignment.getResource().getName());
                    row.add(assignment.getWork());
                    row.add(assignment.getResource().getUniqueId());
                    rows.add(row);
                }
            }
        }
        fireTableDataChanged();
    }
}
