package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewSuccessorTableModel;

/** Table of the task detail pane listing the successors of the task (the main program's model). */
public class SuccessorsTableModel extends TaskDetailViewSuccessorTableModel {

    public SuccessorsTableModel(ActivityDetailPanel owner) {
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
