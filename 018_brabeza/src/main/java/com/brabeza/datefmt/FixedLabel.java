package com.brabeza.datefmt;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of fixed size and font (the task update panel's title and its task's name).
 */
public class FixedLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    private final Dimension size;

    public FixedLabel(String text, Dimension size, Font font) {
        super(text);
        this.size = size;
        setFont(font);
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }

    @Override
    public Dimension getMinimumSize() {
        return size;
    }
}
