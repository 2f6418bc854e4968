package com.brabeza.ui;

import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;

/**
 * What the 008 views hand the main window to show the details of a task (view 5): the grid the
 * task was picked in and its row, as the main program's {@link TaskDetailViewInfo}.
 */
public class Action2 extends TaskDetailViewInfo {

    public Action2(HasActiveTask source, int index) {
        super(source, index);
    }
}
