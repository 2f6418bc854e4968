package com.brabeza.schedule;

import java.awt.Color;

import javax.swing.plaf.UIResource;

/**
 * The colours the look and feel draws the ribbon's tabs with, put into the UIManager at start:
 * a style and the background, the rollover, the border and the pressed colour.
 */
public class TabColorScheme implements UIResource {

    private final int style;
    private final Color background;
    private final Color rollover;
    private final Color border;
    private final Color pressed;

    public TabColorScheme(int style, Color background, Color rollover, Color border, Color pressed) {
        this.style = style;
        this.background = background;
        this.rollover = rollover;
        this.border = border;
        this.pressed = pressed;
    }

    public int getStyle() {
        return style;
    }

    public Color getBackground() {
        return background;
    }

    public Color getBorder() {
        return border;
    }
}
