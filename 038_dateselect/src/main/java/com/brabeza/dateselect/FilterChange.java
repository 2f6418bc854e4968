package com.brabeza.dateselect;

import com.brabeza.app.FilterChangeRequest;

/**
 * A change of the filter of a view (the app version's {@link FilterChangeRequest}): the number of
 * the view and its new filter.
 */
public class FilterChange extends FilterChangeRequest {

    public FilterChange(int viewId, FilterState filter) {
        super(viewId, filter);
    }
}
