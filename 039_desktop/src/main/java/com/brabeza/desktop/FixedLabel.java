package com.brabeza.desktop;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A label of fixed size (scaled to the screen) on the desktop version's task detail panel.
 */
public class FixedLabel extends JLabel {

    private final Dimension size;

    public FixedLabel(int width, int height) {
        size = new Dimension((int) AppSupport.scale(width), (int) AppSupport.scale(height));
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMinimumSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }
}
