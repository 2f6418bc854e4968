package com.brabeza.ui;

import javax.swing.JTextField;

/**
 * A text field of the 014 options dialog's fields page, of the dialog's field size.
 */
class InputField extends JTextField {

    private static final long serialVersionUID = 1L;

    final OptionsDialog owner;

    InputField(OptionsDialog owner, String text) {
        super(text);
        this.owner = owner;
        setPreferredSize(OptionsDialog.getFieldSize());
        setMaximumSize(OptionsDialog.getFieldSize());
    }
}
