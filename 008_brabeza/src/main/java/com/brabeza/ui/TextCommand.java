/*
 * Records one rotated-text step of a PaintCommandList. On replay it builds a rotation, about the
 * axis point when both axis coordinates are non-null and about the origin otherwise, then adds a
 * move to the text point. It draws the text at 0,0 in a font derived from that transform and
 * restores the previous font afterwards.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

/**
 * Draws a text at a point turned by an angle (radians), about the given axis point when both of
 * its coordinates are set, else about the origin; the font carries the transform.
 */
public class TextCommand extends PaintCommand {

    final PaintCommandList owner;
    final String text;
    final double x;
    final double y;
    final double angle;
    final Font font;
    final Double axisX;
    final Double axisY;

    public TextCommand(PaintCommandList owner, String text, double x, double y, double angle, Font font,
            Double axisX, Double axisY) {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
        this.angle = angle;
        this.font = font;
        this.axisX = axisX;
        this.axisY = axisY;
    }

    @Override
    public void draw(Graphics2D g) {
        AffineTransform move = AffineTransform.getTranslateInstance(x, y);
        AffineTransform transform = new AffineTransform();
        if (axisX != null && axisY != null) {
            transform.rotate(angle, axisX.doubleValue(), axisY.doubleValue());
        } else {
            transform.rotate(angle);
        }
        // The move is applied before the rotation, so the text's start point also turns about the
        // axis, not only the glyphs.
        transform.concatenate(move);
        // These hints are set on the passed graphics and stay in force for the steps replayed
        // after this one.
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
        Font oldFont = g.getFont();
        g.setFont(font.deriveFont(transform));
        g.drawString(text, 0, 0);
        g.setFont(oldFont);
    }
}
