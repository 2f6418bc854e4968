package com.brabeza.shadow;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the task update panel, as wide as its buttons.
 */
public class DateField extends JTextField {

    final RateEntryPanel owner;

    public DateField(RateEntryPanel owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return RateEntryPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return RateEntryPanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return RateEntryPanel.getButtonSize();
    }
}
