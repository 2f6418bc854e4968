package com.brabeza.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The marks of the selection buttons: a filled square for a selected row, an empty one otherwise.
 */
public class Icons {

    public static final Icon fullSquare = new SquareMark(true);
    public static final Icon emptySquare = new SquareMark(false);

    private Icons() {
    }

    /** An 8 by 8 square, filled or drawn as an outline. */
    private static class SquareMark implements Icon {

        private final boolean filled;

        SquareMark(boolean filled) {
            this.filled = filled;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.DARK_GRAY);
            if (filled) {
                g.fillRect(x, y, getIconWidth(), getIconHeight());
            } else {
                g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
            }
        }

        public int getIconWidth() {
            return 8;
        }

        public int getIconHeight() {
            return 8;
        }
    }
}
