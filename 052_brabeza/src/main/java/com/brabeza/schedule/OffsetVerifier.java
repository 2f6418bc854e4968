package com.brabeza.schedule;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts a print offset that is a whole number of points, and keeps it in the print settings.
 */
public class OffsetVerifier extends InputVerifier {

    final OptionsPanel owner;

    public OffsetVerifier(OptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            Integer.parseInt(((JTextField) component).getText().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        OptionsPanel.applyOffsets(owner);
        return true;
    }
}
