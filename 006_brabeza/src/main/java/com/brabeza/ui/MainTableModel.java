package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Project;
import com.brabeza.steelj.SteelJResource;

/**
 * The left table of the resource usage view: one row per resource (ID, name, total work). When
 * active, it lists only the resources given by their unique IDs (those of a task).
 */
public class MainTableModel extends AbstractTableModel implements TableSorter {

    /** Set while debugging the resource usage view; 0 in normal use. */
    public static int flag = 0;

    private final List<SteelJResource> rows = new ArrayList<SteelJResource>();
    private Vector shownIds = null;
    private boolean active = true;

    public void load(Project project, Vector ids) {
        shownIds = ids;
        reload();
    }

    /** Lists only the resources with the given unique IDs; null lists all. */
    public void setRows(Vector ids) {
        shownIds = ids;
        reload();
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
        reload();
    }

    private void reload() {
        rows.clear();
        for (SteelJResource resource : DataLoader.getResources()) {
            if (!active || null == shownIds || shownIds.contains(resource.getUniqueId())) {
                rows.add(resource);
            }
        }
        fireTableDataChanged();
    }

    public SteelJResource getResource(int row) {
        return (row >= 0 && row < rows.size()) ? rows.get(row) : null;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public String getColumnName(int column) {
        switch (column) {
            case 0:
                return Messages.localize("COL_NAME_ID");
            case 1:
                return Messages.localize("NAME");
            default:
                return Messages.localize("COL_NAME_WORK");
        }
    }

    @Override
    public Object getValueAt(int row, int column) {
        SteelJResource resource = rows.get(row);
        switch (column) {
            case 0:
                return resource.getID();
            case 1:
                return resource.getName();
            default:
                return Math.round(DataLoader.totalWork(resource) * 100) / 100.0;
        }
    }
}
