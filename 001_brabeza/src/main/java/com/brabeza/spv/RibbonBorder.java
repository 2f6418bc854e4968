package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

/**
 * Border round the body of the ribbon, as JPanelViewer draws it: a one-pixel outline on the left,
 * bottom and right with clipped bottom corners, the top edge left open. The bevel colors are
 * kept but not painted. The panel that creates the border passes itself; it is not kept.
 */
public class RibbonBorder extends SoftBevelBorder {

    public RibbonBorder(JPanel owner, int bevelType, Color highlightOuter, Color highlightInner,
            Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();

        g.translate(x, y);

        g.setColor(new Color(135, 140, 146));
        g.drawLine(0, 0, 0, height - 3);
        g.drawLine(2, height - 1, width - 3, height - 1);
        g.drawLine(width - 1, height - 3, width - 1, 0);

        // The two short diagonals join the sides to the bottom line.
        g.drawLine(0, height - 3, 2, height - 1);
        g.drawLine(width - 3, height - 1, width - 1, height - 3);

        g.translate(-x, -y);
        g.setColor(oldColor);
    }
}
