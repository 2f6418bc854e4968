package com.brabeza.desktop;

/**
 * A filter change of the desktop window: the project it applies to and the filter's selections.
 */
public class SaveRequest {

    private final String owner;
    private final FilterCriteria criteria;

    public SaveRequest(String owner, FilterCriteria criteria) {
        this.owner = owner;
        this.criteria = criteria;
    }

    public String getOwner() {
        return owner;
    }

    public FilterCriteria getCriteria() {
        return criteria;
    }
}
