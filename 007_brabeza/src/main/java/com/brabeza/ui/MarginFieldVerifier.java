/*
 * Checks a typed paper margin in two steps: the field itself must parse as a number of 0 or more,
 * then all four margins together must leave room on the paper. Only when both checks pass are the
 * margins applied to the panel's settings; a rejected value gets the look and feel's error
 * feedback and keeps the focus in the field.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The paper margin fields of the 007 print setup take a number of inches of 0 or more, and the
 * margins must leave room on the paper; valid margins apply.
 */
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
            // Text that does not parse is turned into -1, so it fails the same check as a negative
            // number.
            margin = -1;
        }
        if (margin < 0) {
            UIManager.getLookAndFeel().provideErrorFeedback(input);
            return false;
        }
        try {
            double left = Double.parseDouble(owner.marginLeftField.getText().trim());
            double right = Double.parseDouble(owner.marginRightField.getText().trim());
            double top = Double.parseDouble(owner.marginTopField.getText().trim());
            double bottom = Double.parseDouble(owner.marginBottomField.getText().trim());
            // The paper size is divided by 72 to compare it with inches: a width of 612 gives 8.5,
            // so left 4.5 plus right 4 is rejected.
            if (left + right >= owner.settings.getPaperWidth() / 72.0
                    || top + bottom >= owner.settings.getPaperHeight() / 72.0) {
                UIManager.getLookAndFeel().provideErrorFeedback(input);
                return false;
            }
        } catch (NumberFormatException e) {
            // Another field still holds bad text; this field is accepted but nothing is applied
            // until every field parses.
            return true;
        }
        PrintSetupPanel.invokeApplyPaperMargins(owner);
        return true;
    }
}
