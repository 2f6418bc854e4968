package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.SoftBevelBorder;

/**
 * Border of the ribbon window's scroll panes and panels: the bevel type and colors of a SoftBevelBorder, drawn flat.
 */
public class RibbonColors extends SoftBevelBorder {

    public RibbonColors(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter,
            Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

    /** A flat one-pixel frame in the shadow color. */
    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color old = g.getColor();
        g.setColor(getShadowOuterColor());
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(old);
    }
}
