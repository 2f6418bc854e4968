package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the 055 version's preferences dialog (its account page); it keeps the
 * dialog's field size.
 */
class TextField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** The second argument is not used (the dialog passes null). */
    TextField(PreferencesDialog owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return PreferencesDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return PreferencesDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return PreferencesDialog.getFieldSize();
    }
}
