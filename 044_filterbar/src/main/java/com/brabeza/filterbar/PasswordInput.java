package com.brabeza.filterbar;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the preferences dialog's mail page; it keeps the dialog's field size.
 */
class PasswordInput extends JPasswordField {

    final PreferencesDialog owner;

    /** The second argument is not used (the dialog passes null). */
    PasswordInput(PreferencesDialog owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return PreferencesDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return PreferencesDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return PreferencesDialog.getFieldSize();
    }
}
