package com.brabeza.gui;

/**
 * The tables of the task detail pane, told apart by their click handler (as the program's
 * TaskDetailView.TABLE_INDEXES).
 */
public enum ClickMode {
    TABLE_RESOURCES, TABLE_PREDECESSORS, TABLE_CRITICAL_PREDECESSORS, TABLE_SUCCESSORS
}
