/*
 * Shared colors: a light cyan made of RGB 200, 255, 255, and pure blue.
 */
package com.brabeza.schedule;

import java.awt.Color;

public interface Palette {
    public static final Color LIGHT_CYAN = new Color(200, 255, 255);

	public static final Color BLUE = new Color(0, 0, 255);
}
