package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewPredecessorTableModel;

/** Table of the task detail pane listing the predecessors of the task, with their link type and lag (the main program's model). */
public class PredecessorsTableModel extends TaskDetailViewPredecessorTableModel {

    public PredecessorsTableModel(ActivityDetailPanel owner) {
        super(null);
        if (owner != null) {
            addTableModelListener(owner);
        }
    }

    /** Lists the rows of the given task (none for null). */
    public void setAccount(Account account) {
        updateData(account);
    }

    /** Empties the table. */
    public void reset() {
        updateData(null);
    }
}
