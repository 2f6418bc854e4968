package com.brabeza.datefmt;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field of the options dialog's mail page; it keeps the dialog's field size.
 */
class PasswordInputField extends JPasswordField {

    private static final long serialVersionUID = 1L;

    /** The second argument is not used (the dialog passes null). */
    PasswordInputField(OptionsDialog owner, Object unused) {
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
