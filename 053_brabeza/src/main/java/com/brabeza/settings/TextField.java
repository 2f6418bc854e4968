package com.brabeza.settings;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the settings dialog's mail page, kept at the dialog's field size.
 */
public class TextField extends JTextField {

    final SettingsDialog owner;

    public TextField(SettingsDialog owner, String text) {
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
