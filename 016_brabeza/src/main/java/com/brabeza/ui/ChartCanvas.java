package com.brabeza.ui;

import java.awt.Color;

import com.brabeza.spv.gui.GPipeline;

/**
 * The drawing list of the 016 chart panel: the main program's {@link GPipeline} under the names
 * the panel calls. The first argument puts the step at the head (true) or tail of the list.
 */
public class ChartCanvas extends GPipeline {

    private static final long serialVersionUID = 1L;

    public void addLine(boolean head, float x1, float y1, float x2, float y2) {
        drawLine(head, x1, y1, x2, y2);
    }

    public void addText(boolean head, String text, float x, float y) {
        drawString(head, text, x, y);
    }

    public void applyColor(boolean head, Color color) {
        setPaint(head, color);
    }

    public void addRect(boolean head, float x, float y, float width, float height) {
        drawRectangle(head, x, y, width, height);
    }

    public void addFilledRect(boolean head, float x, float y, float width, float height) {
        drawFilledRectangle(head, x, y, width, height);
    }
}
