package com.brabeza.gui;

import java.awt.Color;
import java.awt.Graphics2D;

/** Sets the paint color for the operations that follow. */
class SetColorOp extends DrawOp {

    final DrawList list;
    final Color color;

    SetColorOp(DrawList list, Color color) {
        this.list = list;
        this.color = color;
    }

    @Override
    void draw(Graphics2D g) {
        g.setPaint(color);
    }
}
