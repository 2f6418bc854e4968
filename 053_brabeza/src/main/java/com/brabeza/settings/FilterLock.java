package com.brabeza.settings;

import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;

/**
 * Tells the filter bar to keep its selections while the task grid follows a navigation hit.
 */
public class FilterLock {

    private FilterLock() {
    }

    public static boolean isLocked() {
        return GanttGridMouseAdapter.isInNavigationHit();
    }
}
