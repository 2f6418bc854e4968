package com.brabeza.app;

import java.awt.Color;
import java.awt.Graphics2D;

/** Sets the colour the later steps draw with. */
class ColorCommand extends Drawable {

    final DrawCommandList list;
    final Color color;

    ColorCommand(DrawCommandList list, Color color) {
        this.list = list;
        this.color = color;
    }

    @Override
    void draw(Graphics2D g) {
        g.setColor(color);
    }
}
