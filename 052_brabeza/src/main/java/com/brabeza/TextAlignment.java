package com.brabeza;

/**
 * Horizontal alignment of the data of a FieldColumn.
 */
public enum TextAlignment {
	LEFT, CENTER, RIGHT
}
