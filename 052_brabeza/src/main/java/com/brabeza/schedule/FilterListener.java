package com.brabeza.schedule;

/**
 * Told the deepest outline level of the tasks once a task table has read them (the filter bar
 * lists the levels and the resources to filter by).
 */
public interface FilterListener {

    void setMaxDay(int maxDepth);

    /** The deepest outline level, under the name the task table tells it by. */
    default void onMaxDepth(int maxDepth) {
        setMaxDay(maxDepth);
    }
}
