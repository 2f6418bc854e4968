package com.brabeza.config;

import java.util.LinkedList;

import com.brabeza.spv.FilterColumn;
import com.brabeza.spv.Flags2;
import com.brabeza.spv.RefreshSource;
import com.brabeza.spv.ResultListener;

/**
 * The filter bar of the 012 version's result tables: the version's filter bar ({@link Flags2})
 * under the name the config classes use, with its filter as a config {@link FilterCriteria}.
 */
public class FilterToolBar extends Flags2 {

    private static final long serialVersionUID = 1L;

    public FilterToolBar(String title, ResultListener resultListener, boolean visible) {
        super(title, resultListener, visible);
    }

    public FilterToolBar(String title, ResultListener resultListener, RefreshSource refreshSource) {
        super(title, resultListener, refreshSource);
    }

    /** The view the bar filters. */
    static ResultListener getTarget(FilterToolBar toolBar) {
        return resultListenerOf(toolBar);
    }

    /** Sets the filter of one combo of the bar from the criteria given (its first entry when null). */
    static void updateColumnFor(FilterToolBar toolBar, FilterColumn column, LinkedList criteria) {
        applyColumn(toolBar, column, criteria);
    }

    @Override
    public FilterCriteria getFilter() {
        return FilterCriteria.copyOf(super.getFilter());
    }
}
