package com.brabeza.config;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog's mail page, sized like its text fields.
 */
class PasswordField extends JPasswordField {

    private static final long serialVersionUID = 1L;

    /** The second argument is not used (the dialog passes null). */
    PasswordField(OptionsDialog owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return OptionsDialog.getDefaultSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return OptionsDialog.getDefaultSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return OptionsDialog.getDefaultSize();
    }
}
