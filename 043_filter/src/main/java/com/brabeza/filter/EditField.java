package com.brabeza.filter;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog's page texts; it keeps the dialog's field size.
 */
class EditField extends JTextField {

    final Navigator owner;

    /** The second argument is not used (the dialog passes null). */
    EditField(Navigator owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return Navigator.getDefaultFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return Navigator.getDefaultFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return Navigator.getDefaultFieldSize();
    }
}
