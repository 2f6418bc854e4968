package com.brabeza.desktop;

import java.awt.Graphics2D;

/**
 * One drawing step the desktop version's charts record once and draw each time they are painted
 * (an image, a text ...), and its line in the log.
 */
abstract class DrawCommand {

    /** Draws the step. */
    abstract void draw(Graphics2D graphics);

    /** Writes what the step draws to the log. */
    abstract void describe(Graphics2D graphics);
}
