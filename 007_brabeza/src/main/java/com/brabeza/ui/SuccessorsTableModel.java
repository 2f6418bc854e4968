package com.brabeza.ui;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * The successors of the task of the 007 task detail pane: ID, name, then the successor's unique
 * ID.
 */
public class SuccessorsTableModel extends DetailRowsModel {

    private static final String[] TITLES = {"ID", "Successor Name"};

    public SuccessorsTableModel(TaskDetailsPanel owner) {
        super(owner);
    }

    /** A table of the 011 task detail pane, which is told when the rows change. */
    public SuccessorsTableModel(javax.swing.event.TableModelListener listener) {
        super(listener);
    }

    @Override
    protected String[] titles() {
        return TITLES;
    }

    @Override
    protected void addRows(Task task) {
        if (task.getSuccessors() != null) {
            for (Relation relation : task.getSuccessors()) {
                Task other = relation.getTargetTask();
                if (other != null) {
                    rows.add(new Object[] {other.getID(), text(other.getName()), other.getUniqueID()});
                }
            }
        }
    }
}
