package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Text field of a preferences dialog held at the dialog's one field size, so that changing that
 * size resizes every field of the dialog. The second argument is not used.
 */
class InputField extends JTextField {

    private SettingsDialog settingsDialog;
    private OptionsDialog optionsDialog;

    InputField(SettingsDialog owner, Object unused) {
        settingsDialog = owner;
    }

    InputField(OptionsDialog owner, Object unused) {
        optionsDialog = owner;
    }

    private Dimension fieldSize() {
        if (settingsDialog != null) {
            return SettingsDialog.getPreferredFieldSize();
        }
        return OptionsDialog.getDefaultSize();
    }



    @Override
    public Dimension getPreferredSize() {
        return fieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return fieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return fieldSize();
    }
}
