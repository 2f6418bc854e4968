package com.brabeza.desktop;

/**
 * The two tables the task detail panel shows: resources and predecessors, resources and critical
 * predecessors, or predecessors and successors.
 */
public enum ViewMode {
    RESOURCE_PREDECESSOR, RESOURCE_SUCCESSOR, PREDECESSOR_SUCCESSOR
}
