package com.brabeza.ui;

import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;

/**
 * What the 022 window's task detail pane is opened on (the main program's TaskDetailViewInfo):
 * the view holding the current task and the task's row.
 */
public class ActionTask extends TaskDetailViewInfo {

    public ActionTask(HasActiveTask view, int row) {
        super(view, row);
    }
}
