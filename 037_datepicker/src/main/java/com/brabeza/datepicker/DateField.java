package com.brabeza.datepicker;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the entry panel; it keeps the panel's button size.
 */
class DateField extends JTextField {

    final EntryFormPanel owner;

    /** The second argument is not used (the panel passes null). */
    DateField(EntryFormPanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return EntryFormPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return EntryFormPanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return EntryFormPanel.getButtonSize();
    }
}
