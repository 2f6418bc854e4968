package com.brabeza.steelj;

/**
 * Where the middle of a Gantt bar sits in its row, from the bar style's middle shape.
 */
public enum SteelJBarPosition {
	TOP, MIDDLE, BOTTOM;

	/**
	 * Offset in pixels from the top of the bar area: thin middle bars are drawn at 3, thin bottom
	 * bars at 6, and full or top bars at 0.
	 */
	public static int getOffset(SteelJBarPosition position) {
		if (null == position) {
			return 0;
		}
		switch (position) {
			case MIDDLE:
				return 3;
			case BOTTOM:
				return 6;
			default:
				return 0;
		}
	}
}
