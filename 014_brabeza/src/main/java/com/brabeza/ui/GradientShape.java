package com.brabeza.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * A rectangle of a {@link PaintQueue} filled with a gradient from the present color (top) to a
 * lighter shade of it (bottom).
 */
class GradientShape extends Painter {

    final float x;
    final float y;
    final float width;
    final float height;

    GradientShape(PaintQueue queue, float x, float y, float width, float height) {
        super(queue);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    void draw(Graphics2D g2d) {
        Color top = g2d.getColor();
        Paint before = g2d.getPaint();
        g2d.setPaint(new GradientPaint(x, y, top, x, y + height, top.brighter()));
        g2d.fillRect((int) x, (int) y, (int) width, (int) height);
        g2d.setPaint(before);
    }
}
