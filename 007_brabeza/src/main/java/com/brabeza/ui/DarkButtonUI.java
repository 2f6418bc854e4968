package com.brabeza.ui;

import java.awt.Color;

/**
 * Flat button look of the dark ribbon theme: as {@link LightButtonUI}, with the gradient drawn
 * darker.
 */
public class DarkButtonUI extends LightButtonUI {

    public DarkButtonUI(int arc, Color topColor, Color bottomColor, Color borderColor, Color pressedColor) {
        super(arc, topColor.darker(), bottomColor.darker(), borderColor, pressedColor);
    }
}
