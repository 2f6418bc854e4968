package com.brabeza.gui;

/**
 * A filter change of the 045 gui version's filter toolbar as the view history keeps it: the view
 * (by name) with the toolbar's filter ({@link CacheKey}).
 */
public class FilterEvent extends CacheKey {

    public FilterEvent(String viewName, Filter filter) {
        super(viewName, filter, filter.getName());
    }
}
