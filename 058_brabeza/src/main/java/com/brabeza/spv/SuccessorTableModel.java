package com.brabeza.spv;

import com.brabeza.spv.gui.taskdetail.TaskDetailViewSuccessorTableModel;
import com.brabeza.CalendarEntry;

import javax.swing.event.TableModelListener;

/**
 * Successors of the task shown in a task detail panel: the detail view's successor table (the
 * unique ID in column 2) for any panel that listens to it, as PredecessorTableModel is for the
 * predecessors.
 */
public class SuccessorTableModel extends TaskDetailViewSuccessorTableModel {

    public SuccessorTableModel(TableModelListener listener) {
        // The detail view is only registered as listener, and a null listener is ignored.
        super(null);
        addTableModelListener(listener);
    }

    /** Shows the rows of the task an entry of the portfolio screens wraps; null clears them. */
    public void loadEntries(CalendarEntry entry) {
        updateData(entry == null ? null : entry.getTask());
    }
}
