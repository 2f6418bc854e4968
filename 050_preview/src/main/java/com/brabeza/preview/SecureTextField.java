package com.brabeza.preview;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog; it keeps the dialog's field size.
 */
class SecureTextField extends JPasswordField {

    SecureTextField(OptionsDialog owner) {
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
