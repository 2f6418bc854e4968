/*
 * A drawing step that strokes a dashed horizontal line from (x, y) for width pixels. Nothing is
 * drawn when isVisibleFor rejects its one-pixel-high bounds.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a dashed horizontal line of the given width from a point: dashes of two pixels, gaps of
 * three.
 */
public class CircleCommand extends PaintCommand {

    final PaintCommandList owner;
    final float x;
    final float y;
    final float width;

    public CircleCommand(PaintCommandList owner, float x, float y, float width) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.width = width;
    }

    @Override
    public void draw(Graphics2D g) {
        Rectangle bounds = new Rectangle((int) x, (int) y, (int) width, 1);
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            boolean dash = true;
            // Trace for width 10: dashes cover 0–1 and 5–6, with gaps of 2–4 and 7–9. At 10 only a
            // point is drawn, because min clips the end to width.
            for (int i = 0; i <= width; i++) {
                if (dash) {
                    g.drawLine((int) x + i, (int) y, (int) x + Math.min(i + 1, (int) width), (int) y);
                    i = i + 1;
                } else {
                    i = i + 2;
                }
                dash = !dash;
            }
        }
    }
}
