package com.brabeza.printpreview;

import java.util.List;

import com.brabeza.Task;

/**
 * Told when the tasks of a task table are updated or loaded again (as the main program's
 * GanttTableModelLoadedListener and SubprojectEventListener).
 */
public interface FilterChangeListener {

    void beforeUpdate();

    void afterUpdate();

    /** Tasks were added below the task (a subproject was opened). */
    void tasksChanged(Task task, List<Task> tasks);
}
