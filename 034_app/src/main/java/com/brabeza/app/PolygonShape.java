/*
 * Drawable that fills a polygon from the given coordinate arrays.
 */
package com.brabeza.app;

import java.awt.Graphics2D;

class PolygonShape extends Drawable {
    final DrawCommandList owner;
    int[] xPoints;
    int[] yPoints;
    int pointCount;

    public PolygonShape(DrawCommandList owner, int[] xPoints, int[] yPoints, int pointCount) {
        this.owner = owner;
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.pointCount = pointCount;
    }

    @Override
    void fill(Graphics2D g) {
        // Uses only the first pointCount entries of each array; the arrays are held by reference,
        // so later changes show on the next fill.
        g.fillPolygon(this.xPoints, this.yPoints, this.pointCount);
    }
}
