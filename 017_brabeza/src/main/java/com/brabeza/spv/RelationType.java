package com.brabeza.spv;

/**
 * Which two tables the 017 task details pane ({@link PredecessorFilter}) shows side by side: the
 * resources with the predecessors, the resources with the critical predecessors, or the
 * predecessors with the successors.
 */
public enum RelationType {
    RESOURCE_PREDECESSOR, RESOURCE_CRITICAL, PREDECESSOR_SUCCESSOR
}
