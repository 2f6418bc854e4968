package com.brabeza.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Border of the body of the 026 ribbon: a one-pixel outline on the left, bottom and right with
 * clipped bottom corners, the top edge left open. The orientation and the bevel colours are kept
 * as given; the outline has its own colour.
 */
public class RibbonBorder extends SoftBevelBorder {

    final RibbonPanel2 owner;
    final int orientation;

    public RibbonBorder(RibbonPanel2 owner, int orientation, Color highlightOuter, Color highlightInner,
            Color shadowOuter, Color shadowInner) {
        super(BevelBorder.RAISED, highlightOuter, highlightInner, shadowOuter, shadowInner);
        this.owner = owner;
        this.orientation = orientation;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.translate(x, y);
        g.setColor(new Color(135, 140, 146));
        g.drawLine(0, 0, 0, height - 3);
        g.drawLine(2, height - 1, width - 3, height - 1);
        g.drawLine(width - 1, height - 3, width - 1, 0);
        // short diagonals join the sides to the bottom line
        g.drawLine(0, height - 3, 2, height - 1);
        g.drawLine(width - 3, height - 1, width - 1, height - 3);
        g.translate(-x, -y);
        g.setColor(oldColor);
    }
}
