package com.brabeza.filterbar;

import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;

/**
 * Whether the task grid is handling a click on a navigation link, during which a filter bar
 * leaves its filter as it is.
 */
class Gate {

    private Gate() {
    }

    static boolean isOpen() {
        return GanttGridMouseAdapter.isInNavigationHit();
    }
}
