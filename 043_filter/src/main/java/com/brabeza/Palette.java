package com.brabeza;

import java.awt.Color;

/**
 * Colours of the task bars, as the main program's Gantt chart draws them.
 */
public class Palette {

	/** The fill and the border of a task's baseline bar. */
	public static final Color baselineFill = Color.BLACK;
	public static final Color baselineBorder = Color.BLACK;

	/** The same colours under the names the timeline and Gantt panels of other versions use. */
	public static final Color fillColor = baselineFill;
	public static final Color borderColor = baselineBorder;
	public static final Color progressFill = baselineFill;
	public static final Color progressOutline = baselineBorder;

	private Palette() {
	}
}
