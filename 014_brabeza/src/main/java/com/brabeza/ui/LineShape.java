package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * A line step of a {@link PaintQueue} (the 014 timeline's links and grid lines): from one point
 * to another.
 */
class LineShape extends Painter {

    final float x1;
    final float y1;
    final float x2;
    final float y2;

    LineShape(PaintQueue queue, float x1, float y1, float x2, float y2) {
        super(queue);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    void draw(Graphics2D g2d) {
        g2d.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
    }
}
