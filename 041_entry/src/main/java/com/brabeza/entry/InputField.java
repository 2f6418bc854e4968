package com.brabeza.entry;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the settings dialog's and export options' user page; it keeps the dialog's
 * field size.
 */
class InputField extends JTextField {

    private final Dimension size;

    /** The second argument is not used (the dialogs pass null). */
    InputField(SettingsDialog owner, Object unused) {
        size = SettingsDialog.getFieldSize();
    }

    InputField(ExportOptionsDialog owner, Object unused) {
        size = ExportOptionsDialog.getFieldSize();
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }

    @Override
    public Dimension getMinimumSize() {
        return size;
    }
}
