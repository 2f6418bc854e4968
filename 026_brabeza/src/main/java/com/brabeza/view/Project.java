package com.brabeza.view;

import com.brabeza.Account;

/**
 * A view with an active task, whose task the task detail pane shows (as the main program's
 * HasActiveTask): the active task, its position (the filter of the detail pane), and the tasks
 * before and after it.
 */
public interface Project extends com.brabeza.spv.ViewMessage {

    Account getCurrentActivity();

    /** The position of the active task. */
    int getFilter();

    /** Makes the task at the position the active one. */
    void setFilter(int position);

    /** Makes the task the active one. */
    void select(Account account);

    /** Steps to the task before the active one and gives it. */
    Account getPredecessor();

    /** Steps to the task after the active one and gives it. */
    Account getSuccessor();

    /** True when the pane may step through the tasks of the view. */
    boolean isNavigable();
}
