package com.brabeza.desktop;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog's mail page; it keeps the dialog's field size.
 */
class PasswordField extends JPasswordField {

    final OptionsDialog owner;

    PasswordField(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return OptionsDialog.getDefaultFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return OptionsDialog.getDefaultFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return OptionsDialog.getDefaultFieldSize();
    }
}
