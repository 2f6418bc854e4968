package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

/**
 * The bevel border of the ribbon window's small controls (other systems), one pixel wide.
 */
class SecondaryCompactBorder extends SecondaryBorder {

    SecondaryCompactBorder(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

    /** One pixel on each side, for the small controls. */
    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(1, 1, 1, 1);
        return insets;
    }
}
