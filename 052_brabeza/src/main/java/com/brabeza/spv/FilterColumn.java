package com.brabeza.spv;

/**
 * The combos of a filter bar, in the order their selections are kept (as FilterBar.ComboTypes):
 * status, type, date, level, resource.
 */
public enum FilterColumn {
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
