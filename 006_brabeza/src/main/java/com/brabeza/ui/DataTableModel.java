package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.LogEntry;
import com.brabeza.Project;
import com.brabeza.steelj.SteelJResource;

/**
 * The resource sheet: one row per resource of the project, with the columns of
 * ColumnDefinition (ID, name, initials, group, maximum units, rates, cost per use, accrual,
 * work).
 */
public class DataTableModel extends AbstractTableModel {

    private final List<SteelJResource> rows = new ArrayList<SteelJResource>();

    public DataTableModel() {
    }

    /** Fills the rows from the resources of the project. */
    public void setData(Project project) {
        rows.clear();
        if (null != project && null != project.getFile()) {
            rows.addAll(project.getFile().getAllResources());
        }
        DataLoader.load(project);
        fireTableDataChanged();
    }

    public ColumnDefinition getColumnDefinition(int column) {
        return ColumnDefinition.forColumn(column);
    }

    /** The resource of the given row, when it is a LogEntry; else null. */
    public LogEntry getEntry(int row) {
        SteelJResource resource = (row >= 0 && row < rows.size()) ? rows.get(row) : null;
        return resource instanceof LogEntry ? (LogEntry) resource : null;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return ColumnDefinition.columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return ColumnDefinition.columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        SteelJResource resource = rows.get(row);
        switch (column) {
            case 0:
                return resource.getID();
            case 1:
                return resource.getName();
            case 2:
                return resource.getInitials();
            case 3:
                return resource.getGroup();
            case 4:
                return resource.getMaxUnits();
            case 5:
                return resource.getStandardRate();
            case 6:
                return resource.getOvertimeRate();
            case 7:
                return resource.getCostPerUse();
            case 8:
                return resource.getAccrueAt();
            default:
                return Math.round(DataLoader.totalWork(resource) * 100) / 100.0;
        }
    }
}
