package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Accepts a page range of the print setup panel whose first page is not after its last, and keeps it. */
class MarginInputVerifier extends InputVerifier {

    final PrintSetupPanel owner;

    MarginInputVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        int page;
        try {
            page = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            reject(input, "A valid page number was not provided.");
            return false;
        }
        if (page <= 0) {
            reject(input, "A valid page number was not provided.");
            return false;
        }
        int first;
        int last;
        try {
            first = input == owner.customMarginFieldA ? page : Integer.parseInt(owner.customMarginFieldA.getText().trim());
            last = input == owner.customMarginFieldB ? page : Integer.parseInt(owner.customMarginFieldB.getText().trim());
        } catch (NumberFormatException e) {
            // the other field is not filled in yet: nothing to compare with
            return true;
        }
        if (first > last) {
            reject(input, "The first page comes after the last page.");
            return false;
        }
        PrintSetupPanel.invokeApplyOffsets(owner);
        return true;
    }

    /** Shows the error with the verifier taken off the field, so that the dialog does not check it again. */
    private void reject(JComponent input, String message) {
        input.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, message, "Print", JOptionPane.ERROR_MESSAGE);
        input.setInputVerifier(this);
    }
}
