package com.brabeza.viewer;

/**
 * The tables the task detail pane shows below the task: resources and predecessors, resources and
 * the critical predecessors, or predecessors and successors.
 */
public enum LinkType {
    RESOURCE_PREDECESSOR,
    CRITICAL_PREDECESSOR,
    SUCCESSOR_PREDECESSOR
}
