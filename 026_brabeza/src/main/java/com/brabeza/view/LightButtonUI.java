package com.brabeza.view;

import java.awt.Color;

/** Flat button look of the ribbon window in the other sessions: the main program's dark button look. */
public class LightButtonUI extends com.brabeza.ui.DarkButtonUI {

    public LightButtonUI(int arc, Color topColor, Color bottomColor, Color borderColor, Color pressedColor) {
        super(arc, topColor, bottomColor, borderColor, pressedColor);
    }
}
