package com.brabeza.filter;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the entry panel; it keeps the panel's small field size.
 */
class DateTextField extends JTextField {

    final EntryPanel owner;

    /** The second argument is not used (the panel passes null). */
    DateTextField(EntryPanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return EntryPanel.getSmallSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return EntryPanel.getSmallSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return EntryPanel.getSmallSize();
    }
}
