package com.brabeza.picker;

import java.awt.Graphics2D;

/**
 * One deferred drawing step (as a step of the main program's GPipeline): it applies itself to a
 * Graphics2D and writes itself to the log.
 */
abstract class PaintStep {

    /** Applies the step to the graphics. */
    abstract void applyFont(Graphics2D g);

    /** Writes the step to the log. */
    abstract void logFont(Graphics2D g);
}
