package com.brabeza.preview;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The table of the resource usage panel ({@link DataPanel}): each resource of the project
 * followed by its assignments, with the name (of the resource, or of the assigned task) and the
 * hours of work.
 */
public class ResultTableModel extends AbstractTableModel {

    private SteelJFile file = null;
    private Vector<Object> rows = new Vector<Object>();

    /** Shows the project: the given rows (resources and assignments), or all of them for null. */
    public void setData(SteelJFile data, Vector rows) {
        this.file = data;
        setRows(rows);
    }

    /** Shows the given rows, or every resource and assignment of the project for null. */
    public void setRows(Vector rows) {
        this.rows = (null != rows) ? new Vector<Object>(rows) : allRows(file);
        fireTableDataChanged();
    }

    private static Vector<Object> allRows(SteelJFile file) {
        Vector<Object> all = new Vector<Object>();
        if (null != file) {
            for (SteelJResource resource : file.getAllResources()) {
                all.add(resource);
                for (SteelJResourceAssignment assignment : file.getAllResourceAssignments()) {
                    if (assignment.getResource() == resource) {
                        all.add(assignment);
                    }
                }
            }
        }
        return all;
    }

    /** The resource or assignment of a row. */
    public Object getRowObject(int row) {
        return rows.get(row);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return SPVStrings.getString((0 == column) ? "COL_NAME_RES_NAME" : "COL_NAME_WORK");
    }

    public Object getValueAt(int row, int column) {
        Object entry = rows.get(row);
        if (entry instanceof SteelJResourceAssignment) {
            SteelJResourceAssignment assignment = (SteelJResourceAssignment) entry;
            if (0 == column) {
                return (null == assignment.getTask()) ? "" : "    " + assignment.getTask().get(1);
            }
            return hours(assignment);
        }
        SteelJResource resource = (SteelJResource) entry;
        if (0 == column) {
            return resource.getName();
        }
        double total = 0;
        if (null != file) {
            for (SteelJResourceAssignment assignment : file.getAllResourceAssignments()) {
                if (assignment.getResource() == resource) {
                    total += hours(assignment).doubleValue();
                }
            }
        }
        return Double.valueOf(Math.round(total * 10) / 10.0);
    }

    private static Double hours(SteelJResourceAssignment assignment) {
        if (null == assignment.getWork()) {
            return Double.valueOf(0);
        }
        return Double.valueOf(Math.round(assignment.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE) * 10) / 10.0);
    }
}
