/*
 * Records one text-drawing step of a PaintCommandList and replays it later. With a clip shape, it
 * draws the text on a clipped copy of the graphics, and only when the list's visibility test
 * passes for that shape. Without one, the test uses the text's bounds in the current font.
 */
package com.brabeza.ui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Draws a text at a point; with a clip shape only inside that shape (on a copy of the graphics,
 * so later steps keep their clip).
 */
public class StringCommand extends PaintCommand {

    final PaintCommandList owner;
    final String text;
    final float x;
    final float y;
    final Shape clip;

    public StringCommand(PaintCommandList owner, String text, float x, float y) {
        this(owner, text, x, y, null);
    }

    public StringCommand(PaintCommandList owner, String text, float x, float y, Shape clip) {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
        this.clip = clip;
    }

    @Override
    public void draw(Graphics2D g) {
        if (clip != null) {
            if (PaintCommandList.isVisibleFor(owner, g, clip)) {
                // Clipping a copy keeps the caller's clip for the steps replayed after this one,
                // and the copy is disposed right away.
                Graphics2D clipped = (Graphics2D) g.create();
                clipped.clip(clip);
                clipped.drawString(text, x, y);
                clipped.dispose();
            }
        } else {
            FontMetrics metrics = g.getFontMetrics(g.getFont());
            // The box rises from the baseline by the ascent and is padded by 2 pixels: ascent 12
            // and height 15 at y 40 give a box from 28 that is 17 high.
            Rectangle bounds = new Rectangle((int) x, (int) (y - metrics.getAscent()), metrics.stringWidth(text) + 2,
                    metrics.getHeight() + 2);
            if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
                g.drawString(text, x, y);
            }
        }
    }
}
