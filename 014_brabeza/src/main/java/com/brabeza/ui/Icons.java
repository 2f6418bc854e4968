package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The small icons the 014 tables and lists draw: the box of a check list, ticked or not, and the
 * marker in front of a task with sub-tasks.
 */
public class Icons {

    public static final Icon checkedIcon = new BoxIcon(true);
    public static final Icon uncheckedIcon = new BoxIcon(false);
    public static final Icon sortIcon = new MarkerIcon();

    /** A 10 x 10 box, with a tick when checked. */
    static class BoxIcon implements Icon {

        private final boolean checked;

        BoxIcon(boolean checked) {
            this.checked = checked;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.white);
            g.fillRect(x, y, 9, 9);
            g.setColor(Color.darkGray);
            g.drawRect(x, y, 9, 9);
            if (checked) {
                g.drawLine(x + 2, y + 4, x + 4, y + 7);
                g.drawLine(x + 4, y + 7, x + 7, y + 2);
            }
        }

        public int getIconWidth() {
            return 10;
        }

        public int getIconHeight() {
            return 10;
        }
    }

    /** A 9 x 9 triangle pointing right. */
    static class MarkerIcon implements Icon {

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.darkGray);
            g.fillPolygon(new int[] {x + 2, x + 7, x + 2}, new int[] {y, y + 4, y + 8}, 3);
        }

        public int getIconWidth() {
            return 9;
        }

        public int getIconHeight() {
            return 9;
        }
    }
}
