/*
 * A line step of a DrawCommandList: overriding draw strokes the points instead of filling them, so
 * fill stays empty.
 */
package com.brabeza.app;

import java.awt.Graphics2D;

/** Draws the line through the first points. */
class PolylineShape extends Drawable {

    final DrawCommandList list;
    final int[] xPoints;
    final int[] yPoints;
    final int pointCount;

    PolylineShape(DrawCommandList list, int[] xPoints, int[] yPoints, int pointCount) {
        this.list = list;
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.pointCount = pointCount;
    }

    @Override
    void draw(Graphics2D g) {
        // The line stays open: the last point is not joined back to the first.
        g.drawPolyline(xPoints, yPoints, pointCount);
    }
}
