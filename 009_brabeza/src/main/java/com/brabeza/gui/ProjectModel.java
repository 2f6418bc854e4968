package com.brabeza.gui;

import com.brabeza.Account;

/**
 * A view with a current task that the task detail pane follows and steps through (as the
 * program's HasActiveTask).
 */
public interface ProjectModel {

    /** Makes the task of the given row the current one. */
    void setTask(int row);

    /** Makes the given task (or row object) the current one. */
    void selectAccount(Object task);

    /** The current task. */
    Account getAccount();

    /** The row of the current task. */
    int getSelection();

    /** Moves to the next task and gives it. */
    Account getCurrentAccount();

    /** Moves to the previous task and gives it. */
    Account getPreviousAccount();

    /** True when the view that shows the current task is shown. */
    boolean isReady();
}
