/*
 * Keeps drawing steps in one list in the order they are added and replays them in that order on
 * each render, so the adding order is the drawing order. setColor records a step like the others,
 * placed among the steps it goes with. log walks the same list for tracing, and clear empties it
 * before a chart records afresh.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of drawing steps (colour changes, lines, rectangles, texts) that a chart records once
 * and draws each time it is painted.
 */
public class Layer {

    private final List<Shape> shapes = new ArrayList<Shape>();

    public void clear() {
        shapes.clear();
    }

    public void setColor(Color color) {
        shapes.add(new ColorStep(this, color));
    }

    /** An outlined rectangle. */
    public void addRect(float x, float y, float width, float height) {
        shapes.add(new ShapeCell(this, x, y, width, height));
    }

    /** A filled rectangle. */
    public void addFilledRect(float x, float y, float width, float height) {
        shapes.add(new RectShape(this, x, y, width, height));
    }

    public void addRoundRect(float x, float y, float width, float height, float arcWidth, float arcHeight) {
        shapes.add(new RoundRectShape(this, x, y, width, height, arcWidth, arcHeight));
    }

    public void addLine(float x1, float y1, float x2, float y2) {
        shapes.add(new LineStep(x1, y1, x2, y2));
    }

    public void addText(String text, float x, float y) {
        shapes.add(new TextStep(text, x, y));
    }

    /** Draws every recorded step. */
    public void render(Graphics2D g) {
        // Each step is drawn with the same Graphics2D, in recorded order.
        for (Shape shape : shapes) {
            shape.render(g);
        }
    }

    /** Writes every recorded step to the log. */
    public void log(Graphics2D g) {
        for (Shape shape : shapes) {
            shape.log(g);
        }
    }

    /** A straight line. */
    private static class LineStep extends Shape {
        final float x1;
        final float y1;
        final float x2;
        final float y2;

        LineStep(float x1, float y1, float x2, float y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        @Override
        void draw(Graphics2D g) {
            // The int casts drop the fractions, so a line from 10.7,3.2 to 20.9,3.2 is drawn from
            // 10,3 to 20,3.
            g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
        }

        @Override
        void describe(Graphics2D g) {
            // Logs a line from 1,2 to 3,4 as "1.0,2.0 3.0,4.0".
            AppLog.info(x1 + "," + y1 + " " + x2 + "," + y2);
        }
    }

    /** A text. */
    private static class TextStep extends Shape {
        final String text;
        final float x;
        final float y;

        TextStep(String text, float x, float y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }

        @Override
        void draw(Graphics2D g) {
            // A null text is skipped when drawing, though describe still logs it as "null".
            if (null != text) {
                // The float overload of drawString keeps the fractional position, unlike the
                // lines.
                g.drawString(text, x, y);
            }
        }

        @Override
        void describe(Graphics2D g) {
            AppLog.info(text + " " + x + "," + y);
        }
    }
}
