package com.brabeza.app;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/** Fills a circle of the given diameter with its top left corner at (x, y). */
class CircleShape extends Drawable {

    final DrawCommandList list;
    final float x;
    final float y;
    final float size;

    CircleShape(DrawCommandList list, float x, float y, float size) {
        this.list = list;
        this.x = x;
        this.y = y;
        this.size = size;
    }

    @Override
    void fill(Graphics2D g) {
        g.fill(new Ellipse2D.Float(x, y, size, size));
    }
}
