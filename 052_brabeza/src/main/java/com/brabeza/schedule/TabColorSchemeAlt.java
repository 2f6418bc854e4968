package com.brabeza.schedule;

import java.awt.Color;

/**
 * The tab colours of the look and feel on platforms other than Windows: a
 * {@link TabColorScheme}.
 */
public class TabColorSchemeAlt extends TabColorScheme {

    public TabColorSchemeAlt(int style, Color background, Color rollover, Color border, Color pressed) {
        super(style, background, rollover, border, pressed);
    }
}
