package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** The printer list of the print setup panel, kept 200 pixels wide so the box layout does not stretch it. */
class PrinterComboBox extends JComboBox<String> {

    private static final int WIDTH = 200;

    final PrintSetupPanel owner;

    PrinterComboBox(PrintSetupPanel owner, String[] items, Object unused) {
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
