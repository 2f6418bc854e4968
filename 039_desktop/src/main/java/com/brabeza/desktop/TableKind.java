package com.brabeza.desktop;

/**
 * The tables of the task detail panel, as its mouse listeners tell them apart.
 */
public enum TableKind {
    TABLE_RESOURCES, TABLE_PREDECESSORS, TABLE_DEPENDENCIES, TABLE_SUCCESSORS
}
