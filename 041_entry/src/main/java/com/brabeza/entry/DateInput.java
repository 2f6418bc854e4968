package com.brabeza.entry;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the entry panel; it keeps the panel's button size.
 */
class DateInput extends JTextField {

    final EntryPanel owner;

    /** The second argument is not used (the panel passes null). */
    DateInput(EntryPanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return EntryPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return EntryPanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return EntryPanel.getButtonSize();
    }
}
