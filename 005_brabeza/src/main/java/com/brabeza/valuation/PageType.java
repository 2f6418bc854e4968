package com.brabeza.valuation;

/**
 * The filter lists of the valuation version's filter bar, one per combo box, in the order of the
 * main program's FilterBar.ComboTypes.
 */
public enum PageType {
    STATUS,
    TYPE,
    DATE,
    LEVEL,
    RESOURCE
}
