package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

class ColorStep extends Shape {

    final Layer parent;
    Color color;

    public ColorStep(Layer parent, Color color) {
        this.parent = parent;
        this.color = color;
    }

    @Override
    void prepare(Graphics2D ctx) {
        ctx.setPaint(color);
    }

    @Override
    void logState(Graphics2D ctx) {
        AppLog.info(prefix + color.toString());
    }

    private static final String prefix;
    static{
// decode string constants
        char[] symbols = "".toCharArray();
        for(int i = 0; i < symbols.length; i++){
            symbols[i] = (char)(symbols[i] ^ ("k\u0004,\u0008\u0018".charAt(i % 5)));
        }
        prefix = new String(symbols).intern();
    }

}
