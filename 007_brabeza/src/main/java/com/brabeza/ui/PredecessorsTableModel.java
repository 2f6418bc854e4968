package com.brabeza.ui;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * The predecessors of the task of the 007 task detail pane.
 */
public class PredecessorsTableModel extends DetailRowsModel {

    private static final String[] TITLES = {"ID", "Predecessor Name", "Type", "Lag"};

    public PredecessorsTableModel(TaskDetailsPanel owner) {
        super(owner);
    }

    /** A table of the 011 task detail pane, which is told when the rows change. */
    public PredecessorsTableModel(javax.swing.event.TableModelListener listener) {
        super(listener);
    }

    @Override
    protected String[] titles() {
        return TITLES;
    }

    @Override
    protected void addRows(Task task) {
        if (task.getPredecessors() != null) {
            for (Relation relation : task.getPredecessors()) {
                addRelation(relation.getTargetTask(), relation);
            }
        }
    }
}
