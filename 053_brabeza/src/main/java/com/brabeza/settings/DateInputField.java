package com.brabeza.settings;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the task update panel, as wide as its buttons.
 */
public class DateInputField extends JTextField {

    final TransactionPanel owner;

    public DateInputField(TransactionPanel owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return TransactionPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return TransactionPanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return TransactionPanel.getButtonSize();
    }
}
