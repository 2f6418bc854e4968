package com.brabeza.picker;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog; it keeps the dialog's field size. The second argument of
 * the constructor is not used (the dialog passes null).
 */
class InputField extends JTextField {

    InputField(DateFormatDialog owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return DateFormatDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return DateFormatDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return DateFormatDialog.getFieldSize();
    }
}
