package com.brabeza.gui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a number of copies of 1 or more in the print settings and keeps it.
 */
class CopiesInputVerifier extends InputVerifier {

    final SettingsPanel owner;

    CopiesInputVerifier(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        String entry = ((JTextField) input).getText().trim();
        int copies;
        try {
            copies = Integer.parseInt(entry);
        } catch (NumberFormatException e) {
            reject(input, "A valid number of copies was not provided.");
            return false;
        }
        if (copies <= 0) {
            reject(input, "A valid number of copies was not provided.");
            return false;
        }
        SettingsPanel.dispatchApplyCopies(owner);
        return true;
    }

    /** Shows the error with the verifier taken off the field, so that the dialog does not check it again. */
    private void reject(JComponent input, String message) {
        input.setInputVerifier(null);
        Dialogs.showError(message);
        input.setInputVerifier(this);
    }
}
