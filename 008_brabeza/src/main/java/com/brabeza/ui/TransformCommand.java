package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws the outline of a rectangle with round corners (x, y, width, height, arc width, arc height) when it is visible; the sizes are rounded to whole pixels.
 */
public class TransformCommand extends PaintCommand {

    final PaintCommandList owner;
    final float x;
    final float y;
    final float width;
    final float height;
    final float arcWidth;
    final float arcHeight;

    public TransformCommand(PaintCommandList owner, float x, float y, float width, float height, float arcWidth,
            float arcHeight) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.width = width + 0.5F;
        this.height = height + 0.5F;
        this.arcWidth = arcWidth + 0.5F;
        this.arcHeight = arcHeight + 0.5F;
    }

    @Override
    public void draw(Graphics2D g) {
        Rectangle bounds = new Rectangle((int) x, (int) y, (int) width, (int) height);
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            g.drawRoundRect((int) x, (int) y, (int) width, (int) height, (int) arcWidth, (int) arcHeight);
        }
    }
}
