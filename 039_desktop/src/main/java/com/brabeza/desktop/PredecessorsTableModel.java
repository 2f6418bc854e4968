package com.brabeza.desktop;

import com.brabeza.Record;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewPredecessorTableModel;

/**
 * The predecessor table (ID, name, type, lag) of the desktop version's task detail panel: the main program's {@link TaskDetailViewPredecessorTableModel}, told
 * to the panel.
 */
public class PredecessorsTableModel extends TaskDetailViewPredecessorTableModel {

    public PredecessorsTableModel(ResourceDetailsPanel owner) {
        super(null);
        addTableModelListener(owner);
    }

    /** Shows the rows of the task (none for null). */
    public void setRecord(Record record) {
        updateData(record);
    }

    /** Shows no rows. */
    public void clear() {
        updateData(null);
    }
}
