package com.brabeza.gui;

/**
 * A filter set from the column menu of the 013 gui version's task grid: the name of the view it is
 * set on and the name of the filter.
 */
public class FilterEntry {

    private final String viewName;
    private final String filterName;

    public FilterEntry(String viewName, String filterName) {
        this.viewName = viewName;
        this.filterName = filterName;
    }

    public String getViewName() {
        return viewName;
    }

    public String getFilterName() {
        return filterName;
    }
}
