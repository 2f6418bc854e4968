package com.brabeza.filter;

/**
 * The value a single-entry dialog asks for, as the main program's SingleEntryDialog.Types.
 */
public enum FieldType {
	DATE,
	COST
}
