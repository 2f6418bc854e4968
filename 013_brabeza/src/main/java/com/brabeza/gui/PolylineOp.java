package com.brabeza.gui;

import java.awt.Graphics2D;

/** Draws the outline of a polygon through the first n points. */
class PolylineOp extends DrawOp {

    final DrawList list;
    final int[] xPoints;
    final int[] yPoints;
    final int nPoints;

    PolylineOp(DrawList list, int[] xPoints, int[] yPoints, int nPoints) {
        this.list = list;
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.nPoints = nPoints;
    }

    @Override
    void draw(Graphics2D g) {
        g.drawPolygon(xPoints, yPoints, nPoints);
    }
}
