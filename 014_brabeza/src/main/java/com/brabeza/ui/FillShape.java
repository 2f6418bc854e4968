package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * An outlined polygon step of a {@link PaintQueue}: the points given by their x and y
 * coordinates.
 */
class FillShape extends Painter {

    final int[] xPoints;
    final int[] yPoints;
    final int count;

    FillShape(PaintQueue queue, int[] xPoints, int[] yPoints, int count) {
        super(queue);
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.count = count;
    }

    void draw(Graphics2D g2d) {
        g2d.drawPolygon(xPoints, yPoints, count);
    }
}
