/*
 * Checks a print setup margin field when it loses focus. The field's own value must parse and be
 * zero or more; then all four margins together must leave room on the page. Only then are the
 * margins applied through the panel.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Accepts page margins (in inches) that are not negative and leave room on the paper, and keeps them. */
class MarginFieldVerifier extends InputVerifier {

    final PrintSetupPanel owner;

    MarginFieldVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        double margin;
        try {
            margin = Double.parseDouble(((JTextField) input).getText().trim());
        } catch (NumberFormatException e) {
            return reject(input, "A valid margin was not provided.");
        }
        if (margin < 0) {
            return reject(input, "A margin cannot be negative.");
        }
        // Reads all four fields, the one being checked included. For example, a page width of 612
        // gives 612 / 72 = 8.5, so a left margin of 4 and a right margin of 4.5 are rejected
        // because 8.5 is not below 8.5. If another field does not parse, the input is accepted but
        // nothing is applied.
        try {
            double left = Double.parseDouble(owner.leftMarginField.getText().trim());
            double right = Double.parseDouble(owner.rightMarginField.getText().trim());
            double top = Double.parseDouble(owner.topMarginField.getText().trim());
            double bottom = Double.parseDouble(owner.bottomMarginField.getText().trim());
            if (left + right >= owner.printSettings.getPageWidth() / 72.0
                    || top + bottom >= owner.printSettings.getPageHeight() / 72.0) {
                return reject(input, "The margins leave no room on the paper.");
            }
        } catch (NumberFormatException e) {
            // another margin field is not filled in yet
            return true;
        }
        PrintSetupPanel.invokeApplyMargins(owner);
        return true;
    }

    /**
     * The verifier is taken off while the dialog shows, so focus moving to the dialog does not run
     * verify again. Returning false keeps focus in the field.
     */
    private boolean reject(JComponent input, String message) {
        input.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, message, "Print", JOptionPane.ERROR_MESSAGE);
        input.setInputVerifier(this);
        return false;
    }
}
