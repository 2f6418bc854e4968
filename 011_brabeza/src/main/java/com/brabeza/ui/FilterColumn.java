package com.brabeza.ui;

/**
 * The combo boxes of the filter tool bar, in the order their filter values and selected indexes
 * are kept (the main program's FilterBar.ComboTypes).
 */
public enum FilterColumn {
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
