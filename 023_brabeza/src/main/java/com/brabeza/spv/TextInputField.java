package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the preferences dialog's mail page; it keeps the dialog's field size.
 */
class TextInputField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** The second argument is not used (the dialog passes null). */
    TextInputField(MainWindow owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return MainWindow.getDefaultSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return MainWindow.getDefaultSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return MainWindow.getDefaultSize();
    }
}
