/*
 * Two shared AWT colors, a pale cyan and pure blue, for any implementing class.
 */
package com.brabeza.filterbar;

import java.awt.Color;

public interface ColorConstants {

	public static final Color lightCyan = new Color(200,255,255);
    public static final Color blue = new Color( 0,0,255);
}
