package com.brabeza.valuation;

import java.awt.Graphics2D;
import java.util.LinkedList;

/**
 * A list of drawing steps of the valuation version's charts, drawn in order; filled rectangles
 * are among them ({@link RectShape}).
 */
public class PaintContext extends LinkedList<PaintableShape> {

    private static final long serialVersionUID = 1L;

    /** Adds a filled rectangle at the end of the list. */
    public void fillRect(float x, float y, float width, float height) {
        add(new RectShape(this, x, y, width, height));
    }

    /** Draws every step in order. */
    public synchronized void render(Graphics2D g2) {
        for (PaintableShape shape : this) {
            shape.paint(g2);
        }
    }
}
