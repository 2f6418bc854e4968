package com.brabeza.spv;

import com.brabeza.spv.gui.toolbar.FilterBar;

/**
 * The filters a 056 Gantt view shows ({@link FilterSpec}, the main program's GanttViewInfo): the
 * view's name with the filters, highlight and parents setting chosen in a filter bar.
 */
public class Snapshot extends FilterSpec {

    public Snapshot(String viewName, FilterBar state) {
        super(viewName, state);
    }
}
