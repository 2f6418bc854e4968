package com.brabeza.schedule;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the options dialog, of the width of the dialog's field column (or of the size
 * given).
 */
class OptionTextField extends JTextField {

    final OptionsDialog owner;
    private final Dimension size;

    OptionTextField(OptionsDialog owner, Dimension size) {
        this.owner = owner;
        this.size = (null != size) ? size : new Dimension((int) Settings.scale(160.0F), 20);
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }
}
