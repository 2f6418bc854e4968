/*
 * Lists the critical tasks that the shown task's predecessor links point to. Each becomes a row
 * from addRelation: ID, name, link type, lag, and the unique ID in the hidden column.
 */
package com.brabeza.ui;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

/**
 * The critical predecessors of the task of the 007 task detail pane.
 */
public class CriticalPredecessorsTableModel extends DetailRowsModel {

    private static final String[] TITLES = {"ID", "Critical Predecessor", "Type", "Lag"};

    public CriticalPredecessorsTableModel(TaskDetailsPanel owner) {
        super(owner);
    }

    @Override
    protected String[] titles() {
        return TITLES;
    }

    @Override
    protected void addRows(Task task) {
        // A task without a predecessor list adds no rows, so the table stays empty after loadRows
        // clears it.
        if (task.getPredecessors() != null) {
            for (Relation relation : task.getPredecessors()) {
                Task other = relation.getTargetTask();
                if (other != null && other.getCritical()) {
                    addRelation(other, relation);
                }
            }
        }
    }
}
