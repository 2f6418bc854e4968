package com.brabeza.gui;

import java.util.TreeMap;

/**
 * The filters set on the columns of the task grids (as the program's custom filter map): the
 * text a column must show, by column number.
 */
public class SelectionModel {

    private final TreeMap<Integer, String> filters = new TreeMap<Integer, String>();

    /** The filter text of the column, or null when it has none. */
    public String getFilter(int column) {
        return filters.get(column);
    }

    public void setFilter(int column, String text) {
        filters.put(column, text);
    }

    /** Drops the filter of the column. */
    public void setSelectedIndex(int column) {
        filters.remove(column);
    }

    /** Drops every filter. */
    public void clear() {
        filters.clear();
    }

    public int size() {
        return filters.size();
    }
}
