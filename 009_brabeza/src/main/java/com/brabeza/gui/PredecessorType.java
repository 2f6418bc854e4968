package com.brabeza.gui;

/**
 * The pair of tables the task detail pane shows under the task, as the ribbon's detail combo
 * chooses it ({@link ViewMode} under the name the ribbons use).
 */
public enum PredecessorType {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR;

    /** The task detail pane's view of the same name. */
    public ViewMode toViewMode() {
        return ViewMode.valueOf(name());
    }
}
