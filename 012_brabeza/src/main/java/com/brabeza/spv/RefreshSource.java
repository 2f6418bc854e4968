package com.brabeza.spv;

/**
 * The filter of a view, which the frame tells to filter the rows again, to apply a given filter,
 * and which reports how many outline levels the rows have.
 */
public interface RefreshSource {

    void refresh();

    void apply(FilterCriteria criteria);

    int getLevelCount();
}
