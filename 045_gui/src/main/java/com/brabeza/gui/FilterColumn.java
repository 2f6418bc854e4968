package com.brabeza.gui;

/**
 * The five combo boxes of the filter bar, in the order of the main program's
 * FilterBar.ComboTypes: the index of each box's entry in the bar's lists.
 */
public enum FilterColumn {
	STATUS,
	TYPE,
	DATE,
	LEVEL,
	RESOURCE
}
