package com.brabeza.view;

import javax.swing.JTextField;

/**
 * A date entry field of the task update pane; the pane reads the text in the user's date format.
 */
public class DateField extends JTextField {

    final TransactionPanel owner;

    public DateField(TransactionPanel owner, String text) {
        super(text, 10);
        this.owner = owner;
    }
}
