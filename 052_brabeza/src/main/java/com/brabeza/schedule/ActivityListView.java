package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Activity;
import com.brabeza.Profile;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.resourcesheet.ResourceSheetColumnData;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The table of the resource usage view: each resource shown with its work, followed by the tasks
 * it is assigned to with the work of each assignment.
 */
public class ActivityListView extends JTable {

    private final ArrayList<Object> rows = new ArrayList<Object>();
    private Vector shownIds = null;
    private boolean reloadEnabled = true;

    public ActivityListView() {
        setModel(new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return rows.size();
            }

            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String getColumnName(int column) {
                return (0 == column) ? ResourceSheetColumnData.COLUMN_NAMES[ResourceSheetColumnData.NAME] : SPVStrings.getString("COL_NAME_WORK");
            }

            @Override
            public Object getValueAt(int row, int column) {
                Object item = rows.get(row);
                if (item instanceof SteelJResource) {
                    SteelJResource resource = (SteelJResource) item;
                    return (0 == column) ? resource.getName() : resource.getWork();
                }
                SteelJResourceAssignment assignment = (SteelJResourceAssignment) item;
                return (0 == column) ? "   " + assignment.getTask().getSearchableName() : assignment.getWork();
            }
        });
        getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Whether the list shows all the resources of a newly read file (the list as a view of its
     * own) or keeps the resources it was given (the list below another view).
     */
    public void setReloadEnabled(boolean enabled) {
        reloadEnabled = enabled;
    }

    public boolean isReloadEnabled() {
        return reloadEnabled;
    }

    /** Shows the resources of these IDs of the file; null for all of them. */
    public void showResources(Profile file, Vector ids) {
        shownIds = ids;
        rows.clear();
        if (null != file) {
            for (Activity activity : file.getActivities()) {
                SteelJResource resource = activity.getResource();
                if (null == resource.getID() || 0 == resource.getID()
                        || (null != ids && !ids.contains(resource.getID()) && !ids.contains(resource.getUniqueId()))) {
                    continue;
                }
                rows.add(resource);
                for (SteelJResourceAssignment assignment : file.getAllResourceAssignments()) {
                    if (assignment.getResource() == resource && null != assignment.getTask()) {
                        rows.add(assignment);
                    }
                }
            }
        }
        ((AbstractTableModel) getModel()).fireTableDataChanged();
    }

    /** The IDs of the resources shown; null for all. */
    public Vector getShownIds() {
        return shownIds;
    }
}
