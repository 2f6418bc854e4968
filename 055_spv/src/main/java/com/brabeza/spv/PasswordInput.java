package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * Password field of a preferences dialog held at the dialog's one field size, like its text
 * fields. The second argument is not used.
 */
class PasswordInput extends JPasswordField {

    private PreferencesDialog preferencesDialog;

    PasswordInput(PreferencesDialog owner, Object unused) {
        preferencesDialog = owner;
    }

    private Dimension fieldSize() {
        return PreferencesDialog.getFieldSize();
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
