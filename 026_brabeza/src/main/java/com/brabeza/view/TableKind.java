package com.brabeza.view;

/**
 * The tables of the task detail pane a row click listener is put on.
 */
public enum TableKind {
    TABLE_RESOURCES, TABLE_CRITICAL_PREDECESSORS, TABLE_PREDECESSORS, TABLE_SUCCESSORS
}
