package com.brabeza.spv.gui.taskdetail;

import com.brabeza.spv.gui.HasActiveTask;

/**
 * Parameter object holding the source of the active task and the active task index
 *
 */
public class TaskDetailViewInfo
{
    /**
     * The fields are package-private, so classes in this package read them directly.
     */
    HasActiveTask hasActiveTask = null;
    int activeTaskIndex = 0;

    public TaskDetailViewInfo(HasActiveTask hasActiveTask, int activeTaskIndex)
    {
        this.hasActiveTask = hasActiveTask;
        this.activeTaskIndex = activeTaskIndex;
    }
}
