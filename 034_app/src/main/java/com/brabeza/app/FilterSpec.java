package com.brabeza.app;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.spv.gui.gantt.GanttViewInfo;

/**
 * The filter of a grid as its filter panel gives it: the main program's {@link GanttViewInfo}
 * under the names the grid calls. It selects listed rows, or names one filter of the project, or
 * holds the filters of the panel's combos.
 */
public class FilterSpec extends GanttViewInfo {

    public FilterSpec(String viewName, String filterName) {
        super(viewName, filterName);
    }

    public FilterSpec(String viewName, LinkedList<Integer> uniqueIds) {
        super(viewName, uniqueIds);
    }

    public FilterSpec(String viewName, ArrayList<String> filterNames, ArrayList<Integer> filterIndexes,
            boolean highlight, boolean showParents) {
        super(viewName, filterNames, filterIndexes, highlight, showParents);
    }

    /** The same filter as the view information. */
    public static FilterSpec of(GanttViewInfo info) {
        if (info.isUsingListUniqueIDs()) {
            return new FilterSpec(info.getViewName(), info.getListVisibleTaskUniqueIDs());
        }
        if (info.isUsingMppFilterName()) {
            return new FilterSpec(info.getViewName(), info.getMppFilterName());
        }
        return new FilterSpec(info.getViewName(), info.getGanttFilterNames(), info.getGanttFilterIndexes(),
                info.isHighlight(), info.showParents());
    }

    /** Whether the filter keeps a list of rows. */
    public boolean isSelectionMode() {
        return isUsingListUniqueIDs();
    }

    public LinkedList<Integer> getSelectedIds() {
        return getListVisibleTaskUniqueIDs();
    }

    /** Whether the filter is one filter of the project, named by getExpression. */
    public boolean isExpressionMode() {
        return isUsingMppFilterName();
    }

    public String getExpression() {
        return getMppFilterName();
    }
}
