package com.brabeza.shadow;

/**
 * A change of the filter of a view: the view's number and its new filter.
 */
public class ShadowRequest {

    private final int viewId;
    private final FilterState state;

    public ShadowRequest(int viewId, FilterState state) {
        this.viewId = viewId;
        this.state = state;
    }

    public int getViewId() {
        return viewId;
    }

    public FilterState getState() {
        return state;
    }
}
