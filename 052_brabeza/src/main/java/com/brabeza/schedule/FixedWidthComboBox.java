package com.brabeza.schedule;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box of the page setup that keeps the width it was made with when its items change.
 */
public class FixedWidthComboBox extends JComboBox {

    private final Dimension size;

    public FixedWidthComboBox(String[] items) {
        super(items);
        size = new Dimension(Math.max(160, super.getPreferredSize().width), super.getPreferredSize().height);
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }
}
