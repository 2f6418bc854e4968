package com.brabeza.entry;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the record entry panel; it keeps the panel's button size.
 */
class DateField extends JTextField {

    final RecordEntryPanel owner;

    /** The second argument is not used (the panel passes null). */
    DateField(RecordEntryPanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return RecordEntryPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return RecordEntryPanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return RecordEntryPanel.getButtonSize();
    }
}
