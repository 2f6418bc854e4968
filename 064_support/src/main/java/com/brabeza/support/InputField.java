package com.brabeza.support;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog's mail page, kept at the dialog's field size.
 */
public class InputField extends JTextField {

    final OptionsDialog owner;

    public InputField(OptionsDialog owner, String text) {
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
