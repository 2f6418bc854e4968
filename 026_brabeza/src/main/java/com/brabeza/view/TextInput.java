package com.brabeza.view;

import javax.swing.JTextField;

/**
 * A text field of the options dialog's mail settings.
 */
public class TextInput extends JTextField {

    final OptionsDialog owner;

    public TextInput(OptionsDialog owner, String text) {
        super(text);
        this.owner = owner;
    }
}
