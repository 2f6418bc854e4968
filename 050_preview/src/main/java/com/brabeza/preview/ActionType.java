package com.brabeza.preview;

import com.brabeza.spv.gui.taskdetail.TaskDetailView;

/**
 * The tables the task detail pane can show (the main program's TaskDetailView.CURRENT_VIEW):
 * resources and predecessors, resources and critical predecessors, predecessors and successors.
 */
public enum ActionType {
    RESOURCE_PREDECESSOR(TaskDetailView.CURRENT_VIEW.RESOURCE_PREDECESSOR),
    CRITICAL_PREDECESSOR(TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR),
    SUCCESSOR_PREDECESSOR(TaskDetailView.CURRENT_VIEW.SUCCESSOR_PREDECESSOR);

    private final TaskDetailView.CURRENT_VIEW view;

    ActionType(TaskDetailView.CURRENT_VIEW view) {
        this.view = view;
    }

    /** The tables of the main program's task detail pane. */
    public TaskDetailView.CURRENT_VIEW getView() {
        return view;
    }
}
