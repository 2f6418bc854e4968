package com.brabeza.schedule;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog, of the width of the dialog's field column (or of the
 * size given).
 */
class OptionPasswordField extends JPasswordField {

    final OptionsDialog owner;
    private final Dimension size;

    OptionPasswordField(OptionsDialog owner, Dimension size) {
        this.owner = owner;
        this.size = (null != size) ? size : new Dimension((int) Settings.scale(160.0F), 20);
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }
}
