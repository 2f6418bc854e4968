package com.brabeza.ui;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

/**
 * The resources assigned to the task of the 007 task detail pane: ID, resource, units; then the
 * resource's unique ID.
 */
public class ResourcesTableModel extends DetailRowsModel {

    private static final String[] TITLES = {"ID", "Resource", "Units"};

    public ResourcesTableModel(TaskDetailsPanel owner) {
        super(owner);
    }

    /** A table of the 011 task detail pane, which is told when the rows change. */
    public ResourcesTableModel(javax.swing.event.TableModelListener listener) {
        super(listener);
    }

    @Override
    protected String[] titles() {
        return TITLES;
    }

    @Override
    protected void addRows(Task task) {
        for (ResourceAssignment assignment : task.getResourceAssignments()) {
            Resource resource = assignment.getResource();
            if (resource != null) {
                rows.add(new Object[] {resource.getID(), text(resource.getName()), text(assignment.getUnits()),
                        resource.getUniqueID()});
            }
        }
    }
}
