package com.brabeza.spv;

/**
 * The tables of a task detail panel, to tell their mouse listeners apart.
 */
public enum TableType {
    TABLE_RESOURCES, TABLE_PREDECESSORS, TABLE_CRITICAL_PREDECESSORS, TABLE_SUCCESSORS
}
