package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * A filled circle step of a {@link PaintQueue}: its centre and radius.
 */
class CircleShape extends Painter {

    final float centerX;
    final float centerY;
    final float radius;

    CircleShape(PaintQueue queue, float centerX, float centerY, float radius) {
        super(queue);
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    void draw(Graphics2D g2d) {
        int diameter = (int) (2 * radius);
        g2d.fillOval((int) (centerX - radius), (int) (centerY - radius), diameter, diameter);
    }
}
