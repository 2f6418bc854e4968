package com.brabeza.schedule;

/**
 * The pair of tables the task detail pane shows: resources and predecessors, resources and
 * critical predecessors, predecessors and successors.
 */
public enum ViewMode {
    RESOURCE, RESOURCE_PREDECESSOR, PREDECESSOR;

    /** Resources and critical predecessors, as the detail menu names it. */
    public static final ViewMode CRITICAL_PREDECESSOR = RESOURCE_PREDECESSOR;
}
