package com.brabeza.schedule;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Activity;
import com.brabeza.Profile;
import com.brabeza.steelj.SteelJResource;

/**
 * The resources of the file (and of the resource pools added to it), one a row, with their ID,
 * name, initials, group, maximum units, rates, cost per use, accrual, code, work and unique ID.
 */
public class ResourceTable extends JTable {

    private final ArrayList<SteelJResource> resources = new ArrayList<SteelJResource>();
    private Profile file = null;

    /** Makes the table's columns. */
    public void initialize() {
        setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return resources.size();
            }

            @Override
            public int getColumnCount() {
                return ResourceTab.names.length;
            }

            @Override
            public String getColumnName(int column) {
                return ResourceTab.names[column];
            }

            @Override
            public Object getValueAt(int row, int column) {
                return valueOf(resources.get(row), column);
            }
        });
        getTableHeader().setReorderingAllowed(false);
    }

    private static Object valueOf(SteelJResource resource, int column) {
        switch (column) {
            case 0: return resource.getID();
            case 1: return resource.getName();
            case 2: return resource.getInitials();
            case 3: return resource.getGroup();
            case 4: return resource.getMaxUnits();
            case 5: return resource.getStandardRate();
            case 6: return resource.getOvertimeRate();
            case 7: return resource.getCostPerUse();
            case 8: return resource.getAccrueAt();
            case 9: return resource.getCode();
            case 10: return resource.getWork();
            default: return resource.getUniqueId();
        }
    }

    /**
     * Shows the resources of the file: those of a newly opened file in place of the rows shown,
     * those of another file (a pool) after them.
     */
    public void addResource(Profile profile) {
        if (profile != file && profile == BaseFrame.getDocument()) {
            resources.clear();
            file = profile;
        } else if (profile == file) {
            resources.clear();
        }
        for (Activity activity : profile.getActivities()) {
            SteelJResource resource = activity.getResource();
            if (null != resource.getID() && resource.getID() != 0 && !resources.contains(resource)) {
                resources.add(resource);
            }
        }
        refreshData();
    }

    public void refreshData() {
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }
}
