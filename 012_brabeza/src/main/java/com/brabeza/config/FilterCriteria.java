package com.brabeza.config;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A named filter of the 012 version's result tables ({@link com.brabeza.spv.FilterCriteria}): the
 * entry chosen in each combo of the filter bar, the rows it keeps (the favourites), or the name
 * of a task filter of the project (the class of rows it keeps).
 */
public class FilterCriteria extends com.brabeza.spv.FilterCriteria {

    private String classId = null;

    /** A filter given by a task filter of the project (its name). */
    public FilterCriteria(String name, String filterText) {
        super(name, filterText);
        this.classId = filterText;
    }

    /** A filter given by one selected entry per filter-bar combo. */
    public FilterCriteria(String name, ArrayList<String> values) {
        super(name, values);
    }

    /** A filter given by the ids of the rows it keeps. */
    public FilterCriteria(String name, LinkedList<Integer> favoriteIds) {
        super(name, favoriteIds);
    }

    /** The same filter as one of the spv classes. */
    static FilterCriteria copyOf(com.brabeza.spv.FilterCriteria filter) {
        if (null != filter.getPositions()) {
            return new FilterCriteria(filter.getName(), filter.getPositions());
        }
        if (null != filter.getSelections()) {
            return new FilterCriteria(filter.getName(), filter.getSelections());
        }
        return new FilterCriteria(filter.getName(), filter.getText());
    }

    /** Whether the filter keeps the rows of given ids. */
    public boolean isFavoritesFilter() {
        return null != getPositions();
    }

    public LinkedList<Integer> getFavoriteIds() {
        return getPositions();
    }

    /** Whether the filter keeps the rows a task filter of the project lets pass. */
    public boolean isClassFilter() {
        return null != classId && classId.length() > 0;
    }

    /** The name of the project's task filter. */
    public String getClassId() {
        return classId;
    }
}
