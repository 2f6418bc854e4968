package com.brabeza.gui;

import java.awt.Graphics2D;

/**
 * Draws a dashed horizontal line from (x, y), the given length long: two-pixel dashes with
 * three-pixel gaps.
 */
class ArcOp extends DrawOp {

    final DrawList list;
    final float x;
    final float y;
    final float length;

    ArcOp(DrawList list, float x, float y, float length) {
        this.list = list;
        this.x = x;
        this.y = y;
        this.length = length;
    }

    @Override
    void draw(Graphics2D g) {
        boolean dash = true;
        // a dash advances by 2, a gap by 3
        for (int i = 0; i <= length; i++) {
            if (dash) {
                g.drawLine((int) x + i, (int) y, (int) x + Math.min(i + 1, (int) length), (int) y);
                i = i + 1;
            } else {
                i = i + 2;
            }
            dash = !dash;
        }
    }
}
