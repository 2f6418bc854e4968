package com.brabeza.dateformat;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog's mail page, kept at the dialog's field size.
 */
public class TextInput extends JTextField {

    final OptionsDialog owner;

    public TextInput(OptionsDialog owner, String text) {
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
