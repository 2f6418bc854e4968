package com.brabeza.gui;

import java.awt.Graphics2D;

/**
 * One step of a {@link ClipRegion} drawing (a text, a shape, a color or font change), drawn when
 * the region is drawn. A step overrides {@link #draw} or {@link #paint}.
 */
abstract class Drawable {

    /** Draws the step. */
    void draw(Graphics2D g) {
        paint(g);
    }

    /** Draws the step (for steps that only paint a shape). */
    void paint(Graphics2D g) {
    }
}
