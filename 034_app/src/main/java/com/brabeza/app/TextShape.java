package com.brabeza.app;

import java.awt.Graphics2D;
import java.awt.Shape;

/** Writes a text at (x, y), clipped to a shape when one is given. */
class TextShape extends Drawable {

    final DrawCommandList list;
    final String text;
    final float x;
    final float y;
    final Shape clipShape;

    TextShape(DrawCommandList list, String text, float x, float y) {
        this(list, text, x, y, null);
    }

    TextShape(DrawCommandList list, String text, float x, float y, Shape clipShape) {
        this.list = list;
        this.text = text;
        this.x = x;
        this.y = y;
        this.clipShape = clipShape;
    }

    @Override
    void draw(Graphics2D g) {
        if (null != clipShape) {
            // clip a copy, so the steps that follow keep their clip
            Graphics2D clipped = (Graphics2D) g.create();
            clipped.clip(clipShape);
            clipped.drawString(text, x, y);
            clipped.dispose();
        } else {
            g.drawString(text, x, y);
        }
    }
}
