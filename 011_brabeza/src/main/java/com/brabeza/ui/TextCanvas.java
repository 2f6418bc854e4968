package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

import com.brabeza.spv.gui.GPipeline;

/**
 * The drawing list of the 011 timeline header: the main program's {@link GPipeline} under the
 * names the header calls. The first argument puts the step at the head (true) or tail of the list.
 */
public class TextCanvas extends GPipeline {

    private static final long serialVersionUID = 1L;

    public void setColor(boolean head, Color color) {
        setPaint(head, color);
    }

    /** Draws the steps of the list on the graphics. */
    public void paintTo(Graphics2D graphics) {
        render(graphics);
    }
}
