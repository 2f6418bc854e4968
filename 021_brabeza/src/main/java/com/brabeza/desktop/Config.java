package com.brabeza.desktop;

import java.awt.Color;
import java.awt.Graphics2D;

import com.brabeza.spv.gui.GPipeline;

/**
 * A list of drawing steps that a panel records once and draws each time it is painted: the main
 * program's {@link GPipeline} under the names the 021 version's timeline header calls; also the
 * flow switches of its dialogs (0 unless a debugging session sets them).
 */
public class Config extends GPipeline {

    public static int mode = 0;
    public static int singleItem = 0;

    /** Records a colour change (head: at the start of the list, else at its end). */
    public void setColor(boolean head, Color color) {
        setPaint(head, color);
    }

    /** Records a text drawn at x, y. */
    public void addText(boolean head, String text, float x, float y) {
        drawString(head, text, x, y);
    }

    /** Records a line. */
    public void addLine(boolean head, float x1, float y1, float x2, float y2) {
        drawLine(head, x1, y1, x2, y2);
    }

    /** Draws every recorded step. */
    public void draw(Graphics2D graphics) {
        render(graphics);
    }
}
