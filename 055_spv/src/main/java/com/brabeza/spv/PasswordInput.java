package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * Password field of a preferences dialog held at the dialog's one field size, like its text
 * fields. The second argument is not used.
 */
class PasswordInput extends JPasswordField {

    private PreferencesDialog preferencesDialog;
    private SettingsDialog settingsDialog;

    PasswordInput(PreferencesDialog owner, Object unused) {
        preferencesDialog = owner;
    }

    PasswordInput(SettingsDialog owner, Object unused) {
        settingsDialog = owner;
    }

    private Dimension fieldSize() {
        if (preferencesDialog != null) {
            return PreferencesDialog.getFieldSize();
        }
        return SettingsDialog.getPreferredFieldSize();
    }



    @Override
    public Dimension getPreferredSize() {
        return fieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return fieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return fieldSize();
    }
}
