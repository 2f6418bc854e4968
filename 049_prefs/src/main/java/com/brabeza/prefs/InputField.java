package com.brabeza.prefs;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog's user page; it keeps the dialog's field size.
 */
class InputField extends JTextField {

    /** The second argument is not used (the dialog passes null). */
    InputField(OptionsPanel owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return OptionsPanel.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return OptionsPanel.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return OptionsPanel.getFieldSize();
    }
}
