package com.brabeza.entry;

/**
 * The five combo boxes of a filter bar, in the order of {@link FilterCategory}.
 */
public enum StatusKey {
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE;

    /** The filter category of the same position. */
    public FilterCategory toCategory() {
        return FilterCategory.values()[ordinal()];
    }
}
