package com.brabeza.spv;

/**
 * Told when a table model has finished loading, with the deepest outline level it saw, so the
 * 012 version's filter bar can offer that many levels (as gantt.GanttTableModelLoadedListener).
 */
public interface FilterPanelListener {

    void setMaxLevel(int levelCount);
}
