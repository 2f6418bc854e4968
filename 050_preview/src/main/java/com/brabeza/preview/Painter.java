package com.brabeza.preview;

import java.awt.Graphics2D;

/**
 * One step that prepares the graphics before text is drawn (as an op of the main program's
 * GPipeline); {@link FontSetter} sets the font.
 */
abstract class Painter {

    /** Applies the step's font to the graphics. */
    abstract void applyFont(Graphics2D graphics);
}
