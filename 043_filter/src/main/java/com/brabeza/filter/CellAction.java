package com.brabeza.filter;

import com.brabeza.Target;

/**
 * The view a click on a task's name in the task table goes to (as the main program's
 * GanttGridMouseListener.navigationHit).
 */
public interface CellAction {

    /** Shows the task clicked. */
    void perform(Target target);
}
