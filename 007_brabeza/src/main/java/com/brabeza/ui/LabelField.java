package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A label of fixed size for a value of the 007 detail panes.
 */
public class LabelField extends JLabel {

    /** A label of the given text, size and font (the 007 task update form's header). */
    public LabelField(String text, Dimension size, java.awt.Font font) {
        super(text);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setFont(font);
    }

    public LabelField(int width, int height) {
        Dimension size = new Dimension(width, height);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
