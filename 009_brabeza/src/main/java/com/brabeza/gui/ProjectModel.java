package com.brabeza.gui;

import com.brabeza.Account;

/**
 * A view with a current task that the task detail pane follows and steps through (as the
 * program's HasActiveTask).
 */
public interface ProjectModel {

    /** Makes the given task (or row object) the current one. */
    void setCurrentRecord(Object task);

    /** Makes the task of the given row the current one. */
    void setCurrentIndex(int row);

    /** The row of the current task. */
    int getCurrentIndex();

    /** The current task. */
    Account getCurrentRecord();

    /** Moves to the next task and gives it. */
    Account nextRecord();

    /** Moves to the previous task and gives it. */
    Account previousRecord();

    /** True when the view that shows the current task is shown. */
    boolean isNavigable();
}
