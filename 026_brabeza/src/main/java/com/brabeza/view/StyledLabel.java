package com.brabeza.view;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of fixed size, optionally with text and font, as the detail panes lay them out.
 */
public class StyledLabel extends JLabel {

    public StyledLabel(int width, int height) {
        Dimension size = new Dimension(width, height);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }

    public StyledLabel(String text, Dimension size, Font font) {
        super(text);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
        setFont(font);
    }
}
