package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * The paper fields of the 011 page settings panel (left margin, printable width, top margin,
 * printable height, in inches) take a number of at least half an inch, and margin and printable
 * size together must fit on the paper; valid values apply.
 */
class DimensionInputVerifier extends InputVerifier {

    final PageSetupPanel panel;

    DimensionInputVerifier(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean verify(JComponent input) {
        double value;
        try {
            value = Double.parseDouble(((JTextField) input).getText());
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (value < 0.5) {
            UIManager.getLookAndFeel().provideErrorFeedback(input);
            return false;
        }
        double left;
        double width;
        double top;
        double height;
        try {
            left = input == panel.widthField ? value : Double.parseDouble(panel.widthField.getText());
            width = input == panel.heightField ? value : Double.parseDouble(panel.heightField.getText());
            top = input == panel.topMarginField ? value : Double.parseDouble(panel.topMarginField.getText());
            height = input == panel.leftMarginField ? value : Double.parseDouble(panel.leftMarginField.getText());
        } catch (NumberFormatException e) {
            // another field holds no number yet: nothing to apply
            return true;
        }
        if (panel.settings.getPageWidth() / 72.0 - left - width <= 0
                || panel.settings.getPageHeight() / 72.0 - top - height <= 0) {
            UIManager.getLookAndFeel().provideErrorFeedback(input);
            return false;
        }
        PageSetupPanel.onMarginsChanged(panel);
        return true;
    }
}
