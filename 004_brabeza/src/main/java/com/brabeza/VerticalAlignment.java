package com.brabeza;

/**
 * Where the middle of a Gantt bar sits in its row (steelj.SteelJBarPosition under the names of
 * BarStyleEntry).
 */
public enum VerticalAlignment {
	TOP, CENTER, BOTTOM
}
