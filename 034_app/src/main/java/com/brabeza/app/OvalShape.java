/*
 * A surface step of a DrawCommandList: Drawable.draw calls fill, which fills the oval that touches
 * each side of the rectangle in the current colour.
 */
package com.brabeza.app;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/** Fills an oval within the rectangle. */
class OvalShape extends Drawable {

    final DrawCommandList list;
    final float x;
    final float y;
    final float width;
    final float height;

    OvalShape(DrawCommandList list, float x, float y, float width, float height) {
        this.list = list;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    void fill(Graphics2D g) {
        // Equal width and height give a circle.
        g.fill(new Ellipse2D.Float(x, y, width, height));
    }
}
