package com.brabeza.filter;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 *
 * An icon that paints nothing and only takes up a square of the given size.
 *
 */
public class SpacerIcon implements Icon {
    private int size;
    final MainWindow owner;
    public SpacerIcon(MainWindow owner, int size) {
        this.owner = owner;
        this.size = size;
    }
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }
    public int getIconWidth() {
        return size;
    }
    public int getIconHeight() {
        return size;
    }
}
