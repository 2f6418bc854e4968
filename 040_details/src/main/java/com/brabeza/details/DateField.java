package com.brabeza.details;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the entry panel; it keeps the panel's narrow label size.
 */
class DateField extends JTextField {

    final ExpenseEntryPanel owner;

    /** The second argument is not used (the panel passes null). */
    DateField(ExpenseEntryPanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return ExpenseEntryPanel.getNarrowLabelSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return ExpenseEntryPanel.getNarrowLabelSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return ExpenseEntryPanel.getNarrowLabelSize();
    }
}
