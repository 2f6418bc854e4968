package com.brabeza.preview;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog; it keeps the dialog's field size.
 */
class TextInputField extends JTextField {

    TextInputField(OptionsDialog owner) {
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
