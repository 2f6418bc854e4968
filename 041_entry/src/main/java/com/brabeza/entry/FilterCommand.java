package com.brabeza.entry;

/**
 * A change of the filter of a view: the number of the view and its new filter.
 */
public class FilterCommand {

    private final int viewKey;
    private final Filter filter;

    public FilterCommand(int viewKey, Filter filter) {
        this.viewKey = viewKey;
        this.filter = filter;
    }

    public int getViewKey() {
        return viewKey;
    }

    public Filter getFilter() {
        return filter;
    }
}
