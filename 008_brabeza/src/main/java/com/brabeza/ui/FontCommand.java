package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Sets the font the later steps draw with.
 */
public class FontCommand extends PaintCommand {

    final PaintCommandList owner;
    final Font font;

    public FontCommand(PaintCommandList owner, Font font) {
        this.owner = owner;
        this.font = font;
    }

    /** The step in a {@link PaintQueue} (the 014 version's list of drawing steps). */
    public FontCommand(PaintQueue queue, Font font) {
        super(queue);
        this.owner = null;
        this.font = font;
    }

    @Override
    public void draw(Graphics2D g) {
        g.setFont(font);
    }
}
