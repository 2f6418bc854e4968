package com.brabeza.view;

/**
 * The pair of tables the task detail pane shows (as the main program's task detail modes):
 * resources and predecessors, resources and critical predecessors, or successors and
 * predecessors.
 */
public enum DependencyType {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR
}
