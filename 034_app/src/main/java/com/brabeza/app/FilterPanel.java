package com.brabeza.app;

import java.util.ArrayList;

import com.brabeza.spv.gui.toolbar.HasFilterBar;
import com.brabeza.spv.gui.toolbar.FilterBar;

/**
 * The filter bar of a grid: the main program's {@link FilterBar} under the names the app
 * version's grid calls.
 */
public class FilterPanel extends FilterBar {

    public FilterPanel(String selection, HasFilterBar view, boolean gantt) {
        super(selection, view, gantt);
    }

    /** The filter the bar sets up. */
    public FilterSpec getFilter() {
        return FilterSpec.of(getGanttViewInfo());
    }

    /** The names of the project filters of the bar's combos. */
    public ArrayList<String> getFilterExpressions() {
        return getFilterNames();
    }
}
