package com.brabeza.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import com.brabeza.spv.gui.GPipeline;

/**
 * The drawing steps of the 001 version's usage chart ({@link TimelinePanel}), kept and painted at
 * once: the program's {@link GPipeline} under the names the chart uses.
 */
public class DrawingList extends GPipeline {

    public void addLine(boolean head, float x1, float y1, float x2, float y2) {
        drawLine(head, x1, y1, x2, y2);
    }

    public void addColor(boolean head, Color color) {
        setPaint(head, color);
    }

    public void addString(boolean head, String text, float x, float y) {
        drawString(head, text, x, y);
    }

    public void addRect(boolean head, float x, float y, float width, float height) {
        drawRectangle(head, x, y, width, height);
    }

    public void addFillRect(boolean head, float x, float y, float width, float height) {
        drawFilledRectangle(head, x, y, width, height);
    }

    public void paint(Graphics2D g) {
        render(g);
    }
}
