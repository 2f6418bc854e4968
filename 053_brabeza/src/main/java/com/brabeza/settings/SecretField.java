package com.brabeza.settings;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the settings dialog's mail page, as large as its text fields.
 */
public class SecretField extends JPasswordField {

    final SettingsDialog owner;

    public SecretField(SettingsDialog owner, String text) {
        super(text);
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
