package com.brabeza.dateformat;

/**
 * The five combo boxes of the filter bar, in the order of the main program's
 * FilterBar.ComboTypes: the index of each box's filter in the bar's list.
 */
public enum FilterKind {
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
