package com.brabeza.entry;

/**
 * A component that shows and sets the filter of a view.
 */
public interface FilterView {

    Filter getFilter();

    void setFilter(Filter filter);

    /** Shows no filter. */
    void reset();
}
