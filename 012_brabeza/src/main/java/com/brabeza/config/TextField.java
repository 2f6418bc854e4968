package com.brabeza.config;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog's mail page; it keeps the dialog's field size.
 */
class TextField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** The second argument is not used (the dialog passes null). */
    TextField(OptionsDialog owner, Object unused) {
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
