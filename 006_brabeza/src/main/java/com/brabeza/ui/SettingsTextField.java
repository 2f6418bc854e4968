package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the settings dialog, as wide as the dialog's fields.
 */
public class SettingsTextField extends JTextField {

    final SettingsDialog owner;

    public SettingsTextField(SettingsDialog owner, String text) {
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
