package com.brabeza.view;

import com.brabeza.Account;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewResourceTableModel;

/** Table of the task detail pane listing the resources assigned to the task, with their work (the main program's model). */
public class ResourcesTableModel extends TaskDetailViewResourceTableModel {

    public ResourcesTableModel(ActivityDetailPanel owner) {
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
