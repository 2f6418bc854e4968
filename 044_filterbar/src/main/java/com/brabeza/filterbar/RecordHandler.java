package com.brabeza.filterbar;

/**
 * The view a click on a task's name in the task table goes to (as the main program's
 * GanttGridMouseListener.navigationHit).
 */
public interface RecordHandler {

    /** Shows the task clicked. */
    void handle(Callback record);
}
