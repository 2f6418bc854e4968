package com.brabeza.desktop;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the settings dialog's mail page; it keeps the dialog's field size.
 */
class InputField extends JTextField {

    final SettingsDialog owner;

    /** The second argument is not used (the dialog passes null). */
    InputField(SettingsDialog owner, Object unused) {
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
