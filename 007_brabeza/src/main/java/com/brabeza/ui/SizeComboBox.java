/*
 * Fixes the paper size box at 160 pixels wide while keeping the height the combo box itself
 * prefers, so layouts cannot stretch it.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * The paper size box of the 007 print setup, of a fixed width.
 */
class SizeComboBox extends JComboBox {

    private static final int WIDTH = 160;

    final PrintSetupPanel owner;

    SizeComboBox(PrintSetupPanel owner, String[] names, Object unused) {
        super(names);
        this.owner = owner;
    }

    @Override
    public Dimension getMaximumSize() {
        // Calls super rather than this, so the override does not recurse; only the height comes
        // from the default size.
        return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
    }
}
