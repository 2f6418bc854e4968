package com.brabeza.view;

import java.awt.Color;

/**
 * Flat button look of the ribbon window in the default session: the main program's light button
 * look (gradient from the first to the second color, pressed color, border; first argument the
 * corner arc).
 */
public class SkinButtonUI extends com.brabeza.ui.LightButtonUI {

    public SkinButtonUI(int arc, Color topColor, Color bottomColor, Color borderColor, Color pressedColor) {
        super(arc, topColor, bottomColor, borderColor, pressedColor);
    }
}
