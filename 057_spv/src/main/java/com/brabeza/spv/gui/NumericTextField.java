/*
 * A right-aligned text field sized from its column count, 10 scaled units per column, with a fixed
 * height of 20 for its minimum, maximum and preferred size.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVUtils;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NumericTextField extends JTextField {
    static final int DEFAULT_WIDTH = 25;
    static final int DEFAULT_HEIGHT = 20;

    int width = DEFAULT_WIDTH;
    public String defaultValue = "";

    public NumericTextField(String text, int cols) {
        super(text, cols);
        this.setHorizontalAlignment(SwingConstants.RIGHT);
        // For example, 3 columns give a width of 3 times the scaled value of 10.
        width = cols * (int) SPVUtils.scaleDimension(10.0F);
        setMaximumSize(new Dimension(width, DEFAULT_HEIGHT));
        setMinimumSize(new Dimension(width, DEFAULT_HEIGHT));
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, DEFAULT_HEIGHT);
    }
}
