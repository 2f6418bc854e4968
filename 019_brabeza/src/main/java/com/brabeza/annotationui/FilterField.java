package com.brabeza.annotationui;

/**
 * The value a single-entry dialog asks for (a date or a number), as the main program's
 * SingleEntryDialog.Types.
 */
public enum FilterField {
	DATE,
	NUMBER
}
