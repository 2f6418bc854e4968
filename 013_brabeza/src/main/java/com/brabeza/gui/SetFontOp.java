package com.brabeza.gui;

import java.awt.Font;
import java.awt.Graphics2D;

/** Sets the font for the operations that follow. */
class SetFontOp extends DrawOp {

    final DrawList list;
    final Font font;

    SetFontOp(DrawList list, Font font) {
        this.list = list;
        this.font = font;
    }

    @Override
    void draw(Graphics2D g) {
        g.setFont(font);
    }
}
