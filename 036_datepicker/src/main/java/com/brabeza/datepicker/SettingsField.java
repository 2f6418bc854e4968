package com.brabeza.datepicker;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the settings dialog's user page; it keeps the dialog's field size.
 */
class SettingsField extends JTextField {

    final SettingsDialog owner;

    /** The second argument is not used (the dialog passes null). */
    SettingsField(SettingsDialog owner, Object unused) {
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
