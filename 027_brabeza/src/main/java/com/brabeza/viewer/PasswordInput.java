package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/** The password field of the {@link OptionsDialog}'s e-mail page, as large as its other fields. */
public class PasswordInput extends JPasswordField {

    final OptionsDialog dialog;

    PasswordInput(OptionsDialog dialog, Object unused) {
        this.dialog = dialog;
    }

    @Override
    public Dimension getPreferredSize() {
        return OptionsDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return OptionsDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return OptionsDialog.getFieldSize();
    }
}
