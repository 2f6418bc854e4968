package com.brabeza;

/**
 * Fill pattern of the middle of a Gantt bar, in the order of MS Project's bar patterns.
 */
public enum FillPattern {
	TRANSPARENT, SOLID, LIGHT_DOTTED, DOTTED, HEAVY_DOTTED, BACK_SLASH, FORWARD_SLASH, CHECKERED,
	VERTICAL_STRIPE, HORIZONTAL_STRIPE, GRID
}
