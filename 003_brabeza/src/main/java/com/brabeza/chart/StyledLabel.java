package com.brabeza.chart;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of fixed size and font, for the titles and notes of the chart version's entry panel.
 */
public class StyledLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    private final Dimension size;

    public StyledLabel(String text, Dimension size, Font font) {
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
