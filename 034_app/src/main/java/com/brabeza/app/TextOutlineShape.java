/*
 * A text step of a DrawCommandList: its draw strokes the glyph outlines in the current font
 * instead of filling them.
 */
package com.brabeza.app;

import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

/** Draws the outline of a text at (x, y) in the current font. */
class TextOutlineShape extends Drawable {

    final DrawCommandList list;
    final String text;
    final float x;
    final float y;

    TextOutlineShape(DrawCommandList list, String text, float x, float y) {
        this.list = list;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    void draw(Graphics2D g) {
        // TextLayout throws on null or empty text, so those draw nothing.
        if (null == text || text.length() == 0) {
            return;
        }
        TextLayout layout = new TextLayout(text, g.getFont(), g.getFontRenderContext());
        // Translating the outline puts the start of its baseline at (x, y).
        g.draw(layout.getOutline(AffineTransform.getTranslateInstance(x, y)));
    }
}
