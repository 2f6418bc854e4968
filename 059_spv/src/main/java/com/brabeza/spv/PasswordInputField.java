package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * Password field of the 059 version's options dialog held at the dialog's field size, like its
 * text fields. The second argument is not used.
 */
class PasswordInputField extends JPasswordField {

    private static final long serialVersionUID = 1L;

    PasswordInputField(OptionsDialog owner, Object unused) {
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
