package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * The printer list of the print settings panel: 200 pixels wide, so that the box layout does not stretch it across the panel.
 */
class PrinterComboBox extends JComboBox {

    private static final int WIDTH = 200;

    final SettingsPanel owner;

    PrinterComboBox(SettingsPanel owner, Object[] items, Object unused) {
        super(items);
        this.owner = owner;
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
    }
}
