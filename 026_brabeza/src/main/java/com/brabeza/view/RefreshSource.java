package com.brabeza.view;

import java.util.ArrayList;

/**
 * The filter bar of a page as the page refreshes its rows from it: the chosen values, whether they
 * filter anything, and how a navigation parameter sets or resets it.
 */
public interface RefreshSource {

    boolean isSaved();

    boolean isFiltered();

    /** True when every value matches all records. */
    boolean isMatchingAll();

    SelectionItem getFilterState();

    void setFilterState(SelectionItem state);

    ArrayList<String> getFilterValues();

    void setEnabled(boolean enabled);

    /** Sets every filter back to its first choice. */
    void resetFilters();

    default boolean isValid() {
        return isMatchingAll();
    }

    /** Called when a page is shown without a filter state: starts from the unfiltered state. */
    default void refresh() {
        resetFilters();
    }

    /** Takes the filter state that a navigation passed to the page. */
    default void apply(FilterCriteria criteria) {
        if (criteria != null) {
            setFilterState(SelectionItem.of(criteria));
        }
    }
}
