package com.brabeza.annotationui;

import java.awt.Graphics2D;

/**
 * One step of drawing a page: sets up the graphics (its font ...) and can describe itself to the
 * log.
 */
abstract class PaintCommand {

    abstract void applyFont(Graphics2D g);

    abstract void describe(Graphics2D g);

    /** Sets the graphics up for the step and writes it to the log. */
    void execute(Graphics2D g) {
        applyFont(g);
        describe(g);
    }
}
