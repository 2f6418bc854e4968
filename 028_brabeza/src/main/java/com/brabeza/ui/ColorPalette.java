/*
 * Shared AWT colors; interface fields are implicitly public static final.
 */
package com.brabeza.ui;

import java.awt.Color;

public interface ColorPalette {
    Color lightCyan = new Color(200, 255, 255);
    Color blue      = new Color( 0, 0, 255);
}
