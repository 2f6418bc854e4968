package com.brabeza.ui;

/**
 * The combo boxes of the 014 filter bar, in their order: status, type, date, level, resource.
 */
public enum FilterGroup {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
