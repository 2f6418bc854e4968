package com.brabeza.ui;

import java.awt.Graphics2D;

/**
 * A label step of a {@link PaintQueue}: the text centred on its position.
 */
class LabelShape extends Painter {

    final String text;
    final float x;
    final float y;

    LabelShape(PaintQueue queue, String text, float x, float y) {
        super(queue);
        this.text = text;
        this.x = x;
        this.y = y;
    }

    void draw(Graphics2D g2d) {
        int width = g2d.getFontMetrics().stringWidth(text);
        g2d.drawString(text, x - width / 2, y);
    }
}
