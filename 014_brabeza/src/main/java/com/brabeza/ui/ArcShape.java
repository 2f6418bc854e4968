package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * A filled rectangle step of a {@link PaintQueue} (the 014 timeline's shaded days): its left,
 * top, width and height.
 */
class ArcShape extends Painter {

    final float x;
    final float y;
    final float width;
    final float height;

    ArcShape(PaintQueue queue, float x, float y, float width, float height) {
        super(queue);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    void draw(Graphics2D g2d) {
        g2d.fillRect((int) x, (int) y, (int) width, (int) height);
    }
}
