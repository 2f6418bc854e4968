package com.brabeza.valuation;

import java.awt.Graphics2D;
import java.util.LinkedList;

/**
 * A list of outline drawing steps of the valuation version's charts, drawn in order; rounded
 * rectangles are among them ({@link RoundRectPainter}).
 */
public class Outer extends LinkedList<Shape> {

    private static final long serialVersionUID = 1L;

    /** Adds a rounded rectangle outline at the end of the list. */
    public void drawRoundRect(float x, float y, float width, float height, float arcWidth, float arcHeight) {
        add(new RoundRectPainter(this, x, y, width, height, arcWidth, arcHeight));
    }

    /** Draws every step in order. */
    public synchronized void render(Graphics2D gr) {
        for (Shape shape : this) {
            shape.paint(gr);
        }
    }
}
