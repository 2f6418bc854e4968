/*
 * Combo box fixed at 200 pixels wide, keeping the height that Swing would normally choose. With a
 * natural height of 22, both preferred and maximum are 200 by 22.
 */
package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JComboBox;

import com.brabeza.spv.print.PreviewControlPanel;

class FixedWidthComboBox extends JComboBox {
    private FixedWidthComboBox(PreviewControlPanel $, Object[] objects) {
        super(objects);
        this.owner = $;
    }

    public Dimension getMaximumSize() {
        // The height comes from the superclass preferred size, so it follows the font and look and
        // feel while the width stays at 200.
        return new Dimension(200, (int) super.getPreferredSize().getHeight());
    }

    public Dimension getPreferredSize() {
        return new Dimension(200, (int) super.getPreferredSize().getHeight());
    }

    final PreviewControlPanel owner;

    // synthetic constructor
    FixedWidthComboBox(PreviewControlPanel owner, Object[] objects, Object support) {
        this(owner, objects);
    }
}
