package com.brabeza.details;

import java.awt.Graphics2D;

/**
 * An item of a {@link Drawing}; it adds itself to the drawing it is made for.
 */
abstract class DrawItem {

    final Drawing drawing;

    DrawItem(Drawing drawing) {
        this.drawing = drawing;
        drawing.add(this);
    }

    /** Draws the item on the graphics. */
    abstract void draw(Graphics2D g);
}
