package com.brabeza.chart;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * The password field of the chart version's options dialog (mail page), sized like its text
 * fields.
 */
class PasswordInputField extends JPasswordField {

    private static final long serialVersionUID = 1L;

    final OptionsDialog owner;

    /** The second argument is not used (the dialog passes null). */
    PasswordInputField(OptionsDialog owner, Object unused) {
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
