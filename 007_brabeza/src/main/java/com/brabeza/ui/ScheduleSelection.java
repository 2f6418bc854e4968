package com.brabeza.ui;

/**
 * A view with a current task and the position of that task, kept so the task detail pane can
 * show it and come back to it (the main program's TaskDetailViewInfo).
 */
public class ScheduleSelection {

    public final SelectionModel selectionModel;
    public final Object selection;

    public ScheduleSelection(SelectionModel selectionModel, Object selection) {
        this.selectionModel = selectionModel;
        this.selection = selection;
    }
}
