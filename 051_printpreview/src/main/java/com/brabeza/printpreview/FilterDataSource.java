package com.brabeza.printpreview;

import com.brabeza.spv.gui.gantt.GanttTableModel;

/**
 * The task table whose outline levels the filter toolbar offers: the main program's
 * {@link GanttTableModel}.
 */
public class FilterDataSource extends GanttTableModel {

    /** The deepest outline level of the tasks. */
    public int getMaxLevel() {
        return getMaxOutlineLevel();
    }
}
