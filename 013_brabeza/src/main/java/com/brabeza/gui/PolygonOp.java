/*
 * Holds the point arrays and count it is built with, and fills that polygon in the current paint
 * of whatever graphics it is drawn on.
 */
package com.brabeza.gui;

import java.awt.Graphics2D;

/** Fills the polygon through the first n points. */
class PolygonOp extends DrawOp {

    final DrawList list;
    final int[] xPoints;
    final int[] yPoints;
    final int nPoints;

    PolygonOp(DrawList list, int[] xPoints, int[] yPoints, int nPoints) {
        this.list = list;
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.nPoints = nPoints;
    }

    @Override
    void draw(Graphics2D g) {
        // Only the first nPoints entries of each array are read.
        g.fillPolygon(xPoints, yPoints, nPoints);
    }
}
