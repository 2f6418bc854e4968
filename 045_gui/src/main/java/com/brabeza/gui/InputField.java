package com.brabeza.gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field of the 045 gui version's settings dialog, of the dialog's field size; the action
 * given, if any, is told when Enter is pressed in it.
 */
class InputField extends JTextField {

    final SettingsDialog owner;

    InputField(SettingsDialog owner, ActionListener action) {
        this.owner = owner;
        if (null != action) {
            addActionListener(action);
        }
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
