package com.brabeza.datepicker;

import java.util.ArrayList;

import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.gui.toolbar.HasFilterBar;

/**
 * The filter bar of the datepicker task table: the main program's {@link FilterBar}, which gives
 * the table its filter as a {@link FilterValue} and the names of its filters.
 */
public class FilterPanel extends FilterBar {

    public FilterPanel(String selection, HasFilterBar view, GanttTableModel model) {
        super(selection, view, model);
    }

    /**
     * The filter of the bar: the unique ids of the tasks to show, the project's filter of the view,
     * or the bar's filter names.
     */
    public FilterValue getFilterValue() {
        GanttViewInfo info = getGanttViewInfo();
        if (info.isUsingListUniqueIDs()) {
            return new FilterValue(info.getViewName(), info.getListVisibleTaskUniqueIDs());
        }
        if (info.isUsingMppFilterName()) {
            return new FilterValue(info.getViewName(), info.getMppFilterName());
        }
        ArrayList<String> names = info.getGanttFilterNames();
        return new FilterValue(info.getViewName(), null == names ? new ArrayList<String>() : names);
    }

    /** The names of the filters the bar's combo boxes chose. */
    public ArrayList<String> getWords() {
        return getFilterNames();
    }
}
