package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a margin (in inches) of half an inch or more in the print settings, that leaves room on
 * the paper, and keeps the margins.
 */
class MarginInputVerifier extends InputVerifier {

    final SettingsPanel owner;

    MarginInputVerifier(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        String entry = ((JTextField) input).getText().trim();
        double margin;
        try {
            margin = Double.parseDouble(entry);
        } catch (NumberFormatException e) {
            reject(input, "A valid margin was not provided.");
            return false;
        }
        if (margin < 0.5) {
            reject(input, "The margin is too small (outside of the printable area).");
            return false;
        }
        double left = Double.parseDouble(owner.marginLeftField.getText());
        double right = Double.parseDouble(owner.marginRightField.getText());
        double top = Double.parseDouble(owner.marginTopField.getText());
        double bottom = Double.parseDouble(owner.marginBottomField.getText());
        if (left + right >= owner.printSettings.getPaperWidth() / 72D
                || top + bottom >= owner.printSettings.getPaperHeight() / 72D) {
            reject(input, "The margins leave no room on the paper.");
            return false;
        }
        SettingsPanel.dispatchApplyMargins(owner);
        return true;
    }

    /** Shows the error with the verifier taken off the field, so that the dialog does not check it again. */
    private void reject(JComponent input, String message) {
        input.setInputVerifier(null);
        Dialogs.showError(message);
        input.setInputVerifier(this);
    }
}
