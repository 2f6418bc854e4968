package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Checks a print setup field that holds an offset (a whole number, 0 or more), and takes the value when it is one. */
class OffsetVerifier extends InputVerifier {

    final PrintSetupPanel panel;

    OffsetVerifier(PrintSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent component) {
        String text = ((JTextField) component).getText().trim();
        boolean valid;
        try {
            valid = Integer.parseInt(text) >= 0;
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (!valid) {
            component.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, text, "", JOptionPane.ERROR_MESSAGE);
            component.setInputVerifier(this);
            return false;
        }
        PrintSetupPanel.applyOffsetsFor(panel);
        return true;
    }
}
