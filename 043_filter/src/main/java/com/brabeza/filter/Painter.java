package com.brabeza.filter;

import java.awt.Color;
import java.awt.Graphics2D;

import com.brabeza.spv.gui.GPipeline;

/**
 * The drawing steps of the timeline panel, painted in order: the main program's {@link GPipeline}
 * under the names the panel calls. The first argument of each step puts it at the head (true) or
 * the tail (false) of the list.
 */
public class Painter extends GPipeline {

    /** Flow flag of the form classes (false in normal runs). */
    public static boolean flag = false;

    public void setColor(boolean head, Color color) {
        setPaint(head, color);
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

    /** Paints every step on the graphics. */
    public void paint(Graphics2D g) {
        render(g);
    }
}
