package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Fills a rectangle (x, y, width, height) when it is visible; the sizes are rounded to whole
 * pixels.
 */
public class RectCommand extends PaintCommand {

    final PaintCommandList owner;
    final float x;
    final float y;
    final float width;
    final float height;

    public RectCommand(PaintCommandList owner, float x, float y, float width, float height) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.width = width + 0.5F;
        this.height = height + 0.5F;
    }

    @Override
    public void draw(Graphics2D g) {
        Rectangle bounds = new Rectangle((int) x, (int) y, (int) width, (int) height);
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            g.fillRect((int) x, (int) y, (int) width, (int) height);
        }
    }
}
