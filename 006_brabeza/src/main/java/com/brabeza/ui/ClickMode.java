package com.brabeza.ui;

/**
 * The tables of the task detail pane, which tell the pane where a click came from.
 */
public enum ClickMode {
    RESOURCES, PREDECESSORS, SUCCESSORS, NOTES
}
