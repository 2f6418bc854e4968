package com.brabeza.gui;

/**
 * The pair of tables the task detail pane shows under the task (as the program's
 * TaskDetailView.CURRENT_VIEW).
 */
public enum ViewMode {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR
}
