package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.SoftBevelBorder;

/**
 * Border of the ribbon window's buttons: the bevel type and colors of a SoftBevelBorder, drawn flat.
 */
public class RibbonButtonStyle extends SoftBevelBorder {

    public RibbonButtonStyle(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter,
            Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

    /** A flat frame with rounded corners in the shadow color. */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(getShadowOuterColor());
        g.drawRoundRect(x, y, width - 1, height - 1, 4, 4);
        g.setColor(old);
    }
}
