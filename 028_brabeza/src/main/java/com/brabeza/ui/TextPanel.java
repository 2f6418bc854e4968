package com.brabeza.ui;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel showing a text in a field, with a copy action ({@link TextCopyAction}) that puts the
 * field's text on the clipboard.
 */
public class TextPanel extends JPanel {

    final JTextField textField = new JTextField();

    public TextPanel() {
        add(textField);
    }
}
