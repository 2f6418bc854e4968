package com.brabeza.app;

import java.awt.Font;
import java.awt.Graphics2D;

/** Sets the font the later steps write with. */
class FontCommand extends Drawable {

    final DrawCommandList list;
    final Font font;

    FontCommand(DrawCommandList list, Font font) {
        this.list = list;
        this.font = font;
    }

    @Override
    void draw(Graphics2D g) {
        g.setFont(font);
    }
}
