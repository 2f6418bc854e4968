/*
 * Holds the two end points as floats and strokes the line in the graphics' current paint and
 * stroke.
 */
package com.brabeza.gui;

import java.awt.Graphics2D;

/** Draws a line from (x1, y1) to (x2, y2). */
class RoundRectOp extends DrawOp {

    final DrawList list;
    final float x1;
    final float y1;
    final float x2;
    final float y2;

    RoundRectOp(DrawList list, float x1, float y1, float x2, float y2) {
        this.list = list;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    void draw(Graphics2D g) {
        // The casts truncate toward zero, so 2.7 becomes 2 and -0.5 becomes 0.
        g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
    }
}
