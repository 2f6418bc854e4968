package com.brabeza.datepicker;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog's user page; it keeps the dialog's field size.
 */
class InputField extends JTextField {

    final OptionsDialog owner;

    /** The second argument is not used (the dialog passes null). */
    InputField(OptionsDialog owner, Object unused) {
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
