package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Accepts a positive number of copies in the print setup panel and keeps it. */
class CopiesInputVerifier extends InputVerifier {

    final PrintSetupPanel owner;

    CopiesInputVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        if (text.isEmpty()) {
            // an empty field keeps the number of copies unchanged
            return true;
        }
        int copies;
        try {
            copies = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            copies = 0;
        }
        if (copies <= 0) {
            input.setInputVerifier(null);
            JOptionPane.showMessageDialog(null, "A valid number of copies was not provided.", "Print",
                    JOptionPane.ERROR_MESSAGE);
            input.setInputVerifier(this);
            return false;
        }
        PrintSetupPanel.invokeApplyCopies(owner);
        return true;
    }
}
