package com.brabeza.spv.gui.gantt;

/**
 * Notified when a GanttTableModel has finished loading its data.
 */
public interface GanttTableModelLoadedListener {
    /**
     * Receives the deepest outline level seen while loading, 0 when no task has a level.
     */
    void ganttTableModelLoaded(int maxOutlineLevel);
}
