package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws the outline of a rectangle (x, y, width, height; truncated to whole pixels) when it is
 * visible.
 */
public class LineCommand extends PaintCommand {

    final PaintCommandList owner;
    final float x;
    final float y;
    final float width;
    final float height;

    public LineCommand(PaintCommandList owner, float x, float y, float width, float height) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Graphics2D g) {
        Rectangle bounds = new Rectangle((int) x, (int) y, (int) width, (int) height);
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            g.drawRect((int) x, (int) y, (int) width, (int) height);
        }
    }
}
