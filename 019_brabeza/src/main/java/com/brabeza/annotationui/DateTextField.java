package com.brabeza.annotationui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the transaction form, as wide as ten characters.
 */
public class DateTextField extends JTextField {

    final TransactionPanel owner;

    public DateTextField(TransactionPanel owner, String text) {
        super(text, 10);
        this.owner = owner;
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
