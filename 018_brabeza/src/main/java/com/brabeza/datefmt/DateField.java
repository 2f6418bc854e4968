package com.brabeza.datefmt;

import java.awt.Dimension;

import javax.swing.JTextField;

import com.brabeza.spv.DialogMode;

/**
 * A date entry field of the task update panel, as wide as its buttons; {@link #DATE} is what the
 * filter bar asks the single entry dialog for.
 */
public class DateField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** A date (the single entry dialog asks one). */
    public static final DialogMode DATE = DialogMode.DATE;

    /** The second argument is not used (the panel passes null). */
    public DateField(TransactionEntryPanel owner, Object unused) {
        super(10);
    }

    @Override
    public Dimension getPreferredSize() {
        return TransactionEntryPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return TransactionEntryPanel.getButtonSize();
    }
}
