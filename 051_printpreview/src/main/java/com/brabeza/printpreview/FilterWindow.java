package com.brabeza.printpreview;

/**
 * A change of the filter of a view: the view (SPVFrame.VIEW_...) and the filter now in force.
 */
public class FilterWindow {

    private final int view;
    private final FilterState filter;

    public FilterWindow(int view, FilterState filter) {
        this.view = view;
        this.filter = filter;
    }

    public int getView() {
        return view;
    }

    public FilterState getFilter() {
        return filter;
    }
}
