package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The copies field of the 007 print setup takes a whole number above 0 (an empty field keeps
 * the copies unchanged); a valid number applies.
 */
class CopiesInputVerifier extends InputVerifier {

    final PrintSetupPanel owner;

    CopiesInputVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    /** The 011 page settings panel whose copies field this verifier checks, if it serves that one. */
    PageSetupPanel pageSetupPanel;

    CopiesInputVerifier(PageSetupPanel owner) {
        this.owner = null;
        this.pageSetupPanel = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        if (text.isEmpty()) {
            return true;
        }
        int copies;
        try {
            copies = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            copies = 0;
        }
        if (copies <= 0) {
            UIManager.getLookAndFeel().provideErrorFeedback(input);
            return false;
        }
        if (pageSetupPanel != null) {
            PageSetupPanel.onCopiesChanged(pageSetupPanel);
            return true;
        }
        PrintSetupPanel.invokeApplyCopies(owner);
        return true;
    }
}
