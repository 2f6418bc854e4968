package com.brabeza.schedule;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a number of pages to fit the print to that is a positive whole number, and keeps it
 * in the print settings.
 */
public class CustomScaleVerifier extends InputVerifier {

    final OptionsPanel owner;

    public CustomScaleVerifier(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent component) {
        int pages;
        try {
            pages = Integer.parseInt(((JTextField) component).getText().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (pages <= 0) {
            return false;
        }
        OptionsPanel.applyCustomScale(owner);
        return true;
    }
}
