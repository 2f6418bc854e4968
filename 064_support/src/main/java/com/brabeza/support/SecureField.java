package com.brabeza.support;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog's mail page, as large as its text fields.
 */
public class SecureField extends JPasswordField {

    final OptionsDialog owner;

    public SecureField(OptionsDialog owner, String text) {
        super(text);
        this.owner = owner;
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
