package com.brabeza.view;

import com.brabeza.ui.FilterColumn;

/** A choice of the five filters of a filter bar (status, type, date, level, resource) by combo index. */
public class FilterPreset {

    private final String name;
    private final int[] indexes;

    public FilterPreset(String name, int[] indexes) {
        this.name = name;
        this.indexes = indexes.clone();
    }

    public String getName() {
        return name;
    }

    public int getIndex(FilterColumn column) {
        return indexes[column.ordinal()];
    }

    /** True when every filter is at its first choice (no filtering). */
    public boolean isEmpty() {
        for (int index : indexes) {
            if (index != 0) {
                return false;
            }
        }
        return true;
    }
}
