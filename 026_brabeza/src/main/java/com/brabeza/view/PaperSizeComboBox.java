package com.brabeza.view;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** The paper size list of the print setup panel, kept 150 pixels wide so the box layout does not stretch it. */
class PaperSizeComboBox extends JComboBox<String> {

    private static final int WIDTH = 150;

    final PrintSetupPanel owner;

    PaperSizeComboBox(PrintSetupPanel owner, String[] items, Object unused) {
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
