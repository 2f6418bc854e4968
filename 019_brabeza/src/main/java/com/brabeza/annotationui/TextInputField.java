package com.brabeza.annotationui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field of the date format dialog, kept at the dialog's field size.
 */
public class TextInputField extends JTextField {

    final DateFormatDialog owner;

    public TextInputField(DateFormatDialog owner, String text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return DateFormatDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return DateFormatDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return DateFormatDialog.getFieldSize();
    }
}
