package com.brabeza.settings;

/**
 * A change of the filter of a view: the view's number and its new filter.
 */
public class CriteriaChange {

    private final int viewKey;
    private final FilterCriteria criteria;

    public CriteriaChange(int viewKey, FilterCriteria criteria) {
        this.viewKey = viewKey;
        this.criteria = criteria;
    }

    public int getViewKey() {
        return viewKey;
    }

    public FilterCriteria getCriteria() {
        return criteria;
    }
}
