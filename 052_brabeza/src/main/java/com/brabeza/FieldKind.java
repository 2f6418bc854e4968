package com.brabeza;

/**
 * The kind of value a task field column holds (steelj.SteelJColumn.Types, with the kinds of the
 * plain custom fields: numbers, flags and texts).
 */
public enum FieldKind {
	NONE, TASK, DATE, COST, RESOURCE_NAMES, INDICATORS, HYPERLINK, DURATION, NUMERIC, BOOLEAN, TEXT
}
