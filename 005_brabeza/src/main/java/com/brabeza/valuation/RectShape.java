/*
 * Fills an integer rectangle; the constructor adds 0.5 to width and height so the truncation in
 * paint rounds them, turning 3.6 into 4.
 */
package com.brabeza.valuation;

import java.awt.Graphics2D;

class RectShape extends PaintableShape {
    final PaintContext outer;
    float x, y, width, height;

    public RectShape(PaintContext p, float x0, float y0, float w0, float h0) {
        outer = p; x = x0; y = y0; width = w0 + .5f; height = h0 + .5f; }

    @Override
    void paint(Graphics2D g2) {
        g2.fillRect((int) x, (int) y, (int) width, (int) height);
    }

}  // End class RectShape
