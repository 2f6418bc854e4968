package com.brabeza.options;

import com.brabeza.spv.gui.taskdetail.TaskDetailView;

/**
 * The pair of tables the task detail view shows under the task, as the detail menu's first item
 * names it (the same pairs as {@link ViewType}).
 */
public enum DependencyType {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR;

    /** The same pair as the main program names it. */
    TaskDetailView.CURRENT_VIEW toDetailView() {
        return TaskDetailView.CURRENT_VIEW.valueOf(name());
    }
}
