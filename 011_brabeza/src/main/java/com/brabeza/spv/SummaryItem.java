package com.brabeza.spv;

import com.brabeza.spv.gui.HasActiveTask;
import com.brabeza.spv.gui.taskdetail.TaskDetailViewInfo;

/**
 * What the task detail pane of the 011 main frame shows: the view whose active task it shows,
 * and the row of that task (the main program's {@link TaskDetailViewInfo}).
 */
public class SummaryItem extends TaskDetailViewInfo {

    public SummaryItem(HasActiveTask view, int activeTaskIndex) {
        super(view, activeTaskIndex);
    }
}
