package com.brabeza.datepicker;

/**
 * The five combo boxes of the filter bar, in the order of the main program's
 * FilterBar.ComboTypes: the index of each box's entry in the bar's selections.
 */
public enum FilterType {
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
