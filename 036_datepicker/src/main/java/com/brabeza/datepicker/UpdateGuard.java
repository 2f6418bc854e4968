package com.brabeza.datepicker;

import com.brabeza.spv.gui.gantt.GanttGridMouseAdapter;

/**
 * Tells the filter bar to keep its filter while a grid handles a navigation click: the state of
 * the main program's grid.
 */
public class UpdateGuard {

    private UpdateGuard() {
    }

    public static boolean isUpdating() {
        return GanttGridMouseAdapter.isInNavigationHit();
    }
}
