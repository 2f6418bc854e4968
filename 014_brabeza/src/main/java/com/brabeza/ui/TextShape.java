package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * A text step of a {@link PaintQueue}: the text at its baseline position, cut to a shape when
 * one is given.
 */
class TextShape extends Painter {

    final String text;
    final float x;
    final float y;
    final Shape clip;

    TextShape(PaintQueue queue, String text, float x, float y) {
        this(queue, text, x, y, null);
    }

    TextShape(PaintQueue queue, String text, float x, float y, Shape clip) {
        super(queue);
        this.text = text;
        this.x = x;
        this.y = y;
        this.clip = clip;
    }

    void draw(Graphics2D g2d) {
        if (null == clip) {
            g2d.drawString(text, x, y);
            return;
        }
        Graphics2D clipped = (Graphics2D) g2d.create();
        clipped.clip(clip);
        clipped.drawString(text, x, y);
        clipped.dispose();
    }
}
