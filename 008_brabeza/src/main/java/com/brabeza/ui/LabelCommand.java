/*
 * Records a text and later draws it centred horizontally on x, with y as its baseline, using
 * whatever font is set on the graphics context when it is drawn.
 */
package com.brabeza.ui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a text centred horizontally on a point, with the current font.
 */
public class LabelCommand extends PaintCommand {

    final PaintCommandList owner;
    final String text;
    final float x;
    final float y;

    public LabelCommand(PaintCommandList owner, String text, float x, float y) {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    public void draw(Graphics2D g) {
        FontMetrics metrics = g.getFontMetrics();
        int width = metrics.stringWidth(text);
        // Integer halving, so a text 51 pixels wide starts at x - 25.
        float left = x - (width / 2);
        // The box runs from the baseline minus the ascent and is one line high, so the visibility
        // test covers the whole drawn text.
        Rectangle bounds = new Rectangle((int) left, (int) (y - metrics.getAscent()), width, metrics.getHeight());
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            g.drawString(text, left, y);
        }
    }
}
