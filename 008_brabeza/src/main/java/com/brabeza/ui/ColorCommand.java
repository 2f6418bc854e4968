package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Sets the paint the later steps draw with.
 */
public class ColorCommand extends PaintCommand {

    final PaintCommandList owner;
    final Color color;

    public ColorCommand(PaintCommandList owner, Color color) {
        this.owner = owner;
        this.color = color;
    }

    /** The step in a {@link PaintQueue} (the 014 version's list of drawing steps). */
    public ColorCommand(PaintQueue queue, Color color) {
        super(queue);
        this.owner = null;
        this.color = color;
    }

    @Override
    public void draw(Graphics2D g) {
        g.setPaint(color);
    }
}
