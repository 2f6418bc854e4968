/*
 * Fixes the printer box at 200 pixels wide while keeping the height the combo box itself prefers,
 * so layouts cannot stretch it.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * The printer box of the 007 print setup, of a fixed width.
 */
class ServiceComboBox extends JComboBox {

    private static final int WIDTH = 200;

    final PrintSetupPanel owner;

    ServiceComboBox(PrintSetupPanel owner, String[] names, Object unused) {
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
