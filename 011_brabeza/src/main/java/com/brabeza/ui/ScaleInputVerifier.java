package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The fit-to-pages field of the 011 page settings panel takes a whole number of at least one
 * page; a valid number applies in the unit (wide or tall) chosen.
 */
class ScaleInputVerifier extends InputVerifier {

    final PageSetupPanel panel;

    ScaleInputVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent input) {
        int pages;
        try {
            pages = Integer.parseInt(((JTextField) input).getText());
        } catch (NumberFormatException e) {
            pages = 0;
        }
        if (pages < 1) {
            UIManager.getLookAndFeel().provideErrorFeedback(input);
            return false;
        }
        PageSetupPanel.onScaleUnitChanged(panel);
        return true;
    }
}
