package com.brabeza.picker;

/**
 * A change of the filter of a view: the number of the view and its new filter.
 */
public class FilterRecord {

    private final int viewKey;
    private final FilterState filter;

    public FilterRecord(int viewKey, FilterState filter) {
        this.viewKey = viewKey;
        this.filter = filter;
    }

    public int getViewKey() {
        return viewKey;
    }

    public FilterState getFilter() {
        return filter;
    }
}
