package com.brabeza.filterbar;

/**
 * The value a single-entry dialog asks for, as the main program's SingleEntryDialog.Types.
 */
public enum ColumnKind {
	DATE,
	COST
}
