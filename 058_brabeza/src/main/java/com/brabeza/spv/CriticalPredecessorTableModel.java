package com.brabeza.spv;

import com.brabeza.spv.gui.taskdetail.TaskDetailViewCriticalPredecessorTableModel;
import com.brabeza.CalendarEntry;

import javax.swing.event.TableModelListener;

/**
 * Critical predecessors of the task shown in a task detail panel: the detail view's critical
 * predecessor table (the unique ID in column 3) for any panel that listens to it, as
 * PredecessorTableModel is for the predecessors.
 */
public class CriticalPredecessorTableModel extends TaskDetailViewCriticalPredecessorTableModel {

    public CriticalPredecessorTableModel(TableModelListener listener) {
        // The detail view is only registered as listener, and a null listener is ignored.
        super(null);
        addTableModelListener(listener);
    }

    /** Shows the rows of the task an entry of the portfolio screens wraps; null clears them. */
    public void loadEntries(CalendarEntry entry) {
        updateData(entry == null ? null : entry.getTask());
    }

    /** Shows the critical predecessors of the task; null clears them (the 017 task details' call). */
    public void loadRows(com.brabeza.steelj.SteelJTask task) {
        updateData(task);
    }
}
