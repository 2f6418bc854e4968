package com.brabeza.schedule;

/**
 * Told the deepest outline level of the tasks once a task table has read them (the filter bar
 * lists the levels to filter by).
 */
public interface FilterListener {

    void onMaxDepth(int maxDepth);
}
