package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Checks a print setup field that holds the number of copies (a whole number, 1 or more), and takes the value when it is one. */
class CopiesVerifier extends InputVerifier {

    final PrintSetupPanel panel;

    CopiesVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent component) {
        String text = ((JTextField) component).getText().trim();
        boolean valid;
        try {
            valid = Integer.parseInt(text) >= 1;
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (!valid) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, text, "", JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
            return false;
        }
        PrintSetupPanel.applyCopiesFor(panel);
        return true;
    }
}
