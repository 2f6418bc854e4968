package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * The paper list of the print settings panel: 200 pixels wide, so that the box layout does not stretch it across the panel.
 */
class MediaComboBox extends JComboBox {

    private static final int WIDTH = 200;

    final SettingsPanel owner;

    MediaComboBox(SettingsPanel owner, Object[] items, Object unused) {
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
