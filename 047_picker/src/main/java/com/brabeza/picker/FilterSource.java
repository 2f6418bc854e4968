package com.brabeza.picker;

/**
 * What holds the filter of a view (the filter bar): it gives the filter and takes a new one.
 */
public interface FilterSource {

    FilterState getFilter();

    void setFilter(FilterState filter);
}
