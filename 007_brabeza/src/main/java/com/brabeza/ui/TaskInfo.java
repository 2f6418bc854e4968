package com.brabeza.ui;

/**
 * What the task detail pane shows: the view it was opened from and the position of the task in
 * it (see {@link ScheduleSelection}).
 */
public class TaskInfo extends ScheduleSelection {

    public TaskInfo(SelectionModel selectionModel, Object selection) {
        super(selectionModel, selection);
    }
}
