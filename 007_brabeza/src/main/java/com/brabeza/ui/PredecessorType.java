package com.brabeza.ui;

/**
 * The tables the task detail pane shows below the task: its resources with its predecessors,
 * with its critical predecessors only, or its predecessors with its successors.
 */
public enum PredecessorType {
    RESOURCE_PREDECESSOR, CRITICAL_PREDECESSOR, SUCCESSOR_PREDECESSOR
}
