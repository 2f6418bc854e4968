package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JComboBox;

class FixedWidthComboBox extends JComboBox {
    private FixedWidthComboBox(SelectorBar $, Object[] objects) {
        super(objects);
        this.owner = $;
    }

    public Dimension getMaximumSize() {
        return new Dimension(200, (int) super.getPreferredSize().getHeight());
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, (int) super.getPreferredSize().getHeight());
    }

    final SelectorBar owner;

    // synthetic constructor
    FixedWidthComboBox(SelectorBar owner, Object[] objects, SelectorBarSupport support) {
        this(owner, objects);
    }
}
