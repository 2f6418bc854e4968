package com.brabeza.spv;

import com.brabeza.spv.gui.taskdetail.TaskDetailViewPredecessorTableModel;
import com.brabeza.CalendarEntry;
import com.brabeza.steelj.SteelJTask;

import javax.swing.event.TableModelListener;

/**
 * Predecessors of the task shown in a task detail panel: the detail view's predecessor table
 * (ID, name, type, lag; the unique ID in column 3) for any panel that listens to it.
 */
public class PredecessorTableModel extends TaskDetailViewPredecessorTableModel {

    public PredecessorTableModel(TableModelListener listener) {
        // The detail view is only registered as listener, and a null listener is ignored.
        super(null);
        addTableModelListener(listener);
    }

    public void loadRows(SteelJTask task) {
        updateData(task);
    }

    public void loadEntries(SteelJTask task) {
        updateData(task);
    }

    /** Shows the rows of the task an entry of the portfolio screens wraps; null clears them. */
    public void loadEntries(CalendarEntry entry) {
        updateData(entry == null ? null : entry.getTask());
    }

    /** Drops every row and tells the listeners. */
    public void clear() {
        updateData(null);
    }

    public void clearEntries() {
        updateData(null);
    }
}
