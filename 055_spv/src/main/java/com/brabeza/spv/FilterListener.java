package com.brabeza.spv;

/**
 * Told when a table model has finished loading, with the deepest outline level it saw, so a
 * filter bar can offer that many levels (as gantt.GanttTableModelLoadedListener).
 */
public interface FilterListener {

    /** The deepest outline level of the rows now loaded. */
    default void onMaxLevel(int maxLevel) {
        setLevelCount(maxLevel);
    }

    /** The same under the name of the 055 version's filter bar, which offers that many levels. */
    default void setLevelCount(int levelCount) {
    }
}

