package com.brabeza.details;

import java.awt.Color;

/**
 * Colors shared by the views.
 */
public interface ColorPalette {
	public static final Color highlightColor = new Color( 200, 255, 255 );
	public static final Color linkColor = new Color( 0, 0, 255 );
}
