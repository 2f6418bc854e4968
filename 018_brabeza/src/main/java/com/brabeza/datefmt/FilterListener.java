package com.brabeza.datefmt;

/**
 * Told when a table model has finished loading, with the deepest outline level it saw, so the
 * datefmt version's filter bar can offer that many levels (as gantt.GanttTableModelLoadedListener).
 */
public interface FilterListener {

    void setDayCount(int maxLevel);
}
