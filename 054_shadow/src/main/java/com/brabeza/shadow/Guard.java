package com.brabeza.shadow;

import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;

/**
 * Tells the filter bar to keep its selections while the task grid follows a navigation hit.
 */
public class Guard {

    private Guard() {
    }

    public static boolean isBlocked() {
        return GanttGridMouseAdapter.isInNavigationHit();
    }
}
