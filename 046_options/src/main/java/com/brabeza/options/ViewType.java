package com.brabeza.options;

import com.brabeza.spv.gui.taskdetail.TaskDetailView;

/**
 * The pair of tables the task detail view shows under the task (those of the main program's
 * {@link TaskDetailView}): resources and predecessors, resources and critical predecessors, or
 * predecessors and successors.
 */
public enum ViewType {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR;

    /** The same pair as the main program names it. */
    TaskDetailView.CURRENT_VIEW toDetailView() {
        return TaskDetailView.CURRENT_VIEW.valueOf(name());
    }
}
