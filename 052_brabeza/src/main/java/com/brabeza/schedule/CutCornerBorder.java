/*
 * Draws a one-pixel grey (135, 140, 146) outline with no top edge and with both bottom corners cut
 * diagonally across two pixels. The origin is shifted to (x0, y0) while drawing, then the offset
 * and the original colour are restored.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.SoftBevelBorder;

class CutCornerBorder extends SoftBevelBorder {

    final RibbonBar owner;

    CutCornerBorder(RibbonBar ribbonBar, int i, Color color, Color color1, Color color2, Color color3) {
        super(i, color, color1, color2, color3);
        this.owner = ribbonBar;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x0, int y0, int w, int h) {
        Color oldColor = g.getColor();
        g.translate(x0, y0);
        g.setColor(new Color(135, 140, 146));
        // From top to bottom these draw the left side, the bottom, the right side, then the two
        // diagonal corner cuts.
        g.drawLine(0, 0, 0, h - 3);
        g.drawLine(2, h - 1, w - 3, h - 1);
        g.drawLine(w - 1, h - 3, w - 1, 0);
        g.drawLine(0, h - 3, 2, h - 1);
        g.drawLine(w - 3, h - 1, w - 1, h - 3);
        g.translate(-x0, -y0);
        g.setColor(oldColor);
    }

}
