/*
 * Combo box fixed at 200 pixels wide for both its preferred and its maximum size, keeping the
 * height the superclass prefers. The fixed maximum stops layouts that stretch components to their
 * maximum size from widening it.
 */
package com.brabeza.schedule;

import java.awt.Dimension;

import javax.swing.JComboBox;

class SizedComboBox extends JComboBox {
    private SizedComboBox(OptionsPanel panel, Object[] items) {
        super(items);
        this.panel = panel;
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(200, (int)super.getPreferredSize().getHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(200, (int)super.getPreferredSize().getHeight());
    }

    SizedComboBox(OptionsPanel panel, Object[] items, SelectionListener listener) {
        this(panel, items);
    }
    final OptionsPanel panel;
}
