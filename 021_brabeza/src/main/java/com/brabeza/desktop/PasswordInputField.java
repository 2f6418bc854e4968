package com.brabeza.desktop;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the settings dialog's mail page; it keeps the dialog's field size.
 */
class PasswordInputField extends JPasswordField {

    final SettingsDialog owner;

    /** The second argument is not used (the dialog passes null). */
    PasswordInputField(SettingsDialog owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return SettingsDialog.getFieldSize();
    }
}
