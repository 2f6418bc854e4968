package com.brabeza.schedule;

import java.awt.Graphics2D;

/**
 * A drawing operation kept in a {@link ClipChecker} display list, drawn when the list is drawn.
 * A command draws itself by one of these methods.
 */
abstract class DrawCommand {

    void draw(Graphics2D g) {
        paint(g);
    }

    /** Draws the command; a command drawing by {@link #draw(Graphics2D)} leaves this alone. */
    void paint(Graphics2D g) {
    }
}
