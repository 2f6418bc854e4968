package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A label of fixed size for a value of the 007 detail panes.
 */
public class LabelField extends JLabel {

    public LabelField(int width, int height) {
        Dimension size = new Dimension(width, height);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
