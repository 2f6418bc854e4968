package com.brabeza.valuation;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the valuation version's settings dialog; it keeps the dialog's field size.
 */
class TextInputField extends JTextField {

    private static final long serialVersionUID = 1L;

    final SettingsDialog owner;

    /** The second argument is not used (the dialog passes null). */
    TextInputField(SettingsDialog owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return SettingsDialog.getFieldSize();
    }
}
