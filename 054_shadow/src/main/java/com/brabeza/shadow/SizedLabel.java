package com.brabeza.shadow;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of the task update panel kept at a given size and drawn in a given font.
 */
public class SizedLabel extends JLabel {

    private final Dimension size;

    public SizedLabel(String text, Dimension size, Font font) {
        super(text);
        this.size = size;
        setFont(font);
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
