package com.brabeza.app;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Custom Icon implementation that occupies space in the UI but paints nothing.
 */
public class SpacerIcon implements Icon {

    private int size; // width and height of the invisible icon

    /**
     * Creates a new SpacerIcon with given size.
     *
     * @param size width and height in pixels
     */
    public SpacerIcon(int size) {
        this.size = size;
    }

    /**
     * Paint method (intentionally empty → nothing is drawn).
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // nothing is drawn on purpose
    }

    /**
     * @return the fixed width of this icon (size)
     */
    public int getIconWidth() {
        return size;
    }

    /**
     * @return the fixed height of this icon (size)
     */
    public int getIconHeight() {
        return size;
    }
} //end of file
