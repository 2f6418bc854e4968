package com.brabeza.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The second popup menu of the ribbon panel (opened below its redo button's dropdown): a text
 * field with a button that copies its text to the clipboard ({@link CopyTextAction}).
 */
public class SecondaryMenu extends BaseRibbonPanel {

    final JTextField textField;

    public SecondaryMenu() {
        setLayout(new BorderLayout());
        textField = new JTextField(30);
        textField.setEditable(false);
        add(textField, BorderLayout.CENTER);
        add(new JButton(new CopyTextAction(this)), BorderLayout.EAST);
    }
}
