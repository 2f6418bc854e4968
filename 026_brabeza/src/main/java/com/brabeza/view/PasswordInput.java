package com.brabeza.view;

import javax.swing.JPasswordField;

/**
 * The password field of the options dialog's mail settings.
 */
public class PasswordInput extends JPasswordField {

    final OptionsDialog owner;

    public PasswordInput(OptionsDialog owner, String text) {
        super(text);
        this.owner = owner;
    }
}
