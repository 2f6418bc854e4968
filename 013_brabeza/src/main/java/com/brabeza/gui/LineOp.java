package com.brabeza.gui;

import java.awt.Graphics2D;

/** Draws the outline of the rectangle at (x, y) with the given width and height. */
class LineOp extends DrawOp {

    final DrawList list;
    final float x;
    final float y;
    final float width;
    final float height;

    LineOp(DrawList list, float x, float y, float width, float height) {
        this.list = list;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    void draw(Graphics2D g) {
        g.drawRect((int) x, (int) y, (int) width, (int) height);
    }
}
