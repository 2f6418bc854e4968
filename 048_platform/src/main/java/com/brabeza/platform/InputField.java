package com.brabeza.platform;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the print options dialog's user page; it keeps the dialog's field size.
 */
class InputField extends JTextField {

    /** The second argument is not used (the dialog passes null). */
    InputField(PrintOptionsDialog owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return PrintOptionsDialog.getDefaultBoxSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return PrintOptionsDialog.getDefaultBoxSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return PrintOptionsDialog.getDefaultBoxSize();
    }
}
