package com.brabeza.viewer;

/**
 * Told when a task table has been loaded, with the deepest outline level of its tasks.
 */
public interface FilterListener {

    void onDepthChanged(int depth);
}
