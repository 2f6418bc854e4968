package com.brabeza.ui;

/**
 * The pair of tables the task detail pane (Controller) shows under the task: resources and
 * predecessors, resources and critical predecessors, or predecessors and successors.
 */
public enum ErrorCode {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR;

    /** Shows an error message given by its message key. */
    public static void showError(String key) {
        AppLog.showCodedError(key);
    }
}
