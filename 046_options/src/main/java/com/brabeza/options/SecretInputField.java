package com.brabeza.options;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog; it keeps the dialog's field size. The second
 * argument of the constructor is not used (the dialog passes null).
 */
class SecretInputField extends JPasswordField {

    SecretInputField(OptionsDialog owner, Object unused) {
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
