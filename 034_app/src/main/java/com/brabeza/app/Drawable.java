package com.brabeza.app;

import java.awt.Graphics2D;

/**
 * One step of a {@link DrawCommandList}: it draws itself, or fills itself when it is a surface.
 */
abstract class Drawable {

    /** Draws the step; a surface step is filled. */
    void draw(Graphics2D g) {
        fill(g);
    }

    /** Fills the step's surface; steps without a surface (colours, fonts, lines, texts) fill nothing. */
    void fill(Graphics2D g) {
    }
}
