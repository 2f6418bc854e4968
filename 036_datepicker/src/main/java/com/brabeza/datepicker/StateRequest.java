package com.brabeza.datepicker;

/**
 * A change of the filter of a view: the number of the view and its new filter.
 */
public class StateRequest {

    private final int viewId;
    private final FilterState filter;

    public StateRequest(int viewId, FilterState filter) {
        this.viewId = viewId;
        this.filter = filter;
    }

    public int getViewId() {
        return viewId;
    }

    public FilterState getFilter() {
        return filter;
    }
}
