package com.brabeza.spv;

import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.toolbar.FilterBar;

/**
 * The filters a Gantt view shows (gui.gantt.GanttViewInfo) under the name the actions of the
 * column header menu use: a view with one of the file's filters, or with the filters chosen in
 * a filter bar.
 */
public class FilterSpec extends GanttViewInfo {

    /** The view with the filter of the file of that name (or id). */
    public FilterSpec(String viewName, String filterName) {
        super(viewName, filterName);
    }

    /** The view with the filters, highlight and parents setting chosen in the bar. */
    public FilterSpec(String viewName, FilterBar filterBar) {
        super(viewName, filterBar.getFilterNames(), filterBar.getFilterIndexes(), filterBar.isHighlight(),
                filterBar.showParents());
    }
}
