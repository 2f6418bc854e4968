package com.brabeza.entry;

import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;

/**
 * Tells the filter bar to keep its filter while a grid handles a navigation click: the state of
 * the main program's grid.
 */
public class FilterLock {

    private FilterLock() {
    }

    public static boolean isLocked() {
        return GanttGridMouseAdapter.isInNavigationHit();
    }
}
