package com.brabeza.gui;

import java.awt.Graphics2D;

/** Fills the rectangle at (x, y); the sizes are rounded to whole pixels. */
class OvalOp extends DrawOp {

    final DrawList list;
    final float x;
    final float y;
    final float width;
    final float height;

    OvalOp(DrawList list, float x, float y, float width, float height) {
        this.list = list;
        this.x = x;
        this.y = y;
        this.width = width + 0.5f;
        this.height = height + 0.5f;
    }

    @Override
    void draw(Graphics2D g) {
        g.fillRect((int) x, (int) y, (int) width, (int) height);
    }
}
