package com.brabeza.desktop;

import com.brabeza.Record;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewSuccessorTableModel;

/**
 * The successor table of the desktop version's task detail panel: the main program's {@link TaskDetailViewSuccessorTableModel}, told
 * to the panel.
 */
public class SuccessorsTableModel extends TaskDetailViewSuccessorTableModel {

    public SuccessorsTableModel(ResourceDetailsPanel owner) {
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
