package com.brabeza.options;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog; it keeps the dialog's field size. The second argument of
 * the constructor is not used (the dialog passes null).
 */
class TextInputField extends JTextField {

    TextInputField(OptionsDialog owner, Object unused) {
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
