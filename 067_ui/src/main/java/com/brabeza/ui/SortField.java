package com.brabeza.ui;

/**
 * The fields the 067 version's lists are sorted by ({@link SortFieldSwitchMap} numbers them for
 * its switches).
 */
public enum SortField {
    DATE, COST
}
