package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * One recorded drawing step of a {@link PaintCommandList}; the list replays its steps in order
 * (the main program's GPipeline operation, GOP).
 */
public abstract class PaintCommand {

    public abstract void draw(Graphics2D g);
}
