package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the preferences dialog's mail page, sized like its text fields.
 */
class SecretInputField extends JPasswordField {

    private static final long serialVersionUID = 1L;

    /** The second argument is not used (the dialog passes null). */
    SecretInputField(MainWindow owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return MainWindow.getDefaultSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return MainWindow.getDefaultSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return MainWindow.getDefaultSize();
    }
}
