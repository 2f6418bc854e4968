package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * A filled polygon step of a {@link PaintQueue} (the 014 timeline's bars): the points given by
 * their x and y coordinates.
 */
class BarShape extends Painter {

    final int[] xPoints;
    final int[] yPoints;
    final int count;

    BarShape(PaintQueue queue, int[] xPoints, int[] yPoints, int count) {
        super(queue);
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.count = count;
    }

    void draw(Graphics2D g2d) {
        g2d.fillPolygon(xPoints, yPoints, count);
    }
}
