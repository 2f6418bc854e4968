package com.brabeza.options;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTextField;

/**
 * A small dialog that asks for a text to search for: Enter in its field hands the text to the
 * main window's search ({@link TextSubmitAction}).
 */
public class InputDialog extends JDialog {

    final JTextField inputField = new JTextField(20);

    public InputDialog(Frame owner, String title) {
        super(owner, title, true);
        inputField.addActionListener(new TextSubmitAction(this));
        getContentPane().add(inputField);
        pack();
    }
}
