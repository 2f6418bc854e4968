/*
 * Wraps a Graphics2D for drawing diagram boxes: begin stores the graphics and the zoom factor, and
 * each later drawing call passes its work to that graphics, scaling coordinates, sizes or font
 * size by the factor when its scaled argument is true. Until begin is given a non-null graphics,
 * every drawing call does nothing.
 */
package com.brabeza.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Draws a box of the 007 network diagram on the graphics it is given; with scaled true the
 * coordinates and font are scaled to the diagram's zoom.
 */
public class BoxPainter {

    /**
     * Set only by begin; while null, the drawing methods skip their work.
     */
    private Graphics2D graphics;
    /**
     * The factor applied to calls made with scaled true.
     */
    private double scale = 1.0;

    void begin(Graphics2D graphics, double scale) {
        this.graphics = graphics;
        this.scale = scale;
    }

    /**
     * Rounds to the nearest pixel: at scale 1.5 a value of 7 gives 10.5, which rounds to 11; with
     * scaled false the value passes unchanged.
     */
    private int applyScale(boolean scaled, int value) {
        return scaled ? (int) Math.round(value * scale) : value;
    }

    public void drawString(boolean scaled, String text, int x, int y) {
        if (graphics != null && text != null) {
            graphics.drawString(text, applyScale(scaled, x), applyScale(scaled, y));
        }
    }

    /**
     * A colour has no size, so scaled has no effect here.
     */
    public void setColor(boolean scaled, Color color) {
        if (graphics != null) {
            graphics.setColor(color);
        }
    }

    public void setFont(boolean scaled, Font font) {
        if (graphics != null && font != null) {
            // The point size is multiplied by the scale, so a 10 pt font at scale 2 becomes 20 pt.
            graphics.setFont(scaled ? font.deriveFont((float) (font.getSize2D() * scale)) : font);
        }
    }

    public void drawRect(boolean scaled, int x, int y, int width, int height) {
        if (graphics != null) {
            graphics.drawRect(applyScale(scaled, x), applyScale(scaled, y), applyScale(scaled, width), applyScale(scaled, height));
        }
    }

    public void fillRect(boolean scaled, int x, int y, int width, int height) {
        if (graphics != null) {
            graphics.fillRect(applyScale(scaled, x), applyScale(scaled, y), applyScale(scaled, width), applyScale(scaled, height));
        }
    }

    public void drawLine(boolean scaled, int x1, int y1, int x2, int y2) {
        if (graphics != null) {
            graphics.drawLine(applyScale(scaled, x1), applyScale(scaled, y1), applyScale(scaled, x2), applyScale(scaled, y2));
        }
    }

    /** A thick outline around the box. */
    public void drawOutline(boolean scaled, int x, int y, int width, int height) {
        if (graphics != null) {
            // The previous stroke is put back afterwards so later lines are not drawn 2 pixels
            // wide.
            java.awt.Stroke old = graphics.getStroke();
            graphics.setStroke(new BasicStroke(2f));
            graphics.drawRect(applyScale(scaled, x), applyScale(scaled, y), applyScale(scaled, width), applyScale(scaled, height));
            graphics.setStroke(old);
        }
    }
}
