package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The size field of the 007 print setup takes a whole number above 0; a valid number applies.
 */
class CustomValueVerifier extends InputVerifier {

    final PrintSetupPanel owner;

    CustomValueVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent input) {
        int value;
        try {
            value = Integer.parseInt(((JTextField) input).getText().trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value <= 0) {
            UIManager.getLookAndFeel().provideErrorFeedback(input);
            return false;
        }
        PrintSetupPanel.invokeApplySizeField(owner);
        return true;
    }
}
