package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the settings dialog, as wide as the dialog's fields.
 */
public class SecureTextField extends JPasswordField {

    final SettingsDialog owner;

    public SecureTextField(SettingsDialog owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public Dimension getMaximumSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return SettingsDialog.getFieldSize();
    }
}
