package com.brabeza.viewer;

import java.awt.Color;

import com.brabeza.spv.gui.GPipeline;

/**
 * A list of drawing operations kept and painted at once (the program's {@link GPipeline}), with
 * the names the viewer's charts and network diagram boxes use; a color or font set after an
 * operation applies from that point on, as in GPipeline.
 */
public class DrawBuffer extends GPipeline {

    public void setColor(boolean head, Color color) {
        setPaint(head, color);
    }

    public void drawText(boolean head, String text, float x, float y) {
        drawString(head, text, x, y);
    }

    public void fillRect(boolean head, float x, float y, float width, float height) {
        drawFilledRectangle(head, x, y, width, height);
    }

    public void drawRect(boolean head, float x, float y, float width, float height) {
        drawRectangle(head, x, y, width, height);
    }

    public void fillPolygon(boolean head, int[] xPoints, int[] yPoints, int count) {
        drawFilledPolygon(head, xPoints, yPoints, count);
    }
}
