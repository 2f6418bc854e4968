package com.brabeza.schedule;

import java.awt.Color;

/**
 * The button colours of the look and feel on platforms other than Windows: a
 * {@link ButtonColorScheme}.
 */
public class ButtonColorSchemeAlt extends ButtonColorScheme {

    public ButtonColorSchemeAlt(int style, Color background, Color rollover, Color border, Color pressed) {
        super(style, background, rollover, border, pressed);
    }
}
