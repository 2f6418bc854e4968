package com.brabeza.ui;

/**
 * The click handling of each table of the task detail pane, by ClickMode ordinal: 1 goes to the
 * resource, 2 to the predecessor, 3 to the successor; 0 has no target of its own.
 */
final class ClickModeSwitchMap {

    static final int[] map = new int[ClickMode.values().length];

    static {
        map[ClickMode.RESOURCES.ordinal()] = 1;
        map[ClickMode.PREDECESSORS.ordinal()] = 2;
        map[ClickMode.SUCCESSORS.ordinal()] = 3;
        map[ClickMode.NOTES.ordinal()] = 0;
    }

    private ClickModeSwitchMap() {
    }
}
