/*
 * Combo box whose preferred and maximum widths are fixed at 200 pixels while the height follows
 * the superclass's preferred height, so layouts that honour maximum size cannot stretch it.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JComboBox;

class FixedWidthComboBox2 extends JComboBox {
    final PrintSetupPanel owner;

    private FixedWidthComboBox2(PrintSetupPanel owner, Object[] items) {
        super(items);
        this.owner = owner;
    }

    public Dimension getMaximumSize() {
        return new Dimension(200, (int)super.getPreferredSize().getHeight());
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, (int)super.getPreferredSize().getHeight());
    }

    FixedWidthComboBox2(PrintSetupPanel owner, Object[] items, ItemSelectionListener itemSelectionListener) {
        this(owner, items);
    }
}
