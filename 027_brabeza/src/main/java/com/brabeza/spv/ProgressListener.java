package com.brabeza.spv;

/**
 * Told when a table model has finished loading, with the deepest outline level it saw (as
 * gantt.GanttTableModelLoadedListener).
 */
public interface ProgressListener {

    void onLoaded(int maxLevel);
}
