package com.brabeza.datepicker;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the settings and options dialogs' user page; it keeps the dialog's field
 * size.
 */
class PasswordInput extends JPasswordField {

    private final Dimension size;

    /** The second argument is not used (the dialogs pass null). */
    PasswordInput(SettingsDialog owner, Object unused) {
        size = SettingsDialog.getFieldSize();
    }

    PasswordInput(OptionsDialog owner, Object unused) {
        size = OptionsDialog.getFieldSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }

    @Override
    public Dimension getMinimumSize() {
        return size;
    }
}
