package com.brabeza.annotationui;

/**
 * A filter change of a view, recorded in the {@link Session} log: the number of the view and the
 * criteria it shows now.
 */
public class FilterRequest {

    private final int id;
    private final FilterCriteria criteria;

    public FilterRequest(int id, FilterCriteria criteria) {
        this.id = id;
        this.criteria = criteria;
    }

    /** The number of the view (SPVFrame.VIEW_...). */
    public int getId() {
        return id;
    }

    public FilterCriteria getCriteria() {
        return criteria;
    }
}
