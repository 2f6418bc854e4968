package com.brabeza.app;

/**
 * A change of the filter of a view: the view's number and its new filter.
 */
public class FilterChangeRequest {

    private final int viewId;
    private final EventFilter filter;

    public FilterChangeRequest(int viewId, EventFilter filter) {
        this.viewId = viewId;
        this.filter = filter;
    }

    public int getViewId() {
        return viewId;
    }

    public EventFilter getFilter() {
        return filter;
    }
}
