package com.brabeza.spv;

/**
 * Told when a table model has finished loading, with the deepest outline level it saw, so a
 * filter bar can offer that many levels (as gantt.GanttTableModelLoadedListener).
 */
public interface FilterListener {

    void onMaxLevel(int maxLevel);
}
