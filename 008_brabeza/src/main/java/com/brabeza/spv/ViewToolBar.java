package com.brabeza.spv;

import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.gui.toolbar.HasFilterBar;

/**
 * The filter toolbar of a view of the 008 main window: the main program's {@link FilterBar}
 * with the names that window calls.
 */
public class ViewToolBar extends FilterBar {

    private static final long serialVersionUID = 1L;

    public ViewToolBar(String name, HasFilterBar view, GanttTableModel model) {
        super(name, view, model);
    }

    /** Shows the layout and filter of the given step. */
    public void apply(LayoutFilter filter) {
        setGanttViewInfo(filter);
    }
}
