package com.brabeza.schedule;

/**
 * The tables of the task detail pane.
 */
public enum TableKind {
    TABLE_RESOURCES, TABLE_PREDECESSORS, TABLE_CRITICAL_PREDECESSORS, TABLE_SUCCESSORS
}
