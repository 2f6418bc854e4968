package com.brabeza.desktop;

/**
 * A filter the filter bar applies once the grid it filters has loaded.
 */
public class PendingFilter {

    private final FilterCriteria criteria;

    public PendingFilter(FilterCriteria criteria) {
        this.criteria = criteria;
    }

    public FilterCriteria getCriteria() {
        return criteria;
    }
}
