package com.brabeza.spv;

import java.util.LinkedList;

import com.brabeza.spv.gui.gantt.GanttViewInfo;

/**
 * The layout and filter a Gantt layout of the 008 main window opens with: the main program's
 * {@link GanttViewInfo} under that window's names.
 */
public class LayoutFilter extends GanttViewInfo {

    public LayoutFilter(String layoutName, String filterName) {
        super(layoutName, filterName);
    }

    /** A layout showing only the tasks of the given unique ids. */
    public LayoutFilter(String layoutName, LinkedList<Integer> taskIds) {
        super(layoutName, taskIds);
    }

    public String getLayoutName() {
        return getViewName();
    }

    /** True when the layout shows a list of tasks, which the filter bar has to apply at once. */
    public boolean isActive() {
        return isUsingListUniqueIDs();
    }
}
