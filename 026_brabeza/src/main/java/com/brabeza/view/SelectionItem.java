package com.brabeza.view;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The state of a page's filter bar: the filter values and combo indexes chosen, whether the
 * filter is kept while browsing (saved), or the name of a file filter that replaces them.
 */
public class SelectionItem extends FilterCriteria {

    public SelectionItem(String name, String filterName) {
        super(name, filterName);
    }

    public SelectionItem(String name, ArrayList<String> values, ArrayList<Integer> indexes, boolean saved,
            boolean filtered) {
        super(name, values, indexes, saved, filtered);
    }

    public SelectionItem(String name, LinkedList<Integer> positions) {
        super(name, positions);
    }

    /** The given criteria as a filter bar state (the same object when it is one already). */
    public static SelectionItem of(FilterCriteria criteria) {
        if (criteria instanceof SelectionItem) {
            return (SelectionItem) criteria;
        }
        if (criteria.hasPositions()) {
            return new SelectionItem(criteria.getName(), criteria.getPositions());
        }
        if (criteria.getValues() != null && criteria.getCodes() != null) {
            return new SelectionItem(criteria.getName(), criteria.getValues(), criteria.getCodes(),
                    criteria.isInverted(), true);
        }
        return new SelectionItem(criteria.getName(), criteria.getLabel());
    }

    /** Combo indexes of the filter bar, or null when a file filter is used. */
    public ArrayList<Integer> getIndexes() {
        return getCodes();
    }

    /** True when the filter is kept while browsing. */
    public boolean isSaved() {
        return isInverted();
    }

    /** True when the state names a file filter instead of filter bar values. */
    public boolean isReset() {
        return hasNoValues();
    }

    /** Name of the file filter; empty when none. */
    public String getDescription() {
        String label = getLabel();
        return label == null ? "" : label;
    }

    /** Uses the named file filter instead of the filter bar values. */
    public void setDescription(String filterName) {
        setLabel(filterName);
    }

    /** Uses the given filter bar values and combo indexes. */
    public void setFilters(ArrayList<String> values, ArrayList<Integer> indexes) {
        setValues(values, indexes);
    }
}
