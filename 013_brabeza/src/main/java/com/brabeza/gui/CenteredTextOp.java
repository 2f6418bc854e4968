package com.brabeza.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;

/** Draws a string centered horizontally on x, with the font set on the graphics. */
class CenteredTextOp extends DrawOp {

    final DrawList list;
    final String text;
    final float x;
    final float y;

    CenteredTextOp(DrawList list, String text, float x, float y) {
        this.list = list;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    void draw(Graphics2D g) {
        FontMetrics fm = g.getFontMetrics();
        int width = fm.stringWidth(text);
        g.drawString(text, x - (width / 2), y);
    }
}
