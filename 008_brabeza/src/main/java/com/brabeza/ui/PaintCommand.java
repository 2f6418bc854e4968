package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * One recorded drawing step of a {@link PaintCommandList}; the list replays its steps in order
 * (the main program's GPipeline operation, GOP). It is a {@link Painter} too, so a
 * {@link PaintQueue} (the 014 version's list) replays it as well.
 */
public abstract class PaintCommand extends Painter {

    protected PaintCommand() {
        super(null);
    }

    /** A step recorded in a {@link PaintQueue} (the 014 version's list of drawing steps). */
    protected PaintCommand(PaintQueue queue) {
        super(queue);
    }

    public abstract void draw(Graphics2D g);
}
