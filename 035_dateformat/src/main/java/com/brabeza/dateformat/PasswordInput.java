package com.brabeza.dateformat;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog's mail page, as large as its text fields.
 */
public class PasswordInput extends JPasswordField {

    final OptionsDialog owner;

    public PasswordInput(OptionsDialog owner, String text) {
        super(text);
        this.owner = owner;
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
