/*
 * Shared RGB color constants, a pale cyan and pure blue, that any implementing class can use
 * unqualified.
 */
package com.brabeza.ui;

import java.awt.Color;

public interface ColorConstants {
    public static final Color LIGHT_CYAN = new Color(200, 255, 255);
    public static final Color BLUE = new Color(0, 0, 255);
}
